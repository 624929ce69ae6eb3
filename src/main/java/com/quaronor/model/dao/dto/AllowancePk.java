package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of ALLOWANCE. */
public class AllowancePk implements Serializable {

    private String alwPillarId;
    private String alwStateId;
    private String alwCustomerId;
    private String alwProductId;

    public AllowancePk() {
    }

    public AllowancePk(String alwPillarId, String alwStateId, String alwCustomerId, String alwProductId) {
        this.alwPillarId = alwPillarId;
        this.alwStateId = alwStateId;
        this.alwCustomerId = alwCustomerId;
        this.alwProductId = alwProductId;
    }

    public String getAlwPillarId() { return alwPillarId; }
    public void setAlwPillarId(String v) { alwPillarId = v; }
    public String getAlwStateId() { return alwStateId; }
    public void setAlwStateId(String v) { alwStateId = v; }
    public String getAlwCustomerId() { return alwCustomerId; }
    public void setAlwCustomerId(String v) { alwCustomerId = v; }
    public String getAlwProductId() { return alwProductId; }
    public void setAlwProductId(String v) { alwProductId = v; }
}
