/*
 * A DaoException subtype; its cause constructor keeps the underlying exception available to
 * handlers.
 */
package com.quaronor.model.dao.exceptions;

public class TPPointDaoException extends DaoException {

    public TPPointDaoException(String message) {
        super(message);
    }

    public TPPointDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
