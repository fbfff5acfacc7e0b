/*
 * One position a staff member holds, together with the organisation it sits in. main is a
 * primitive boolean, so it reads false unless set.
 */
package com.talvidex.owk.employee.service.bean;

/**
 * 员工所任岗位及所在机构
 */
public class PositionWithOrg {
    private String posCode;

    private String orgCode;

    private boolean main;

    public String getPosCode() {
        return posCode;
    }

    public void setPosCode(String posCode) {
        this.posCode = posCode;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public boolean isMain() {
        return main;
    }

    public void setMain(boolean main) {
        this.main = main;
    }
}
