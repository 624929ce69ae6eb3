/*
 * Reads store rebate data for one supplier and quarter from V_KEY_RETAIL_STORE_REBATE, either for
 * one state or across all states. The SQL is assembled from shared fragments: a select list, the
 * supplier and quarter condition, then an optional state condition, so arguments go supplier,
 * quarter, then state. The finders cover lists, one-row lookups, a paged store list, a
 * distinct-store count and payment totals.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.VKeyRetailStoreRebateDao;
import com.quaronor.model.dao.dto.VKeyRetailStoreRebate;
import com.quaronor.model.dao.exceptions.VKeyRetailStoreRebateDaoException;

import java.sql.Connection;

public class VKeyRetailStoreRebateDaoImpl extends AbstractDaoImpl<VKeyRetailStoreRebate, VKeyRetailStoreRebateDaoException>
        implements VKeyRetailStoreRebateDao {

    private static final String CATEGORIES = "SELECT DISTINCT IRSB_CAT_ID, IRC_CAT_NAME, IRC_LITERAGE FROM V_KEY_RETAIL_STORE_REBATE";
    private static final String STORES = "SELECT DISTINCT IRSB_STORE_ID, CU_CUSTOMER_ID, CU_NAME, CU_STREET, CU_SUBURB, BDM_AUDIT"
            + " FROM V_KEY_RETAIL_STORE_REBATE";
    /**
     * COALESCE gives 0 instead of NULL when no rows match, so the Number cast and doubleValue in
     * the payment methods have a value. A row with any null amount adds nothing to the SUM,
     * because null arithmetic yields null.
     */
    private static final String PAYMENT = "SELECT COALESCE(SUM(IRSB_BASE_REBATE_AMOUNT + IRSB_EXTD_REBATE_AMOUNT + IRSB_PREM_REBATE_AMOUNT), 0)"
            + " FROM V_KEY_RETAIL_STORE_REBATE";
    /**
     * Starts the WHERE clause, so it must follow one of the select fragments and come before
     * STATE.
     */
    private static final String SUPPLIER_QUARTER = " WHERE IRSB_SUPPLIER_ID = ? AND IRSB_QUARTER_ID = ?";
    private static final String STATE = " AND IRSB_STATE_ID = ?";

    public VKeyRetailStoreRebateDaoImpl() {
        this(null);
    }

    public VKeyRetailStoreRebateDaoImpl(Connection conn) {
        super(conn, VKeyRetailStoreRebate.class, VKeyRetailStoreRebateDaoException.class);
    }

    public VKeyRetailStoreRebate[] fetchSupplierRebateCategoriesList(String supplierId, int stateId, int quarterId)
            throws VKeyRetailStoreRebateDaoException {
        // The state id binds last, after the quarter, because STATE is appended after
        // SUPPLIER_QUARTER, even though stateId comes before quarterId in the signature.
        return query(CATEGORIES + SUPPLIER_QUARTER + STATE + " ORDER BY IRSB_CAT_ID", supplierId, quarterId, stateId);
    }

    public VKeyRetailStoreRebate[] fetchSupplierRebateCategoriesListAllState(String supplierId, int quarterId)
            throws VKeyRetailStoreRebateDaoException {
        return query(CATEGORIES + SUPPLIER_QUARTER + " ORDER BY IRSB_CAT_ID", supplierId, quarterId);
    }

    public VKeyRetailStoreRebate[] fetchStoreListbyPage(String supplierId, int quarterId, int offset, int next, int stateId)
            throws VKeyRetailStoreRebateDaoException {
        // OFFSET skips rows and FETCH NEXT limits them, in store id order: offset 20 and next 10
        // return the 21st to 30th rows. Both clauses end the statement, so their values bind after
        // the state id.
        return query(STORES + SUPPLIER_QUARTER + STATE + " ORDER BY IRSB_STORE_ID OFFSET ? ROWS FETCH NEXT ? ROWS ONLY",
                supplierId, quarterId, stateId, offset, next);
    }

    public VKeyRetailStoreRebate fetchSupplierRebateInfo(String supplierId, int quarterId, int stateId, int storeId, String categoryId)
            throws VKeyRetailStoreRebateDaoException {
        return selectOne("IRSB_SUPPLIER_ID = ? AND IRSB_QUARTER_ID = ? AND IRSB_STATE_ID = ? AND IRSB_STORE_ID = ? AND IRSB_CAT_ID = ?",
                supplierId, quarterId, stateId, storeId, categoryId);
    }

    public int fetchStoreCount(String supplierId, int quarterId, int stateId) throws VKeyRetailStoreRebateDaoException {
        // Counts distinct store ids under the same supplier, quarter and state filter that
        // fetchStoreListbyPage uses.
        return ((Number) scalar("SELECT COUNT(DISTINCT IRSB_STORE_ID) FROM V_KEY_RETAIL_STORE_REBATE" + SUPPLIER_QUARTER + STATE,
                supplierId, quarterId, stateId)).intValue();
    }

    public double fetchTotalPaymentBySupplier(String supplierId, int quarterId, int stateId) throws VKeyRetailStoreRebateDaoException {
        return ((Number) scalar(PAYMENT + SUPPLIER_QUARTER + STATE, supplierId, quarterId, stateId)).doubleValue();
    }

    public VKeyRetailStoreRebate[] fetchSupplierRebateInfoList(String supplierId, int quarterId, int stateId)
            throws VKeyRetailStoreRebateDaoException {
        return select("IRSB_SUPPLIER_ID = ? AND IRSB_QUARTER_ID = ? AND IRSB_STATE_ID = ? ORDER BY IRSB_STORE_ID, IRSB_CAT_ID",
                supplierId, quarterId, stateId);
    }

    public VKeyRetailStoreRebate[] fetchSupplierRebateInfoListAllStates(String supplierId, int quarterId)
            throws VKeyRetailStoreRebateDaoException {
        return select("IRSB_SUPPLIER_ID = ? AND IRSB_QUARTER_ID = ? ORDER BY IRSB_STATE_ID, IRSB_STORE_ID, IRSB_CAT_ID",
                supplierId, quarterId);
    }

    public double fetchTotalPaymentBySupplierAllStates(String supplierId, int quarterId) throws VKeyRetailStoreRebateDaoException {
        return ((Number) scalar(PAYMENT + SUPPLIER_QUARTER, supplierId, quarterId)).doubleValue();
    }
}
