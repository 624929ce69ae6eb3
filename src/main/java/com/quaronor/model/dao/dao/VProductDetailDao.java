package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.VProductDetail;
import com.quaronor.model.dao.dto.VProductMapping;
import com.quaronor.model.dao.exceptions.VProductDetailDaoException;

/**
 * Access to the view V_PRODUCT_DETAIL (products with their branch, price and range details).
 * Most finders take the product's pillar, state, branch and wholesale code; the deal finders add the major
 * group or customer whose QDA, bonus or parcel deals the products must be in.
 */
public interface VProductDetailDao {

    /** products whose description contains the pattern (any case) or whose id is the pattern */
    VProductDetail[] findByProductSearch(String pillarId, String stateId, String branchId, String wholesaleCode, String pattern) throws VProductDetailDaoException;

    /**
     * Matches the product id exactly, unlike findByProductSearch. It returns an array, where
     * findDetailByProduct returns the one row or null.
     */
    VProductDetail[] findByProductId(String pillarId, String stateId, String branchId, String wholesaleCode, String productId) throws VProductDetailDaoException;

    /** the one row of the product, or null */
    VProductDetail findDetailByProduct(String pillarId, String stateId, String branchId, String wholesaleCode, String productId) throws VProductDetailDaoException;

    /** @param lmgCodes the product codes asked for, comma separated */
    VProductMapping[] getMapProducts(String pillarId, String stateId, String branchId, String wholesaleCode, String lmgCodes) throws VProductDetailDaoException;

    /** the products of the TP promotion in the branch */
    VProductDetail[] findHopTpProducts(String pillarId, String stateId, String branchId, String wholesaleCode, String tpPromotionCode) throws VProductDetailDaoException;

    /** the products of a sub-commodity stocked in the branch or in the default CCC branch */
    VProductDetail[] findAllBySubCommodity(String pillarId, String stateId, String branchId, String wholesaleCode, String itemTypeId,
            String subCommodityId, String defaultBranchId) throws VProductDetailDaoException;

    /**
     * Has no defaultBranchId parameter, unlike findAllBySubCommodity, so no fallback branch can be
     * passed in.
     */
    VProductDetail[] findAllBySubCommoditySP(String pillarId, String stateId, String branchId, String wholesaleCode, String itemTypeId,
            String subCommodityId) throws VProductDetailDaoException;

    /** every product of the branch at the wholesale code */
    VProductDetail[] findByBranchAndWholesaleBySP(String pillarId, String stateId, String branchId, String wholesaleCode) throws VProductDetailDaoException;

    /** the products of the branch at the wholesale code that the customer has bought (its product history) */
    VProductDetail[] findProductListByBranchAndWholesale(String pillarId, String stateId, String branchId, String majorGroupId,
            String wholesaleCode, String customerId) throws VProductDetailDaoException;

    /**
     * The products of the customer's bonus parcel deal. productPillarId and productStateId are
     * passed apart from the deal's pillarId and stateId, so the two may differ.
     */
    VProductDetail[] findInCustomerBonusParcelDeal(String pillarId, String stateId, String customerId, String parcelDealId,
            String productPillarId, String productStateId, String branchId, String wholesaleCode) throws VProductDetailDaoException;

    /**
     * As findInCustomerBonusParcelDeal, for the major group's deal. dealBranchId goes with the
     * deal, and branchId with the product's branch details.
     */
    VProductDetail[] findInBonusParcelDeal(String pillarId, String stateId, String majorGroupId, String dealBranchId, String parcelDealId,
            String productPillarId, String productStateId, String branchId, String wholesaleCode) throws VProductDetailDaoException;

    /**
     * The products of the customer's QDA parcel deal. The product's pillar and state are passed
     * apart from the deal's, as in findInCustomerBonusParcelDeal.
     */
    VProductDetail[] findInCustomerQdaParcelDeal(String pillarId, String stateId, String customerId, String parcelDealId,
            String productPillarId, String productStateId, String branchId, String wholesaleCode) throws VProductDetailDaoException;

    /**
     * Takes two wholesale codes, wholesaleCode and productWholesaleCode, and no separate product
     * pillar or state. Its argument order also differs from findInBonusParcelDeal.
     */
    VProductDetail[] findInQdaParcelDeal(String pillarId, String stateId, String majorGroupId, String wholesaleCode, String branchId,
            String parcelDealId, String productWholesaleCode) throws VProductDetailDaoException;

    /** products with a QDA of the major group (not a parcel deal) that the customer has no QDA of its own for */
    VProductDetail[] findQDAsByCustomer(String pillarId, String stateId, String wholesaleCode, String branchId, String majorGroupId,
            String customerId) throws VProductDetailDaoException;

