/*
 * Base class for the employee module tests. It provides injected org and staff services, one
 * operator with a fixed id, and two helpers that create an org or a staff member in one call.
 * Names, email and password are derived from the given code or id, so subclasses can check them by
 * rebuilding the same strings.
 */
package com.talvidex.owk.employee;

import com.talvidex.owk.app.AbstractAppTest;
import com.talvidex.owk.common.lang.Operator;
import com.talvidex.owk.employee.service.OrgService;
import com.talvidex.owk.employee.service.StaffService;
import com.talvidex.owk.employee.service.bean.OrgCreateBean;
import com.talvidex.owk.employee.service.bean.StaffCreateBean;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 员工模块测试基类: 建立测试用的机构与员工（代码以EMPT_开头，挂在种子数据的根机构下）。
 */
public abstract class AbstractEmployeeTest extends AbstractAppTest {

	@Autowired
	protected OrgService orgSvc;
	@Autowired
	protected StaffService staffSvc;

	protected Operator oper = new Operator();

	{
		// The instance initializer runs for each test instance, so the operator id is set before
		// any helper uses it.
		oper.setOperId("emp-tester");
	}

	/** 新建机构，pntCode为null时挂在根机构下 */
	protected String createOrg(String code, String type, String pntCode) {
		OrgCreateBean bean = new OrgCreateBean();
		bean.setCode(code);
		bean.setName(code + "名称");
		bean.setType(type);
		// A null parent is replaced by the root code from the service, so callers need not look it
		// up.
		bean.setPntCode(pntCode == null ? orgSvc.getRootCode() : pntCode);
		orgSvc.create(bean, oper);
		// The code is returned so a call can be passed straight in as another org's parent or as a
		// staff member's department.
		return code;
	}

	/** 新建员工（密码 Emp12345x） */
	protected String createStaff(String id, String deptCode) {
		StaffCreateBean bean = new StaffCreateBean();
		bean.setId(id);
		bean.setName(id + "姓名");
		bean.setEmail(id + "@example.com");
		bean.setMobile("13800000000");
		// A fixed password lets the login tests sign in as any created staff member.
		bean.setPwd("Emp12345x");
		bean.setInDept(deptCode);
		staffSvc.create(bean, oper);
		return id;
	}
}
