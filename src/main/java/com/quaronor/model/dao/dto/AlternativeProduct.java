package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of ALTERNATIVE_PRODUCT: each field is a column (Firestorm naming). */
public class AlternativeProduct implements Serializable {

    private String altPillarId;
    private String altStateId;
    private String altBranchId;
    private String altProductId;
    private Integer altLineNumber;
    private String altAltProductId;

    /**
     * The line number is part of the key, so one product in a branch can have several
     * alternatives, one per line.
     */
    public AlternativeProductPk createPk() {
        return new AlternativeProductPk(altPillarId, altStateId, altBranchId, altProductId, altLineNumber);
    }
}
