package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.VKeyRetailAuditStoreProduct;
import com.quaronor.model.dao.exceptions.VKeyRetailAuditStoreProductsDaoException;

/** Access to the view V_KEY_RETAIL_AUDIT_STORE_PRODUCT: an audit's categories with their audited products; the product columns are null where the product has left the audit list. */
public interface VKeyRetailAuditStoreProductsDao {

    /** The audit's categories with their scores, in id order. */
    VKeyRetailAuditStoreProduct[] fetchStoreCategories(int auditId) throws VKeyRetailAuditStoreProductsDaoException;

    /** The reward groups audited in a category. */
    VKeyRetailAuditStoreProduct[] fetchStoreRewardGroups(int auditId, int categoryId) throws VKeyRetailAuditStoreProductsDaoException;

    /**
     * The audit's products of one reward group and category. Note that categoryId comes after
     * rewardGroupId here. The product columns are null where a product has left the audit list, so
     * check them before use.
     */
    VKeyRetailAuditStoreProduct[] fetchStoreProductListByRewardGrpCatagory(int auditId, int rewardGroupId, int categoryId) throws VKeyRetailAuditStoreProductsDaoException;
}
