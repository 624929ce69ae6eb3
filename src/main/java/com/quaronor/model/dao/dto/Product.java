package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of PRODUCT: each field is a column (Firestorm naming). */
public class Product implements Serializable {

    private String prPillarId;
    private String prStateId;
    private String prProductId;
    private String prItemTypeId;
    private String prSubCommodityId;
    private String prProductDescription;
    private Integer prWetRate;
    private String prSupplierId;
    private String prNewItemFlag;
    private String prUnitOfMeasure;

    public ProductPk createPk() {
        return new ProductPk(prProductId, prPillarId, prStateId);
    }

    public String getPrPillarId() { return prPillarId; }
    public void setPrPillarId(String v) { prPillarId = v; }
    public String getPrStateId() { return prStateId; }
    public void setPrStateId(String v) { prStateId = v; }
    public String getPrProductId() { return prProductId; }
    public void setPrProductId(String v) { prProductId = v; }
    public String getPrItemTypeId() { return prItemTypeId; }
    public void setPrItemTypeId(String v) { prItemTypeId = v; }
    public String getPrSubCommodityId() { return prSubCommodityId; }
    public void setPrSubCommodityId(String v) { prSubCommodityId = v; }
    public String getPrProductDescription() { return prProductDescription; }
    public void setPrProductDescription(String v) { prProductDescription = v; }
    public Integer getPrWetRate() { return prWetRate; }
    public void setPrWetRate(Integer v) { prWetRate = v; }
    public String getPrSupplierId() { return prSupplierId; }
    public void setPrSupplierId(String v) { prSupplierId = v; }
    public String getPrNewItemFlag() { return prNewItemFlag; }
    public void setPrNewItemFlag(String v) { prNewItemFlag = v; }
    public String getPrUnitOfMeasure() { return prUnitOfMeasure; }
    public void setPrUnitOfMeasure(String v) { prUnitOfMeasure = v; }
}
