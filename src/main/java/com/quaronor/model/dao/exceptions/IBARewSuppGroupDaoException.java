/*
 * Removing the two-argument constructor makes AbstractDaoImpl.fail throw IllegalStateException
 * instead of this exception.
 */
package com.quaronor.model.dao.exceptions;

public class IBARewSuppGroupDaoException extends DaoException {

    public IBARewSuppGroupDaoException(String message) {
        super(message);
    }

    public IBARewSuppGroupDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
