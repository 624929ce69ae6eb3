/*
 * Reads V_KEY_RETAIL_AUDIT_PRODUCT rows for a supplier and its child suppliers in one quarter,
 * state and brand, returned as distinct categories, distinct reward groups or full product rows.
 * Each public finder passes its select list and tail condition to find. find builds the supplier
 * IN list and the fixed filter, then hands the statement to query.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.VKeyRetailAuditProductsDao;
import com.quaronor.model.dao.dto.VKeyRetailAuditProduct;
import com.quaronor.model.dao.exceptions.VKeyRetailAuditProductsDaoException;

import java.sql.Connection;

public class VKeyRetailAuditProductsDaoImpl extends AbstractDaoImpl<VKeyRetailAuditProduct, VKeyRetailAuditProductsDaoException> implements VKeyRetailAuditProductsDao {

    public VKeyRetailAuditProductsDaoImpl() {
        this(null);
    }

    public VKeyRetailAuditProductsDaoImpl(Connection conn) {
        super(conn, VKeyRetailAuditProduct.class, VKeyRetailAuditProductsDaoException.class);
        table = "V_KEY_RETAIL_AUDIT_PRODUCT";
    }

    public VKeyRetailAuditProduct[] fetchCategories(String supplierId, int quarterId, String stateId, int brandId, int rewardGroupId,
            java.util.List<Integer> childSuppliers) throws VKeyRetailAuditProductsDaoException {
        // rewardGroupId binds to IRP_PRODUCT_GROUP_ID <= ?, so groups up to and including the
        // given id are included.
        return find("SELECT DISTINCT IRP_CAT_ID, IRC_CAT_NAME FROM " + table, " AND IRP_PRODUCT_GROUP_ID <= ? ORDER BY IRP_CAT_ID",
                supplierId, childSuppliers, quarterId, stateId, brandId, rewardGroupId);
    }

    public VKeyRetailAuditProduct[] fetchProductList(String supplierId, int quarterId, String stateId, int brandId, int rewardGroupId,
            java.util.List<Integer> childSuppliers) throws VKeyRetailAuditProductsDaoException {
        return find("SELECT * FROM " + table, " AND IRP_PRODUCT_GROUP_ID <= ? ORDER BY IRP_CAT_ID, IRP_PRODUCT_GROUP_ID, IRP_REWARDS_PRODUCT_ID",
                supplierId, childSuppliers, quarterId, stateId, brandId, rewardGroupId);
    }

    public VKeyRetailAuditProduct[] fetchRewardGroups(String supplierId, int quarterId, String stateId, int brandId, int rewardGroupId,
            int categoryId, java.util.List<Integer> childSuppliers) throws VKeyRetailAuditProductsDaoException {
        return find("SELECT DISTINCT IRP_PRODUCT_GROUP_ID, IRPG_PRODUCT_GROUP_FULL_NAME FROM " + table,
                " AND IRP_PRODUCT_GROUP_ID <= ? AND IRP_CAT_ID = ? ORDER BY IRP_PRODUCT_GROUP_ID",
                supplierId, childSuppliers, quarterId, stateId, brandId, rewardGroupId, categoryId);
    }

    public VKeyRetailAuditProduct[] fetchProductListByRewardGrpCatagory(String supplierId, int quarterId, String stateId, int brandId,
            int rewardGroupId, int categoryId, java.util.List<Integer> childSuppliers) throws VKeyRetailAuditProductsDaoException {
        // Unlike the other finders, this one matches the reward group exactly rather than every
        // group up to the given id.
        return find("SELECT * FROM " + table, " AND IRP_PRODUCT_GROUP_ID = ? AND IRP_CAT_ID = ? ORDER BY IRP_REWARDS_PRODUCT_ID",
                supplierId, childSuppliers, quarterId, stateId, brandId, rewardGroupId, categoryId);
    }

    /** select + WHERE (supplier or a child) AND quarter, state, brand + rest; the arguments of rest follow brandId */
    private VKeyRetailAuditProduct[] find(String select, String rest, String supplierId, java.util.List<Integer> childSuppliers, Object... args)
            throws VKeyRetailAuditProductsDaoException {
        java.util.List<Object> values = new java.util.ArrayList<Object>();
        values.add(supplierId);
        // Child ids are bound as strings, the same type as supplierId; a null list leaves only the
        // supplier itself.
        if (childSuppliers != null) for (Integer child : childSuppliers) values.add(String.valueOf(child));
        // The placeholder list is sized before args are appended, so it counts only supplier ids.
        // With children [7, 9] it is "?, ?, ?", and values start supplierId, "7", "9", followed by
        // quarterId, stateId, brandId and the tail's arguments.
        String in = String.join(", ", java.util.Collections.nCopies(values.size(), "?"));
        values.addAll(java.util.Arrays.asList(args));
        // Placeholder order is suppliers, quarter, state, brand, then those in rest, which matches
        // the order built up in values.
        return query(select + " WHERE IRP_SUPPLIER_ID IN (" + in + ") AND IRP_QUARTER_ID = ? AND IRP_STATE_ID = ? AND IRP_BRAND_ID = ?" + rest,
                values.toArray());
    }
}
