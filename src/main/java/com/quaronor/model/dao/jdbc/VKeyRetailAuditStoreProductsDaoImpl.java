/*
 * Reads V_KEY_RETAIL_AUDIT_STORE_PRODUCT rows of one audit at three levels: distinct category
 * score rows, the distinct reward groups of a category, and the product rows of a reward group and
 * category.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.VKeyRetailAuditStoreProductsDao;
import com.quaronor.model.dao.dto.VKeyRetailAuditStoreProduct;
import com.quaronor.model.dao.exceptions.VKeyRetailAuditStoreProductsDaoException;

import java.sql.Connection;

public class VKeyRetailAuditStoreProductsDaoImpl extends AbstractDaoImpl<VKeyRetailAuditStoreProduct, VKeyRetailAuditStoreProductsDaoException> implements VKeyRetailAuditStoreProductsDao {

    public VKeyRetailAuditStoreProductsDaoImpl() {
        this(null);
    }

    public VKeyRetailAuditStoreProductsDaoImpl(Connection conn) {
        super(conn, VKeyRetailAuditStoreProduct.class, VKeyRetailAuditStoreProductsDaoException.class);
        table = "V_KEY_RETAIL_AUDIT_STORE_PRODUCT";
    }

    public VKeyRetailAuditStoreProduct[] fetchStoreCategories(int auditId) throws VKeyRetailAuditStoreProductsDaoException {
        // DISTINCT collapses rows that repeat the same category values into one row.
        return query("SELECT DISTINCT IAC_AUDIT_ID, IAC_CAT_ID, IAC_STORE_STACKS, IAC_MANDATORY_STACKS, IAC_STACKS_EXECUTED, IAC_BASESCORE,"
                + " IAC_EXTD_SCORE, IAC_PREM_SCORE, IAC_TOTALSCORE, IAC_STORESIGN_OFF, IAC_SUPPLIER_REP_NAME, IAC_STORE_REP_NAME, IAC_COMMENT,"
                + " IRC_CAT_NAME FROM " + table + " WHERE IAC_AUDIT_ID = ? ORDER BY IAC_CAT_ID", auditId);
    }

    public VKeyRetailAuditStoreProduct[] fetchStoreRewardGroups(int auditId, int categoryId) throws VKeyRetailAuditStoreProductsDaoException {
        // Rows with a null product group are left out, so a null group id never appears in the
        // list.
        return query("SELECT DISTINCT IAP_PRODUCT_GROUP_ID, IRPG_PRODUCT_GROUP_FULL_NAME FROM " + table
                + " WHERE IAC_AUDIT_ID = ? AND IAC_CAT_ID = ? AND IAP_PRODUCT_GROUP_ID IS NOT NULL ORDER BY IAP_PRODUCT_GROUP_ID", auditId, categoryId);
    }

    public VKeyRetailAuditStoreProduct[] fetchStoreProductListByRewardGrpCatagory(int auditId, int rewardGroupId, int categoryId)
            throws VKeyRetailAuditStoreProductsDaoException {
        // Passes only the condition to select, which supplies the rest of the statement. Arguments
        // bind in the order audit, reward group, category.
        return select("IAC_AUDIT_ID = ? AND IAP_PRODUCT_GROUP_ID = ? AND IAC_CAT_ID = ? ORDER BY IAP_AUDIT_PRODUCT_ID", auditId, rewardGroupId, categoryId);
    }
}
