/*
 * Maps SupplierPerformance rows with no key columns. Rows are inserted one at a time, read per
 * pillar and state, and cleared together by truncate.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.SupplierPerformanceDao;
import com.quaronor.model.dao.dto.SupplierPerformance;
import com.quaronor.model.dao.exceptions.SupplierPerformanceDaoException;

import java.sql.Connection;

public class SupplierPerformanceDaoImpl extends AbstractDaoImpl<SupplierPerformance, SupplierPerformanceDaoException> implements SupplierPerformanceDao {

    public SupplierPerformanceDaoImpl() {
        this(null);
    }

    public SupplierPerformanceDaoImpl(Connection conn) {
        super(conn, SupplierPerformance.class, SupplierPerformanceDaoException.class);
    }

    public void insert(SupplierPerformance dto) throws SupplierPerformanceDaoException {
        insertRow(dto);
    }

    public void truncate() throws SupplierPerformanceDaoException {
        // Removes every row in the table, across all pillars and states.
        execute("TRUNCATE TABLE " + table);
    }

    public SupplierPerformance[] findPillarStateEquals(String pillarId, String stateId) throws SupplierPerformanceDaoException {
        // Rows come back ordered by rank, with supplier id breaking ties between equal ranks.
        return select("SP_PILLAR_ID = ? AND SP_STATE_ID = ? ORDER BY SP_RANK, SP_SUPPLIER_ID", pillarId, stateId);
    }
}
