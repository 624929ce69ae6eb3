package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.TPPoint;
import com.quaronor.model.dao.dto.TPPointPk;
import com.quaronor.model.dao.exceptions.TPPointDaoException;

/** Access to TP_POINT. */
public interface TPPointDao {

    TPPointPk insert(TPPoint dto) throws TPPointDaoException;

    void update(TPPointPk pk, TPPoint dto) throws TPPointDaoException;

    void delete(TPPointPk pk) throws TPPointDaoException;

    int count(TPPointPk pk) throws TPPointDaoException;

    TPPoint findByPrimaryKey(TPPointPk pk) throws TPPointDaoException;

    TPPoint[] findAllByPillarAndState(String pillarId, String stateId) throws TPPointDaoException;
}
