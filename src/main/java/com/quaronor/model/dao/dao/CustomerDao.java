package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.Customer;
import com.quaronor.model.dao.dto.CustomerPk;
import com.quaronor.model.dao.exceptions.CustomerDaoException;

/** Access to CUSTOMER. */
public interface CustomerDao {

    CustomerPk insert(Customer dto) throws CustomerDaoException;

    void update(CustomerPk pk, Customer dto) throws CustomerDaoException;

    void delete(CustomerPk pk) throws CustomerDaoException;

    /**
     * The number of rows with this key.
     */
    int count(CustomerPk pk) throws CustomerDaoException;

    /**
     * Takes the key whole. The overload at the end takes its parts instead.
     */
    Customer findByPrimaryKey(CustomerPk pk) throws CustomerDaoException;

    Customer[] findAllByPillar(String pillarId) throws CustomerDaoException;

    Customer[] findAllByPillarAndBranch(String pillarId, String branchId) throws CustomerDaoException;

    Customer[] findAllByPillarAndState(String pillarId, String stateId) throws CustomerDaoException;

    /** the customers of the pillar and state whose name contains the pattern (any case) */
    Customer[] findCustomersByName(String pillarId, String stateId, String pattern) throws CustomerDaoException;

    /** the customers of the pillar and state whose suburb contains the pattern (any case) */
    Customer[] findCustomersBySuburb(String pillarId, String stateId, String pattern) throws CustomerDaoException;

    /** the customers of the pillar and state whose major group id matches the pattern (LIKE) */
    Customer[] findCustomersByMjrGrp(String pillarId, String stateId, String pattern) throws CustomerDaoException;

    /**
     * Note the order: pillar, customer, then state. The finders above take pillar before state and
     * have no customer.
     */
    Customer findByPrimaryKey(String cuPillarId, String cuCustomerId, String cuStateId) throws CustomerDaoException;
}
