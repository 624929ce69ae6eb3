/*
 * Checked DaoException for Bonus DAO errors; constructors pass message and optional cause upward.
 */
package com.quaronor.model.dao.exceptions;

public class BonusDaoException extends DaoException {

    public BonusDaoException(String message) {
        super(message);
    }

    public BonusDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
