/*
 * Carries a menu id with a name and URI. It has no parent, level or status field, so those can't
 * be passed in through it.
 */
package com.talvidex.owk.authority.service.bean;

/**
 * 菜单编辑参数
 */
public class MenuEditBean {

	/**
	 * 菜单ID
	 */
	private String id;

	/**
	 * 菜单名称
	 */
	private String name;

	/**
	 * 菜单URI
	 */
	private String uri;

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

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}
}
