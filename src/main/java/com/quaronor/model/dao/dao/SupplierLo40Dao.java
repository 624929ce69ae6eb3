package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.SupplierLo40;
import com.quaronor.model.dao.exceptions.SupplierLo40DaoException;

/** Access to SUPPLIER_LO40. */
public interface SupplierLo40Dao {

    /**
     * Adds one report row. Call truncate before loading a new report so its rows do not mix with
     * the previous report.
     */
    void insert(SupplierLo40 dto) throws SupplierLo40DaoException;

    /** Empties the table before a new report is loaded. */
    void truncate() throws SupplierLo40DaoException;

    /** the LO40 (low stock) rows of the supplier's products in the branch, by product */
    SupplierLo40[] findWherePillarStateSupplierBranchEquals(String pillarId, String stateId, String supplierId, String branchId)
            throws SupplierLo40DaoException;
}
