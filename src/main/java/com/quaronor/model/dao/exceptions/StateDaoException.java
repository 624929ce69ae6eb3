/*
 * A DaoException subtype whose two constructors forward their arguments directly to super.
 */
package com.quaronor.model.dao.exceptions;

public class StateDaoException extends DaoException {

    public StateDaoException(String message) {
        super(message);
    }

    public StateDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
