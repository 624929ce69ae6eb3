/*
 * Checked DaoException for DataloadAdmin DAO errors; constructors hand the message and optional
 * cause upward.
 */
package com.quaronor.model.dao.exceptions;

public class DataloadAdminDaoException extends DaoException {

    public DataloadAdminDaoException(String message) {
        super(message);
    }

    public DataloadAdminDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
