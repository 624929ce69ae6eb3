/*
 * Holds the eight key columns of a QDA row, as built by Qda.createPk; the class offers no getters.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of QDA. */
public class QdaPk implements Serializable {

    private String qdPillarId;
    private String qdStateId;
    private String qdMajorGroupId;
    private String qdWholesaleCode;
    private String qdBranchId;
    private String qdProductId;
    private String qdParcelDealId;
    /**
     * The only key part that is not a String; as an Integer it can be null.
     */
    private Integer qdLineNumber;

    /**
     * Parameter order must match the order in which Qda.createPk passes its fields. All but the
     * last are Strings, so a mix-up would still compile.
     */
    public QdaPk(String qdPillarId, String qdStateId, String qdMajorGroupId, String qdWholesaleCode, String qdBranchId, String qdProductId, String qdParcelDealId, Integer qdLineNumber) {
        this.qdPillarId = qdPillarId;
        this.qdStateId = qdStateId;
        this.qdMajorGroupId = qdMajorGroupId;
        this.qdWholesaleCode = qdWholesaleCode;
        this.qdBranchId = qdBranchId;
        this.qdProductId = qdProductId;
        this.qdParcelDealId = qdParcelDealId;
        this.qdLineNumber = qdLineNumber;
    }
}
