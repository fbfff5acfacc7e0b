/*
 * Manages menu (permission) records and their links to roles. Reads pass straight to MenuMapper,
 * and role links are written through RoleMenuMapper one at a time, in batches or by id list.
 * Creating a menu builds its id from the system code and the menu code, rejects duplicates, and
 * sets the new row's level and leaf flag from its parent. Removing a menu is refused while it has
 * children, and the parent is marked as a leaf again when it loses its last child. Write
 * operations pass the operator's id and name to the mapper and log the action.
 */
package com.talvidex.owk.authority.service.impl;

import com.talvidex.owk.authority.entity.Menu;
import com.talvidex.owk.authority.mapper.MenuMapper;
import com.talvidex.owk.authority.mapper.RoleMenuMapper;
import com.talvidex.owk.authority.service.MenuService;
import com.talvidex.owk.authority.service.bean.MenuCreateBean;
import com.talvidex.owk.authority.service.bean.MenuEditBean;
import com.talvidex.owk.common.lang.BatchAction;
import com.talvidex.owk.common.lang.BatchActionExecutor;
import com.talvidex.owk.common.lang.BusinessException;
import com.talvidex.owk.common.lang.Operator;
import com.talvidex.owk.common.util.BeanUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MenuServiceImpl implements MenuService {

	/**
	 * Per-instance logger for the audit messages that name the operating user.
	 */
	private final Logger LOGGER = LoggerFactory
			.getLogger(MenuServiceImpl.class);

	@Autowired
	private MenuMapper menuMapper;

	@Autowired
	private RoleMenuMapper roleMenuMapper;

	@Override
	public List<Menu> getList() {
		return menuMapper.findAll();
	}

	@Override
	public Menu get(String id) {
		return menuMapper.find(id);
	}

	@Override
	public List<Menu> getSubList(String pntId) {
		return menuMapper.findListSubByType(pntId, "");
	}

	@Override
	public String[] getSecuredIdsByRoles(String[] roleIds) {

		// A null or empty role array returns an empty array without querying the mapper.
		if (roleIds == null || roleIds.length == 0) {
			return new String[0];
		}

		String[] securedIds = menuMapper.findSecuredIdsByRoles(roleIds);
		Set<String> securedIdSet = new HashSet<String>();
		// Duplicates from the query collapse in the HashSet, so ids [a, b, a] give two entries, in
		// no set order.
		for (String securedId : securedIds) {
			if (!securedIdSet.contains(securedId)) {
				securedIdSet.add(securedId);
			}
		}
		String[] distSecdIds = new String[securedIdSet.size()];
		return securedIdSet.toArray(distSecdIds);
	}

	@Override
	public List<Menu> getListToRole(String roleId) {
		// Same query as getListByRole, so both methods return the same result.
		return menuMapper.findPrvgsByRoleId(roleId);
	}

	@Override
	public List<Menu> getListByRole(String roleId) {
		return menuMapper.findPrvgsByRoleId(roleId);
	}

	@Override
	public List<Menu> getListToRoles(String[] roleIds) {
		return menuMapper.findListByRoleIds(roleIds);
	}

	@Override
	public List<Menu> getListBySys(String sysCode, boolean isMobile) {
		return menuMapper.findListBySys(sysCode, isMobile);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void assignToRole(String prvgId, String roleId, Operator oper) {
		// Role and menu ids are put after the operator's map is built, so they replace any entries
		// with the same keys.
		Map<String, Object> paramMap = oper.toMap();
		paramMap.put("roleId", roleId);
		paramMap.put("prvgId", prvgId);
		roleMenuMapper.insert(paramMap);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void removeAssignRole(String prvgId, String roleId, Operator oper) {
		// Operator data goes only to the log, not to the mapper.
		roleMenuMapper.delete(prvgId, roleId);
		LOGGER.info("用户{}删除了权限{}授权的角色{}。", oper.getOperId(), prvgId, roleId);
	}

	@Override
	public List<Menu> getList(String[] prvgIds) {
		return menuMapper.findPrvgListByIds(prvgIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void assignToRoles(String prvgId, String[] roleIds, Operator oper) {
		List<Map<String, Object>> paramMaps = new ArrayList<Map<String, Object>>();
		// With an empty array nothing is inserted, but the log line is still written.
		if (roleIds.length > 0) {
			for (String roleId : roleIds) {
				Map<String, Object> paramMap = oper.toMap();
				paramMap.put("prvgId", prvgId);
				paramMap.put("roleId", roleId);
				paramMaps.add(paramMap);
			}
			// The whole parameter list and a size of 100 go to BatchActionExecutor, and each
			// doBatch call inserts the sublist it receives.
			BatchActionExecutor.exec(new BatchAction<Map<String, Object>>(
					paramMaps, 100) {

				@Override
				protected void doBatch(List<Map<String, Object>> subList) {
					roleMenuMapper.batchInsert(subList);
				}

			});
		}
		LOGGER.info("用户{}添加了权限{}关联的角色集合 {}.", oper.getOperId(), prvgId, roleIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void removeAssignRoles(String prvgId, String[] roleIds, Operator oper) {
		Map<String, Object> paramMap = oper.toMap();
		paramMap.put("prvgId", prvgId);
		// The whole role array goes into one map, so the delete runs as a single mapper call.
		paramMap.put("roleIds", roleIds);
		roleMenuMapper.deleteBatchRoleIds(paramMap);
		LOGGER.info("用户{}删除了权限{}所关联的角色集合{}。", oper.getOperId(), prvgId, roleIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void create(MenuCreateBean createBean, Operator oper) {
		String sysCode = createBean.getSysCode();
		String prvgCode = createBean.getCode();
		// ID is the system code joined with the menu code: "_" for web, "~" for mobile
		String prvgId = sysCode;
		if (!createBean.isMobile()) {
			// For system "crm", web code "order" gives "crm_order" and code "_" gives "crm_". A
			// mobile menu with code "order" gives "crm~order".
			prvgId += "_" + ("_".equals(prvgCode) ? "" : prvgCode);
		} else {
			prvgId += "~" + ("~".equals(prvgCode) ? "" : prvgCode);
		}
		if (menuMapper.exists(prvgId)) {
			throw new BusinessException("所属系统下已存在此权限代码！");
		}

		// Bean and operator properties merge into one map, and the computed id is put after them.
		Map<String, Object> paramMap = BeanUtil.toMap(new Object[] {
				createBean, oper });
		paramMap.put("id", prvgId);
		Menu parent = this.get(createBean.getPntId());
		// A parent that was a leaf is switched to non-leaf before the child is inserted. A parent
		// at level 2 gives the child level 3.
		if (parent != null) {
			if (parent.isLeaf()) {
				parent.setLeaf(false);
				menuMapper.setLeafStatus(BeanUtil.toMap(parent));
			}
			paramMap.put("level", parent.getLevel() + 1);
			paramMap.put("leaf", true);
		} else {
			// With no parent found, the menu becomes a top-level entry at level 1, and every new
			// menu starts as a leaf.
			paramMap.put("level", 1);
			paramMap.put("leaf", true);
		}
		menuMapper.insert(paramMap);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void edit(MenuEditBean editBean, Operator oper) {
		// A blank URI skips the uniqueness query entirely, so only a changed, non-blank URI is
		// checked.
		String uri = editBean.getUri();
		Menu prvg = this.get(editBean.getId());
		if (StringUtils.isNotBlank(uri) && !uri.equals(prvg.getUri())) { // URI有所修改时，检查权限唯一性
			if (menuMapper.existsUri(uri)) {
				throw new BusinessException("已存在URI为" + uri + "的权限，请修改");
			}
		}
		// The map's id comes from the edit bean and selects the row to update.
		Map<String, Object> paramMap = BeanUtil.toMap(new Object[] { editBean,
				oper });
		menuMapper.update(paramMap);
		LOGGER.info("用户{}更新了菜单。", oper.getOperId(), editBean.getId());
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void remove(String id, Operator oper) {
		List<Menu> subPrvgs = menuMapper.findAllSub(id);
		// Any child blocks deletion, so a subtree must be removed from the leaves up.
		if (subPrvgs.size() > 0) {
			throw new BusinessException("该权限下存在子权限，不能删除！");
		}
		Menu prvgInfo = this.get(id);
		// Role links for this menu are deleted before the menu row.
		roleMenuMapper.deleteByPid(id);
		// the parent becomes a leaf when this menu is its only child
		List<Menu> pntChildList = menuMapper.findAllSub(prvgInfo.getPntId());
		// The list still includes the menu being removed, so size 1 means it is the only child.
		// With children A and B, removing A gives size 2 and the parent stays non-leaf.
		if (pntChildList.size() == 1) {
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("leaf", 1);
			paramMap.put("id", prvgInfo.getPntId());
			menuMapper.setLeafStatus(paramMap);
		}
		// The menu row is deleted last, after the parent's leaf flag is settled.
		menuMapper.delete(id);
	}

	@Override
	public List<Menu> getList(boolean isMobile) {
		return menuMapper.findListByMobile(isMobile);
	}

	@Override
	public List<Menu> getTopList(boolean isMobile) {
		return menuMapper.findTopListByMobile(isMobile);
	}

	@Override
	public List<Menu> getTopList(String sysCode, boolean isMobile) {
		return menuMapper.findTopListBySysAndMobile(sysCode, isMobile);
	}

	@Override
	public void enable(String id, Operator oper) {
		// Only the id, operator id and operator name are sent, not the full operator map.
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("id", id);
		paramMap.put("operId", oper.getOperId());
		paramMap.put("operName", oper.getOperName());
		menuMapper.enable(paramMap);
		LOGGER.info("用户：{}启用了权限，ID：{}", oper.getOperId(), id);
	}

	@Override
	public void disable(String id, Operator oper) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("id", id);
		paramMap.put("operId", oper.getOperId());
		paramMap.put("operName", oper.getOperName());
		menuMapper.disable(paramMap);
		LOGGER.info("用户：{}禁用了权限，ID：{}", oper.getOperId(), id);
	}

	@Override
	public void cancelBySys(String sysCode, Operator oper) {
		// Keyed by system code, so the mapper call covers that system's menus rather than one id.
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("sysCode", sysCode);
		paramMap.put("operId", oper.getOperId());
		paramMap.put("operName", oper.getOperName());
		menuMapper.cancelBySys(paramMap);
		LOGGER.info("用户：{}注销了系统的权限，系统代码：{}", oper.getOperId(), sysCode);
	}

	@Override
	public void updateUriBySysCtxPath(String sysCode, String oldCtxPath,
			String newCtxPath, Operator oper) {
		// Null paths become "", so old null and new "/app" give oldCtxPathLen 0 and an update.
		// Equal paths skip the mapper and only log a warning.
		oldCtxPath = oldCtxPath == null ? "" : oldCtxPath;
		newCtxPath = newCtxPath == null ? "" : newCtxPath;
		if (!oldCtxPath.equals(newCtxPath)) {
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("sysCode", sysCode);
			paramMap.put("newCtxPath", newCtxPath);
			paramMap.put("oldCtxPath", oldCtxPath);
			// The old path's length is sent along with both paths for the mapper's use.
			paramMap.put("oldCtxPathLen", oldCtxPath.length());
			paramMap.put("operId", oper.getOperId());
			paramMap.put("operName", oper.getOperName());
			menuMapper.updateUriBySysCtxPath(paramMap);
			LOGGER.warn("用户{}更新了系统{}菜单的部署路径，原：{}，新：{}.", oper.getOperId(),
					sysCode, oldCtxPath, newCtxPath);
		} else {
			LOGGER.warn("系统{}的部署路径没有发生变化，忽略更新！", sysCode);
		}
	}

}
