/*
 * Forwards message and cause to DaoException; fail builds it with the bracketed failing SQL.
 */
package com.quaronor.model.dao.exceptions;

public class TPProductDaoException extends DaoException {

    public TPProductDaoException(String message) {
        super(message);
    }

    public TPProductDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
