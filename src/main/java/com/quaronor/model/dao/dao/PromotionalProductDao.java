package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.PromotionalProduct;
import com.quaronor.model.dao.dto.PromotionalProductPk;
import com.quaronor.model.dao.exceptions.PromotionalProductDaoException;

/** Access to PROMOTIONAL_PRODUCT. */
public interface PromotionalProductDao {

    /**
     * Adds the promotional product and returns its key.
     */
    PromotionalProductPk insert(PromotionalProduct dto) throws PromotionalProductDaoException;

    /**
     * The key picks the row to change, and the DTO supplies the new values.
     */
    void update(PromotionalProductPk pk, PromotionalProduct dto) throws PromotionalProductDaoException;

    void delete(PromotionalProductPk pk) throws PromotionalProductDaoException;

    int count(PromotionalProductPk pk) throws PromotionalProductDaoException;

    /**
     * Filters only by pillar and state. The two finders below also take branch, major group and
     * wholesale code.
     */
    PromotionalProduct[] findFullListByPillarAndState(String pillarId, String stateId) throws PromotionalProductDaoException;

    /** the current promotional rows of the product for the branch, major group and wholesale code */
    PromotionalProduct[] findAllByCustomerAndProduct(String pillarId, String stateId, String branchId, String majorGroupId, String wholesaleCode,
            String productId) throws PromotionalProductDaoException;

    /** the current promotional rows of the branch, major group and wholesale code */
    PromotionalProduct[] findAllByCustomer(String pillarId, String stateId, String branchId, String majorGroupId, String wholesaleCode)
            throws PromotionalProductDaoException;
}
