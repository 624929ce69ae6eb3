package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of PROMOTIONAL_PRODUCT. */
public class PromotionalProductPk implements Serializable {

    private String ppPillarId;
    private String ppProductId;
    private String ppStateId;
    private String ppBranchId;
    private String ppMajorGroupId;
    private String ppWholesaleCode;
    private Integer ppWeek;
    private String ppPromotionType;

    public PromotionalProductPk() {
    }

    public PromotionalProductPk(String ppPillarId, String ppProductId, String ppStateId, String ppBranchId, String ppMajorGroupId, String ppWholesaleCode, Integer ppWeek, String ppPromotionType) {
        this.ppPillarId = ppPillarId;
        this.ppProductId = ppProductId;
        this.ppStateId = ppStateId;
        this.ppBranchId = ppBranchId;
        this.ppMajorGroupId = ppMajorGroupId;
        this.ppWholesaleCode = ppWholesaleCode;
        this.ppWeek = ppWeek;
        this.ppPromotionType = ppPromotionType;
    }

    public String getPpPillarId() { return ppPillarId; }
    public void setPpPillarId(String v) { ppPillarId = v; }
    public String getPpProductId() { return ppProductId; }
    public void setPpProductId(String v) { ppProductId = v; }
    public String getPpStateId() { return ppStateId; }
    public void setPpStateId(String v) { ppStateId = v; }
    public String getPpBranchId() { return ppBranchId; }
    public void setPpBranchId(String v) { ppBranchId = v; }
    public String getPpMajorGroupId() { return ppMajorGroupId; }
    public void setPpMajorGroupId(String v) { ppMajorGroupId = v; }
    public String getPpWholesaleCode() { return ppWholesaleCode; }
    public void setPpWholesaleCode(String v) { ppWholesaleCode = v; }
    public Integer getPpWeek() { return ppWeek; }
    public void setPpWeek(Integer v) { ppWeek = v; }
    public String getPpPromotionType() { return ppPromotionType; }
    public void setPpPromotionType(String v) { ppPromotionType = v; }
}
