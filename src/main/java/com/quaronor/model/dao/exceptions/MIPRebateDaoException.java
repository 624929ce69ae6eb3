/*
 * Both constructors pass straight through to DaoException, so behaviour comes entirely from the
 * superclass.
 */
package com.quaronor.model.dao.exceptions;

public class MIPRebateDaoException extends DaoException {

    public MIPRebateDaoException(String message) {
        super(message);
    }

    public MIPRebateDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
