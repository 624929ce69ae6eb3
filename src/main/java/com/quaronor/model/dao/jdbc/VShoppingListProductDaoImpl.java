/*
 * Lists the product rows of one shopping list as seen at one branch. Rows are sorted by sequence
 * number, and the item id breaks ties so that items with equal sequence numbers still come back in
 * a fixed order.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.VShoppingListProductDao;
import com.quaronor.model.dao.dto.VShoppingListProduct;
import com.quaronor.model.dao.exceptions.VShoppingListProductDaoException;

import java.sql.Connection;

public class VShoppingListProductDaoImpl extends AbstractDaoImpl<VShoppingListProduct, VShoppingListProductDaoException> implements VShoppingListProductDao {

    public VShoppingListProductDaoImpl() {
        this(null);
    }

    public VShoppingListProductDaoImpl(Connection conn) {
        super(conn, VShoppingListProduct.class, VShoppingListProductDaoException.class);
    }

    public VShoppingListProduct[] findAllByShoppingList(int shoppingListId, String branchId) throws VShoppingListProductDaoException {
        // The int list id and the branch string are passed in placeholder order.
        return select("SI_SHOPPING_LIST_ID = ? AND PB_BRANCH_ID = ? ORDER BY SI_SEQUENCE_NUMBER, SI_SHOPPING_ITEM_ID", shoppingListId, branchId);
    }
}
