package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.IBAAuditCats;
import com.quaronor.model.dao.exceptions.IBAAuditCatsDaoException;

/** Access to IBA_AUDIT_CATS. */
public interface IBAAuditCatsDao {

    /** The row with the audit and category of the DTO, or null. */
    IBAAuditCats fetchAuditCatsRecord(IBAAuditCats dto) throws IBAAuditCatsDaoException;

    /** @return the rows inserted */
    int insertAuditCatsRecord(IBAAuditCats dto) throws IBAAuditCatsDaoException;

    /** Sets every value of the row with the audit and category of the DTO. */
    int updateAuditCatsRecord(IBAAuditCats dto) throws IBAAuditCatsDaoException;

    /**
     * These four each set one score of the row picked by audit and category id.
     * updateAuditCatsRecord sets every value at once.
     */
    int updateBaseScore(int auditId, int categoryId, double score) throws IBAAuditCatsDaoException;

    int updateExtdScore(int auditId, int categoryId, double score) throws IBAAuditCatsDaoException;

    int updatePremScore(int auditId, int categoryId, double score) throws IBAAuditCatsDaoException;

    /**
     * The caller passes the total as a score, like the other three.
     */
    int updateTotalScore(int auditId, int categoryId, double score) throws IBAAuditCatsDaoException;
}
