/*
 * Keys a reward rating by store, supplier, category and quarter, all set once in the constructor;
 * the supplier id is a String while the other three are ints.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of IBARewRating. */
public class IBARewRatingPk implements Serializable {

    private int iraStoreId;
    private String iraSuppId;
    private int iraCatId;
    private int iraQuarterId;

    public IBARewRatingPk(int iraStoreId, String iraSuppId, int iraCatId, int iraQuarterId) {
        this.iraStoreId = iraStoreId;
        this.iraSuppId = iraSuppId;
        this.iraCatId = iraCatId;
        this.iraQuarterId = iraQuarterId;
    }
}
