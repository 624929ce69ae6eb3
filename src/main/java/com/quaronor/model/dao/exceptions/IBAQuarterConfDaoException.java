/*
 * Passes message and cause unchanged to DaoException; AbstractDaoImpl.fail calls the (String,
 * Throwable) constructor reflectively.
 */
package com.quaronor.model.dao.exceptions;

public class IBAQuarterConfDaoException extends DaoException {

    public IBAQuarterConfDaoException(String message) {
        super(message);
    }

    public IBAQuarterConfDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
