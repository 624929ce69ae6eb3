/*
 * Seven-part bonus key fixed at construction. Every parameter except the last is a String, so
 * swapping two of them, such as branch and product id, still compiles but yields a different key.
 * Keep the order pillar, state, major group, branch, product, parcel deal, line number.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of BONUS. */
public class BonusPk implements Serializable {

    private String boPillarId;
    private String boStateId;
    private String boMajorGroupId;
    private String boBranchId;
    private String boProductId;
    private String boBonusParcelDealId;
    private Integer boLineNumber;

    public BonusPk(String boPillarId, String boStateId, String boMajorGroupId, String boBranchId, String boProductId, String boBonusParcelDealId, Integer boLineNumber) {
        this.boPillarId = boPillarId;
        this.boStateId = boStateId;
        this.boMajorGroupId = boMajorGroupId;
        this.boBranchId = boBranchId;
        this.boProductId = boProductId;
        this.boBonusParcelDealId = boBonusParcelDealId;
        this.boLineNumber = boLineNumber;
    }
}
