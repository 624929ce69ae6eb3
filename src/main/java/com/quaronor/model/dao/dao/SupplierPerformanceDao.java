package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.SupplierPerformance;
import com.quaronor.model.dao.exceptions.SupplierPerformanceDaoException;

/** Access to SUPPLIER_PERFORMANCE. */
public interface SupplierPerformanceDao {

    /**
     * Adds one row. Call truncate before loading a new report, or its rows sit beside those of the
     * previous report.
     */
    void insert(SupplierPerformance dto) throws SupplierPerformanceDaoException;

    /** Empties the table before a new report is loaded. */
    void truncate() throws SupplierPerformanceDaoException;

    /** the performance rows of the pillar and state, by rank */
    SupplierPerformance[] findPillarStateEquals(String pillarId, String stateId) throws SupplierPerformanceDaoException;
}
