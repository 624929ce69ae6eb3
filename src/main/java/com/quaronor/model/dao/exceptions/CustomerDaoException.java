/*
 * Checked DaoException for Customer DAO errors; constructors pass message and optional cause
 * upward.
 */
package com.quaronor.model.dao.exceptions;

public class CustomerDaoException extends DaoException {

    public CustomerDaoException(String message) {
        super(message);
    }

    public CustomerDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
