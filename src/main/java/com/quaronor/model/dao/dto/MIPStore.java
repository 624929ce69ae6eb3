package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of MIP_STORE: a store taking part in the MIP (marketing incentive programme) rebates. */
public class MIPStore implements Serializable {

    private int msStoreId;
    private String msStoreName;
    private String msStateId;
    private String msSuburb;

    public int getMsStoreId() { return msStoreId; }
    public void setMsStoreId(int v) { msStoreId = v; }
    public String getMsStoreName() { return msStoreName; }
    public void setMsStoreName(String v) { msStoreName = v; }
    public String getMsStateId() { return msStateId; }
    public void setMsStateId(String v) { msStateId = v; }
    public String getMsSuburb() { return msSuburb; }
    public void setMsSuburb(String v) { msSuburb = v; }
}
