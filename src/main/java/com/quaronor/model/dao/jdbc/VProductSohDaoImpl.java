/*
 * Reads stock-on-hand view rows in two ways: by a four-column key, or by supplier, pillar and
 * state with an optional search pattern. The arguments to selectByKey follow the order of the key
 * columns given to the base constructor: pillar, state, product, branch.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.VProductSohDao;
import com.quaronor.model.dao.dto.VProductSoh;
import com.quaronor.model.dao.exceptions.VProductSohDaoException;

import java.sql.Connection;

public class VProductSohDaoImpl extends AbstractDaoImpl<VProductSoh, VProductSohDaoException> implements VProductSohDao {

    public VProductSohDaoImpl() {
        this(null);
    }

    public VProductSohDaoImpl(Connection conn) {
        super(conn, VProductSoh.class, VProductSohDaoException.class, "PR_PILLAR_ID", "PR_STATE_ID", "PR_PRODUCT_ID", "PB_BRANCH_ID");
    }

    public VProductSoh findByPrimaryKey(String pillarId, String stateId, String productId, String branchId) throws VProductSohDaoException {
        return selectByKey(pillarId, stateId, productId, branchId);
    }

    public VProductSoh[] findBySupplierPillarStateSP(String supplierId, String pillarId, String stateId) throws VProductSohDaoException {
        return select("PR_SUPPLIER_ID = ? AND PR_PILLAR_ID = ? AND PR_STATE_ID = ?", supplierId, pillarId, stateId);
    }

    public VProductSoh[] findBySupplierPillarStateEquals(String supplierId, String pillarId, String stateId, String pattern) throws VProductSohDaoException {
        // A null pattern is treated like an empty one, and surrounding whitespace is dropped
        // before the pattern is used in either test.
        String p = pattern == null ? "" : pattern.trim();
        // The pattern is upper-cased and wrapped in % signs, which gives a case-insensitive
        // "contains" test on the description. The trimmed pattern, with its case unchanged, must
        // equal the product id exactly. For example, " ab " matches a description containing "AB",
        // or a product id of "ab".
        return select("PR_SUPPLIER_ID = ? AND PR_PILLAR_ID = ? AND PR_STATE_ID = ? AND (UPPER(PR_PRODUCT_DESCRIPTION) LIKE ? OR PR_PRODUCT_ID = ?)",
                supplierId, pillarId, stateId, "%" + p.toUpperCase() + "%", p);
    }
}
