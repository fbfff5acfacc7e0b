/*
 * Read-only lookup of menus as seen by users, each method passing straight to one UserMenuMapper
 * query. The methods come in desktop and mobile pairs, each pair with four filters: by user, by
 * user and system, by system, or unfiltered. No state is kept beyond the mapper, so the calls have
 * no required order.
 */
package com.talvidex.owk.authority.service.impl;

import com.talvidex.owk.authority.entity.UserMenu;
import com.talvidex.owk.authority.mapper.UserMenuMapper;
import com.talvidex.owk.authority.service.UserMenuService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserMenuServiceImpl implements UserMenuService{

	@Autowired
	private UserMenuMapper menuMapper;
	
	@Override
	public List<UserMenu> getListByUser(String userId) {
		return this.menuMapper.findListByUser(userId);
	}

	@Override
	public List<UserMenu> getListByUserAndSys(String userId, String sysCode) {
		return this.menuMapper.findListByUserAndSys(userId, sysCode);
	}

	@Override
	public List<UserMenu> getMobileListByUser(String userId) {
		return this.menuMapper.findMobileListByUser(userId);
	}

	@Override
	public List<UserMenu> getMobileListByUserAndSys(String userId, String sysCode) {
		return this.menuMapper.findMobileListByUserAndSys(userId, sysCode);
	}

	@Override
	public List<UserMenu> getList() {
		return this.menuMapper.findList();
	}

	@Override
	public List<UserMenu> getListBySys(String sysCode) {
		return this.menuMapper.findListBySys(sysCode);
	}

	@Override
	public List<UserMenu> getMobileList() {
		return this.menuMapper.findMobileList();
	}

	@Override
	public List<UserMenu> getMobileListBySys(String sysCode) {
		return this.menuMapper.findMobileListBySys(sysCode);
	}

}
