/*
 * Both constructors call super unchanged; the cause-taking one is what fail invokes reflectively.
 */
package com.quaronor.model.dao.exceptions;

public class ReservedStockDaoException extends DaoException {

    public ReservedStockDaoException(String message) {
        super(message);
    }

    public ReservedStockDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
