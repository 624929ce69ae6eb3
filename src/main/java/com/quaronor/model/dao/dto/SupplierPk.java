package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of SUPPLIER. */
public class SupplierPk implements Serializable {

    private String suPillarId;
    private String suStateId;
    private String suId;

    public SupplierPk() {
    }

    public SupplierPk(String suPillarId, String suStateId, String suId) {
        this.suPillarId = suPillarId;
        this.suStateId = suStateId;
        this.suId = suId;
    }

    public String getSuPillarId() { return suPillarId; }
    public void setSuPillarId(String v) { suPillarId = v; }
    public String getSuStateId() { return suStateId; }
    public void setSuStateId(String v) { suStateId = v; }
    public String getSuId() { return suId; }
    public void setSuId(String v) { suId = v; }
}
