/*
 * Maps State rows keyed by state id and adds one write that stamps a state's stock reconcile time.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.StateDao;
import com.quaronor.model.dao.dto.State;
import com.quaronor.model.dao.exceptions.StateDaoException;

import java.sql.Connection;

public class StateDaoImpl extends AbstractDaoImpl<State, StateDaoException> implements StateDao {

    public StateDaoImpl() {
        this(null);
    }

    public StateDaoImpl(Connection conn) {
        super(conn, State.class, StateDaoException.class, "ST_STATE_ID");
    }

    public void updateStockReconcileTimeStamp(String stateId, long time) throws StateDaoException {
        // time is in milliseconds since the epoch, the unit java.sql.Timestamp(long) takes; an
        // unknown stateId updates no row.
        execute("UPDATE STATE SET ST_STOCK_RECONCILE_TIMESTAMP = ? WHERE ST_STATE_ID = ?", new java.sql.Timestamp(time), stateId);
    }
}
