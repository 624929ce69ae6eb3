package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of CUSTOMER. */
public class CustomerPk implements Serializable {

    private String cuPillarId;
    private String cuCustomerId;
    private String cuStateId;

    public CustomerPk() {
    }

    public CustomerPk(String cuPillarId, String cuCustomerId, String cuStateId) {
        this.cuPillarId = cuPillarId;
        this.cuCustomerId = cuCustomerId;
        this.cuStateId = cuStateId;
    }

    public String getCuPillarId() { return cuPillarId; }
    public void setCuPillarId(String v) { cuPillarId = v; }
    public String getCuCustomerId() { return cuCustomerId; }
    public void setCuCustomerId(String v) { cuCustomerId = v; }
    public String getCuStateId() { return cuStateId; }
    public void setCuStateId(String v) { cuStateId = v; }
}
