/*
 * Declares insert, update, delete, count and lookups for PRODUCT rows, by key object or by pillar,
 * state and product ids. A name lookup for a supplier's product is also declared.
 */
package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.Product;
import com.quaronor.model.dao.dto.ProductPk;
import com.quaronor.model.dao.exceptions.ProductDaoException;

/** Access to PRODUCT. */
public interface ProductDao {

    ProductPk insert(Product dto) throws ProductDaoException;

    void update(ProductPk pk, Product dto) throws ProductDaoException;

    void delete(ProductPk pk) throws ProductDaoException;

    int count(ProductPk pk) throws ProductDaoException;

    Product findByPrimaryKey(ProductPk pk) throws ProductDaoException;

    /**
     * Takes no state id, so rows are selected by pillar only.
     */
    Product[] findAllByPillar(String pillarId) throws ProductDaoException;

    Product[] findAllByPillarAndState(String pillarId, String stateId) throws ProductDaoException;

    Product[] findAllByPillarAndState_ALW_STATE(String pillarId, String stateId) throws ProductDaoException;

    /**
     * Takes product id first, then pillar and state, unlike the pillar-first order of the other
     * string lookups. All three are Strings, so a swapped argument still compiles.
     */
    Product findByPrimaryKey(String productId, String pillarId, String stateId) throws ProductDaoException;

    /** the description of the supplier's product, or null */
    String findProductName(String pillarId, String stateId, String supplierId, String productId) throws ProductDaoException;
}
