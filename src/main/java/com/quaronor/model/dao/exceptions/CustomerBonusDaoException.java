/*
 * Checked DaoException for CustomerBonus DAO errors; constructors hand the message and optional
 * cause upward.
 */
package com.quaronor.model.dao.exceptions;

public class CustomerBonusDaoException extends DaoException {

    public CustomerBonusDaoException(String message) {
        super(message);
    }

    public CustomerBonusDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
