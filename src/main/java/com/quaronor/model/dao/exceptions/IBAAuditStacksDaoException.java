/*
 * Checked DaoException for IBAAuditStacks DAO errors; constructors hand the message and optional
 * cause upward.
 */
package com.quaronor.model.dao.exceptions;

public class IBAAuditStacksDaoException extends DaoException {

    public IBAAuditStacksDaoException(String message) {
        super(message);
    }

    public IBAAuditStacksDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
