/*
 * Checked DaoException for AdProduct DAO errors; constructors pass message and optional cause
 * upward.
 */
package com.quaronor.model.dao.exceptions;

public class AdProductDaoException extends DaoException {

    public AdProductDaoException(String message) {
        super(message);
    }

    public AdProductDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
