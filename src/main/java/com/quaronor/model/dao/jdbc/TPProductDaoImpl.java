/*
 * Maps TPProduct rows keyed by pillar, state, branch, promotion and product id. It offers CRUD, a
 * count by key, and two finders within a pillar, one by branch and one by state.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.TPProductDao;
import com.quaronor.model.dao.dto.TPProduct;
import com.quaronor.model.dao.dto.TPProductPk;
import com.quaronor.model.dao.exceptions.TPProductDaoException;

import java.sql.Connection;

public class TPProductDaoImpl extends AbstractDaoImpl<TPProduct, TPProductDaoException> implements TPProductDao {

    public TPProductDaoImpl() {
        this(null);
    }

    public TPProductDaoImpl(Connection conn) {
        super(conn, TPProduct.class, TPProductDaoException.class, "TPR_PILLAR_ID", "TPR_STATE_ID", "TPR_BRANCH_ID", "TPR_PROMOTION_ID", "TPR_PRODUCT_ID");
    }

    public TPProductPk insert(TPProduct dto) throws TPProductDaoException {
        insertRow(dto); return dto.createPk();
    }

    public void update(TPProductPk pk, TPProduct dto) throws TPProductDaoException {
        updateRow(pk, dto);
    }

    public void delete(TPProductPk pk) throws TPProductDaoException {
        deleteRow(pk);
    }

    public int count(TPProductPk pk) throws TPProductDaoException {
        return countRow(pk);
    }

    public TPProduct[] findAllByPillarAndBranch(String pillarId, String branchId) throws TPProductDaoException {
        // State is not filtered, so the branch's rows under any state of the pillar come back, in
        // no set order.
        return select("TPR_PILLAR_ID = ? AND TPR_BRANCH_ID = ?", pillarId, branchId);
    }

    public TPProduct[] findAllByPillarAndState(String pillarId, String stateId) throws TPProductDaoException {
        // Branch is not filtered, so rows for every branch in the state come back.
        return select("TPR_PILLAR_ID = ? AND TPR_STATE_ID = ?", pillarId, stateId);
    }
}
