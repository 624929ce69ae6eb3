/*
 * Message and optional cause go unchanged to DaoException; fail uses the cause form via
 * reflection.
 */
package com.quaronor.model.dao.exceptions;

public class VIBASupplierRatingDaoException extends DaoException {

    public VIBASupplierRatingDaoException(String message) {
        super(message);
    }

    public VIBASupplierRatingDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
