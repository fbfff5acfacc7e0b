package com.talvidex.owk.authority.mapper;

import com.talvidex.owk.authority.entity.UserMenu;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface UserMenuMapper {

	/**
	 * 根据用户 返回菜单树(默认 系统)
	 * @param userId
	 * @return
	 */
	List<UserMenu> findListByUser(String userId);
	
	/**
	 * 根据用户&系统 返回菜单树
	 * @param userId
	 * @param sysCode
	 * @return
	 */
	List<UserMenu> findListByUserAndSys(@Param("userId") String userId, @Param("sysCode") String sysCode);

	/**
	 * 根据用户 返回菜单树
	 * @param userId 用户ID
	 * @return
	 */
	List<UserMenu> findMobileListByUser(String userId);

	List<UserMenu> findMobileListByUserAndSys(@Param("userId") String userId, @Param("sysCode") String sysCode);

    /**
     * 获取所有菜单树
     */
	List<UserMenu> findList();

	/**
	 * Covers one subsystem's menus with no user filter. findMobileListBySys is the mobile
	 * counterpart.
	 */
	List<UserMenu> findListBySys(String sysCode);

	List<UserMenu> findMobileList();

	List<UserMenu> findMobileListBySys(String sysCode);
}
