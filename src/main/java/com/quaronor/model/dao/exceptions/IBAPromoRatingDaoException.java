/*
 * A DaoException subtype; both constructors pass their arguments straight to the superclass
 * without adding anything.
 */
package com.quaronor.model.dao.exceptions;

public class IBAPromoRatingDaoException extends DaoException {

    public IBAPromoRatingDaoException(String message) {
        super(message);
    }

    public IBAPromoRatingDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
