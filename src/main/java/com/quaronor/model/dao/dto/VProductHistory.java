package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of V_PRODUCT_HISTORY: a customer's monthly count of a product with its description. */
public class VProductHistory implements Serializable {

    private String phPillarId;
    private String phCustomerId;
    private String phStateId;
    private String phProductId;
    /**
     * Month and year are separate ints. Order by phYear, then phMonth, since a month value repeats
     * every year.
     */
    private int phMonth;
    private int phYear;
    private int phCount;
    private String prProductDescription;
}
