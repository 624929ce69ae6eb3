package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.exceptions.AdProductHistoryDaoException;

/** Access to AD_PRODUCT_HISTORY. */
public interface AdProductHistoryDao {

    /** Sets the quantity and status of the history row of an order line (order id, line number). */
    void update(int adOrderId, int adOlLineNumber, int orderQty, String orderStatus) throws AdProductHistoryDaoException;
}
