/*
 * Checked DaoException for CustomerUniversalDeal DAO errors; both constructors hand the message
 * and optional cause upward.
 */
package com.quaronor.model.dao.exceptions;

public class CustomerUniversalDealDaoException extends DaoException {

    public CustomerUniversalDealDaoException(String message) {
        super(message);
    }

    public CustomerUniversalDealDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
