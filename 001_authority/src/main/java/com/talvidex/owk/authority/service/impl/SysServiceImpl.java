/*
 * System registration and lifecycle. create checks the code is unused, stores the system, creates
 * two top-level menus (desktop and mobile), and creates and grants a system administrator user.
 * edit updates the record and rewrites menu URIs when the context path changes. cancel cancels
 * roles, then menus, then the system. All three work through RoleService, MenuService and
 * UserService.
 */
package com.talvidex.owk.authority.service.impl;

import com.talvidex.owk.authority.entity.Sys;
import com.talvidex.owk.authority.mapper.SysMapper;
import com.talvidex.owk.authority.service.MenuService;
import com.talvidex.owk.authority.service.RoleService;
import com.talvidex.owk.authority.service.SysService;
import com.talvidex.owk.authority.service.UserService;
import com.talvidex.owk.authority.service.bean.MenuCreateBean;
import com.talvidex.owk.authority.service.bean.SysCreateBean;
import com.talvidex.owk.authority.service.bean.SysEditBean;
import com.talvidex.owk.authority.service.bean.UserCreateBean;
import com.talvidex.owk.common.lang.BusinessException;
import com.talvidex.owk.common.lang.Operator;
import com.talvidex.owk.common.util.BeanUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 系统服务类
 */
@Service
public class SysServiceImpl implements SysService {
	private final Logger LOGGER = LoggerFactory.getLogger(SysServiceImpl.class);
	@Autowired
	private SysMapper sysMapper;
	@Autowired
	private UserService userSvc;
	@Autowired
	private RoleService roleSvc;
	@Autowired
	private MenuService menuSvc;
	/**
	 * The initial password for generated administrator users comes from the
	 * owk.password.init.value property, which has a default when the property is not set.
	 */
	@Value("${owk.password.init.value:111111}")
	private String defaultPwd;

	@Override
	public Sys get(String code) {
		return sysMapper.find(code);
	}

	@Override
	public String getContextPath(String code) {
		return sysMapper.findContextPath(code);
	}

	@Override
	public List<Sys> getList() {
		return sysMapper.findAll();
	}

	@Override
	public boolean exists(String code) {
		return sysMapper.exists(code);
	}

	@Transactional(propagation = Propagation.REQUIRED)
	@Override
	public void create(SysCreateBean createBean, Operator oper) {
		String sysCode = createBean.getCode();
		// A system code that is already registered stops creation before anything is written.
		if (sysMapper.exists(sysCode)) {
			throw new BusinessException("此系统代码已注册，请修改！");
		}
		// The administrator id is the lower-cased code plus "admin", e.g. "CRM" gives "crmadmin";
		// it is also stored as the system's manager.
		String adminId = sysCode.toLowerCase() + "admin";
		// Properties of the create bean and the operator are merged into one parameter map.
		Map<String, Object> paramMap = BeanUtil.toMap(new Object[]{createBean, oper});
		paramMap.put("manager", adminId);
		sysMapper.insert(paramMap);
		MenuCreateBean prvgBean = createTopPrvg(createBean);
		// The same menu bean is reused: first created with code "_" as the desktop top menu, then
		// changed to "~" as the mobile one, so it must be mutated only between the two create
		// calls.
		prvgBean.setCode("_");
		prvgBean.setMobile(false);
		this.menuSvc.create(prvgBean, oper);
		prvgBean.setCode("~");
		prvgBean.setMobile(true);
		this.menuSvc.create(prvgBean, oper);
		UserCreateBean userBean = createSysAdmin(adminId, createBean);
		this.userSvc.create(userBean, oper);
		// The new administrator gets the fixed role id "OWK_SYSADM" through UserService.
		this.userSvc.assignWithRole(adminId, "OWK_SYSADM", oper);
		LOGGER.info("用户：{}注册了系统，编号：{}，名称：{}", oper.getOperId(), sysCode, createBean.getName());
	}

	/**
	 * Builds the administrator bean: the name is the system name plus "管理员", with the configured
	 * initial password and empty email and mobile.
	 */
	private UserCreateBean createSysAdmin(String adminId, SysCreateBean regBean) {
		String adminName = regBean.getName() + "管理员";
		UserCreateBean userCreateReg = new UserCreateBean();
		userCreateReg.setId(adminId);
		userCreateReg.setName(adminName);
		userCreateReg.setPwd(defaultPwd);
		userCreateReg.setEmail("");
		userCreateReg.setMobile("");
		return userCreateReg;
	}

	@Override
	@Transactional
	public void edit(SysEditBean editBean, Operator oper) {
		String sysCode = editBean.getCode();
		// The old context path is read before the update, because after it the stored value is
		// already the new one.
		String oldCtxPath = this.sysMapper.findContextPath(sysCode);
		Map<String, Object> paramMap = BeanUtil.toMap(new Object[]{editBean, oper});
		LOGGER.info("用户：{}更新了系统，编号：{}，名称：{}", oper.getOperId(), editBean.getCode(), editBean.getName());
		sysMapper.update(paramMap);
		
		String newCtxPath = editBean.getContextPath();
		// Null paths are treated as empty strings, so null versus "" does not count as a change
		// and triggers no menu URI rewrite.
		oldCtxPath = oldCtxPath == null ? "" : oldCtxPath;
		newCtxPath = newCtxPath == null ? "" : newCtxPath;
		if (!oldCtxPath.equals(newCtxPath)) {
			this.menuSvc.updateUriBySysCtxPath(sysCode, oldCtxPath, newCtxPath, oper);
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void cancel(String code, Operator oper) {
		Sys sys = this.get(code);
		if (sys == null) {
			throw new BusinessException("系统不存在！");
		}
		// Status "C" means already cancelled, and a repeat call throws instead of cancelling
		// again.
		if ("C".equals(sys.getStatus())) {
			throw new BusinessException("系统已注销，不允许重复注销！");
		}
		Map<String, Object> paramMap = new HashMap<>();
		paramMap.put("operId", oper.getOperId());
		paramMap.put("operName", oper.getOperName());
		paramMap.put("code", code);
		// Roles and menus of the system are cancelled before the system record itself, all in the
		// same transaction.
		this.roleSvc.cancelBySys(code, oper);
		this.menuSvc.cancelBySys(code, oper);
		this.sysMapper.cancel(paramMap);
		LOGGER.info("用户：{}注销了系统，编号：{}", oper.getOperId(), code);
	}

	@Override
	public List<Sys> getList(String[] codes) {
		return this.sysMapper.findListBySysIds(codes);
	}

	/**
	 * Template for a system's top menu: parent id "$", the system's name and sort order, empty
	 * code, URI and reference code; callers set the code and mobile flag.
	 */
	private MenuCreateBean createTopPrvg(SysCreateBean regBean) {
		MenuCreateBean prvgCreateBean = new MenuCreateBean();
		prvgCreateBean.setSysCode(regBean.getCode());
		prvgCreateBean.setCode("");
		prvgCreateBean.setName(regBean.getName());
		prvgCreateBean.setPntId("$");
		prvgCreateBean.setSort(regBean.getSort());
		prvgCreateBean.setRefPrvgCode("");
		prvgCreateBean.setUri("");
		return prvgCreateBean;
	}

}
