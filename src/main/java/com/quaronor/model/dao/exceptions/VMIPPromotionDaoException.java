/*
 * Both constructors hand their arguments unchanged to DaoException and add nothing else.
 */
package com.quaronor.model.dao.exceptions;

public class VMIPPromotionDaoException extends DaoException {

    public VMIPPromotionDaoException(String message) {
        super(message);
    }

    public VMIPPromotionDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
