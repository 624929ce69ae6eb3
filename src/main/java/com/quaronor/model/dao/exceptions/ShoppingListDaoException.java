/*
 * Passes message and cause up to DaoException; callers can reach the original failure through
 * getCause.
 */
package com.quaronor.model.dao.exceptions;

public class ShoppingListDaoException extends DaoException {

    public ShoppingListDaoException(String message) {
        super(message);
    }

    public ShoppingListDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
