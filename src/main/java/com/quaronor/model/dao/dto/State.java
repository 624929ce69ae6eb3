package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of STATE: each field is a column (Firestorm naming). */
public class State implements Serializable {

    /**
     * There is no createPk here, and stStateId is the one value readable from outside.
     */
    private String stStateId;
    private String stName;
    private java.util.Date stStockReconcileTimestamp;

    public String getStStateId() { return stStateId; }
}
