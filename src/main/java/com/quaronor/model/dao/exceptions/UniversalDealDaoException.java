/*
 * Forwards message and cause unchanged to DaoException, giving callers a distinct type to catch.
 */
package com.quaronor.model.dao.exceptions;

public class UniversalDealDaoException extends DaoException {

    public UniversalDealDaoException(String message) {
        super(message);
    }

    public UniversalDealDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
