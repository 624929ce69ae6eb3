package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.AlternativeProduct;
import com.quaronor.model.dao.dto.AlternativeProductPk;
import com.quaronor.model.dao.dto.VProductDetail;
import com.quaronor.model.dao.exceptions.AlternativeProductDaoException;

/** Access to ALTERNATIVE_PRODUCT. */
public interface AlternativeProductDao {

    AlternativeProductPk insert(AlternativeProduct dto) throws AlternativeProductDaoException;

    void update(AlternativeProductPk pk, AlternativeProduct dto) throws AlternativeProductDaoException;

    void delete(AlternativeProductPk pk) throws AlternativeProductDaoException;

    int count(AlternativeProductPk pk) throws AlternativeProductDaoException;

    AlternativeProduct[] findAllByBranch(String pillarId, String branchId) throws AlternativeProductDaoException;

    /** the catalogue rows (V_PRODUCT_DETAIL) at the branch and wholesale code of the products named as alternatives to the product */
    VProductDetail[] findAllByProduct(String pillarId, String stateId, String branchId, String wholesaleCode, String productId)
            throws AlternativeProductDaoException;
}
