package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.OrderHeader;
import com.quaronor.model.dao.dto.OrderHeaderPk;
import com.quaronor.model.dao.exceptions.OrderHeaderDaoException;

/** Access to ORDER_HEADER. */
public interface OrderHeaderDao {

    OrderHeaderPk insert(OrderHeader dto) throws OrderHeaderDaoException;

    void update(OrderHeaderPk pk, OrderHeader dto) throws OrderHeaderDaoException;

    void delete(OrderHeaderPk pk) throws OrderHeaderDaoException;

    int count(OrderHeaderPk pk) throws OrderHeaderDaoException;

    OrderHeader findByPrimaryKey(OrderHeaderPk pk) throws OrderHeaderDaoException;

    OrderHeader[] findAllByPillar(String pillarId) throws OrderHeaderDaoException;

    OrderHeader[] findAllByPillarAndState(String pillarId, String stateId) throws OrderHeaderDaoException;
}
