/*
 * Checked DaoException for IBAAuditProducts DAO errors; constructors hand the message and optional
 * cause upward.
 */
package com.quaronor.model.dao.exceptions;

public class IBAAuditProductsDaoException extends DaoException {

    public IBAAuditProductsDaoException(String message) {
        super(message);
    }

    public IBAAuditProductsDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
