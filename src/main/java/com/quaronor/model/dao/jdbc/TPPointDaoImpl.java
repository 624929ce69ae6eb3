package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.TPPointDao;
import com.quaronor.model.dao.dto.TPPoint;
import com.quaronor.model.dao.dto.TPPointPk;
import com.quaronor.model.dao.exceptions.TPPointDaoException;

import java.sql.Connection;

public class TPPointDaoImpl extends AbstractDaoImpl<TPPoint, TPPointDaoException> implements TPPointDao {

    public TPPointDaoImpl() {
        this(null);
    }

    public TPPointDaoImpl(Connection conn) {
        super(conn, TPPoint.class, TPPointDaoException.class, "TPT_PILLAR_ID", "TPT_STATE_ID", "TPT_CUSTOMER_ID", "TPT_PROMOTION_ID");
    }

    public TPPointPk insert(TPPoint dto) throws TPPointDaoException {
        insertRow(dto); return dto.createPk();
    }

    public void update(TPPointPk pk, TPPoint dto) throws TPPointDaoException {
        updateRow(pk, dto);
    }

    public void delete(TPPointPk pk) throws TPPointDaoException {
        deleteRow(pk);
    }

    public int count(TPPointPk pk) throws TPPointDaoException {
        return countRow(pk);
    }

    public TPPoint findByPrimaryKey(TPPointPk pk) throws TPPointDaoException {
        return selectByKey(keyOf(pk));
    }

    public TPPoint[] findAllByPillarAndState(String pillarId, String stateId) throws TPPointDaoException {
        return select("TPT_PILLAR_ID = ? AND TPT_STATE_ID = ?", pillarId, stateId);
    }
}
