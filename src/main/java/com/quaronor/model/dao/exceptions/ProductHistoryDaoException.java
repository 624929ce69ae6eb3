/*
 * Forwards to DaoException; without the two-argument constructor fail would throw
 * IllegalStateException instead.
 */
package com.quaronor.model.dao.exceptions;

public class ProductHistoryDaoException extends DaoException {

    public ProductHistoryDaoException(String message) {
        super(message);
    }

    public ProductHistoryDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
