/*
 * Maintains product-branch rows keyed by pillar, state, product and branch, with key-based insert,
 * update, delete, count and lookup, and with finders by pillar, by branch, or by a list of product
 * ids.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.ProductBranchDao;
import com.quaronor.model.dao.dto.ProductBranch;
import com.quaronor.model.dao.dto.ProductBranchPk;
import com.quaronor.model.dao.exceptions.ProductBranchDaoException;

import java.sql.Connection;

public class ProductBranchDaoImpl extends AbstractDaoImpl<ProductBranch, ProductBranchDaoException> implements ProductBranchDao {

    public ProductBranchDaoImpl() {
        this(null);
    }

    public ProductBranchDaoImpl(Connection conn) {
        super(conn, ProductBranch.class, ProductBranchDaoException.class, "PB_PILLAR_ID", "PB_STATE_ID", "PB_PRODUCT_ID", "PB_BRANCH_ID");
    }

    public ProductBranchPk insert(ProductBranch dto) throws ProductBranchDaoException {
        insertRow(dto); return dto.createPk();
    }

    public void update(ProductBranchPk pk, ProductBranch dto) throws ProductBranchDaoException {
        updateRow(pk, dto);
    }

    public void delete(ProductBranchPk pk) throws ProductBranchDaoException {
        deleteRow(pk);
    }

    public int count(ProductBranchPk pk) throws ProductBranchDaoException {
        return countRow(pk);
    }

    public ProductBranch findByPrimaryKey(ProductBranchPk pk) throws ProductBranchDaoException {
        return selectByKey(keyOf(pk));
    }

    public ProductBranch[] findAllByPillar(String pillarId) throws ProductBranchDaoException {
        return select("PB_PILLAR_ID = ?", pillarId);
    }

    public ProductBranch[] findAllByBranch(String pillarId, String branchId) throws ProductBranchDaoException {
        return select("PB_PILLAR_ID = ? AND PB_BRANCH_ID = ?", pillarId, branchId);
    }

    public ProductBranch[] findByPillarStateProductIds(String pillarId, String stateId, String productIds) throws ProductBranchDaoException {
        // The list starts with pillar and state so their placeholders come first. A new ArrayList
        // is needed because the list from Arrays.asList is fixed-size and cannot take the later
        // adds.
        java.util.List<Object> args = new java.util.ArrayList<Object>(java.util.Arrays.asList(pillarId, stateId));
        // Each comma-separated id is trimmed, so "P1, P2,P3" adds P1, P2 and P3. A null productIds
        // throws NullPointerException.
        for (String id : productIds.split(",")) args.add(id.trim());
        // There is one ? per product id, counted as the list size minus the two leading values, so
        // three ids give "?, ?, ?".
        return select("PB_PILLAR_ID = ? AND PB_STATE_ID = ? AND PB_PRODUCT_ID IN ("
                + String.join(", ", java.util.Collections.nCopies(args.size() - 2, "?")) + ")", args.toArray());
    }

    public ProductBranch findByPrimaryKey(String pillarId, String stateId, String productId, String branchId) throws ProductBranchDaoException {
        // The arguments follow the constructor's key order: pillar, state, product, branch.
        return selectByKey(pillarId, stateId, productId, branchId);
    }
}
