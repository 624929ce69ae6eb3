/*
 * Checked DaoException for Allowance DAO errors; constructors pass message and optional cause
 * upward.
 */
package com.quaronor.model.dao.exceptions;

public class AllowanceDaoException extends DaoException {

    public AllowanceDaoException(String message) {
        super(message);
    }

    public AllowanceDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
