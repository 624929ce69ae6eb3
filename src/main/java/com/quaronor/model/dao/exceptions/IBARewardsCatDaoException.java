/*
 * Wraps a message and optional cause in a DaoException subtype, adding no fields or behaviour.
 */
package com.quaronor.model.dao.exceptions;

public class IBARewardsCatDaoException extends DaoException {

    public IBARewardsCatDaoException(String message) {
        super(message);
    }

    public IBARewardsCatDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
