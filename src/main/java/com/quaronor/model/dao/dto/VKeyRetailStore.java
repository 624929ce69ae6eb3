package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of the view V_KEY_RETAIL_STORE: a store registered for a quarter. */
public class VKeyRetailStore implements Serializable {

    /**
     * A store appears once per quarter, so krsStoreId alone does not pick one row. Pair it with
     * krsQuarterId.
     */
    private int krsStoreId;
    private int krsQuarterId;
    private String krsStoreName;
    private String krsCustomerId;
    private String krsStateId;
    private String krsStreet;
    private String krsSuburb;
    private String krsPcode;
    private int krsBrandId;
    private String krsBrandName;
    private int krsRewardGroupId;
    private String krsCoolRoom;
}
