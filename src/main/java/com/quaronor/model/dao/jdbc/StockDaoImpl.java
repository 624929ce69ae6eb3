/*
 * Maps Stock rows keyed by pillar, state, product and branch. It offers CRUD, a count by key, a
 * lookup by key and a finder over one branch.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.StockDao;
import com.quaronor.model.dao.dto.Stock;
import com.quaronor.model.dao.dto.StockPk;
import com.quaronor.model.dao.exceptions.StockDaoException;

import java.sql.Connection;

public class StockDaoImpl extends AbstractDaoImpl<Stock, StockDaoException> implements StockDao {

    public StockDaoImpl() {
        this(null);
    }

    public StockDaoImpl(Connection conn) {
        // findByPrimaryKey passes its values to selectByKey in this same column order.
        super(conn, Stock.class, StockDaoException.class, "SK_PILLAR_ID", "SK_STATE_ID", "SK_PRODUCT_ID", "SK_BRANCH_ID");
    }

    public StockPk insert(Stock dto) throws StockDaoException {
        insertRow(dto); return dto.createPk();
    }

    public void update(StockPk pk, Stock dto) throws StockDaoException {
        updateRow(pk, dto);
    }

    public void delete(StockPk pk) throws StockDaoException {
        deleteRow(pk);
    }

    public int count(StockPk pk) throws StockDaoException {
        return countRow(pk);
    }

    public Stock[] findAllByBranch(String pillarId, String branchId) throws StockDaoException {
        // State is not in the condition, so the branch's rows under any state in the pillar are
        // returned.
        return select("SK_PILLAR_ID = ? AND SK_BRANCH_ID = ?", pillarId, branchId);
    }

    public Stock findByPrimaryKey(String pillarId, String stateId, String productId, String branchId) throws StockDaoException {
        return selectByKey(pillarId, stateId, productId, branchId);
    }
}
