/*
 * AbstractDaoImpl.fail builds this via getConstructor(String, Throwable), passing the error text
 * with bracketed SQL.
 */
package com.quaronor.model.dao.exceptions;

public class PromotionDaoException extends DaoException {

    public PromotionDaoException(String message) {
        super(message);
    }

    public PromotionDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
