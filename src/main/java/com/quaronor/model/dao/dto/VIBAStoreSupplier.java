package com.quaronor.model.dao.dto;

import java.io.Serializable;
import java.util.Date;

/** A row of the view V_IBA_STORE_SUPPLIER: a store rated by a supplier in a quarter. */
public class VIBAStoreSupplier implements Serializable {

    /**
     * The store columns match VIBAAudit's without the category and rating columns. Each row is one
     * store, quarter and supplier.
     */
    private int irdStoreId;
    private int iraQuarterId;
    private String iraSuppId;
    private String ibsStateId;
    private Date irdSplightStart;
    private Date irdSplightEnd;
    private String ibrCoolroom;
    private String ibsStoreName;
    private String ibsAlmCustomerId;
    private String ibsStreet;
    private String ibsSuburb;
    private String ibsPcode;
    private String brandName;
}
