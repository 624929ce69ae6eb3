package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of IBA_REWARDS_SUPPLIERS: a supplier taking part in the rewards programme in a state. */
public class IBARewardsSuppliers implements Serializable {

    /**
     * The ids are text, like the String supplier ids in the reward ratings.
     */
    private String irsSuppId;
    private String irsStateId;
    private String irsSuppName;
}
