/*
 * A DaoException subtype with no members beyond two constructors that forward to super.
 */
package com.quaronor.model.dao.exceptions;

public class VIBACategoriesDaoException extends DaoException {

    public VIBACategoriesDaoException(String message) {
        super(message);
    }

    public VIBACategoriesDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
