/*
 * Key object for a PROMOTIONAL_PRODUCT row: the constructor fills eight fields, one per key
 * column, and nothing in this class reads them back.
 */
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

    /**
     * Arguments are stored as given, with no null check. Seven of them are Strings in a fixed
     * order, so swapping two still compiles and silently builds a different key.
     */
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
}
