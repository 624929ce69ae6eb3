/*
 * Adds nothing to DaoException; both constructors simply hand their arguments to super.
 */
package com.quaronor.model.dao.exceptions;

public class ItemTypeDaoException extends DaoException {

    public ItemTypeDaoException(String message) {
        super(message);
    }

    public ItemTypeDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
