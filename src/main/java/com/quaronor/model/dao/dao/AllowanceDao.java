/*
 * Declares the operations on ALLOWANCE rows. Insert, update and delete go by AllowancePk, count
 * checks a key against a branch, and the finders look up rows by branch, by state, by customer, or
 * by the full pillar, state, customer and product.
 */
package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.Allowance;
import com.quaronor.model.dao.dto.AllowancePk;
import com.quaronor.model.dao.exceptions.AllowanceDaoException;

/** Access to ALLOWANCE. */
public interface AllowanceDao {

    AllowancePk insert(Allowance dto) throws AllowanceDaoException;

    void update(AllowancePk pk, Allowance dto) throws AllowanceDaoException;

    void delete(AllowancePk pk) throws AllowanceDaoException;

    Allowance[] findWhereAlwBranchIdEquals(String branchId) throws AllowanceDaoException;

    Allowance[] findWhereAlwStateIdEquals(String stateId) throws AllowanceDaoException;

    /** @return 1 when the row with this key exists for this branch, else 0 */
    int count(AllowancePk pk, String branchId) throws AllowanceDaoException;

    /**
     * Takes the same pillar, state and customer as findByPrimaryKey but no product, so it returns
     * an array where findByPrimaryKey returns one row.
     */
    Allowance[] findAllByCustomer(String pillarId, String stateId, String customerId) throws AllowanceDaoException;

    Allowance findByPrimaryKey(String pillarId, String stateId, String customerId, String productId) throws AllowanceDaoException;
}
