/*
 * Holds one V_BONUS_VIEW row as a write-only object: thirteen setters fill it and no getters
 * exist. boMajorGroupId and boBranchId have no setter, so these methods leave them null.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of V_BONUS_VIEW: a bonus deal of a major group and branch with the bonus product's description and pack. */
public class VBonusView implements Serializable {

    private String boPillarId;
    private String boStateId;
    private String boMajorGroupId;
    private String boBranchId;
    private String boProductId;
    private String boBonusParcelDealId;
    /**
     * Line number, required quantity, bonus quantity and pack quantity are primitive ints that
     * default to 0 when never set, so a stored 0 cannot be told apart from a missing value.
     */
    private int boLineNumber;
    private String boUnitOfMeasure;
    private int boRequiredQty;
    private int boBonusQty;
    private String boBonusProductId;
    private String boBonusProductDescription;
    private int boBonusPackQty;
    /**
     * Start and end dates may be left null, and nothing here checks that start comes before end.
     */
    private java.util.Date boBonusStart;
    private java.util.Date boBonusEnd;

    /**
     * Each setter stores its value as given, with no range or null check.
     */
    public void setBoPillarId(String v) { boPillarId = v; }
    public void setBoStateId(String v) { boStateId = v; }
    public void setBoProductId(String v) { boProductId = v; }
    public void setBoBonusParcelDealId(String v) { boBonusParcelDealId = v; }
    public void setBoLineNumber(int v) { boLineNumber = v; }
    public void setBoUnitOfMeasure(String v) { boUnitOfMeasure = v; }
    public void setBoRequiredQty(int v) { boRequiredQty = v; }
    public void setBoBonusQty(int v) { boBonusQty = v; }
    public void setBoBonusProductId(String v) { boBonusProductId = v; }
    public void setBoBonusProductDescription(String v) { boBonusProductDescription = v; }
    public void setBoBonusPackQty(int v) { boBonusPackQty = v; }
    public void setBoBonusStart(java.util.Date v) { boBonusStart = v; }
    public void setBoBonusEnd(java.util.Date v) { boBonusEnd = v; }
}
