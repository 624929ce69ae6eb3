package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.VMIPPromotion;
import com.quaronor.model.dao.exceptions.VMIPPromotionDaoException;

/** Reads V_MIP_PROMOTION. */
public interface VMIPPromotionDao {

    /** the promotions of the state and brand that started last (on the latest start date) */
    VMIPPromotion[] findLatestMIPPromotionByStateId(String stateId, String brandCode) throws VMIPPromotionDaoException;

    /** the earlier promotions of the state and brand, latest first */
    VMIPPromotion[] findPrevMIPPromotionByStateId(String stateId, String brandCode) throws VMIPPromotionDaoException;

    /** the promotion, or null */
    VMIPPromotion findMIPPromotionByStatePromoId(int statePromoId) throws VMIPPromotionDaoException;
}
