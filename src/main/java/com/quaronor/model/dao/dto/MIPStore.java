package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of MIP_STORE: a store taking part in the MIP (marketing incentive programme) rebates. */
public class MIPStore implements Serializable {

    private int msStoreId;
    private String msStoreName;
    /**
     * The state id is a String here, unlike the int store id.
     */
    private String msStateId;
    private String msSuburb;
}
