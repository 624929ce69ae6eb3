/*
 * Holds one QDA row of fourteen columns and derives its primary key from eight of them.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of QDA: each field is a column (Firestorm naming). */
public class Qda implements Serializable {

    private String qdPillarId;
    private String qdStateId;
    private String qdMajorGroupId;
    private String qdWholesaleCode;
    private String qdBranchId;
    private String qdProductId;
    private String qdParcelDealId;
    private Integer qdLineNumber;
    private Integer qdFromQty;
    private String qdUnitOfMeasure;
    private Integer qdPriceIncGst;
    private Integer qdPriceExGst;
    private java.util.Date qdQdaStart;
    private java.util.Date qdQdaEnd;

    /**
     * Copies the eight key fields, ending with the line number, into a new QdaPk in that
     * constructor's parameter order. Quantities, unit, prices and dates stay out of the key, so
     * rows that differ only in those share one key.
     */
    public QdaPk createPk() {
        return new QdaPk(qdPillarId, qdStateId, qdMajorGroupId, qdWholesaleCode, qdBranchId, qdProductId, qdParcelDealId, qdLineNumber);
    }
}
