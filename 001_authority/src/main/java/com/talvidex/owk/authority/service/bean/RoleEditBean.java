/*
 * Carries a role id and a name; it has no status field, so status can't be passed through it.
 */
package com.talvidex.owk.authority.service.bean;

/**
 * 角色编辑参数
 */
public class RoleEditBean {

	/**
	 * 角色ID
	 */
	private String id;

	/**
	 * 角色名称
	 */
	private String name;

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
}
