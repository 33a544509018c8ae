/*
 * A plain serializable holder with no database mapping, storing a user id together with an
 * organisation code and name.
 */
package com.qualano.robot.model;

import java.io.Serializable;

/**
 * The signed-in user whose id and organisation are stamped on imported rows.
 */
public class CurrentUser implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer userId;

    /**
     * Nothing here keeps orgCode and orgName in step, so set both from the same org.
     */
    private String orgCode;

    private String orgName;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
}
