/*
 * Forwards to DaoException; losing the two-argument constructor makes fail throw
 * IllegalStateException instead.
 */
package com.quaronor.model.dao.exceptions;

public class VIBAStoreSupplierDaoException extends DaoException {

    public VIBAStoreSupplierDaoException(String message) {
        super(message);
    }

    public VIBAStoreSupplierDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
