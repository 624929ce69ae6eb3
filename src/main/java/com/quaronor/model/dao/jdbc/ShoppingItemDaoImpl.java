/*
 * Maps ShoppingItem rows keyed by shopping list id and item id. It adds a bulk delete and finders
 * scoped to one list.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.ShoppingItemDao;
import com.quaronor.model.dao.dto.ShoppingItem;
import com.quaronor.model.dao.dto.ShoppingItemPk;
import com.quaronor.model.dao.exceptions.ShoppingItemDaoException;

import java.sql.Connection;

public class ShoppingItemDaoImpl extends AbstractDaoImpl<ShoppingItem, ShoppingItemDaoException> implements ShoppingItemDao {

    public ShoppingItemDaoImpl() {
        this(null);
    }

    public ShoppingItemDaoImpl(Connection conn) {
        super(conn, ShoppingItem.class, ShoppingItemDaoException.class, "SI_SHOPPING_LIST_ID", "SI_SHOPPING_ITEM_ID");
    }

    public ShoppingItemPk insert(ShoppingItem dto) throws ShoppingItemDaoException {
        insertRow(dto); return dto.createPk();
    }

    public void update(ShoppingItemPk pk, ShoppingItem dto) throws ShoppingItemDaoException {
        updateRow(pk, dto);
    }

    public void delete(ShoppingItemPk pk) throws ShoppingItemDaoException {
        deleteRow(pk);
    }

    public void deleteAllByShoppingList(int siShoppingListId) throws ShoppingItemDaoException {
        // Removes every item of the list in one statement, and changes nothing if the list has no
        // items. The table name comes from the inherited table field.
        execute("DELETE FROM " + table + " WHERE SI_SHOPPING_LIST_ID = ?", siShoppingListId);
    }

    public ShoppingItem[] findByShoppingId(int siShoppingListId) throws ShoppingItemDaoException {
        // There is no ORDER BY, so the database decides the item order.
        return select("SI_SHOPPING_LIST_ID = ?", siShoppingListId);
    }

    public ShoppingItem findItem(int siShoppingListId, int siShoppingItemId, String siProductId) throws ShoppingItemDaoException {
        // Matches the full key plus the product id, so a row whose key matches but holds another
        // product is not found.
        return selectOne("SI_SHOPPING_LIST_ID = ? AND SI_SHOPPING_ITEM_ID = ? AND SI_PRODUCT_ID = ?", siShoppingListId, siShoppingItemId, siProductId);
    }
}
