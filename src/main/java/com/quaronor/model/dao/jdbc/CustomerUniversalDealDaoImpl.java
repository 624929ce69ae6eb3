/*
 * Inserts, updates, deletes, counts and looks up universal deal rows keyed by pillar, customer,
 * state and product. Writes and counts go through the base class's key handling; the two finders
 * filter by state alone or by one customer within a pillar and state.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.CustomerUniversalDealDao;
import com.quaronor.model.dao.dto.CustomerUniversalDeal;
import com.quaronor.model.dao.dto.CustomerUniversalDealPk;
import com.quaronor.model.dao.exceptions.CustomerUniversalDealDaoException;

import java.sql.Connection;

public class CustomerUniversalDealDaoImpl extends AbstractDaoImpl<CustomerUniversalDeal, CustomerUniversalDealDaoException> implements CustomerUniversalDealDao {

    public CustomerUniversalDealDaoImpl() {
        this(null);
    }

    public CustomerUniversalDealDaoImpl(Connection conn) {
        super(conn, CustomerUniversalDeal.class, CustomerUniversalDealDaoException.class, "CUD_PILLAR_ID", "CUD_CUSTOMER_ID", "CUD_STATE_ID", "CUD_PRODUCT_ID");
    }

    public CustomerUniversalDealPk insert(CustomerUniversalDeal dto) throws CustomerUniversalDealDaoException {
        insertRow(dto); return dto.createPk();
    }

    public void update(CustomerUniversalDealPk pk, CustomerUniversalDeal dto) throws CustomerUniversalDealDaoException {
        updateRow(pk, dto);
    }

    public void delete(CustomerUniversalDealPk pk) throws CustomerUniversalDealDaoException {
        deleteRow(pk);
    }

    public int count(CustomerUniversalDealPk pk) throws CustomerUniversalDealDaoException {
        return countRow(pk);
    }

    public CustomerUniversalDeal[] findWhereCudStateIdEquals(String stateId) throws CustomerUniversalDealDaoException {
        // Matches across all pillars and customers in the state, with no ordering.
        return select("CUD_STATE_ID = ?", stateId);
    }

    public CustomerUniversalDeal[] findAllByCustomer(String pillarId, String stateId, String customerId) throws CustomerUniversalDealDaoException {
        // Returns every product's deal for the customer in whatever order the database gives,
        // since no ORDER BY is set.
        return select("CUD_PILLAR_ID = ? AND CUD_STATE_ID = ? AND CUD_CUSTOMER_ID = ?", pillarId, stateId, customerId);
    }
}
