/*
 * Both constructors call super; fail passes the error message with the SQL in brackets.
 */
package com.quaronor.model.dao.exceptions;

public class VIBAAuditDaoException extends DaoException {

    public VIBAAuditDaoException(String message) {
        super(message);
    }

    public VIBAAuditDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
