/*
 * Delegates to DaoException; the public (String, Throwable) constructor lets getConstructor in
 * fail find it.
 */
package com.quaronor.model.dao.exceptions;

public class ShoppingItemDaoException extends DaoException {

    public ShoppingItemDaoException(String message) {
        super(message);
    }

    public ShoppingItemDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
