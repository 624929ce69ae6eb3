/*
 * Three-part mailbox key of pillar, customer and state, in the same order as CustomerPk, so a
 * customer has at most one mailbox row per pillar and state.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of CUSTOMER_MAILBOX. */
public class CustomerMailboxPk implements Serializable {

    private String cmbPillarId;
    private String cmbCustomerId;
    private String cmbStateId;

    public CustomerMailboxPk(String cmbPillarId, String cmbCustomerId, String cmbStateId) {
        this.cmbPillarId = cmbPillarId;
        this.cmbCustomerId = cmbCustomerId;
        this.cmbStateId = cmbStateId;
    }
}
