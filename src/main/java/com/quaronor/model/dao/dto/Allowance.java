/*
 * Keeps one allowance row, and createPk builds its four-part key of pillar, state, customer and
 * product. The branch id has a getter but is not part of that key.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of ALLOWANCE: each field is a column (Firestorm naming). */
public class Allowance implements Serializable {

    private String alwPillarId;
    private String alwStateId;
    private String alwCustomerId;
    private String alwProductId;
    /**
     * These are Integer rather than int, so a missing price, quantity or amount stays null instead
     * of reading as 0.
     */
    private Integer alwBasePriceIncGst;
    private java.util.Date alwAllowanceStart;
    private java.util.Date alwAllowanceEnd;
    private Integer alwAllowedQty;
    private Integer alwSoldQty;
    private String alwAllowanceType;
    private Integer alwAllowanceExGst;
    private String alwBonusFlag;
    private String alwQdaFlag;
    private String alwBranchId;
    private String alwMajorGrp;

    public AllowancePk createPk() {
        return new AllowancePk(alwPillarId, alwStateId, alwCustomerId, alwProductId);
    }

    public String getAlwBranchId() { return alwBranchId; }
}
