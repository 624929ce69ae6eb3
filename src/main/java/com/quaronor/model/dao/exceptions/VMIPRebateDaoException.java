/*
 * Forwards to DaoException; fail reflectively builds it from the error message and bracketed SQL.
 */
package com.quaronor.model.dao.exceptions;

public class VMIPRebateDaoException extends DaoException {

    public VMIPRebateDaoException(String message) {
        super(message);
    }

    public VMIPRebateDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
