/*
 * A DaoException subtype whose constructors forward message and cause unchanged to the superclass.
 */
package com.quaronor.model.dao.exceptions;

public class IBAStoresDaoException extends DaoException {

    public IBAStoresDaoException(String message) {
        super(message);
    }

    public IBAStoresDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
