/*
 * Forwards a message, and optionally a cause, to DaoException; the two-argument form suits
 * AbstractDaoImpl.fail's reflective lookup.
 */
package com.quaronor.model.dao.exceptions;

public class IBAEmailNotificationsDaoException extends DaoException {

    public IBAEmailNotificationsDaoException(String message) {
        super(message);
    }

    public IBAEmailNotificationsDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
