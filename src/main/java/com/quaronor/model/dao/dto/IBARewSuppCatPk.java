/*
 * Keys a supplier category by supplier, state and category; the constructor is the only way to set
 * them, and no getters are exposed.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of IBARewSuppCat. */
public class IBARewSuppCatPk implements Serializable {

    private String irscSuppId;
    private String irscStateId;
    private int irscCatId;

    public IBARewSuppCatPk(String irscSuppId, String irscStateId, int irscCatId) {
        this.irscSuppId = irscSuppId;
        this.irscStateId = irscStateId;
        this.irscCatId = irscCatId;
    }
}
