/*
 * Staff record with id, name, email, mobile and status, all Strings with plain accessors. Being a
 * BaseEntity, it is Serializable. No field is checked, trimmed or normalised when it is set.
 */
package com.talvidex.owk.employee.entity;

import com.talvidex.owk.common.lang.BaseEntity;

/**
 * 员工
 **/
public class Staff extends BaseEntity {
    private String id;

    private String name;

    private String email;

    private String mobile;

    private String status;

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
