/*
 * Finds promotional products for one customer context: pillar, state, wholesale code, branch and
 * major group. Only promotions whose period includes the current date count. Results cover either
 * one promotion type, or all types with each product listed once.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.VPromoProductDao;
import com.quaronor.model.dao.dto.VPromoProduct;
import com.quaronor.model.dao.exceptions.VPromoProductDaoException;

import java.sql.Connection;

public class VPromoProductDaoImpl extends AbstractDaoImpl<VPromoProduct, VPromoProductDaoException> implements VPromoProductDao {

    /**
     * This condition has five placeholders. Callers append further terms and pass its five
     * arguments first. Both dates are cast to DATE, so a promotion that ends today still matches
     * whatever time part its end holds.
     */
    private static final String CUSTOMER = "PR_PILLAR_ID = ? AND PR_STATE_ID = ? AND WP_WSALE_ID = ? AND PB_BRANCH_ID = ? AND PP_MAJOR_GROUP_ID = ?"
            + " AND CURRENT_DATE BETWEEN CAST(PP_PROMOTION_START AS DATE) AND CAST(PP_PROMOTION_END AS DATE)";

    public VPromoProductDaoImpl() {
        this(null);
    }

    public VPromoProductDaoImpl(Connection conn) {
        super(conn, VPromoProduct.class, VPromoProductDaoException.class, "PR_PRODUCT_ID");
    }

    public VPromoProduct[] findAllByCustomerAndPromoType(String pillarId, String stateId, String wholesaleCode, String branchId,
            String majorGroupId, String promotionType) throws VPromoProductDaoException {
        return select(CUSTOMER + " AND PP_PROMOTION_TYPE = ?", pillarId, stateId, wholesaleCode, branchId, majorGroupId, promotionType);
    }

    public VPromoProduct[] findAllByCustomerAndPromoTypeSP(String pillarId, String stateId, String wholesaleCode, String branchId,
            String majorGroupId, String promotionType) throws VPromoProductDaoException {
        return findAllByCustomerAndPromoType(pillarId, stateId, wholesaleCode, branchId, majorGroupId, promotionType);
    }

    /** a product in several promotions is listed once */
    public VPromoProduct[] findAllByCustomerAndPromoTypeSPAll(String pillarId, String stateId, String wholesaleCode, String branchId,
            String majorGroupId) throws VPromoProductDaoException {
        java.util.Map<String, VPromoProduct> byProduct = new java.util.LinkedHashMap<String, VPromoProduct>();
        // putIfAbsent keeps the first row seen for each product id, and the LinkedHashMap keeps
        // products in first-seen order. CUSTOMER has no ORDER BY, so which promotion's row
        // survives for a product depends on the order in which the database returns rows.
        for (VPromoProduct p : select(CUSTOMER, pillarId, stateId, wholesaleCode, branchId, majorGroupId)) byProduct.putIfAbsent(p.getPrProductId(), p);
        return byProduct.values().toArray(new VPromoProduct[0]);
    }
}
