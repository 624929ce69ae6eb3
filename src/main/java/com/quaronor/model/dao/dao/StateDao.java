package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.exceptions.StateDaoException;

/** Access to STATE. */
public interface StateDao {

    /** Records when the stock of a state was last reconciled (milliseconds since 1970). */
    void updateStockReconcileTimeStamp(String stateId, long time) throws StateDaoException;
}
