package com.talvidex.owk.authority.entity;

import com.talvidex.owk.common.lang.BaseEntity;

/**
 * 移动端菜单
 */
public class MobileMenu extends BaseEntity {

	private static final long serialVersionUID = 1L;
}
