package com.talvidex.owk.authority.entity;

import com.talvidex.owk.common.lang.BaseEntity;

/**
 * 角色
 */
public class Role extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * 角色ID
	 */
	private String id;

	/**
	 * 角色名称
	 */
	private String name;

	/**
	 * 所属子系统编码
	 */
	private String sysCode;

	/**
	 * 状态：N启用，F禁用，C注销
	 */
	private String status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSysCode() {
		return sysCode;
	}

	public void setSysCode(String sysCode) {
		this.sysCode = sysCode;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
