/*
 * A thin DaoException subtype whose second constructor carries the underlying failure as its
 * cause.
 */
package com.quaronor.model.dao.exceptions;

public class OrderHeaderDaoException extends DaoException {

    public OrderHeaderDaoException(String message) {
        super(message);
    }

    public OrderHeaderDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
