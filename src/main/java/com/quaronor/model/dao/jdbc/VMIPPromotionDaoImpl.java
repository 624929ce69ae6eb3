/*
 * Reads MIP promotions of a state and brand from V_MIP_PROMOTION in three ways: those starting on
 * the latest start date, those starting earlier, or one by state promotion id.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.VMIPPromotionDao;
import com.quaronor.model.dao.dto.VMIPPromotion;
import com.quaronor.model.dao.exceptions.VMIPPromotionDaoException;

import java.sql.Connection;

public class VMIPPromotionDaoImpl extends AbstractDaoImpl<VMIPPromotion, VMIPPromotionDaoException> implements VMIPPromotionDao {

    /**
     * The subquery's two placeholders are separate from the outer ones, so each caller binds
     * stateId and brandCode twice. With no matching rows MAX is NULL, and no start date compares
     * equal to or less than NULL, so nothing is returned.
     */
    private static final String LATEST = "(SELECT MAX(MP_START_DATE) FROM V_MIP_PROMOTION WHERE MP_STATE_ID = ? AND MP_BRAND_CODE = ?)";

    public VMIPPromotionDaoImpl() {
        this(null);
    }

    public VMIPPromotionDaoImpl(Connection conn) {
        super(conn, VMIPPromotion.class, VMIPPromotionDaoException.class, "MP_STATE_PROMO_ID");
        table = "V_MIP_PROMOTION";
    }

    public VMIPPromotion[] findLatestMIPPromotionByStateId(String stateId, String brandCode) throws VMIPPromotionDaoException {
        return select("MP_STATE_ID = ? AND MP_BRAND_CODE = ? AND MP_START_DATE = " + LATEST,
                stateId, brandCode, stateId, brandCode);
    }

    public VMIPPromotion[] findPrevMIPPromotionByStateId(String stateId, String brandCode) throws VMIPPromotionDaoException {
        // Earlier promotions come newest first, with ties broken by promotion id.
        return select("MP_STATE_ID = ? AND MP_BRAND_CODE = ? AND MP_START_DATE < " + LATEST
                + " ORDER BY MP_START_DATE DESC, MP_STATE_PROMO_ID", stateId, brandCode, stateId, brandCode);
    }

    public VMIPPromotion findMIPPromotionByStatePromoId(int statePromoId) throws VMIPPromotionDaoException {
        return selectByKey(statePromoId);
    }
}
