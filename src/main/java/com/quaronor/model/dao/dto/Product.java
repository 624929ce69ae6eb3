/*
 * Holds a product row; createPk keys it by product id, pillar and state, and read access covers
 * those three plus the item type id and the wet rate.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of PRODUCT: each field is a column (Firestorm naming). */
public class Product implements Serializable {

    private String prPillarId;
    private String prStateId;
    private String prProductId;
    private String prItemTypeId;
    private String prSubCommodityId;
    private String prProductDescription;
    /**
     * prWetRate is a boxed Integer, so getPrWetRate can return null.
     */
    private Integer prWetRate;
    private String prSupplierId;
    private String prNewItemFlag;
    private String prUnitOfMeasure;

    public ProductPk createPk() {
        return new ProductPk(prProductId, prPillarId, prStateId);
    }

    public String getPrPillarId() { return prPillarId; }
    public String getPrStateId() { return prStateId; }
    public String getPrProductId() { return prProductId; }
    public String getPrItemTypeId() { return prItemTypeId; }
    public Integer getPrWetRate() { return prWetRate; }
}
