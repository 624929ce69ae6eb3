/*
 * Checked DaoException for AdAlmContact DAO errors; constructors hand the message and optional
 * cause upward.
 */
package com.quaronor.model.dao.exceptions;

public class AdAlmContactDaoException extends DaoException {

    public AdAlmContactDaoException(String message) {
        super(message);
    }

    public AdAlmContactDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
