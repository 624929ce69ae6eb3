/*
 * Keeps one customer profile row, keyed through createPk by the same three values as the customer.
 * Most fields can be set, but only the email has a getter.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of CUSTOMER_PROFILE: each field is a column (Firestorm naming). */
public class CustomerProfile implements Serializable {

    private String cpPillarId;
    private String cpCustomerId;
    private String cpStateId;
    private String cpEmail;
    private String cpInfo;
    private String cpPassword;
    private String cpPnetUser;
    private String cpPnetPassword;
    private String cpRegisteredFlag;
    /**
     * setCpRegisteredDate stores the Date by reference, so changing that Date afterwards also
     * changes this field.
     */
    private java.util.Date cpRegisteredDate;
    private String cpTutorial;
    private String cpBlockTurninFlag;

    /**
     * Passes pillar, customer, state, matching the parameter order of CustomerProfilePk's
     * constructor.
     */
    public CustomerProfilePk createPk() {
        return new CustomerProfilePk(cpPillarId, cpCustomerId, cpStateId);
    }

    public void setCpPillarId(String v) { cpPillarId = v; }
    public void setCpCustomerId(String v) { cpCustomerId = v; }
    public void setCpStateId(String v) { cpStateId = v; }
    public String getCpEmail() { return cpEmail; }
    public void setCpEmail(String v) { cpEmail = v; }
    public void setCpInfo(String v) { cpInfo = v; }
    public void setCpPassword(String v) { cpPassword = v; }
    public void setCpPnetUser(String v) { cpPnetUser = v; }
    public void setCpPnetPassword(String v) { cpPnetPassword = v; }
    public void setCpRegisteredFlag(String v) { cpRegisteredFlag = v; }
    public void setCpRegisteredDate(java.util.Date v) { cpRegisteredDate = v; }
    public void setCpTutorial(String v) { cpTutorial = v; }
}
