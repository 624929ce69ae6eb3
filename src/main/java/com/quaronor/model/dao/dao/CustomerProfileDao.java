/*
 * Declares insert, delete and lookup on CUSTOMER_PROFILE, each keyed by CustomerProfilePk; this
 * interface has no update method, and failures come as CustomerProfileDaoException.
 */
package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.CustomerProfile;
import com.quaronor.model.dao.dto.CustomerProfilePk;
import com.quaronor.model.dao.exceptions.CustomerProfileDaoException;

/** Access to CUSTOMER_PROFILE. */
public interface CustomerProfileDao {

    CustomerProfilePk insert(CustomerProfile dto) throws CustomerProfileDaoException;

    void delete(CustomerProfilePk pk) throws CustomerProfileDaoException;

    CustomerProfile findByPrimaryKey(CustomerProfilePk pk) throws CustomerProfileDaoException;
}
