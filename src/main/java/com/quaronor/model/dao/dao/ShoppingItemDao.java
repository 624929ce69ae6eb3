package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.ShoppingItem;
import com.quaronor.model.dao.dto.ShoppingItemPk;
import com.quaronor.model.dao.exceptions.ShoppingItemDaoException;

/** Access to SHOPPING_ITEM. */
public interface ShoppingItemDao {

    /**
     * Adds the item and returns its key.
     */
    ShoppingItemPk insert(ShoppingItem dto) throws ShoppingItemDaoException;

    void update(ShoppingItemPk pk, ShoppingItem dto) throws ShoppingItemDaoException;

    void delete(ShoppingItemPk pk) throws ShoppingItemDaoException;

    /**
     * Removes every item of one list, found by the list's id.
     */
    void deleteAllByShoppingList(int siShoppingListId) throws ShoppingItemDaoException;

    /** the items of the list, by item id */
    ShoppingItem[] findByShoppingId(int siShoppingListId) throws ShoppingItemDaoException;

    /** the item of the list with this id and product, or null */
    ShoppingItem findItem(int siShoppingListId, int siShoppingItemId, String siProductId) throws ShoppingItemDaoException;
}
