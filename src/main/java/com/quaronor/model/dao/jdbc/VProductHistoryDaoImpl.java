/*
 * Reads product-history view rows for a customer, optionally narrowed to one product. Each finder
 * builds a WHERE condition, appends the shared ORDER suffix, and passes the condition and its
 * arguments to the base class's select.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.VProductHistoryDao;
import com.quaronor.model.dao.dto.VProductHistory;
import com.quaronor.model.dao.exceptions.VProductHistoryDaoException;

import java.sql.Connection;

public class VProductHistoryDaoImpl extends AbstractDaoImpl<VProductHistory, VProductHistoryDaoException> implements VProductHistoryDao {

    /**
     * Appended after each condition. Rows come grouped by product, and within a product the latest
     * year comes first, then the latest month within that year.
     */
    private static final String ORDER = " ORDER BY PH_PRODUCT_ID, PH_YEAR DESC, PH_MONTH DESC";

    public VProductHistoryDaoImpl() {
        this(null);
    }

    public VProductHistoryDaoImpl(Connection conn) {
        super(conn, VProductHistory.class, VProductHistoryDaoException.class);
    }

    public VProductHistory[] findAllByCustomer(String pillarId, String stateId, String customerId) throws VProductHistoryDaoException {
        return select("PH_PILLAR_ID = ? AND PH_STATE_ID = ? AND PH_CUSTOMER_ID = ?" + ORDER, pillarId, stateId, customerId);
    }

    public VProductHistory[] findAllByCustomerAndProduct(String customerId, String pillarId, String stateId, String productId)
            throws VProductHistoryDaoException {
        // Unlike findAllByCustomer, the customer id is the first argument here. The arguments must
        // stay in the same order as the placeholders.
        return select("PH_CUSTOMER_ID = ? AND PH_PILLAR_ID = ? AND PH_STATE_ID = ? AND PH_PRODUCT_ID = ?" + ORDER,
                customerId, pillarId, stateId, productId);
    }
}
