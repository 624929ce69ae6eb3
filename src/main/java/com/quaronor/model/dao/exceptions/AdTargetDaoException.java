/*
 * Checked DaoException for AdTarget DAO errors; constructors pass message and optional cause
 * upward.
 */
package com.quaronor.model.dao.exceptions;

public class AdTargetDaoException extends DaoException {

    public AdTargetDaoException(String message) {
        super(message);
    }

    public AdTargetDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
