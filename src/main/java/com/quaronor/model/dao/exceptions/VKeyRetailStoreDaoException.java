/*
 * Forwards message and cause to DaoException; fail requires the public two-argument constructor.
 */
package com.quaronor.model.dao.exceptions;

public class VKeyRetailStoreDaoException extends DaoException {

    public VKeyRetailStoreDaoException(String message) {
        super(message);
    }

    public VKeyRetailStoreDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
