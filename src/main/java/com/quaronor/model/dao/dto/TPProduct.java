package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of TP_PRODUCT: each field is a column (Firestorm naming). */
public class TPProduct implements Serializable {

    private String tprPillarId;
    private String tprStateId;
    private String tprBranchId;
    private String tprPromotionId;
    private String tprProductId;
    private Integer tprQuantity;
    private Integer tprPoints;

    public TPProductPk createPk() {
        return new TPProductPk(tprPillarId, tprStateId, tprBranchId, tprPromotionId, tprProductId);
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
    public Integer getTprQuantity() { return tprQuantity; }
    public void setTprQuantity(Integer v) { tprQuantity = v; }
    public Integer getTprPoints() { return tprPoints; }
    public void setTprPoints(Integer v) { tprPoints = v; }
}
