package com.talvidex.owk.authority.mapper;

import com.talvidex.owk.authority.entity.Menu;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * MyBatis builds the implementation of this interface. Each method is matched to the mapped
 * statement with the same id.
 */
@Mapper
public interface MenuMapper {

	Menu find(String id);

	Menu findBySys(String sysCode);

	List<Menu> findListBySys(@Param("sysCode") String sysCode, @Param("isMobile") boolean isMobile);

	List<Menu> findListByMobile(boolean isMobile);

	List<Menu> findTopListByMobile(boolean isMobile);

	List<Menu> findTopListBySysAndMobile(@Param("sysCode") String sysCode, @Param("isMobile") boolean isMobile);

	/**
	 * 查询 某个子系统的所有权限列表
	 * 
	 * @param sysCode
	 * @return
	 */
	List<Menu> findPrvgListBySys(String sysCode);

	List<Menu> listParent();

	/**
	 * 根据类型，返回一级菜单 所有子类
	 *
	 * @param pntId
	 *            pid
	 * @param type
	 *            类型
	 * @return
	 */
	List<Menu> findListSubByType(@Param("pntId") String pntId, @Param("type") String type);

	/**
	 * 获取所有子孙节点
	 * 
	 * @param pntId
	 *            父节点ID
	 * @return
	 */
	List<Menu> findAllSub(String pntId);

	/**
	 * 查找全部菜单
	 *
	 * @return
	 */
	List<Menu> findAll();

	/**
	 * 根据角色 批量 获取
	 *
	 * @param roleIds
	 *            角色数组
	 * @return
	 */
	List<Menu> findListByRoleIds(String[] roleIds);

	/**
	 * 根据角色id，返回所有权限
	 *
	 * @param roleId
	 *            角色id
	 * @return
	 */
	List<Menu> findPrvgsByRoleId(String roleId);

	/**
	 * 根据角色id，返回所有功能列表
	 *
	 * @param roleId
	 *            角色id
	 * @return
	 */
	List<Menu> findFunPrvgListByRoleId(String roleId);

	/**
	 * 根据父菜单id，返回功能列表
	 *
	 * @param pntId
	 *            父菜单
	 * @return
	 */
	List<Menu> findFunListById(String pntId);

	/**
	 * 批量获取 功能 列表
	 *
	 * @param pntIds
	 *            功能父菜单列表
	 * @return
	 */
	List<Menu> findFunListByIds(String[] pntIds);

	/**
	 * 根据 ID 批量获取权限列表
	 */
	List<Menu> findPrvgListByIds(String[] menuIds);

	/**
	 * 根据uri查询信息
	 * 
	 * @param uri
	 * @return
	 */
	Menu findByUri(String uri);

	/**
	 * 所选角色下需要权限认证的菜单ID
	 * 
	 * @return
	 */
	String[] findSecuredIdsByRoles(String[] roleIds);

	/**
	 * URI 是否存在
	 * 
	 * @param uri
	 * @return
	 */
	boolean existsUri(String uri);

	/**
	 * ID是否存在
	 * 
	 * @param id
	 * @return
	 */
	boolean exists(String id);

	/**
	 * 新增一条记录
	 *
	 * @param params
	 *            权限 实体类
	 */
	int insert(Map<String,Object>params);

	/**
	 * 批量插入
	 *
	 * @param menus
	 */
	void batchInsert(List<Map<String,Object>>menus);

	/**
	 * 更新
	 *
	 * @param params
	 *            权限 实体类
	 */
	int update(Map<String,Object>params);
	/*
	功能菜单删除
	 */
	int  delete(String id);


	/**
	 * 禁用 / 启用 同时控制所有子类
	 * @param params
	 */
	void setLeafStatus(Map<String,Object>params);

	/**
	 * The map keys are read by name in the SQL, so a misspelled or absent key arrives as null
	 * rather than failing here.
	 */
	void disable(Map<String,Object>params);

	void enable(Map<String,Object>params);

	/**
	 * Takes a parameter map, the same as disable and enable. The SQL decides which keys it reads.
	 */
	void cancelBySys(Map<String,Object>params);

	/**
	 * Takes a parameter map. The matching service method is MenuService.updateUriBySysCtxPath.
	 */
	void updateUriBySysCtxPath(Map<String,Object>params);


}
