package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.OrderLine;
import com.quaronor.model.dao.dto.OrderLinePk;
import com.quaronor.model.dao.exceptions.OrderLineDaoException;

/** Access to ORDER_LINE. */
public interface OrderLineDao {

    OrderLinePk insert(OrderLine dto) throws OrderLineDaoException;

    void update(OrderLinePk pk, OrderLine dto) throws OrderLineDaoException;

    void delete(OrderLinePk pk) throws OrderLineDaoException;

    int count(OrderLinePk pk) throws OrderLineDaoException;

    OrderLine findByPrimaryKey(OrderLinePk pk) throws OrderLineDaoException;
}
