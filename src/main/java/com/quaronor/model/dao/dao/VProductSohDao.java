package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.VProductSoh;
import com.quaronor.model.dao.exceptions.VProductSohDaoException;

/** Access to the view V_PRODUCT_SOH (stock on hand of a product in a branch). */
public interface VProductSohDao {

    /** the stock row of the product in the branch, or null */
    VProductSoh findByPrimaryKey(String pillarId, String stateId, String productId, String branchId) throws VProductSohDaoException;

    /** the stock rows (every branch) of the supplier's products in the pillar and state */
    VProductSoh[] findBySupplierPillarStateSP(String supplierId, String pillarId, String stateId) throws VProductSohDaoException;

    /** the stock rows of the supplier's products whose description contains the pattern (any case) or whose id is the pattern */
    VProductSoh[] findBySupplierPillarStateEquals(String supplierId, String pillarId, String stateId, String pattern) throws VProductSohDaoException;
}
