/*
 * Forwards message and cause to DaoException and adds no other members or behaviour.
 */
package com.quaronor.model.dao.exceptions;

public class QdaDaoException extends DaoException {

    public QdaDaoException(String message) {
        super(message);
    }

    public QdaDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
