/*
 * Holds product check results within an audit category, one row per audit product id. The fetch
 * finds a row by its audit, category, product group and product rather than by the id, while
 * update and delete go by the id.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.IBAAuditProductsDao;
import com.quaronor.model.dao.dto.IBAAuditProducts;
import com.quaronor.model.dao.exceptions.IBAAuditProductsDaoException;

import java.sql.Connection;

public class IBAAuditProductsDaoImpl extends AbstractDaoImpl<IBAAuditProducts, IBAAuditProductsDaoException> implements IBAAuditProductsDao {

    public IBAAuditProductsDaoImpl() {
        this(null);
    }

    public IBAAuditProductsDaoImpl(Connection conn) {
        super(conn, IBAAuditProducts.class, IBAAuditProductsDaoException.class, "IAP_AUDIT_PRODUCT_ID");
        generatedKey("IAP_AUDIT_PRODUCT_ID");
    }

    public int deleteAuditProductRecord(int auditProductId) throws IBAAuditProductsDaoException {
        // Removes at most the single row with that id and returns the result of execute.
        return execute("DELETE FROM IBA_AUDIT_PRODUCTS WHERE IAP_AUDIT_PRODUCT_ID = ?", auditProductId);
    }

    public IBAAuditProducts fetchAuditProductRecord(IBAAuditProducts dto) throws IBAAuditProductsDaoException {
        // The dto's audit product id is not used here, so a dto built without one can still find
        // its stored row.
        return selectOne("IAP_AUDIT_ID = ? AND IAP_CAT_ID = ? AND IAP_PRODUCT_GROUP_ID = ? AND IAP_PRODUCT_ID = ?",
                dto.getIapAuditId(), dto.getIapCatId(), dto.getIapProductGroupId(), dto.getIapProductId());
    }

    public void insertAuditProductRecord(IBAAuditProducts dto) throws IBAAuditProductsDaoException { insertRow(dto); }

    public int updateProductRecord(IBAAuditProducts dto) throws IBAAuditProductsDaoException {
        // Only the five check flags and the score change; audit, category and product stay as
        // stored. The id binds last, for the WHERE.
        return execute("UPDATE IBA_AUDIT_PRODUCTS SET IAP_IN_STOCK = ?, IAP_IN_POSITION = ?, IAP_ON_PROMO = ?, IAP_PROMO_TICKETED = ?,"
                + " IAP_IN_COOLROOM = ?, IAP_SCORE = ? WHERE IAP_AUDIT_PRODUCT_ID = ?", dto.getIapInStock(), dto.getIapInPosition(),
                dto.getIapOnPromo(), dto.getIapPromoTicketed(), dto.getIapInCoolroom(), dto.getIapScore(), dto.getIapAuditProductId());
    }
}