    /** products with a QDA of the customer's own (not a parcel deal) */
    VProductDetail[] findCustomerQDAsByCustomer(String pillarId, String stateId, String majorGroupId, String wholesaleCode, String branchId,
            String customerId) throws VProductDetailDaoException;

    /**
     * Same parameter order as findQDAsByCustomer: wholesaleCode, branchId, majorGroupId,
     * customerId. Every argument is a String, so a swap still compiles.
     */
    VProductDetail[] findQDAPBsByCustomer(String pillarId, String stateId, String wholesaleCode, String branchId, String majorGroupId,
            String customerId) throws VProductDetailDaoException;

    /**
     * Same parameter order as findCustomerQDAsByCustomer: majorGroupId, wholesaleCode, branchId,
     * customerId. This differs from findQDAPBsByCustomer, even though the types match.
     */
    VProductDetail[] findCustomerQDAPBsByCustomer(String pillarId, String stateId, String majorGroupId, String wholesaleCode, String branchId,
            String customerId) throws VProductDetailDaoException;

    /**
     * Ordered like findQDAsByCustomer: wholesaleCode, branchId, majorGroupId, customerId.
     */
    VProductDetail[] findBonusesByCustomer(String pillarId, String stateId, String wholesaleCode, String branchId, String majorGroupId,
            String customerId) throws VProductDetailDaoException;

    /**
     * Ordered like findCustomerQDAsByCustomer, with majorGroupId first, not like
     * findBonusesByCustomer.
     */
    VProductDetail[] findCustomerBonusesByCustomer(String pillarId, String stateId, String majorGroupId, String wholesaleCode, String branchId,
            String customerId) throws VProductDetailDaoException;

    /**
     * Ordered like findBonusesByCustomer: wholesaleCode, branchId, majorGroupId, customerId.
     */
    VProductDetail[] findBonusPBsByCustomer(String pillarId, String stateId, String wholesaleCode, String branchId, String majorGroupId,
            String customerId) throws VProductDetailDaoException;

    /**
     * Ordered like findCustomerBonusesByCustomer: majorGroupId, wholesaleCode, branchId,
     * customerId.
     */
    VProductDetail[] findCustomerBonusPBsByCustomer(String pillarId, String stateId, String majorGroupId, String wholesaleCode, String branchId,
            String customerId) throws VProductDetailDaoException;

    /** the products advertised in the current bookings of the business and ad type aimed at the state and major group */
    VProductDetail[] findAdvertisedProductDetailSP(String adType, String pillarId, String stateId, String branchId, String businessId,
            String majorGroupId, String wholesaleCode) throws VProductDetailDaoException;

    /** the products advertised in the current bookings of the business (any ad type) aimed at the state and major group */
    VProductDetail[] findAdvertisedProductDetailSP(String pillarId, String stateId, String branchId, String businessId,
            String majorGroupId, String wholesaleCode) throws VProductDetailDaoException;

    /** the products of the supplier in the branch at the wholesale code */
    VProductDetail[] findBySupplierSP(String supplierId, String pillarId, String stateId, String wholesaleCode, String branchId)
            throws VProductDetailDaoException;
    /** the supplier's products of the pillar (every state), one row a product: no branch or price details */
    VProductDetail[] findDistSupplierProducts(String pillarId, String supplierId) throws VProductDetailDaoException;
    /** as findInCustomerQdaParcelDeal, for a supplier rep's customer */
    VProductDetail[] findSupplierCustomerQdasInParcelDeal(String pillarId, String stateId, String customerId, String branchId,
            String parcelDealId, String wholesaleCode) throws VProductDetailDaoException;
    /** as findInQdaParcelDeal, for a supplier rep's customer */
    VProductDetail[] findSupplierQdasInParcelDeal(String pillarId, String stateId, String majorGroupId, String wholesaleCode, String branchId,
            String parcelDealId, String productWholesaleCode) throws VProductDetailDaoException;
    /** as findInCustomerBonusParcelDeal, for a supplier rep's customer */
    VProductDetail[] findSupplierCustomerBonusesInParcelDeal(String pillarId, String stateId, String customerId, String parcelDealId,
            String branchId, String wholesaleCode) throws VProductDetailDaoException;
    /** as findInBonusParcelDeal, for a supplier rep's customer */
    VProductDetail[] findSupplierBonusesInParcelDeal(String pillarId, String stateId, String majorGroupId, String dealBranchId, String parcelDealId,
            String productPillarId, String productStateId, String branchId, String wholesaleCode) throws VProductDetailDaoException;
}
