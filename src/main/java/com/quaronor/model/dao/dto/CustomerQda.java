/*
 * Customer QDA row holding a from-quantity, a unit, two prices and start and end dates for a
 * product. createPk keys it by pillar, state, customer and product.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of CUSTOMER_QDA: each field is a column (Firestorm naming). */
public class CustomerQda implements Serializable {

    private String cqdPillarId;
    private String cqdStateId;
    private String cqdCustomerId;
    private String cqdProductId;
    private String cqdParcelDealId;
    /**
     * The parcel deal id and line number are fields here but not part of the key, so two rows for
     * one product that differ only in them yield equal key values.
     */
    private Integer cqdLineNumber;
    private Integer cqdFromQty;
    private String cqdUnitOfMeasure;
    private Integer cqdBasePriceIncGst;
    private Integer cqdBasepriceExGst;
    private java.util.Date cqdQdaStart;
    private java.util.Date cqdQdaEnd;

    public CustomerQdaPk createPk() {
        return new CustomerQdaPk(cqdPillarId, cqdStateId, cqdCustomerId, cqdProductId);
    }

    public String getCqdProductId() { return cqdProductId; }
}
