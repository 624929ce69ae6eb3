/*
 * Holds one promotional product offer. createPk builds its key from eight fields (pillar, product,
 * state, branch, major group, wholesale code, week and promotion type), and leaves the dates,
 * prices, allowance and the two flags outside it.
 */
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
    /**
     * ppWeek is a boxed Integer, so a null week passes into the key.
     */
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
}
