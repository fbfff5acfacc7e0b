/*
 * Input for creating a staff member: id, name, email, mobile, pwd and inDept as Strings. pwd is
 * held exactly as given, and nothing in this class hashes or checks it. The stored staff record
 * has no pwd or inDept field.
 */
package com.talvidex.owk.employee.service.bean;

/**
 * 员工新增信息
 */
public class StaffCreateBean {
    private String id;

    private String name;

    private String email;

    private String mobile;

    private String pwd;

    private String inDept;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getInDept() {
        return inDept;
    }

    public void setInDept(String inDept) {
        this.inDept = inDept;
    }
}
