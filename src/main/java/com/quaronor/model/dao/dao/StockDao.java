package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.Stock;
import com.quaronor.model.dao.dto.StockPk;
import com.quaronor.model.dao.exceptions.StockDaoException;

/** Access to STOCK. */
public interface StockDao {

    /**
     * Adds the stock row and returns its key.
     */
    StockPk insert(Stock dto) throws StockDaoException;

    void update(StockPk pk, Stock dto) throws StockDaoException;

    void delete(StockPk pk) throws StockDaoException;

    int count(StockPk pk) throws StockDaoException;

    /**
     * Takes no state, unlike the lookup by pillar, state, product and branch.
     */
    Stock[] findAllByBranch(String pillarId, String branchId) throws StockDaoException;

    /** the stock row of the product in the branch, or null */
    Stock findByPrimaryKey(String pillarId, String stateId, String productId, String branchId) throws StockDaoException;
}
