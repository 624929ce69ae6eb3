/*
 * Builds product searches over V_PRODUCT_DETAIL, each as a where clause handed to the base class's
 * select or selectOne with its values in placeholder order. Most finders start with BRANCH, whose
 * four placeholders take pillar, state, branch and wholesale code, then append a clause whose
 * placeholders follow those four. The private builders qda, customerQda, bonus and customerBonus
 * return EXISTS tests for a current deal on the row's product; qda and bonus carry their own
 * leading " AND", the customer ones do not, so callers write " AND" or " AND NOT" before them.
 * Their deal argument is SINGLE, PARCEL or " = ?", the last adding a parcel deal id placeholder
 * after the builder's own. The supplier finders at the end reuse the parcel-deal finders.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.VProductDetailDao;
import com.quaronor.model.dao.dto.VProductDetail;
import com.quaronor.model.dao.dto.VProductMapping;
import com.quaronor.model.dao.exceptions.VProductDetailDaoException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VProductDetailDaoImpl extends AbstractDaoImpl<VProductDetail, VProductDetailDaoException> implements VProductDetailDao {

    /** a product row of a branch at a wholesale code: pillar, state, branch, wholesale code */
    static final String BRANCH = "PR_PILLAR_ID = ? AND PR_STATE_ID = ? AND PB_BRANCH_ID = ? AND WP_WSALE_ID = ?";
    /**
     * Both are tested against COALESCE(parcel deal id, ''), so a null id counts as ''; SINGLE
     * matches deals with no parcel deal ('' or '0') and PARCEL every other value, so the two sets
     * never overlap and together cover every deal.
     */
    private static final String SINGLE = " IN ('', '0')";
    private static final String PARCEL = " NOT IN ('', '0')";

    public VProductDetailDaoImpl() {
        this(null);
    }

    public VProductDetailDaoImpl(Connection conn) {
        super(conn, VProductDetail.class, VProductDetailDaoException.class, "PR_PRODUCT_ID");
    }

    /** a current QDA of the major group for the row's product, branch and wholesale code; {@code deal} narrows the parcel deal id */
    private static String qda(String deal) {
        // Placeholders in order: the major group, then a second one only when deal is " = ?".
        // Casting to DATE drops the time of day and BETWEEN includes both ends, so a QDA whose end
        // timestamp falls any time today still counts today.
        return " AND EXISTS (SELECT 1 FROM QDA WHERE QD_PILLAR_ID = PR_PILLAR_ID AND QD_STATE_ID = PR_STATE_ID AND QD_PRODUCT_ID = PR_PRODUCT_ID"
                + " AND QD_BRANCH_ID = PB_BRANCH_ID AND QD_WHOLESALE_CODE = WP_WSALE_ID AND QD_MAJOR_GROUP_ID = ?"
                + " AND CURRENT_DATE BETWEEN CAST(QD_QDA_START AS DATE) AND CAST(QD_QDA_END AS DATE) AND COALESCE(QD_PARCEL_DEAL_ID, '')" + deal + ")";
    }

    /** a current QDA of the customer's own for the row's product */
    private static String customerQda(String deal) {
        // Has no leading " AND", so it can follow " AND NOT"; its placeholders are the customer
        // id, then the parcel deal id when deal is " = ?". Unlike qda it tests no branch or
        // wholesale code, so a customer QDA counts at every branch of the row's pillar and state.
        return " EXISTS (SELECT 1 FROM CUSTOMER_QDA WHERE CQD_PILLAR_ID = PR_PILLAR_ID AND CQD_STATE_ID = PR_STATE_ID AND CQD_PRODUCT_ID = PR_PRODUCT_ID"
                + " AND CQD_CUSTOMER_ID = ? AND CURRENT_DATE BETWEEN CAST(CQD_QDA_START AS DATE) AND CAST(CQD_QDA_END AS DATE)"
                + " AND COALESCE(CQD_PARCEL_DEAL_ID, '')" + deal + ")";
    }

    /** a current bonus of the major group for the row's product and branch */
    private static String bonus(String deal) {
        // Same shape as qda over BONUS; it matches the branch but not the wholesale code, and
        // takes the major group, then the parcel deal id for " = ?".
        return " AND EXISTS (SELECT 1 FROM BONUS WHERE BO_PILLAR_ID = PR_PILLAR_ID AND BO_STATE_ID = PR_STATE_ID AND BO_PRODUCT_ID = PR_PRODUCT_ID"
                + " AND BO_BRANCH_ID = PB_BRANCH_ID AND BO_MAJOR_GROUP_ID = ?"
                + " AND CURRENT_DATE BETWEEN CAST(BO_BONUS_START AS DATE) AND CAST(BO_BONUS_END AS DATE) AND COALESCE(BO_BONUS_PARCEL_DEAL_ID, '')" + deal + ")";
    }

    /** a current bonus of the customer's own for the row's product */
    private static String customerBonus(String deal) {
        // Same shape as customerQda over CUSTOMER_BONUS: customer id, then the optional parcel
        // deal id, with no leading " AND" and no branch test.
        return " EXISTS (SELECT 1 FROM CUSTOMER_BONUS WHERE CBO_PILLAR_ID = PR_PILLAR_ID AND CBO_STATE_ID = PR_STATE_ID AND CBO_PRODUCT_ID = PR_PRODUCT_ID"
                + " AND CBO_CUSTOMER_ID = ? AND CURRENT_DATE BETWEEN CAST(CBO_BONUS_START AS DATE) AND CAST(CBO_BONUS_END AS DATE)"
                + " AND COALESCE(CBO_PARCEL_DEAL_ID, '')" + deal + ")";
    }

    /** the advertised products of the current bookings of a pillar and business aimed at a state and major group */
    private static String advertised(boolean byType) {
        // Placeholders: business id, then the ad type only when byType, then the major group. A
        // target with no major group, or an ad product with no branch, matches any; for example a
        // target row whose major group is null counts for major group 6 as it does for any other.
        // Booking dates compare as dates with both ends included.
        return " AND PR_PRODUCT_ID IN (SELECT A.ADP_PRODUCT_ID FROM AD_PRODUCT A JOIN AD_BOOKING K ON K.ADB_BOOKING_ID = A.ADP_BOOKING_ID"
                + " JOIN AD_TARGET T ON T.ADT_BOOKING_ID = K.ADB_BOOKING_ID WHERE K.ADB_PILLAR_ID = PR_PILLAR_ID AND K.ADB_BUSINESS_ID = ?"
                + (byType ? " AND K.ADB_AD_TYPE = ?" : "")
                + " AND CURRENT_DATE BETWEEN CAST(K.ADB_START_DATE AS DATE) AND CAST(K.ADB_END_DATE AS DATE)"
                + " AND T.ADT_STATE_ID = PR_STATE_ID AND COALESCE(T.ADT_MAJOR_GROUP_ID, '') IN ('', ?)"
                + " AND COALESCE(A.ADP_BRANCH_ID, '') IN ('', PB_BRANCH_ID))";
    }

    public VProductDetail[] findByProductSearch(String pillarId, String stateId, String branchId, String wholesaleCode, String pattern)
            throws VProductDetailDaoException {
        // A null pattern is treated as empty, and surrounding spaces are dropped before both uses
        // below.
        String p = pattern == null ? "" : pattern.trim();
        // The pattern is matched two ways: upper-cased inside % as a description substring, and
        // unchanged against the product id; " lager " gives '%LAGER%' and 'lager'. An empty
        // pattern gives '%%', which matches every non-null description.
        return select(BRANCH + " AND (UPPER(PR_PRODUCT_DESCRIPTION) LIKE ? OR PR_PRODUCT_ID = ?)", pillarId, stateId, branchId, wholesaleCode,
                "%" + p.toUpperCase() + "%", p);
    }

    public VProductDetail[] findByProductId(String pillarId, String stateId, String branchId, String wholesaleCode, String productId)
            throws VProductDetailDaoException {
        return select(BRANCH + " AND PR_PRODUCT_ID = ?", pillarId, stateId, branchId, wholesaleCode, productId);
    }

    public VProductDetail findDetailByProduct(String pillarId, String stateId, String branchId, String wholesaleCode, String productId)
            throws VProductDetailDaoException {
        // Same clause as findByProductId, handed to selectOne for a single row.
        return selectOne(BRANCH + " AND PR_PRODUCT_ID = ?", pillarId, stateId, branchId, wholesaleCode, productId);
    }

    public VProductMapping[] getMapProducts(String pillarId, String stateId, String branchId, String wholesaleCode, String lmgCodes)
            throws VProductDetailDaoException {
        // The first four values fill BRANCH; each product code is appended after them in list
        // order.
        List<Object> args = new ArrayList<Object>(java.util.Arrays.asList(pillarId, stateId, branchId, wholesaleCode));
        // Codes are split on commas, trimmed, and blank ones skipped; "P1, ,P2 " gives P1 and P2,
        // six values in all.
        for (String code : (lmgCodes == null ? "" : lmgCodes).split(",")) if (code.trim().length() > 0) args.add(code.trim());
        // With no codes the method returns an empty array without querying, since an empty IN list
        // is not valid SQL.
        if (args.size() == 4) return new VProductMapping[0];
        // One "?" per code joined by commas: two codes give "?, ?".
        String in = String.join(", ", Collections.nCopies(args.size() - 4, "?"));
        // An anonymous subclass of the base on the same userConn maps V_PRODUCT_MAPPING rows to
        // VProductMapping; its query takes the whole statement rather than a where clause.
        AbstractDaoImpl<VProductMapping, VProductDetailDaoException> mapping =
                new AbstractDaoImpl<VProductMapping, VProductDetailDaoException>(userConn, VProductMapping.class, VProductDetailDaoException.class) { };
        // Rows come back ordered by product id, not in the order of lmgCodes.
        return mapping.query("SELECT * FROM V_PRODUCT_MAPPING WHERE " + BRANCH + " AND PR_PRODUCT_ID IN (" + in + ") ORDER BY PR_PRODUCT_ID",
                args.toArray());
    }

    public VProductDetail[] findHopTpProducts(String pillarId, String stateId, String branchId, String wholesaleCode, String tpPromotionCode)
            throws VProductDetailDaoException {
        // Keeps the branch rows whose product belongs to the given TP promotion at the same
        // pillar, state and branch; the promotion code is the fifth value.
        return select(BRANCH + " AND PR_PRODUCT_ID IN (SELECT TPR_PRODUCT_ID FROM TP_PRODUCT WHERE TPR_PILLAR_ID = PR_PILLAR_ID"
                + " AND TPR_STATE_ID = PR_STATE_ID AND TPR_BRANCH_ID = PB_BRANCH_ID AND TPR_PROMOTION_ID = ?)",
                pillarId, stateId, branchId, wholesaleCode, tpPromotionCode);
    }

    public VProductDetail[] findAllBySubCommodity(String pillarId, String stateId, String branchId, String wholesaleCode, String itemTypeId,
            String subCommodityId, String defaultBranchId) throws VProductDetailDaoException {
        // Spells out BRANCH with the branch test widened to two branches, so the values run
        // pillar, state, branch, default branch, wholesale code, item type, sub-commodity; a
        // product present at both branches can come back once for each.
        return select("PR_PILLAR_ID = ? AND PR_STATE_ID = ? AND PB_BRANCH_ID IN (?, ?) AND WP_WSALE_ID = ? AND PR_ITEM_TYPE_ID = ?"
                + " AND PR_SUB_COMMODITY_ID = ?", pillarId, stateId, branchId, defaultBranchId, wholesaleCode, itemTypeId, subCommodityId);
    }

    public VProductDetail[] findAllBySubCommoditySP(String pillarId, String stateId, String branchId, String wholesaleCode, String itemTypeId,
            String subCommodityId) throws VProductDetailDaoException {
        return select(BRANCH + " AND PR_ITEM_TYPE_ID = ? AND PR_SUB_COMMODITY_ID = ?", pillarId, stateId, branchId, wholesaleCode, itemTypeId,
                subCommodityId);
    }

    public VProductDetail[] findByBranchAndWholesaleBySP(String pillarId, String stateId, String branchId, String wholesaleCode)
            throws VProductDetailDaoException {
        // BRANCH alone: every product row at the branch and wholesale code.
        return select(BRANCH, pillarId, stateId, branchId, wholesaleCode);
    }

    public VProductDetail[] findProductListByBranchAndWholesale(String pillarId, String stateId, String branchId, String majorGroupId,
            String wholesaleCode, String customerId) throws VProductDetailDaoException {
        // Keeps the branch products this customer has PRODUCT_HISTORY rows for in the same pillar
        // and state; the customer id is the fifth value.
        return select(BRANCH + " AND PR_PRODUCT_ID IN (SELECT PH_PRODUCT_ID FROM PRODUCT_HISTORY WHERE PH_PILLAR_ID = PR_PILLAR_ID"
                + " AND PH_STATE_ID = PR_STATE_ID AND PH_CUSTOMER_ID = ?)", pillarId, stateId, branchId, wholesaleCode, customerId);
    }

    public VProductDetail[] findInCustomerBonusParcelDeal(String pillarId, String stateId, String customerId, String parcelDealId,
            String productPillarId, String productStateId, String branchId, String wholesaleCode) throws VProductDetailDaoException {
        // The BRANCH slots take the product's pillar and state, then the customer id and parcel
        // deal id follow for customerBonus.
        return select(BRANCH + " AND" + customerBonus(" = ?"), productPillarId, productStateId, branchId, wholesaleCode, customerId, parcelDealId);
    }

    public VProductDetail[] findInBonusParcelDeal(String pillarId, String stateId, String majorGroupId, String dealBranchId, String parcelDealId,
            String productPillarId, String productStateId, String branchId, String wholesaleCode) throws VProductDetailDaoException {
        // Binds the product pillar and state, branch and wholesale code, then the major group and
        // parcel deal id that bonus(" = ?") expects.
        return select(BRANCH + bonus(" = ?"), productPillarId, productStateId, branchId, wholesaleCode, majorGroupId, parcelDealId);
    }

    public VProductDetail[] findInCustomerQdaParcelDeal(String pillarId, String stateId, String customerId, String parcelDealId,
            String productPillarId, String productStateId, String branchId, String wholesaleCode) throws VProductDetailDaoException {
        // Same binding as findInCustomerBonusParcelDeal, against customer QDAs.
        return select(BRANCH + " AND" + customerQda(" = ?"), productPillarId, productStateId, branchId, wholesaleCode, customerId, parcelDealId);
    }

    public VProductDetail[] findInQdaParcelDeal(String pillarId, String stateId, String majorGroupId, String wholesaleCode, String branchId,
            String parcelDealId, String productWholesaleCode) throws VProductDetailDaoException {
        // productWholesaleCode fills the wholesale-code slot of BRANCH, and the QDA must carry
        // that same code; the major group and parcel deal id follow.
        return select(BRANCH + qda(" = ?"), pillarId, stateId, branchId, productWholesaleCode, majorGroupId, parcelDealId);
    }

    public VProductDetail[] findQDAsByCustomer(String pillarId, String stateId, String wholesaleCode, String branchId, String majorGroupId,
            String customerId) throws VProductDetailDaoException {
        // A product qualifies when a current major-group QDA with no parcel deal exists and the
        // customer has no such QDA of its own on it; findCustomerQDAsByCustomer returns those
        // customer ones, so the two lists never share a product. Values: the four BRANCH ones, the
        // major group, the customer id.
        return select(BRANCH + qda(SINGLE) + " AND NOT" + customerQda(SINGLE), pillarId, stateId, branchId, wholesaleCode, majorGroupId, customerId);
    }

    public VProductDetail[] findCustomerQDAsByCustomer(String pillarId, String stateId, String majorGroupId, String wholesaleCode, String branchId,
            String customerId) throws VProductDetailDaoException {
        return select(BRANCH + " AND" + customerQda(SINGLE), pillarId, stateId, branchId, wholesaleCode, customerId);
    }

    public VProductDetail[] findQDAPBsByCustomer(String pillarId, String stateId, String wholesaleCode, String branchId, String majorGroupId,
            String customerId) throws VProductDetailDaoException {
        // The parcel-deal counterpart of findQDAsByCustomer, with PARCEL in both tests.
        return select(BRANCH + qda(PARCEL) + " AND NOT" + customerQda(PARCEL), pillarId, stateId, branchId, wholesaleCode, majorGroupId, customerId);
    }

    public VProductDetail[] findCustomerQDAPBsByCustomer(String pillarId, String stateId, String majorGroupId, String wholesaleCode, String branchId,
            String customerId) throws VProductDetailDaoException {
        return select(BRANCH + " AND" + customerQda(PARCEL), pillarId, stateId, branchId, wholesaleCode, customerId);
    }

    public VProductDetail[] findBonusesByCustomer(String pillarId, String stateId, String wholesaleCode, String branchId, String majorGroupId,
            String customerId) throws VProductDetailDaoException {
        // The bonus counterpart of findQDAsByCustomer: a group bonus without a parcel deal, hidden
        // wherever the customer has a current bonus without one on the same product.
        return select(BRANCH + bonus(SINGLE) + " AND NOT" + customerBonus(SINGLE), pillarId, stateId, branchId, wholesaleCode, majorGroupId, customerId);
    }

    public VProductDetail[] findCustomerBonusesByCustomer(String pillarId, String stateId, String majorGroupId, String wholesaleCode, String branchId,
            String customerId) throws VProductDetailDaoException {
        return select(BRANCH + " AND" + customerBonus(SINGLE), pillarId, stateId, branchId, wholesaleCode, customerId);
    }

    public VProductDetail[] findBonusPBsByCustomer(String pillarId, String stateId, String wholesaleCode, String branchId, String majorGroupId,
            String customerId) throws VProductDetailDaoException {
        // The parcel-deal counterpart of findBonusesByCustomer.
        return select(BRANCH + bonus(PARCEL) + " AND NOT" + customerBonus(PARCEL), pillarId, stateId, branchId, wholesaleCode, majorGroupId, customerId);
    }

    public VProductDetail[] findCustomerBonusPBsByCustomer(String pillarId, String stateId, String majorGroupId, String wholesaleCode, String branchId,
            String customerId) throws VProductDetailDaoException {
        return select(BRANCH + " AND" + customerBonus(PARCEL), pillarId, stateId, branchId, wholesaleCode, customerId);
    }

    public VProductDetail[] findAdvertisedProductDetailSP(String adType, String pillarId, String stateId, String branchId, String businessId,
            String majorGroupId, String wholesaleCode) throws VProductDetailDaoException {
        // Values follow advertised(true): after the four BRANCH values come the business id, the
        // ad type and the major group.
        return select(BRANCH + advertised(true), pillarId, stateId, branchId, wholesaleCode, businessId, adType, majorGroupId);
    }

    public VProductDetail[] findAdvertisedProductDetailSP(String pillarId, String stateId, String branchId, String businessId,
            String majorGroupId, String wholesaleCode) throws VProductDetailDaoException {
        // Without an ad type the business id is followed directly by the major group.
        return select(BRANCH + advertised(false), pillarId, stateId, branchId, wholesaleCode, businessId, majorGroupId);
    }

    // ---------------------------------------------------------------- supplier reps

    public VProductDetail[] findBySupplierSP(String supplierId, String pillarId, String stateId, String wholesaleCode, String branchId)
            throws VProductDetailDaoException {
        // The supplier id is the fifth value, after the four BRANCH ones.
        return select(BRANCH + " AND PR_SUPPLIER_ID = ?", pillarId, stateId, branchId, wholesaleCode, supplierId);
    }

    public VProductDetail[] findDistSupplierProducts(String pillarId, String supplierId) throws VProductDetailDaoException {
        // Reads the view with no state, branch or wholesale test; DISTINCT folds rows that agree
        // on these columns, so a product seen at several branches or wholesale codes appears once
        // while its listed columns agree.
        return query("SELECT DISTINCT PR_PILLAR_ID, PR_PRODUCT_ID, PR_ITEM_TYPE_ID, PR_SUB_COMMODITY_ID, PR_PRODUCT_DESCRIPTION, PR_SUPPLIER_ID,"
                + " SC_SUB_COMMODITY_DESCRIPTION FROM " + table + " WHERE PR_PILLAR_ID = ? AND PR_SUPPLIER_ID = ? ORDER BY PR_PRODUCT_ID",
                pillarId, supplierId);
    }

    public VProductDetail[] findSupplierCustomerQdasInParcelDeal(String pillarId, String stateId, String customerId, String branchId,
            String parcelDealId, String wholesaleCode) throws VProductDetailDaoException {
        // The supplier's pillar and state serve both as the deal's and as the product's.
        return findInCustomerQdaParcelDeal(pillarId, stateId, customerId, parcelDealId, pillarId, stateId, branchId, wholesaleCode);
    }

    public VProductDetail[] findSupplierQdasInParcelDeal(String pillarId, String stateId, String majorGroupId, String wholesaleCode, String branchId,
            String parcelDealId, String productWholesaleCode) throws VProductDetailDaoException {
        // Passes every argument through unchanged.
        return findInQdaParcelDeal(pillarId, stateId, majorGroupId, wholesaleCode, branchId, parcelDealId, productWholesaleCode);
    }

    public VProductDetail[] findSupplierCustomerBonusesInParcelDeal(String pillarId, String stateId, String customerId, String parcelDealId,
            String branchId, String wholesaleCode) throws VProductDetailDaoException {
        return findInCustomerBonusParcelDeal(pillarId, stateId, customerId, parcelDealId, pillarId, stateId, branchId, wholesaleCode);
    }

    public VProductDetail[] findSupplierBonusesInParcelDeal(String pillarId, String stateId, String majorGroupId, String dealBranchId, String parcelDealId,
            String productPillarId, String productStateId, String branchId, String wholesaleCode) throws VProductDetailDaoException {
        // Passes every argument through unchanged.
        return findInBonusParcelDeal(pillarId, stateId, majorGroupId, dealBranchId, parcelDealId, productPillarId, productStateId, branchId, wholesaleCode);
    }
}
