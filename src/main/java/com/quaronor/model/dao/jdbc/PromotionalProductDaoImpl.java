/*
 * Maps PromotionalProduct rows under an eight-column key. It adds finders that keep only the
 * promotions running on the current database date for one customer branch and wholesale code. The
 * shared CURRENT condition comes first in each customer finder, so its five placeholders bind
 * first and any added ones follow.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.PromotionalProductDao;
import com.quaronor.model.dao.dto.PromotionalProduct;
import com.quaronor.model.dao.dto.PromotionalProductPk;
import com.quaronor.model.dao.exceptions.PromotionalProductDaoException;

import java.sql.Connection;

public class PromotionalProductDaoImpl extends AbstractDaoImpl<PromotionalProduct, PromotionalProductDaoException> implements PromotionalProductDao {

    public PromotionalProductDaoImpl() {
        this(null);
    }

    public PromotionalProductDaoImpl(Connection conn) {
        // Week and promotion type are part of the key, so two rows that differ only in either are
        // separate records.
        super(conn, PromotionalProduct.class, PromotionalProductDaoException.class, "PP_PILLAR_ID", "PP_PRODUCT_ID", "PP_STATE_ID", "PP_BRANCH_ID", "PP_MAJOR_GROUP_ID", "PP_WHOLESALE_CODE", "PP_WEEK", "PP_PROMOTION_TYPE");
    }

    public PromotionalProductPk insert(PromotionalProduct dto) throws PromotionalProductDaoException {
        insertRow(dto); return dto.createPk();
    }

    public void update(PromotionalProductPk pk, PromotionalProduct dto) throws PromotionalProductDaoException {
        updateRow(pk, dto);
    }

    public void delete(PromotionalProductPk pk) throws PromotionalProductDaoException {
        deleteRow(pk);
    }

    public int count(PromotionalProductPk pk) throws PromotionalProductDaoException {
        return countRow(pk);
    }

    public PromotionalProduct[] findFullListByPillarAndState(String pillarId, String stateId) throws PromotionalProductDaoException {
        return select("PP_PILLAR_ID = ? AND PP_STATE_ID = ?", pillarId, stateId);
    }

    /**
     * BETWEEN includes both ends and the casts drop the time of day, so a promotion whose end
     * timestamp falls at any time today still matches.
     */
    private static final String CURRENT = "PP_PILLAR_ID = ? AND PP_STATE_ID = ? AND PP_BRANCH_ID = ? AND PP_MAJOR_GROUP_ID = ? AND PP_WHOLESALE_CODE = ?"
            + " AND CURRENT_DATE BETWEEN CAST(PP_PROMOTION_START AS DATE) AND CAST(PP_PROMOTION_END AS DATE)";

    public PromotionalProduct[] findAllByCustomerAndProduct(String pillarId, String stateId, String branchId, String majorGroupId,
            String wholesaleCode, String productId) throws PromotionalProductDaoException {
        // Arguments bind in order: the five CURRENT values, then productId for the added
        // placeholder. Ordering by start puts the earliest running promotion first.
        return select(CURRENT + " AND PP_PRODUCT_ID = ? ORDER BY PP_PROMOTION_START", pillarId, stateId, branchId, majorGroupId, wholesaleCode, productId);
    }

    public PromotionalProduct[] findAllByCustomer(String pillarId, String stateId, String branchId, String majorGroupId, String wholesaleCode)
            throws PromotionalProductDaoException {
        // There is no product filter, so rows for every product come back grouped by product id
        // and, within each product, ordered by start.
        return select(CURRENT + " ORDER BY PP_PRODUCT_ID, PP_PROMOTION_START", pillarId, stateId, branchId, majorGroupId, wholesaleCode);
    }
}
