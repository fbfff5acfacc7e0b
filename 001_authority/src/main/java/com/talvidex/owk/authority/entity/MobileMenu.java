package com.talvidex.owk.authority.entity;

import com.talvidex.owk.common.lang.BaseEntity;

/**
 * 移动端菜单
 */
public class MobileMenu extends BaseEntity {
}
