package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of PRODUCT_BRANCH: each field is a column (Firestorm naming). */
public class ProductBranch implements Serializable {

    private String pbPillarId;
    private String pbStateId;
    private String pbProductId;
    private String pbBranchId;
    private Integer pbMinOrdQty;
    private Integer pbPackQty;
    private String pbBrokenPackFlag;
    private String pbMultiPackFlag;
    private String pbSubProductId;
    private byte[] pbAvailability;
    private Integer pbCostPriceExclGst;
    private String pbNonStockFlag;

    public ProductBranchPk createPk() {
        return new ProductBranchPk(pbPillarId, pbStateId, pbProductId, pbBranchId);
    }

    public String getPbPillarId() { return pbPillarId; }
    public void setPbPillarId(String v) { pbPillarId = v; }
    public String getPbStateId() { return pbStateId; }
    public void setPbStateId(String v) { pbStateId = v; }
    public String getPbProductId() { return pbProductId; }
    public void setPbProductId(String v) { pbProductId = v; }
    public String getPbBranchId() { return pbBranchId; }
    public void setPbBranchId(String v) { pbBranchId = v; }
    public Integer getPbMinOrdQty() { return pbMinOrdQty; }
    public void setPbMinOrdQty(Integer v) { pbMinOrdQty = v; }
    public Integer getPbPackQty() { return pbPackQty; }
    public void setPbPackQty(Integer v) { pbPackQty = v; }
    public String getPbBrokenPackFlag() { return pbBrokenPackFlag; }
    public void setPbBrokenPackFlag(String v) { pbBrokenPackFlag = v; }
    public String getPbMultiPackFlag() { return pbMultiPackFlag; }
    public void setPbMultiPackFlag(String v) { pbMultiPackFlag = v; }
    public String getPbSubProductId() { return pbSubProductId; }
    public void setPbSubProductId(String v) { pbSubProductId = v; }
    public byte[] getPbAvailability() { return pbAvailability; }
    public void setPbAvailability(byte[] v) { pbAvailability = v; }
    public Integer getPbCostPriceExclGst() { return pbCostPriceExclGst; }
    public void setPbCostPriceExclGst(Integer v) { pbCostPriceExclGst = v; }
    public String getPbNonStockFlag() { return pbNonStockFlag; }
    public void setPbNonStockFlag(String v) { pbNonStockFlag = v; }
}
