/*
 * Stores per-category scores for an audit, keyed by audit id and category id. Four score setters
 * share one private helper that writes a single score column of the matching row.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.IBAAuditCatsDao;
import com.quaronor.model.dao.dto.IBAAuditCats;
import com.quaronor.model.dao.exceptions.IBAAuditCatsDaoException;

import java.sql.Connection;

public class IBAAuditCatsDaoImpl extends AbstractDaoImpl<IBAAuditCats, IBAAuditCatsDaoException> implements IBAAuditCatsDao {

    public IBAAuditCatsDaoImpl() {
        this(null);
    }

    public IBAAuditCatsDaoImpl(Connection conn) {
        super(conn, IBAAuditCats.class, IBAAuditCatsDaoException.class, "IAC_AUDIT_ID", "IAC_CAT_ID");
    }

    public IBAAuditCats fetchAuditCatsRecord(IBAAuditCats dto) throws IBAAuditCatsDaoException { return selectByKey(keyOf(dto)); }

    public int insertAuditCatsRecord(IBAAuditCats dto) throws IBAAuditCatsDaoException {
        insertRow(dto);
        // Always 1 once insertRow returns, not a row count read from the database.
        return 1;
    }

    /**
     * The dto serves as both key and new values, so its key fields pick the row and cannot be
     * changed by this call.
     */
    public int updateAuditCatsRecord(IBAAuditCats dto) throws IBAAuditCatsDaoException { return updateRow(dto, dto); }

    public int updateBaseScore(int auditId, int categoryId, double score) throws IBAAuditCatsDaoException { return setScore("IAC_BASESCORE", auditId, categoryId, score); }

    public int updateExtdScore(int auditId, int categoryId, double score) throws IBAAuditCatsDaoException { return setScore("IAC_EXTD_SCORE", auditId, categoryId, score); }

    public int updatePremScore(int auditId, int categoryId, double score) throws IBAAuditCatsDaoException { return setScore("IAC_PREM_SCORE", auditId, categoryId, score); }

    public int updateTotalScore(int auditId, int categoryId, double score) throws IBAAuditCatsDaoException { return setScore("IAC_TOTALSCORE", auditId, categoryId, score); }

    private int setScore(String column, int auditId, int categoryId, double score) throws IBAAuditCatsDaoException {
        // The column name is joined into the SQL text; the four callers pass only fixed names. The
        // score binds first for the SET, then the audit id and category id for the key condition,
        // in the order the key columns were given.
        return execute("UPDATE IBA_AUDIT_CATS SET " + column + " = ? WHERE " + keyWhere(), score, auditId, categoryId);
    }
}
