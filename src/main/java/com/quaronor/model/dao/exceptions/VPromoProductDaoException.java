/*
 * Forwards to DaoException; the two-argument constructor is the one AbstractDaoImpl.fail invokes
 * reflectively.
 */
package com.quaronor.model.dao.exceptions;

public class VPromoProductDaoException extends DaoException {

    public VPromoProductDaoException(String message) {
        super(message);
    }

    public VPromoProductDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
