/*
 * A DaoException subtype that forwards its message and optional cause without change.
 */
package com.quaronor.model.dao.exceptions;

public class PromotionalProductDaoException extends DaoException {

    public PromotionalProductDaoException(String message) {
        super(message);
    }

    public PromotionalProductDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
