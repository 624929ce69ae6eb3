package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.State;
import com.quaronor.model.dao.dto.StatePk;
import com.quaronor.model.dao.exceptions.StateDaoException;

/** Access to STATE. */
public interface StateDao {

    StatePk insert(State dto) throws StateDaoException;

    void update(StatePk pk, State dto) throws StateDaoException;

    void delete(StatePk pk) throws StateDaoException;

    int count(StatePk pk) throws StateDaoException;

    State findByPrimaryKey(StatePk pk) throws StateDaoException;

    /** Records when the stock of a state was last reconciled (milliseconds since 1970). */
    void updateStockReconcileTimeStamp(String stateId, long time) throws StateDaoException;
}
