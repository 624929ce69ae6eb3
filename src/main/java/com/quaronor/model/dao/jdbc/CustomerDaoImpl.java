/*
 * Reads and writes customer rows keyed by pillar, customer and state, and offers searches within a
 * pillar and state. Every finder hands select a WHERE condition with ? placeholders and the values
 * in the same order, so caller input is bound rather than joined into the SQL text.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.CustomerDao;
import com.quaronor.model.dao.dto.Customer;
import com.quaronor.model.dao.dto.CustomerPk;
import com.quaronor.model.dao.exceptions.CustomerDaoException;

import java.sql.Connection;

public class CustomerDaoImpl extends AbstractDaoImpl<Customer, CustomerDaoException> implements CustomerDao {

    public CustomerDaoImpl() {
        this(null);
    }

    public CustomerDaoImpl(Connection conn) {
        super(conn, Customer.class, CustomerDaoException.class, "CU_PILLAR_ID", "CU_CUSTOMER_ID", "CU_STATE_ID");
    }

    public CustomerPk insert(Customer dto) throws CustomerDaoException {
        insertRow(dto); return dto.createPk();
    }

    public void update(CustomerPk pk, Customer dto) throws CustomerDaoException {
        updateRow(pk, dto);
    }

    public void delete(CustomerPk pk) throws CustomerDaoException {
        deleteRow(pk);
    }

    public int count(CustomerPk pk) throws CustomerDaoException {
        return countRow(pk);
    }

    public Customer findByPrimaryKey(CustomerPk pk) throws CustomerDaoException {
        return selectByKey(keyOf(pk));
    }

    public Customer[] findAllByPillar(String pillarId) throws CustomerDaoException {
        return select("CU_PILLAR_ID = ?", pillarId);
    }

    public Customer[] findAllByPillarAndBranch(String pillarId, String branchId) throws CustomerDaoException {
        return select("CU_PILLAR_ID = ? AND CU_BRANCH_ID = ?", pillarId, branchId);
    }

    public Customer[] findAllByPillarAndState(String pillarId, String stateId) throws CustomerDaoException {
        return select("CU_PILLAR_ID = ? AND CU_STATE_ID = ?", pillarId, stateId);
    }

    public Customer[] findCustomersByName(String pillarId, String stateId, String pattern) throws CustomerDaoException {
        // Case-insensitive substring match: both sides go through UPPER, and the trimmed pattern
        // gets % on each side, so "  smi " becomes "%smi%" and matches "Smith". A null pattern
        // throws NullPointerException from trim before any query runs. Results are sorted by name.
        return select("CU_PILLAR_ID = ? AND CU_STATE_ID = ? AND UPPER(CU_NAME) LIKE UPPER(?) ORDER BY CU_NAME", pillarId, stateId, "%" + pattern.trim() + "%");
    }

    public Customer[] findCustomersBySuburb(String pillarId, String stateId, String pattern) throws CustomerDaoException {
        // Same shape as the name search but matched against the suburb; the order is still by
        // customer name.
        return select("CU_PILLAR_ID = ? AND CU_STATE_ID = ? AND UPPER(CU_SUBURB) LIKE UPPER(?) ORDER BY CU_NAME", pillarId, stateId, "%" + pattern.trim() + "%");
    }

    public Customer[] findCustomersByMjrGrp(String pillarId, String stateId, String pattern) throws CustomerDaoException {
        // Unlike the two searches above, no % is added and no UPPER is applied, so the caller's
        // own wildcards decide the match; "12" with no wildcard matches only a group id equal to
        // 12.
        return select("CU_PILLAR_ID = ? AND CU_STATE_ID = ? AND CU_MAJOR_GROUP_ID LIKE ? ORDER BY CU_NAME", pillarId, stateId, pattern.trim());
    }

    public Customer findByPrimaryKey(String cuPillarId, String cuCustomerId, String cuStateId) throws CustomerDaoException {
        // Takes the three key values in key-column order: pillar, customer, state.
        return selectByKey(cuPillarId, cuCustomerId, cuStateId);
    }
}
