package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of PROMOTIONAL_PRODUCT: each field is a column (Firestorm naming). */
public class PromotionalProduct implements Serializable {

    private String ppPillarId;
    private String ppProductId;
    private String ppStateId;
    private String ppBranchId;
    private String ppMajorGroupId;
    private String ppWholesaleCode;
    private Integer ppWeek;
    private String ppPromotionType;
    private java.util.Date ppPromotionStart;
    private java.util.Date ppPromotionEnd;
    private Integer ppPromotionPrice;
    private Integer ppPromotionUnitPrice;
    private Integer ppAllowanceExGst;
    private String ppPromotionBonusFlag;
    private String ppPromotionQdaFlag;

    public PromotionalProductPk createPk() {
        return new PromotionalProductPk(ppPillarId, ppProductId, ppStateId, ppBranchId, ppMajorGroupId, ppWholesaleCode, ppWeek, ppPromotionType);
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
    public java.util.Date getPpPromotionStart() { return ppPromotionStart; }
    public void setPpPromotionStart(java.util.Date v) { ppPromotionStart = v; }
    public java.util.Date getPpPromotionEnd() { return ppPromotionEnd; }
    public void setPpPromotionEnd(java.util.Date v) { ppPromotionEnd = v; }
    public Integer getPpPromotionPrice() { return ppPromotionPrice; }
    public void setPpPromotionPrice(Integer v) { ppPromotionPrice = v; }
    public Integer getPpPromotionUnitPrice() { return ppPromotionUnitPrice; }
    public void setPpPromotionUnitPrice(Integer v) { ppPromotionUnitPrice = v; }
    public Integer getPpAllowanceExGst() { return ppAllowanceExGst; }
    public void setPpAllowanceExGst(Integer v) { ppAllowanceExGst = v; }
    public String getPpPromotionBonusFlag() { return ppPromotionBonusFlag; }
    public void setPpPromotionBonusFlag(String v) { ppPromotionBonusFlag = v; }
    public String getPpPromotionQdaFlag() { return ppPromotionQdaFlag; }
    public void setPpPromotionQdaFlag(String v) { ppPromotionQdaFlag = v; }
}
