/*
 * Passes message and cause straight to DaoException, keeping a separate type for callers to catch.
 */
package com.quaronor.model.dao.exceptions;

public class VProductHistoryDaoException extends DaoException {

    public VProductHistoryDaoException(String message) {
        super(message);
    }

    public VProductHistoryDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
