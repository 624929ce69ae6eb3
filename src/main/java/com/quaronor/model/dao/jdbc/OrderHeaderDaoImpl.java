package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.OrderHeaderDao;
import com.quaronor.model.dao.dto.OrderHeader;
import com.quaronor.model.dao.dto.OrderHeaderPk;
import com.quaronor.model.dao.exceptions.OrderHeaderDaoException;

import java.sql.Connection;

public class OrderHeaderDaoImpl extends AbstractDaoImpl<OrderHeader, OrderHeaderDaoException> implements OrderHeaderDao {

    public OrderHeaderDaoImpl() {
        this(null);
    }

    public OrderHeaderDaoImpl(Connection conn) {
        super(conn, OrderHeader.class, OrderHeaderDaoException.class, "OH_ORDER_ID");
        generatedKey("OH_ORDER_ID");
    }

    public OrderHeaderPk insert(OrderHeader dto) throws OrderHeaderDaoException {
        insertRow(dto); return dto.createPk();
    }

    public void update(OrderHeaderPk pk, OrderHeader dto) throws OrderHeaderDaoException {
        updateRow(pk, dto);
    }

    public void delete(OrderHeaderPk pk) throws OrderHeaderDaoException {
        deleteRow(pk);
    }

    public int count(OrderHeaderPk pk) throws OrderHeaderDaoException {
        return countRow(pk);
    }

    public OrderHeader findByPrimaryKey(OrderHeaderPk pk) throws OrderHeaderDaoException {
        return selectByKey(keyOf(pk));
    }

    public OrderHeader[] findAllByPillar(String pillarId) throws OrderHeaderDaoException {
        return select("OH_PILLAR_ID = ?", pillarId);
    }

    public OrderHeader[] findAllByPillarAndState(String pillarId, String stateId) throws OrderHeaderDaoException {
        return select("OH_PILLAR_ID = ? AND OH_STATE_ID = ?", pillarId, stateId);
    }
}
