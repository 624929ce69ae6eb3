package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of IBA_STORES: an IBA customer, the store of an ALM customer (and its CCC customer number). */
public class IBAStores implements Serializable {

    private int ibsStoreId;
    private String ibsStoreName;
    /**
     * ibsStoreId is the int store id; the ALM and CCC customer numbers are separate Strings.
     */
    private String ibsAlmCustomerId;
    private String ibsStateId;
    private String ibsCCCCustomerId;

    public int getIbsStoreId() { return ibsStoreId; }
    public String getIbsStoreName() { return ibsStoreName; }
    public String getIbsAlmCustomerId() { return ibsAlmCustomerId; }
    public String getIbsStateId() { return ibsStateId; }
}
