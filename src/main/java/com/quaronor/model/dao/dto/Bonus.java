/*
 * Bonus row with a seven-part key, and createPk passes the key fields in the exact order that
 * BonusPk's constructor expects.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of BONUS: each field is a column (Firestorm naming). */
public class Bonus implements Serializable {

    private String boPillarId;
    private String boStateId;
    private String boMajorGroupId;
    private String boBranchId;
    private String boProductId;
    private String boBonusParcelDealId;
    /**
     * These Integer fields stay null until set. boRequiredQty and boBonusQty are read together
     * with boUnitOfMeasure.
     */
    private Integer boLineNumber;
    private String boUnitOfMeasure;
    private Integer boRequiredQty;
    private Integer boBonusQty;
    private String boBonusProductId;
    private java.util.Date boBonusStart;
    private java.util.Date boBonusEnd;

    public BonusPk createPk() {
        return new BonusPk(boPillarId, boStateId, boMajorGroupId, boBranchId, boProductId, boBonusParcelDealId, boLineNumber);
    }
}
