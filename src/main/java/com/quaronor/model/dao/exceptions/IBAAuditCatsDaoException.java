/*
 * Checked DaoException for IBAAuditCats DAO errors; constructors hand the message and optional
 * cause upward.
 */
package com.quaronor.model.dao.exceptions;

public class IBAAuditCatsDaoException extends DaoException {

    public IBAAuditCatsDaoException(String message) {
        super(message);
    }

    public IBAAuditCatsDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
