package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.VProductHistory;
import com.quaronor.model.dao.exceptions.VProductHistoryDaoException;

/** Reads V_PRODUCT_HISTORY. */
public interface VProductHistoryDao {

    /** by product, latest month first */
    VProductHistory[] findAllByCustomer(String pillarId, String stateId, String customerId) throws VProductHistoryDaoException;

    /** latest month first */
    VProductHistory[] findAllByCustomerAndProduct(String customerId, String pillarId, String stateId, String productId) throws VProductHistoryDaoException;
}
