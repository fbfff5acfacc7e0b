/*
 * Adds staff and organization lookups on top of the default loading, passing the user id as the
 * key to both services. The no-arg constructor selects EmployeeUserData; a class given to the
 * other constructor must be EmployeeUserData or a subclass.
 */
package com.talvidex.owk.web.userdata;

import com.talvidex.owk.employee.entity.Org;
import com.talvidex.owk.employee.entity.Staff;
import com.talvidex.owk.employee.service.OrgService;
import com.talvidex.owk.employee.service.StaffService;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 加载EmployeeUserData数据
 * @see EmployeeUserData
 *
 */
public class EmployeeUserDataLoader extends DefaultUserDataLoader {

	@Autowired
	protected StaffService staSvc;
	@Autowired
	protected OrgService orgSvc;

	public EmployeeUserDataLoader() {
		super(EmployeeUserData.class);
	}

	public EmployeeUserDataLoader(Class<? extends UserData> userDataCls) {
		super(userDataCls);
	}

	@Override
	public UserData load(String userId) {
		// The cast holds only when userDataCls produces EmployeeUserData; any other class throws
		// ClassCastException here.
		EmployeeUserData userData = (EmployeeUserData) super.load(userId);

		Staff staff = staSvc.get(userId);
		userData.setStaff(staff);

		// Only one organization is loaded per user.
		Org inOrg = orgSvc.getByStaff(userId);//TODO 改为多Org？
		userData.setInOrg(inOrg);

		return userData;
	}

}
