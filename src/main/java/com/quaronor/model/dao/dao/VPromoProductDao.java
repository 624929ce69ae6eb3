package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.VPromoProduct;
import com.quaronor.model.dao.exceptions.VPromoProductDaoException;

/** Access to the view V_PROMO_PRODUCT (the products of the current promotions with their branch details and prices). */
public interface VPromoProductDao {

    /** the products of the branch at the wholesale code in a current promotion of the type for the major group */
    VPromoProduct[] findAllByCustomerAndPromoType(String pillarId, String stateId, String wholesaleCode, String branchId, String majorGroupId,
            String promotionType) throws VPromoProductDaoException;

    /**
     * Takes the same parameters in the same order as findAllByCustomerAndPromoType, all Strings.
     * findAllByCustomerAndPromoTypeSPAll drops promotionType to cover every current promotion.
     */
    VPromoProduct[] findAllByCustomerAndPromoTypeSP(String pillarId, String stateId, String wholesaleCode, String branchId, String majorGroupId,
            String promotionType) throws VPromoProductDaoException;

    /** the products of the branch at the wholesale code in any current promotion for the major group */
    VPromoProduct[] findAllByCustomerAndPromoTypeSPAll(String pillarId, String stateId, String wholesaleCode, String branchId, String majorGroupId)
            throws VPromoProductDaoException;
}
