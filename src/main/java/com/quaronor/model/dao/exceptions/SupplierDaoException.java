/*
 * A DaoException subtype that hands its message and cause unchanged to the superclass.
 */
package com.quaronor.model.dao.exceptions;

public class SupplierDaoException extends DaoException {

    public SupplierDaoException(String message) {
        super(message);
    }

    public SupplierDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
