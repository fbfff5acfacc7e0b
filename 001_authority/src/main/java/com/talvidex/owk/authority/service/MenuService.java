package com.talvidex.owk.authority.service;

import com.talvidex.owk.authority.entity.Menu;
import com.talvidex.owk.authority.service.bean.MenuCreateBean;
import com.talvidex.owk.authority.service.bean.MenuEditBean;
import com.talvidex.owk.common.lang.Operator;

import java.util.List;

/**
 * Calls that change data take an Operator. Read calls do not.
 */
public interface MenuService {

    List<Menu> getList();

    /**
     * The getList overloads differ only by parameter type: no argument, a boolean, or a String
     * array.
     */
    List<Menu> getList(boolean isMobile);
    // 系统 地址 返回
    List<Menu> getList(String[] sysCode);
    // 顶级菜单列表
    List<Menu> getTopList(boolean isMobile);
    // 顶级菜单 树
    List<Menu> getTopList(String sysCode,boolean isMobile);
    // 包括自己 子类全部菜单
    List<Menu> getSubList(String pntId);
    // 所选角色下需要权限认证的菜单ID
    String[] getSecuredIdsByRoles(String[] roleIds);

    //  通过权限菜单 ID 获取
    Menu get(String id);

    /**
     * 根据子系统 获取全部菜单
     */
    List<Menu> getListBySys(String sysCode,boolean isMobile);

    /**
     * 角色-权限列表
     * @return
     */
    List<Menu> getListToRole(String roleId);

    /**
     * 用户-权限列表
     * @param roleId 角色ID
     * @return 权限集合
     */
    @Deprecated
    List<Menu> getListByRole(String roleId);

    /**
     * 多角色-权限列表
     * @param roleList 角色ID数组
     * @return 权限集合
     */
    List<Menu> getListToRoles(String[] roleList);

    /**
     * 将 菜单 分配给 某角色
     * @param menuId 特定权限id
     * @param roleId 角色id
     * @param operator 操作人员
     */
	void assignToRole(String menuId,String roleId,Operator operator);

	/**
	 * The plural form keeps one menu and takes many roles.
	 */
	void assignToRoles(String menuId,String[] roleIds,Operator operator);

	void removeAssignRole(String menuId,String roleId,Operator operator);

	/**
	 * The parameter named roleId here is an array of role ids.
	 */
	void removeAssignRoles(String menuId,String[] roleId,Operator operator);

    void create(MenuCreateBean bean,Operator operator);

    /**
     * Creation and editing take separate bean types.
     */
    void edit(MenuEditBean bean,Operator operator);

    void enable(String id,Operator operator);

    void disable(String id,Operator operator);

    /**
     *  注销
     * @param sysCode 子系统编码
     */
    void cancelBySys(String sysCode,Operator operator);

    /**
     * Takes a single id. The mapper's delete also takes a single id.
     */
    void remove(String id,Operator operator);
    /**
     * 规范化 权限功能 URI 为子系统上下文路径
     * 子系统上下文路径修改 同步更新 已有的 权限功能资源 (Uri 字段开头都是 子系统上下文 路径)
     */
    void updateUriBySysCtxPath(String s, String cp, String canonicalize,Operator operator);
}
