/*
 * Holds one UNIVERSAL_DEAL row and derives its key from pillar, product, state, branch and major
 * group.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of UNIVERSAL_DEAL: each field is a column (Firestorm naming). */
public class UniversalDeal implements Serializable {

    private String udPillarId;
    private String udProductId;
    private String udStateId;
    private String udBranchId;
    private String udMajorGroupId;
    private java.util.Date udUniversalDealStart;
    private java.util.Date udUniversalDealEnd;
    /**
     * Both prices are boxed Integers that may be null. Each is stored on its own, and nothing here
     * derives one from the other.
     */
    private Integer udUniversalDealIncGst;
    private Integer udUniversalDealExGst;
    private String udBonusFlag;
    private String udQdaFlag;

    /**
     * Start and end dates are not in the key, so one key cannot hold two deal periods at once.
     */
    public UniversalDealPk createPk() {
        return new UniversalDealPk(udPillarId, udProductId, udStateId, udBranchId, udMajorGroupId);
    }
}
