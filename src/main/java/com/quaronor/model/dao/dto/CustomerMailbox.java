package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of CUSTOMER_MAILBOX: the invoice mailbox account of a customer. */
public class CustomerMailbox implements Serializable {

    /**
     * Pillar, customer and state are the key columns, matching CustomerMailboxPk.
     */
    private String cmbPillarId;
    private String cmbCustomerId;
    private String cmbStateId;
    private String cmbMailboxId;
    private String cmbMailboxPassword;
}
