/*
 * Both constructors forward to DaoException; the two-argument one is required by
 * AbstractDaoImpl.fail's reflection.
 */
package com.quaronor.model.dao.exceptions;

public class TPPromotionsDaoException extends DaoException {

    public TPPromotionsDaoException(String message) {
        super(message);
    }

    public TPPromotionsDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
