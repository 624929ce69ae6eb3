package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.IBAAudits;
import com.quaronor.model.dao.exceptions.IBAAuditsDaoException;

/** Access to IBA_AUDITS. */
public interface IBAAuditsDao {

    /** The supplier's audit of the store in the quarter, or null. */
    IBAAudits fetchAuditRecord(String supplierId, int quarterId, int storeId) throws IBAAuditsDaoException;

    /** The supplier's completed audits of the quarter. */
    IBAAudits[] fetchStoreListWithCompletedAudit(String supplierId, int quarterId) throws IBAAuditsDaoException;

    /** Inserts the audit; the database gives its id. @return the rows inserted */
    int insertAuditRecord(IBAAudits dto) throws IBAAuditsDaoException;

    /** Sets the scores and the completion flag of the audit with the DTO's id. */
    int updateAuditRecord(IBAAudits dto) throws IBAAuditsDaoException;
}
