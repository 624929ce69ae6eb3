package com.quaronor.model.dao.dao;

import com.quaronor.model.field.IBASearch;
import com.quaronor.model.dao.dto.VIBAAudit;
import com.quaronor.model.dao.exceptions.VIBAAuditDaoException;

/** Access to the view V_IBA_AUDIT: the store categories a supplier rates in a state and quarter, parent categories before their sub-categories. */
public interface VIBAAuditDao {

    /** The rated rows that have an audit file. */
    VIBAAudit[] findAllBySupplierIdAndStateId(String supplierId, String stateId, String quarterId, java.util.Date start, java.util.Date end) throws VIBAAuditDaoException;

    /** Every row, rated or not. */
    VIBAAudit[] findAllRatingBySupplierIdAndStateId(String supplierId, String stateId, String quarterId, java.util.Date start, java.util.Date end) throws VIBAAuditDaoException;

    /** The rows of the stores whose name or customer id contains the search text. */
    VIBAAudit[] findBySearchPattern(String supplierId, String stateId, String quarterId, IBASearch search, java.util.Date start, java.util.Date end) throws VIBAAuditDaoException;
}
