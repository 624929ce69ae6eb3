/*
 * Checked DaoException for AdProductHistory DAO errors; constructors hand the message and optional
 * cause upward.
 */
package com.quaronor.model.dao.exceptions;

public class AdProductHistoryDaoException extends DaoException {

    public AdProductHistoryDaoException(String message) {
        super(message);
    }

    public AdProductHistoryDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
