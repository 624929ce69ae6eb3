package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of PROMOTION: each field is a column (Firestorm naming). */
public class Promotion implements Serializable {

    private String pnPillarId;
    private String pnPromotionType;
    private String pnStateId;
    private String pnDescription;

    public PromotionPk createPk() {
        return new PromotionPk(pnPillarId, pnStateId, pnPromotionType);
    }

    public String getPnPillarId() { return pnPillarId; }
    public void setPnPillarId(String v) { pnPillarId = v; }
    public String getPnPromotionType() { return pnPromotionType; }
    public void setPnPromotionType(String v) { pnPromotionType = v; }
    public String getPnStateId() { return pnStateId; }
    public void setPnStateId(String v) { pnStateId = v; }
    public String getPnDescription() { return pnDescription; }
    public void setPnDescription(String v) { pnDescription = v; }
}
