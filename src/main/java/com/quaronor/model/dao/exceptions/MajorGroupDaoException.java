/*
 * Hands message and cause to DaoException; keeps the type distinct so callers can catch it
 * separately.
 */
package com.quaronor.model.dao.exceptions;

public class MajorGroupDaoException extends DaoException {

    public MajorGroupDaoException(String message) {
        super(message);
    }

    public MajorGroupDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
