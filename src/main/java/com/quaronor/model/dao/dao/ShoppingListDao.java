package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.ShoppingList;
import com.quaronor.model.dao.dto.ShoppingListPk;
import com.quaronor.model.dao.exceptions.ShoppingListDaoException;

/** Access to SHOPPING_LIST. */
public interface ShoppingListDao {

    ShoppingListPk insert(ShoppingList dto) throws ShoppingListDaoException;

    void delete(ShoppingListPk pk) throws ShoppingListDaoException;

    /**
     * Changes only the name. The comment on findByName allows one customer to have several lists
     * of the same name.
     */
    void rename(ShoppingListPk pk, String name) throws ShoppingListDaoException;

    /**
     * Lookup by the list id alone, with no customer or pillar.
     */
    ShoppingList findByPrimaryKey(int slShoppingListId) throws ShoppingListDaoException;

    /** the customer's lists, by name */
    ShoppingList[] findAllByCustomer(String pillarId, String stateId, String customerId) throws ShoppingListDaoException;

    /** the customer's list of this name (the latest saved), or null */
    ShoppingList findByName(String customerId, String name) throws ShoppingListDaoException;
}
