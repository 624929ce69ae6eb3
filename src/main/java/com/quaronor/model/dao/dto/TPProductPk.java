package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of TP_PRODUCT. */
public class TPProductPk implements Serializable {

    private String tprPillarId;
    private String tprStateId;
    private String tprBranchId;
    private String tprPromotionId;
    private String tprProductId;

    public TPProductPk() {
    }

    public TPProductPk(String tprPillarId, String tprStateId, String tprBranchId, String tprPromotionId, String tprProductId) {
        this.tprPillarId = tprPillarId;
        this.tprStateId = tprStateId;
        this.tprBranchId = tprBranchId;
        this.tprPromotionId = tprPromotionId;
        this.tprProductId = tprProductId;
    }

    public String getTprPillarId() { return tprPillarId; }
    public void setTprPillarId(String v) { tprPillarId = v; }
    public String getTprStateId() { return tprStateId; }
    public void setTprStateId(String v) { tprStateId = v; }
    public String getTprBranchId() { return tprBranchId; }
    public void setTprBranchId(String v) { tprBranchId = v; }
    public String getTprPromotionId() { return tprPromotionId; }
    public void setTprPromotionId(String v) { tprPromotionId = v; }
    public String getTprProductId() { return tprProductId; }
    public void setTprProductId(String v) { tprProductId = v; }
}
