/*
 * When an Impl names this as E, fail builds it with the error text plus bracketed SQL.
 */
package com.quaronor.model.dao.exceptions;

public class IBARewRatingDaoException extends DaoException {

    public IBARewRatingDaoException(String message) {
        super(message);
    }

    public IBARewRatingDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
