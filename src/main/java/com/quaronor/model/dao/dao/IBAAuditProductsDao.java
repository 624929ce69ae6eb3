package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.IBAAuditProducts;
import com.quaronor.model.dao.exceptions.IBAAuditProductsDaoException;

/** Access to IBA_AUDIT_PRODUCTS. */
public interface IBAAuditProductsDao {

    /**
     * Deletes by the id the database gave at insert. fetchAuditProductRecord finds a row by audit,
     * category, reward group and product instead.
     */
    int deleteAuditProductRecord(int auditProductId) throws IBAAuditProductsDaoException;

    /** The row of the DTO's audit, category, reward group and product, or null. */
    IBAAuditProducts fetchAuditProductRecord(IBAAuditProducts dto) throws IBAAuditProductsDaoException;

    /** Inserts the row; the database gives its id. */
    void insertAuditProductRecord(IBAAuditProducts dto) throws IBAAuditProductsDaoException;

    /** Sets the checks and the score of the row with the DTO's id. */
    int updateProductRecord(IBAAuditProducts dto) throws IBAAuditProductsDaoException;
}
