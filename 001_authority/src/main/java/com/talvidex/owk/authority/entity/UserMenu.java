/*
 * Holds a menu entry with the same id, name, pntId, uri and level fields as Menu, plus an int
 * sort. It has no leaf flag or status.
 */
package com.talvidex.owk.authority.entity;

import com.talvidex.owk.common.lang.BaseEntity;

/**
 * 用户菜单
 */
public class UserMenu extends BaseEntity {

	/**
	 * 菜单ID
	 */
	private String id;

	/**
	 * 菜单名称
	 */
	private String name;

	/**
	 * 父菜单ID
	 */
	private String pntId;

	/**
	 * 菜单URI
	 */
	private String uri;

	/**
	 * 菜单层级
	 */
	private int level;

	/**
	 * 排序
	 */
	private int sort;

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

	public String getPntId() {
		return pntId;
	}

	public void setPntId(String pntId) {
		this.pntId = pntId;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getSort() {
		return sort;
	}

	/**
	 * sort starts at 0 and may be negative or repeated; this class does no ordering itself.
	 */
	public void setSort(int sort) {
		this.sort = sort;
	}
}
