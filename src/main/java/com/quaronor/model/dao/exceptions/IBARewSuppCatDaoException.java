/*
 * Only forwards to DaoException; fail looks up its (String, Throwable) constructor by reflection,
 * so keep it.
 */
package com.quaronor.model.dao.exceptions;

public class IBARewSuppCatDaoException extends DaoException {

    public IBARewSuppCatDaoException(String message) {
        super(message);
    }

    public IBARewSuppCatDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
