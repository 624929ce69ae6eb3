/*
 * Maps ShoppingList rows keyed by one list id column, which is also passed to generatedKey. An
 * existing row is changed only through rename, and the finders look lists up by key, by customer
 * or by name.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.ShoppingListDao;
import com.quaronor.model.dao.dto.ShoppingList;
import com.quaronor.model.dao.dto.ShoppingListPk;
import com.quaronor.model.dao.exceptions.ShoppingListDaoException;

import java.sql.Connection;

public class ShoppingListDaoImpl extends AbstractDaoImpl<ShoppingList, ShoppingListDaoException> implements ShoppingListDao {

    public ShoppingListDaoImpl() {
        this(null);
    }

    public ShoppingListDaoImpl(Connection conn) {
        super(conn, ShoppingList.class, ShoppingListDaoException.class, "SL_SHOPPING_LIST_ID");
        // Runs after super(...), which Java requires to come first, and names the same column that
        // was given as the key.
        generatedKey("SL_SHOPPING_LIST_ID");
    }

    public ShoppingListPk insert(ShoppingList dto) throws ShoppingListDaoException {
        insertRow(dto); return dto.createPk();
    }

    public void delete(ShoppingListPk pk) throws ShoppingListDaoException {
        deleteRow(pk);
    }

    public void rename(ShoppingListPk pk, String name) throws ShoppingListDaoException {
        // Changes only SL_NAME on the row with the id from pk; if that id is absent, no row
        // changes.
        execute("UPDATE " + table + " SET SL_NAME = ? WHERE SL_SHOPPING_LIST_ID = ?", name, pk.getSlShoppingListId());
    }

    public ShoppingList findByPrimaryKey(int slShoppingListId) throws ShoppingListDaoException {
        return selectByKey(slShoppingListId);
    }

    public ShoppingList[] findAllByCustomer(String pillarId, String stateId, String customerId) throws ShoppingListDaoException {
        return select("SL_PILLAR_ID = ? AND SL_STATE_ID = ? AND SL_CUSTOMER_ID = ? ORDER BY SL_NAME", pillarId, stateId, customerId);
    }

    public ShoppingList findByName(String customerId, String name) throws ShoppingListDaoException {
        // Pillar and state are not in the condition. If a customer has several lists with this
        // name, the descending id order puts the highest id first.
        return selectOne("SL_CUSTOMER_ID = ? AND SL_NAME = ? ORDER BY SL_SHOPPING_LIST_ID DESC", customerId, name);
    }
}
