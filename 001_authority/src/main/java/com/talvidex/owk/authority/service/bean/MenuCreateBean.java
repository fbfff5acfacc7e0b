/*
 * Carries the inputs for creating a menu: subsystem code, menu code, name, parent id, sort, linked
 * privilege code, URI and a mobile flag. They are plain fields with getters and setters and no
 * validation.
 */
package com.talvidex.owk.authority.service.bean;

/**
 * 菜单新增参数
 */
public class MenuCreateBean {

	/**
	 * 所属子系统编码
	 */
	private String sysCode;

	/**
	 * 菜单代码
	 */
	private String code;

	/**
	 * 菜单名称
	 */
	private String name;

	/**
	 * 父菜单ID
	 */
	private String pntId;

	/**
	 * 排序
	 */
	private int sort;

	/**
	 * 关联权限代码
	 */
	private String refPrvgCode;

	/**
	 * 菜单URI
	 */
	private String uri;

	/**
	 * 是否移动端菜单
	 */
	private boolean mobile;

	public String getSysCode() {
		return sysCode;
	}

	public void setSysCode(String sysCode) {
		this.sysCode = sysCode;
	}

	/**
	 * Menu has no code field, so this value does not map onto a Menu field of the same name.
	 */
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

	public String getPntId() {
		return pntId;
	}

	public void setPntId(String pntId) {
		this.pntId = pntId;
	}

	public int getSort() {
		return sort;
	}

	/**
	 * sort starts at 0 when not set, so an unset sort reads the same as an explicit 0.
	 */
	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getRefPrvgCode() {
		return refPrvgCode;
	}

	public void setRefPrvgCode(String refPrvgCode) {
		this.refPrvgCode = refPrvgCode;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public boolean isMobile() {
		return mobile;
	}

	/**
	 * mobile starts false, so a bean that never calls this describes a non-mobile menu.
	 */
	public void setMobile(boolean mobile) {
		this.mobile = mobile;
	}
}
