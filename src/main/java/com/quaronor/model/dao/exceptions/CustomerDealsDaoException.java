/*
 * Checked DaoException for CustomerDeals DAO errors; constructors hand the message and optional
 * cause upward.
 */
package com.quaronor.model.dao.exceptions;

public class CustomerDealsDaoException extends DaoException {

    public CustomerDealsDaoException(String message) {
        super(message);
    }

    public CustomerDealsDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
