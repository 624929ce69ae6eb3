/*
 * A DaoException subtype forwarding both constructors to super without change; fail uses the
 * second.
 */
package com.quaronor.model.dao.exceptions;

public class VProductSohDaoException extends DaoException {

    public VProductSohDaoException(String message) {
        super(message);
    }

    public VProductSohDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
