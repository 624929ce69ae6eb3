/*
 * Declares insert, update, delete, count and lookups for PRODUCT_BRANCH rows. Rows can be reached
 * by key object, by pillar and branch, or by a comma-separated list of product ids.
 */
package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.ProductBranch;
import com.quaronor.model.dao.dto.ProductBranchPk;
import com.quaronor.model.dao.exceptions.ProductBranchDaoException;

/** Access to PRODUCT_BRANCH. */
public interface ProductBranchDao {

    /**
     * Returns the key of the new row, which the other key methods take.
     */
    ProductBranchPk insert(ProductBranch dto) throws ProductBranchDaoException;

    void update(ProductBranchPk pk, ProductBranch dto) throws ProductBranchDaoException;

    void delete(ProductBranchPk pk) throws ProductBranchDaoException;

    int count(ProductBranchPk pk) throws ProductBranchDaoException;

    /**
     * Takes the key object; the overload below takes pillar, state, product and branch ids as
     * separate strings.
     */
    ProductBranch findByPrimaryKey(ProductBranchPk pk) throws ProductBranchDaoException;

    ProductBranch[] findAllByPillar(String pillarId) throws ProductBranchDaoException;

    /**
     * Takes no state id, so rows are selected by pillar and branch only.
     */
    ProductBranch[] findAllByBranch(String pillarId, String branchId) throws ProductBranchDaoException;

    /** the branch rows of the products (ids comma separated) */
    ProductBranch[] findByPillarStateProductIds(String pillarId, String stateId, String productIds) throws ProductBranchDaoException;

    /** the row of the product in the branch, or null */
    ProductBranch findByPrimaryKey(String pillarId, String stateId, String productId, String branchId) throws ProductBranchDaoException;
}
