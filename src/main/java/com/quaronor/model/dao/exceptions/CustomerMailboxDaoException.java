/*
 * Checked DaoException for CustomerMailbox DAO errors; constructors hand the message and optional
 * cause upward.
 */
package com.quaronor.model.dao.exceptions;

public class CustomerMailboxDaoException extends DaoException {

    public CustomerMailboxDaoException(String message) {
        super(message);
    }

    public CustomerMailboxDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
