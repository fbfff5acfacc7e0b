/*
 * Carries the subsystem code, role code and name for creating a role, as plain String fields with
 * no checks. Role itself has no sysCode or code field.
 */
package com.talvidex.owk.authority.service.bean;

/**
 * 角色新增参数
 */
public class RoleCreateBean {

	/**
	 * 所属子系统编码
	 */
	private String sysCode;

	/**
	 * 角色代码
	 */
	private String code;

	/**
	 * 角色名称
	 */
	private String name;

	public String getSysCode() {
		return sysCode;
	}

	public void setSysCode(String sysCode) {
		this.sysCode = sysCode;
	}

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
}
