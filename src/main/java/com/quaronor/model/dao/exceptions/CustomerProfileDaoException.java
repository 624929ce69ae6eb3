/*
 * Checked DaoException for CustomerProfile DAO errors; constructors hand the message and optional
 * cause upward.
 */
package com.quaronor.model.dao.exceptions;

public class CustomerProfileDaoException extends DaoException {

    public CustomerProfileDaoException(String message) {
        super(message);
    }

    public CustomerProfileDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
