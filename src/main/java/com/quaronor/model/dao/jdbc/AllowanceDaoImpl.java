/*
 * Maps allowance rows keyed by pillar, state, customer and product onto Allowance objects through
 * the inherited row helpers. Branch is not part of the key, so count adds it as an extra filter
 * after the key condition.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.AllowanceDao;
import com.quaronor.model.dao.dto.Allowance;
import com.quaronor.model.dao.dto.AllowancePk;
import com.quaronor.model.dao.exceptions.AllowanceDaoException;

import java.sql.Connection;

public class AllowanceDaoImpl extends AbstractDaoImpl<Allowance, AllowanceDaoException> implements AllowanceDao {

    public AllowanceDaoImpl() {
        this(null);
    }

    public AllowanceDaoImpl(Connection conn) {
        // findByPrimaryKey passes its values to selectByKey in this column order: pillar, state,
        // customer, product.
        super(conn, Allowance.class, AllowanceDaoException.class, "ALW_PILLAR_ID", "ALW_STATE_ID", "ALW_CUSTOMER_ID", "ALW_PRODUCT_ID");
    }

    public AllowancePk insert(Allowance dto) throws AllowanceDaoException {
        insertRow(dto); return dto.createPk();
    }

    public void update(AllowancePk pk, Allowance dto) throws AllowanceDaoException {
        updateRow(pk, dto);
    }

    public void delete(AllowancePk pk) throws AllowanceDaoException {
        deleteRow(pk);
    }

    public Allowance[] findWhereAlwBranchIdEquals(String branchId) throws AllowanceDaoException {
        return select("ALW_BRANCH_ID = ?", branchId);
    }

    public Allowance[] findWhereAlwStateIdEquals(String stateId) throws AllowanceDaoException {
        return select("ALW_STATE_ID = ?", stateId);
    }

    public int count(AllowancePk pk, String branchId) throws AllowanceDaoException {
        Object[] key = keyOf(pk);
        // The four values from keyOf are bound first, in order, ahead of branchId. This works only
        // if keyWhere produces exactly four placeholders that come before the branch condition.
        return countWhere(keyWhere() + " AND ALW_BRANCH_ID = ?", key[0], key[1], key[2], key[3], branchId);
    }

    public Allowance[] findAllByCustomer(String pillarId, String stateId, String customerId) throws AllowanceDaoException {
        // Returns the allowances for every product of the customer in that pillar and state.
        return select("ALW_PILLAR_ID = ? AND ALW_STATE_ID = ? AND ALW_CUSTOMER_ID = ?", pillarId, stateId, customerId);
    }

    public Allowance findByPrimaryKey(String pillarId, String stateId, String customerId, String productId) throws AllowanceDaoException {
        return selectByKey(pillarId, stateId, customerId, productId);
    }
}
