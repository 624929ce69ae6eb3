/*
 * Checked DaoException for BusinessDeals DAO errors; constructors hand the message and optional
 * cause upward.
 */
package com.quaronor.model.dao.exceptions;

public class BusinessDealsDaoException extends DaoException {

    public BusinessDealsDaoException(String message) {
        super(message);
    }

    public BusinessDealsDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
