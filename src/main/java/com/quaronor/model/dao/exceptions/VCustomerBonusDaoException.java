/*
 * Forwards to DaoException; the public (String, Throwable) constructor is what fail looks up
 * reflectively.
 */
package com.quaronor.model.dao.exceptions;

public class VCustomerBonusDaoException extends DaoException {

    public VCustomerBonusDaoException(String message) {
        super(message);
    }

    public VCustomerBonusDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
