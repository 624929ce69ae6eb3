/*
 * Reads V_IBA_AUDIT rows for one supplier, state and quarter, keeping rows that have no spotlight
 * or a spotlight overlapping the given dates. The three finders share that filter and ordering,
 * and each adds one more condition: a required audit file name, nothing, or a case-insensitive
 * search on store name or customer id.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.field.IBASearch;
import com.quaronor.model.dao.dao.VIBAAuditDao;
import com.quaronor.model.dao.dto.VIBAAudit;
import com.quaronor.model.dao.exceptions.VIBAAuditDaoException;

import java.sql.Connection;

public class VIBAAuditDaoImpl extends AbstractDaoImpl<VIBAAudit, VIBAAuditDaoException> implements VIBAAuditDao {

    public VIBAAuditDaoImpl() {
        this(null);
    }

    public VIBAAuditDaoImpl(Connection conn) {
        super(conn, VIBAAudit.class, VIBAAuditDaoException.class);
        table = "V_IBA_AUDIT";
    }

    /** supplier, state and quarter; the spotlight (when there is one) overlaps the quarter's dates */
    private static final String OF = "IRA_SUPP_ID = ? AND IBS_STATE_ID = ? AND IRA_QUARTER_ID = ?"
            + " AND (IRD_SPLIGHT_START IS NULL OR (IRD_SPLIGHT_START <= ? AND IRD_SPLIGHT_END >= ?))";
    /**
     * Puts child categories after their parent: category 5 (parent 0) and category 12 (parent 5)
     * both sort under key 5, and then parent 0 sorts before parent 5.
     */
    private static final String ORDER = " ORDER BY IRD_STORE_ID, CASE WHEN IRC_CAT_PARENT_ID = 0 THEN IRD_CAT_ID ELSE IRC_CAT_PARENT_ID END, IRC_CAT_PARENT_ID, IRD_CAT_ID";

    public VIBAAudit[] findAllBySupplierIdAndStateId(String supplierId, String stateId, String quarterId, java.util.Date start, java.util.Date end) throws VIBAAuditDaoException {
        // end binds to the spotlight start test and start binds to the end test; a non-numeric
        // quarterId makes Integer.valueOf throw NumberFormatException.
        return select(OF + " AND IRA_AUDIT_FILE_NAME IS NOT NULL" + ORDER, supplierId, stateId, Integer.valueOf(quarterId), end, start);
    }

    public VIBAAudit[] findAllRatingBySupplierIdAndStateId(String supplierId, String stateId, String quarterId, java.util.Date start, java.util.Date end) throws VIBAAuditDaoException {
        return select(OF + ORDER, supplierId, stateId, Integer.valueOf(quarterId), end, start);
    }

    public VIBAAudit[] findBySearchPattern(String supplierId, String stateId, String quarterId, IBASearch search, java.util.Date start, java.util.Date end) throws VIBAAuditDaoException {
        // A null search value yields "%%"; the same pattern binds to both LIKE placeholders.
        String pattern = "%" + (search.internalValue() == null ? "" : search.internalValue().trim().toUpperCase()) + "%";
        return select(OF + " AND (UPPER(IBS_STORE_NAME) LIKE ? OR UPPER(IBS_ALM_CUSTOMER_ID) LIKE ?)" + ORDER,
                supplierId, stateId, Integer.valueOf(quarterId), end, start, pattern, pattern);
    }
}
