package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.OrderLineDao;
import com.quaronor.model.dao.dto.OrderLine;
import com.quaronor.model.dao.dto.OrderLinePk;
import com.quaronor.model.dao.exceptions.OrderLineDaoException;

import java.sql.Connection;

public class OrderLineDaoImpl extends AbstractDaoImpl<OrderLine, OrderLineDaoException> implements OrderLineDao {

    public OrderLineDaoImpl() {
        this(null);
    }

    public OrderLineDaoImpl(Connection conn) {
        super(conn, OrderLine.class, OrderLineDaoException.class, "OL_ORDER_ID", "OL_LINE_NUM");
    }

    public OrderLinePk insert(OrderLine dto) throws OrderLineDaoException {
        insertRow(dto); return dto.createPk();
    }

    public void update(OrderLinePk pk, OrderLine dto) throws OrderLineDaoException {
        updateRow(pk, dto);
    }

    public void delete(OrderLinePk pk) throws OrderLineDaoException {
        deleteRow(pk);
    }

    public int count(OrderLinePk pk) throws OrderLineDaoException {
        return countRow(pk);
    }

    public OrderLine findByPrimaryKey(OrderLinePk pk) throws OrderLineDaoException {
        return selectByKey(keyOf(pk));
    }
}
