package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of IBA_REW_SUPP_GROUP: a child supplier rated under a parent supplier in a state and quarter. */
public class IBARewSuppGroup implements Serializable {

    /**
     * These ids are int here, while supplier ids in the reward tables are Strings.
     */
    private int isgStateId;
    private int isgQuarterId;
    private int isgParentSuId;
    private int isgChildSuId;
    private String isgChildSuName;

    public int getIsgChildSuId() { return isgChildSuId; }
}
