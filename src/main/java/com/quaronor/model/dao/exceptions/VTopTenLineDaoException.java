/*
 * Forwards message and optional cause unchanged to DaoException; it declares nothing else.
 */
package com.quaronor.model.dao.exceptions;

public class VTopTenLineDaoException extends DaoException {

    public VTopTenLineDaoException(String message) {
        super(message);
    }

    public VTopTenLineDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
