/*
 * Checked DaoException for AdSupplierContact DAO errors; constructors hand the message and
 * optional cause upward.
 */
package com.quaronor.model.dao.exceptions;

public class AdSupplierContactDaoException extends DaoException {

    public AdSupplierContactDaoException(String message) {
        super(message);
    }

    public AdSupplierContactDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
