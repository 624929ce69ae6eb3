/*
 * Checked DaoException for IBAAudits DAO errors; constructors pass message and optional cause
 * upward.
 */
package com.quaronor.model.dao.exceptions;

public class IBAAuditsDaoException extends DaoException {

    public IBAAuditsDaoException(String message) {
        super(message);
    }

    public IBAAuditsDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
