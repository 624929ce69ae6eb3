/*
 * Maps SupplierLo40 rows that have no key columns, so rows can only be inserted, read by filter,
 * or removed all at once by truncate.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.SupplierLo40Dao;
import com.quaronor.model.dao.dto.SupplierLo40;
import com.quaronor.model.dao.exceptions.SupplierLo40DaoException;

import java.sql.Connection;

public class SupplierLo40DaoImpl extends AbstractDaoImpl<SupplierLo40, SupplierLo40DaoException> implements SupplierLo40Dao {

    public SupplierLo40DaoImpl() {
        this(null);
    }

    public SupplierLo40DaoImpl(Connection conn) {
        // No key columns are passed, which is why insert returns nothing and there is no update or
        // delete by key.
        super(conn, SupplierLo40.class, SupplierLo40DaoException.class);
    }

    public void insert(SupplierLo40 dto) throws SupplierLo40DaoException {
        insertRow(dto);
    }

    public void truncate() throws SupplierLo40DaoException {
        // Empties the whole table, whatever pillar or state its rows belong to.
        execute("TRUNCATE TABLE " + table);
    }

    public SupplierLo40[] findWherePillarStateSupplierBranchEquals(String pillarId, String stateId, String supplierId, String branchId)
            throws SupplierLo40DaoException {
        return select("LO_PILLAR_ID = ? AND LO_STATE_ID = ? AND LO_SUPPLIER_ID = ? AND LO_BRANCH_ID = ? ORDER BY LO_PRODUCT_ID",
                pillarId, stateId, supplierId, branchId);
    }
}
