/*
 * Checked DaoException for IBABrand DAO errors; constructors pass message and optional cause
 * upward.
 */
package com.quaronor.model.dao.exceptions;

public class IBABrandDaoException extends DaoException {

    public IBABrandDaoException(String message) {
        super(message);
    }

    public IBABrandDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
