package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of ALTERNATIVE_PRODUCT. */
public class AlternativeProductPk implements Serializable {

    /**
     * Pillar, state, branch and product are all Strings, so passing them in the wrong order still
     * compiles. Only the line number is typed differently.
     */
    private String altPillarId;
    private String altStateId;
    private String altBranchId;
    private String altProductId;
    private Integer altLineNumber;

    public AlternativeProductPk(String altPillarId, String altStateId, String altBranchId, String altProductId, Integer altLineNumber) {
        this.altPillarId = altPillarId;
        this.altStateId = altStateId;
        this.altBranchId = altBranchId;
        this.altProductId = altProductId;
        this.altLineNumber = altLineNumber;
    }
}
