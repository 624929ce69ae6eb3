/*
 * AbstractDaoImpl.fail instantiates this through its (String, Throwable) constructor, giving the
 * error message and failed SQL.
 */
package com.quaronor.model.dao.exceptions;

public class IBASuppCatRebateDaoException extends DaoException {

    public IBASuppCatRebateDaoException(String message) {
        super(message);
    }

    public IBASuppCatRebateDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
