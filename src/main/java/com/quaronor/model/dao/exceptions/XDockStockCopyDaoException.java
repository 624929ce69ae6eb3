/*
 * Forwards to DaoException; AbstractDaoImpl.fail creates it reflectively, pairing the error
 * message with the failed SQL.
 */
package com.quaronor.model.dao.exceptions;

public class XDockStockCopyDaoException extends DaoException {

    public XDockStockCopyDaoException(String message) {
        super(message);
    }

    public XDockStockCopyDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
