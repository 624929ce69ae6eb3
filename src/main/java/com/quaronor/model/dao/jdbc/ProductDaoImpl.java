/*
 * Maintains product rows keyed by product id, pillar and state, with key-based insert, update,
 * delete, count and lookup, finders by pillar or by pillar and state, and a lookup of a product's
 * description.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.ProductDao;
import com.quaronor.model.dao.dto.Product;
import com.quaronor.model.dao.dto.ProductPk;
import com.quaronor.model.dao.exceptions.ProductDaoException;

import java.sql.Connection;

public class ProductDaoImpl extends AbstractDaoImpl<Product, ProductDaoException> implements ProductDao {

    public ProductDaoImpl() {
        this(null);
    }

    public ProductDaoImpl(Connection conn) {
        super(conn, Product.class, ProductDaoException.class, "PR_PRODUCT_ID", "PR_PILLAR_ID", "PR_STATE_ID");
    }

    public ProductPk insert(Product dto) throws ProductDaoException {
        insertRow(dto); return dto.createPk();
    }

    public void update(ProductPk pk, Product dto) throws ProductDaoException {
        updateRow(pk, dto);
    }

    public void delete(ProductPk pk) throws ProductDaoException {
        deleteRow(pk);
    }

    public int count(ProductPk pk) throws ProductDaoException {
        return countRow(pk);
    }

    public Product findByPrimaryKey(ProductPk pk) throws ProductDaoException {
        return selectByKey(keyOf(pk));
    }

    public Product[] findAllByPillar(String pillarId) throws ProductDaoException {
        return select("PR_PILLAR_ID = ?", pillarId);
    }

    public Product[] findAllByPillarAndState(String pillarId, String stateId) throws ProductDaoException {
        return select("PR_PILLAR_ID = ? AND PR_STATE_ID = ?", pillarId, stateId);
    }

    public Product[] findAllByPillarAndState_ALW_STATE(String pillarId, String stateId) throws ProductDaoException {
        // Returns exactly what findAllByPillarAndState returns for the same arguments.
        return findAllByPillarAndState(pillarId, stateId);
    }

    public Product findByPrimaryKey(String productId, String pillarId, String stateId) throws ProductDaoException {
        // Product id comes first here, matching the constructor's key order, unlike the finders,
        // which start with the pillar.
        return selectByKey(productId, pillarId, stateId);
    }

    public String findProductName(String pillarId, String stateId, String supplierId, String productId) throws ProductDaoException {
        // PR_SUPPLIER_ID must also match, so a product held under another supplier yields no
        // description. The cast assumes the column comes back as a String.
        return (String) scalar("SELECT PR_PRODUCT_DESCRIPTION FROM PRODUCT WHERE PR_PILLAR_ID = ? AND PR_STATE_ID = ? AND PR_SUPPLIER_ID = ?"
                + " AND PR_PRODUCT_ID = ?", pillarId, stateId, supplierId, productId);
    }
}
