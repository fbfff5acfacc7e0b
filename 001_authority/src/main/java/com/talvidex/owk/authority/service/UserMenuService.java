package com.talvidex.owk.authority.service;

import com.talvidex.owk.authority.entity.UserMenu;

import java.util.List;

public interface UserMenuService{

	/**
	 * 菜单Service层
	 * 
	 * 根据 systems 分表展示
	 */
	List<UserMenu> getList();
	/*
	根据 子系统 获取 菜单权限
	 */
	List<UserMenu> getListBySys(String sysCode);

	/**
	 * 返回权限树形数据
	 * @param userId
	 * @return 
	 */
	List<UserMenu> getListByUser(String userId);

	/**
	 * 根据userId 和子系统编码 获取选中菜单
	 * @param userId
	 * @param sysCode
	 * @return
	 */
	List<UserMenu> getListByUserAndSys(String userId,String sysCode);

	/**
	 * The mobile methods mirror the desktop ones with the same parameters.
	 */
	List<UserMenu> getMobileList();

	List<UserMenu> getMobileListByUser(String userId);
	
	List<UserMenu> getMobileListBySys(String sysCode);

	/**
	 * The order is userId then sysCode, matching getListByUserAndSys.
	 */
	List<UserMenu> getMobileListByUserAndSys(String userId, String sysCode);
	
}
