package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of CUSTOMER_MAILBOX: the invoice mailbox account of a customer. */
public class CustomerMailbox implements Serializable {

    private String cmbPillarId;
    private String cmbCustomerId;
    private String cmbStateId;
    private String cmbMailboxId;
    private String cmbMailboxPassword;

    public String getCmbPillarId() { return cmbPillarId; }
    public void setCmbPillarId(String v) { cmbPillarId = v; }
    public String getCmbCustomerId() { return cmbCustomerId; }
    public void setCmbCustomerId(String v) { cmbCustomerId = v; }
    public String getCmbStateId() { return cmbStateId; }
    public void setCmbStateId(String v) { cmbStateId = v; }
    public String getCmbMailboxId() { return cmbMailboxId; }
    public void setCmbMailboxId(String v) { cmbMailboxId = v; }
    public String getCmbMailboxPassword() { return cmbMailboxPassword; }
    public void setCmbMailboxPassword(String v) { cmbMailboxPassword = v; }
}
