/*
 * Reads audit stack rows for one supplier, quarter, state and category; the stack id is the key
 * column, but only this four-way filter is offered.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.IBAAuditStacksDao;
import com.quaronor.model.dao.dto.IBAAuditStacks;
import com.quaronor.model.dao.exceptions.IBAAuditStacksDaoException;

import java.sql.Connection;

public class IBAAuditStacksDaoImpl extends AbstractDaoImpl<IBAAuditStacks, IBAAuditStacksDaoException> implements IBAAuditStacksDao {

    public IBAAuditStacksDaoImpl() {
        this(null);
    }

    public IBAAuditStacksDaoImpl(Connection conn) {
        super(conn, IBAAuditStacks.class, IBAAuditStacksDaoException.class, "IAS_STACK_ID");
    }

    public IBAAuditStacks[] fetchAuditStackBySuppCatID(String supplierId, int quarterId, int stateId, int categoryId) throws IBAAuditStacksDaoException {
        // The supplier id binds as text and the other three as ints, in placeholder order.
        return select("IAS_SUPPLIER_ID = ? AND IAS_QUARTER_ID = ? AND IAS_STATE_ID = ? AND IAS_CAT_ID = ?", supplierId, quarterId, stateId, categoryId);
    }
}
