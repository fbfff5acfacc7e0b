/*
 * UserData extended with the user's staff record and organization, both filled by
 * EmployeeUserDataLoader.
 */
package com.talvidex.owk.web.userdata;

import com.talvidex.owk.employee.entity.Org;
import com.talvidex.owk.employee.entity.Staff;

public class EmployeeUserData extends UserData {

	private static final long serialVersionUID = 1L;

	private Staff staff;

	private Org inOrg;

	public Staff getStaff() {
		return staff;
	}

	public void setStaff(Staff staff) {
		this.staff = staff;
	}

	public Org getInOrg() {
		return inOrg;
	}

	public void setInOrg(Org inOrg) {
		this.inOrg = inOrg;
	}

}
