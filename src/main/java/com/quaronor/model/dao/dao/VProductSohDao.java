package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.VProductSoh;
import com.quaronor.model.dao.exceptions.VProductSohDaoException;

/** Access to the view V_PRODUCT_SOH (stock on hand of a product in a branch). */
public interface VProductSohDao {

    /** the stock row of the product in the branch, or null */
    VProductSoh findByPrimaryKey(String pillarId, String stateId, String productId, String branchId) throws VProductSohDaoException;
}
