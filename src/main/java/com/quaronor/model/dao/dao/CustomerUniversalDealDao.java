/*
 * Declares insert, update, delete and count on CUSTOMER_UNIVERSAL_DEAL by CustomerUniversalDealPk,
 * plus two listings: one covers a whole state and one covers a single customer; failures come as
 * CustomerUniversalDealDaoException.
 */
package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.CustomerUniversalDeal;
import com.quaronor.model.dao.dto.CustomerUniversalDealPk;
import com.quaronor.model.dao.exceptions.CustomerUniversalDealDaoException;

/** Access to CUSTOMER_UNIVERSAL_DEAL. */
public interface CustomerUniversalDealDao {

    CustomerUniversalDealPk insert(CustomerUniversalDeal dto) throws CustomerUniversalDealDaoException;

    void update(CustomerUniversalDealPk pk, CustomerUniversalDeal dto) throws CustomerUniversalDealDaoException;

    void delete(CustomerUniversalDealPk pk) throws CustomerUniversalDealDaoException;

    int count(CustomerUniversalDealPk pk) throws CustomerUniversalDealDaoException;

    CustomerUniversalDeal[] findWhereCudStateIdEquals(String stateId) throws CustomerUniversalDealDaoException;

    /**
     * Narrows by pillar and customer as well as state, unlike findWhereCudStateIdEquals, which
     * takes only the state.
     */
    CustomerUniversalDeal[] findAllByCustomer(String pillarId, String stateId, String customerId) throws CustomerUniversalDealDaoException;
}
