package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.Customer;
import com.quaronor.model.dao.dto.CustomerPk;
import com.quaronor.model.dao.exceptions.CustomerDaoException;

/** Access to CUSTOMER. */
public interface CustomerDao {

    CustomerPk insert(Customer dto) throws CustomerDaoException;

    void update(CustomerPk pk, Customer dto) throws CustomerDaoException;

    void delete(CustomerPk pk) throws CustomerDaoException;

    int count(CustomerPk pk) throws CustomerDaoException;

    Customer findByPrimaryKey(CustomerPk pk) throws CustomerDaoException;

    Customer[] findAllByPillar(String pillarId) throws CustomerDaoException;

    Customer[] findAllByPillarAndBranch(String pillarId, String branchId) throws CustomerDaoException;

    Customer[] findAllByPillarAndState(String pillarId, String stateId) throws CustomerDaoException;
}
