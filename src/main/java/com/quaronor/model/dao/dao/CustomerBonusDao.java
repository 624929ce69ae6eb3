/*
 * Declares insert, update, delete and count on CUSTOMER_BONUS by CustomerBonusPk, and two listings
 * that differ only in whether they narrow to one customer.
 */
package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.CustomerBonus;
import com.quaronor.model.dao.dto.CustomerBonusPk;
import com.quaronor.model.dao.exceptions.CustomerBonusDaoException;

/** Access to CUSTOMER_BONUS. */
public interface CustomerBonusDao {

    CustomerBonusPk insert(CustomerBonus dto) throws CustomerBonusDaoException;

    void update(CustomerBonusPk pk, CustomerBonus dto) throws CustomerBonusDaoException;

    void delete(CustomerBonusPk pk) throws CustomerBonusDaoException;

    int count(CustomerBonusPk pk) throws CustomerBonusDaoException;

    /**
     * Takes only a state, whereas findAllbyCustomerandState narrows to one customer within that
     * state.
     */
    CustomerBonus[] findAllbyState(String stateId) throws CustomerBonusDaoException;

    /** the customer's own bonuses in the state (any pillar), by product */
    CustomerBonus[] findAllbyCustomerandState(String customerId, String stateId) throws CustomerBonusDaoException;
}
