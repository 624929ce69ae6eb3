/*
 * Checked DaoException for CustomerQda DAO errors; constructors pass message and optional cause
 * upward.
 */
package com.quaronor.model.dao.exceptions;

public class CustomerQdaDaoException extends DaoException {

    public CustomerQdaDaoException(String message) {
        super(message);
    }

    public CustomerQdaDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
