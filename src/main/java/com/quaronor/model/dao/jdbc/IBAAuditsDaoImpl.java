/*
 * Records store audits per supplier and quarter, keyed by an audit id. Callers fetch one audit by
 * supplier, quarter and store, list completed ones, insert new audits and write back scores and
 * completion by id.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.IBAAuditsDao;
import com.quaronor.model.dao.dto.IBAAudits;
import com.quaronor.model.dao.exceptions.IBAAuditsDaoException;

import java.sql.Connection;

public class IBAAuditsDaoImpl extends AbstractDaoImpl<IBAAudits, IBAAuditsDaoException> implements IBAAuditsDao {

    public IBAAuditsDaoImpl() {
        this(null);
    }

    public IBAAuditsDaoImpl(Connection conn) {
        super(conn, IBAAudits.class, IBAAuditsDaoException.class, "IA_AUDIT_ID");
        generatedKey("IA_AUDIT_ID");
    }

    public IBAAudits fetchAuditRecord(String supplierId, int quarterId, int storeId) throws IBAAuditsDaoException {
        return selectOne("IA_SUPPLIER_ID = ? AND IA_QUARTER_ID = ? AND IA_STORE_ID = ?", supplierId, quarterId, storeId);
    }

    public IBAAudits[] fetchStoreListWithCompletedAudit(String supplierId, int quarterId) throws IBAAuditsDaoException {
        // Completion is the literal flag 1; any other value, null included, leaves the audit out.
        return select("IA_SUPPLIER_ID = ? AND IA_QUARTER_ID = ? AND IA_AUDIT_COMPLETE = 1", supplierId, quarterId);
    }

    public int insertAuditRecord(IBAAudits dto) throws IBAAuditsDaoException {
        insertRow(dto);
        // Always 1 once insertRow returns, not a database count.
        return 1;
    }

    public int updateAuditRecord(IBAAudits dto) throws IBAAuditsDaoException {
        // The four score columns and the completion flag change; supplier, quarter and store stay
        // as stored.
        return execute("UPDATE IBA_AUDITS SET IA_BASE_SCORE = ?, IA_EXTD_STORE = ?, IA_PREM_STORE = ?, IA_TOTAL_STORE = ?, IA_AUDIT_COMPLETE = ?"
                + " WHERE IA_AUDIT_ID = ?", dto.getIaBaseScore(), dto.getIaExtdStore(), dto.getIaPremStore(), dto.getIaTotalStore(),
                dto.getIaAuditComplete(), dto.getIaAuditId());
    }
}
