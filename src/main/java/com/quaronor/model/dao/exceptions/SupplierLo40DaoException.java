/*
 * Forwards to DaoException; a DAO declared on this type throws it for failed statements.
 */
package com.quaronor.model.dao.exceptions;

public class SupplierLo40DaoException extends DaoException {

    public SupplierLo40DaoException(String message) {
        super(message);
    }

    public SupplierLo40DaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
