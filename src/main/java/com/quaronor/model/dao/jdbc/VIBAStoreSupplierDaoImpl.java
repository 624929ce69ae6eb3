/*
 * Lists V_IBA_STORE_SUPPLIER rows for one supplier, state and quarter, ordered by store name. It
 * keeps rows that have no spotlight or a spotlight overlapping the period from start to end.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.VIBAStoreSupplierDao;
import com.quaronor.model.dao.dto.VIBAStoreSupplier;
import com.quaronor.model.dao.exceptions.VIBAStoreSupplierDaoException;

import java.sql.Connection;

public class VIBAStoreSupplierDaoImpl extends AbstractDaoImpl<VIBAStoreSupplier, VIBAStoreSupplierDaoException> implements VIBAStoreSupplierDao {

    public VIBAStoreSupplierDaoImpl() {
        this(null);
    }

    public VIBAStoreSupplierDaoImpl(Connection conn) {
        super(conn, VIBAStoreSupplier.class, VIBAStoreSupplierDaoException.class);
        table = "V_IBA_STORE_SUPPLIER";
    }

    /** supplier, state and quarter; the spotlight (when there is one) overlaps the quarter's dates */
    private static final String OF = "IRA_SUPP_ID = ? AND IBS_STATE_ID = ? AND IRA_QUARTER_ID = ?"
            + " AND (IRD_SPLIGHT_START IS NULL OR (IRD_SPLIGHT_START <= ? AND IRD_SPLIGHT_END >= ?))";

    public VIBAStoreSupplier[] findAllBySupplierIdAndStateId(String supplierId, String stateId, String quarterId, java.util.Date start, java.util.Date end) throws VIBAStoreSupplierDaoException {
        // Store id follows the name in the ordering, so stores that share a name keep a fixed
        // order. end and start bind to the spotlight tests in that order, and quarterId must be
        // numeric.
        return select(OF + " ORDER BY IBS_STORE_NAME, IRD_STORE_ID", supplierId, stateId, Integer.valueOf(quarterId), end, start);
    }
}
