/*
 * Passes arguments straight to DaoException; fail wraps failures in it through the cause-taking
 * constructor.
 */
package com.quaronor.model.dao.exceptions;

public class WholesalePriceDaoException extends DaoException {

    public WholesalePriceDaoException(String message) {
        super(message);
    }

    public WholesalePriceDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
