/*
 * Carries the editable fields of a staff record (ID, name, email and mobile) as plain properties
 * with no checks, so any value, null included, is stored as given.
 */
package com.talvidex.owk.employee.service.bean;

/**
 * 员工修改信息
 */
public class StaffEditBean {
    private String id;

    private String name;

    private String email;

    private String mobile;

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
}
