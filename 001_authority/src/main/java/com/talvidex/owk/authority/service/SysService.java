package com.talvidex.owk.authority.service;

import com.talvidex.owk.authority.entity.Sys;
import com.talvidex.owk.authority.service.bean.SysCreateBean;
import com.talvidex.owk.authority.service.bean.SysEditBean;
import com.talvidex.owk.common.lang.Operator;

import java.util.List;

/**
 * Subsystems are addressed by sysCode, the same key that MenuService and RoleService take.
 */
public interface SysService{

	List<Sys> getList();

	/**
	 * Takes an id array. The no-argument overload takes no filter.
	 */
	List<Sys> getList(String[] sysIdList);

	/**
	 * Menu URIs are kept prefixed with this path. See MenuService.updateUriBySysCtxPath.
	 */
	String getContextPath(String sysCode);

	boolean exists(String sysCode);

	/**
	 * 根据子系统编码获取子系统信息
	 * @param sysCode
	 * @return
	 */
	Sys get(String sysCode);

	/**
	 * 新增子系统
	 * @param bean
	 * @param operator
	 */
	void create(SysCreateBean bean, Operator operator);

	/**
	 * 编辑子系统
	 * @param bean
	 * @param operator
	 */
	void edit(SysEditBean bean, Operator operator);

	/**
	 * 注销子系统
	 * @param id
	 * @param operator
	 */
	void cancel(String id, Operator operator);

}
