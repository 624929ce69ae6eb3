/*
 * Holds one SUPPLIER_LO40 row of sixteen columns. Unlike most rows here, it has no key class, no
 * createPk and no accessors.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of SUPPLIER_LO40: each field is a column (Firestorm naming). */
public class SupplierLo40 implements Serializable {

    private String loPillarId;
    private String loStateId;
    private String loBranchId;
    private String loSupplierId;
    private String loProductId;
    private String loSupplierName;
    private String loBranchName;
    private String loProdDesc;
    /**
     * The quantity and case columns are boxed Integers and may be null, unlike primitive ints.
     */
    private Integer loPactQty;
    private Integer loWeek1;
    private Integer loWeek2;
    private Integer loWeek3;
    private Integer loWeektd;
    private Integer loSohCases;
    private Integer loOosCases;
    private java.util.Date loExtractDate;
}
