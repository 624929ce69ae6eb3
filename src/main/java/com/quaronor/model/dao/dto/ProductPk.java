package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of PRODUCT. */
public class ProductPk implements Serializable {

    private String prProductId;
    private String prPillarId;
    private String prStateId;

    public ProductPk() {
    }

    public ProductPk(String prProductId, String prPillarId, String prStateId) {
        this.prProductId = prProductId;
        this.prPillarId = prPillarId;
        this.prStateId = prStateId;
    }

    public String getPrProductId() { return prProductId; }
    public void setPrProductId(String v) { prProductId = v; }
    public String getPrPillarId() { return prPillarId; }
    public void setPrPillarId(String v) { prPillarId = v; }
    public String getPrStateId() { return prStateId; }
    public void setPrStateId(String v) { prStateId = v; }
}
