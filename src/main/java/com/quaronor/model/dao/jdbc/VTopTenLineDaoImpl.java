/*
 * Reads the top-ten lines of a pillar and state. Pillar, state, item type and sequence number are
 * given to the base class as key columns.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.VTopTenLineDao;
import com.quaronor.model.dao.dto.VTopTenLine;
import com.quaronor.model.dao.exceptions.VTopTenLineDaoException;

import java.sql.Connection;

public class VTopTenLineDaoImpl extends AbstractDaoImpl<VTopTenLine, VTopTenLineDaoException> implements VTopTenLineDao {

    public VTopTenLineDaoImpl() {
        this(null);
    }

    public VTopTenLineDaoImpl(Connection conn) {
        super(conn, VTopTenLine.class, VTopTenLineDaoException.class, "TTL_PILLAR_ID", "TTL_STATE_ID", "TTL_ITEM_TYPE_ID", "TTL_SEQUENCE_NUMBER");
    }

    public VTopTenLine[] findAllByPillarAndState(String pillarId, String stateId) throws VTopTenLineDaoException {
        // The condition has no ORDER BY, so rows are not guaranteed to arrive in sequence-number
        // order.
        return select("TTL_PILLAR_ID = ? AND TTL_STATE_ID = ?", pillarId, stateId);
    }
}
