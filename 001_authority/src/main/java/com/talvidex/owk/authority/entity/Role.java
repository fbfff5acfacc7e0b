/*
 * Holds a role's id, name and status as plain fields with getters and setters.
 */
package com.talvidex.owk.authority.entity;

import com.talvidex.owk.common.lang.BaseEntity;

/**
 * 角色
 */
public class Role extends BaseEntity {

	/**
	 * 角色ID
	 */
	private String id;

	/**
	 * 角色名称
	 */
	private String name;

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

	public String getStatus() {
		return status;
	}

	/**
	 * Any String is stored, including null; the status codes above are not checked.
	 */
	public void setStatus(String status) {
		this.status = status;
	}
}
