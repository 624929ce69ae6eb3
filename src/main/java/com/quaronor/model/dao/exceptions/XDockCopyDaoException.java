/*
 * A DaoException subtype; both constructors forward to super and add no behaviour.
 */
package com.quaronor.model.dao.exceptions;

public class XDockCopyDaoException extends DaoException {

    public XDockCopyDaoException(String message) {
        super(message);
    }

    public XDockCopyDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
