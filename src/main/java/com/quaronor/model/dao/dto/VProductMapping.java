package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of the view V_PRODUCT_MAPPING: a product code asked for (ALM) with the product it maps to in the branch and its price. */
public class VProductMapping implements Serializable {

    private String prPillarId;
    private String prStateId;
    private String pbBranchId;
    private String wpWsaleId;
    private String prProductId;
    private String prProductDescription;
    private Integer pbPackQty;
    private Integer wpCasePrice;
    private Integer wpUnitPrice;
}
