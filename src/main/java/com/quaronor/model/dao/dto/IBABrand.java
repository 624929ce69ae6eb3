package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of IBA_BRAND: a store brand, auditable in the Key-Retailer programme or not. */
public class IBABrand implements Serializable {

    private int ibBrandId;
    private String ibBrandName;
    /**
     * A String flag rather than a boolean, so tests must compare the stored text.
     */
    private String ibKrAuditable;
}
