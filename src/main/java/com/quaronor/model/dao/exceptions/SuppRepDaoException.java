/*
 * Adds no fields to DaoException; the two-argument constructor must remain for fail's lookup.
 */
package com.quaronor.model.dao.exceptions;

public class SuppRepDaoException extends DaoException {

    public SuppRepDaoException(String message) {
        super(message);
    }

    public SuppRepDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
