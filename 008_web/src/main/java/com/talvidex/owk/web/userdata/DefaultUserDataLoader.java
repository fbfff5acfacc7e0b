/*
 * Builds a user's session data. It instantiates the configured UserData class by reflection, then
 * fills in the User, the active role ids and the secured ids granted by those roles. Subclasses
 * pass a richer UserData class through the constructor and extend load. setUserDataClassName lets
 * configuration choose the class by its fully qualified name.
 */
package com.talvidex.owk.web.userdata;

import com.talvidex.owk.authority.entity.User;
import com.talvidex.owk.authority.service.LoginLogService;
import com.talvidex.owk.authority.service.MenuService;
import com.talvidex.owk.authority.service.RoleService;
import com.talvidex.owk.authority.service.UserService;

import java.util.Arrays;
import java.util.HashSet;

import org.springframework.beans.factory.annotation.Autowired;

public class DefaultUserDataLoader implements UserDataLoader {

	@Autowired
	protected LoginLogService loginLogSvc;
	@Autowired
	protected UserService userSvc;
	@Autowired
	protected RoleService roleSvc;
	@Autowired
	protected MenuService prvgSvc;

	/**
	 * Whatever class is set must have an accessible no-argument constructor, because load calls
	 * newInstance.
	 */
	protected Class<? extends UserData> userDataCls = UserData.class;

	public DefaultUserDataLoader() {
	}

	public DefaultUserDataLoader(Class<? extends UserData> userDataCls) {
		this.userDataCls = userDataCls;
	}

	public void setUserDataClassName(String userDataClsName) {
		try {
			// The name must denote UserData or a subclass; a missing class is rethrown as
			// RuntimeException with the name in the message.
			this.userDataCls = (Class<? extends UserData>) Class.forName(userDataClsName);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException("UserData实现类[" + userDataClsName + "]找不到：" + e);
		}
	}

	@Override
	public Class<? extends UserData> getUserDataClass() {
		return userDataCls;
	}

	@Override
	public UserData load(String userId) {
		UserData userData = null;
		try {
			// Any reflective failure (abstract class, no no-arg constructor) becomes an unchecked
			// RuntimeException.
			userData = userDataCls.newInstance();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		
		User user = userSvc.get(userId);
		userData.setUser(user);

		String[] roleIds = userSvc.getAssignActiveRoles(userId);
		userData.setRoleSet(new HashSet<>(Arrays.asList(roleIds)));
		// With no active roles, roleSet is an empty set but prvgSet stays null, so hasPrivilege
		// returns false for every id.
		if (roleIds.length > 0) {
			String[] secdIds = prvgSvc.getSecuredIdsByRoles(roleIds);
			userData.setPrvgSet(new HashSet<>(Arrays.asList(secdIds)));
		}

		return userData;
	}

}
