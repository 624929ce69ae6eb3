/*
 * Inserts, deletes and reads customer profile rows by the pillar, customer and state key; no
 * update method is offered.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.CustomerProfileDao;
import com.quaronor.model.dao.dto.CustomerProfile;
import com.quaronor.model.dao.dto.CustomerProfilePk;
import com.quaronor.model.dao.exceptions.CustomerProfileDaoException;

import java.sql.Connection;

public class CustomerProfileDaoImpl extends AbstractDaoImpl<CustomerProfile, CustomerProfileDaoException> implements CustomerProfileDao {

    public CustomerProfileDaoImpl() {
        this(null);
    }

    public CustomerProfileDaoImpl(Connection conn) {
        super(conn, CustomerProfile.class, CustomerProfileDaoException.class, "CP_PILLAR_ID", "CP_CUSTOMER_ID", "CP_STATE_ID");
    }

    public CustomerProfilePk insert(CustomerProfile dto) throws CustomerProfileDaoException {
        // The returned key is made from the dto's own pillar, customer and state values.
        insertRow(dto); return dto.createPk();
    }

    public void delete(CustomerProfilePk pk) throws CustomerProfileDaoException {
        deleteRow(pk);
    }

    public CustomerProfile findByPrimaryKey(CustomerProfilePk pk) throws CustomerProfileDaoException {
        return selectByKey(keyOf(pk));
    }
}
