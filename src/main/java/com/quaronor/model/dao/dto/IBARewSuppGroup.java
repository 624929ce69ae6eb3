package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of IBA_REW_SUPP_GROUP: a child supplier rated under a parent supplier in a state and quarter. */
public class IBARewSuppGroup implements Serializable {

    private int isgStateId;
    private int isgQuarterId;
    private int isgParentSuId;
    private int isgChildSuId;
    private String isgChildSuName;

    public int getIsgStateId() { return isgStateId; }
    public void setIsgStateId(int v) { isgStateId = v; }
    public int getIsgQuarterId() { return isgQuarterId; }
    public void setIsgQuarterId(int v) { isgQuarterId = v; }
    public int getIsgParentSuId() { return isgParentSuId; }
    public void setIsgParentSuId(int v) { isgParentSuId = v; }
    public int getIsgChildSuId() { return isgChildSuId; }
    public void setIsgChildSuId(int v) { isgChildSuId = v; }
    public String getIsgChildSuName() { return isgChildSuName; }
    public void setIsgChildSuName(String v) { isgChildSuName = v; }
}
