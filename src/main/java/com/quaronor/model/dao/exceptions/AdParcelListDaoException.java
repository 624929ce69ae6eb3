/*
 * Checked DaoException for AdParcelList DAO errors; constructors hand the message and optional
 * cause upward.
 */
package com.quaronor.model.dao.exceptions;

public class AdParcelListDaoException extends DaoException {

    public AdParcelListDaoException(String message) {
        super(message);
    }

    public AdParcelListDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
