/*
 * Checked DaoException for AlternativeProduct DAO errors; constructors hand the message and
 * optional cause upward.
 */
package com.quaronor.model.dao.exceptions;

public class AlternativeProductDaoException extends DaoException {

    public AlternativeProductDaoException(String message) {
        super(message);
    }

    public AlternativeProductDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
