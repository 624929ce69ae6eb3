/*
 * Forwards to DaoException only; a DAO typed on this exception reports its SQL failures as this
 * class.
 */
package com.quaronor.model.dao.exceptions;

public class IBASupplierEmailNotificationsDaoException extends DaoException {

    public IBASupplierEmailNotificationsDaoException(String message) {
        super(message);
    }

    public IBASupplierEmailNotificationsDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
