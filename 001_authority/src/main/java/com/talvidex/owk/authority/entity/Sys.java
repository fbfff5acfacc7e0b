/*
 * Holds a subsystem's code, name and status in plain fields read and written through getters and
 * setters.
 */
package com.talvidex.owk.authority.entity;

import com.talvidex.owk.common.lang.BaseEntity;

/**
 * 子系统
 */
public class Sys extends BaseEntity {

	/**
	 * 子系统编码
	 */
	private String code;

	/**
	 * 子系统名称
	 */
	private String name;

	/**
	 * 状态：N正常，C注销
	 */
	private String status;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * status accepts any String. Only the N and C codes are listed in the field comment, and
	 * nothing here enforces them.
	 */
	public void setStatus(String status) {
		this.status = status;
	}
}
