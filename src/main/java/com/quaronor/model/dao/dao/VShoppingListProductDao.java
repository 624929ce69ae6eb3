package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.VShoppingListProduct;
import com.quaronor.model.dao.exceptions.VShoppingListProductDaoException;

/** Access to the view V_SHOPPING_LIST_PRODUCT. */
public interface VShoppingListProductDao {

    /** the items of the list whose products the branch carries, in sequence order */
    VShoppingListProduct[] findAllByShoppingList(int shoppingListId, String branchId) throws VShoppingListProductDaoException;
}
