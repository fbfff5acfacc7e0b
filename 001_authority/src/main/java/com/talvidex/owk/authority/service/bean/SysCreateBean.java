/*
 * Carries a subsystem's code, name, context path and sort for creation, as plain fields with no
 * checks. Sys has no contextPath or sort field.
 */
package com.talvidex.owk.authority.service.bean;

/**
 * 子系统新增参数
 */
public class SysCreateBean {

	/**
	 * 子系统编码
	 */
	private String code;

	/**
	 * 子系统名称
	 */
	private String name;

	/**
	 * 上下文路径
	 */
	private String contextPath;

	/**
	 * 排序
	 */
	private int sort;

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

	public String getContextPath() {
		return contextPath;
	}

	public void setContextPath(String contextPath) {
		this.contextPath = contextPath;
	}

	public int getSort() {
		return sort;
	}

	/**
	 * sort starts at 0 and accepts any int.
	 */
	public void setSort(int sort) {
		this.sort = sort;
	}
}
