package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.VKeyRetailAuditProduct;
import com.quaronor.model.dao.exceptions.VKeyRetailAuditProductsDaoException;

/** Access to the view V_KEY_RETAIL_AUDIT_PRODUCT: what a supplier (with its child suppliers) has audited in the stores of a state and brand. A store of reward group n is audited on the products of the groups up to n. */
public interface VKeyRetailAuditProductsDao {

    /** The categories (id and name), in id order. */
    VKeyRetailAuditProduct[] fetchCategories(String supplierId, int quarterId, String stateId, int brandId, int rewardGroupId, java.util.List<Integer> childSuppliers) throws VKeyRetailAuditProductsDaoException;

    /**
     * The products audited for the supplier and its child suppliers in the quarter, state and
     * brand. As the type comment says, a store of reward group n is audited on the products of
     * groups up to n. So a higher rewardGroupId widens the list.
     */
    VKeyRetailAuditProduct[] fetchProductList(String supplierId, int quarterId, String stateId, int brandId, int rewardGroupId, java.util.List<Integer> childSuppliers) throws VKeyRetailAuditProductsDaoException;

    /** The reward groups (id and name) of a category. */
    VKeyRetailAuditProduct[] fetchRewardGroups(String supplierId, int quarterId, String stateId, int brandId, int rewardGroupId, int categoryId, java.util.List<Integer> childSuppliers) throws VKeyRetailAuditProductsDaoException;

    /** The products of one reward group and category. */
    VKeyRetailAuditProduct[] fetchProductListByRewardGrpCatagory(String supplierId, int quarterId, String stateId, int brandId, int rewardGroupId, int categoryId, java.util.List<Integer> childSuppliers) throws VKeyRetailAuditProductsDaoException;
}
