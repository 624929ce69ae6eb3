/*
 * Forwards to DaoException; fail appends the SQL in brackets to the message it passes here.
 */
package com.quaronor.model.dao.exceptions;

public class StockDaoException extends DaoException {

    public StockDaoException(String message) {
        super(message);
    }

    public StockDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
