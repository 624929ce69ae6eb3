/*
 * A DaoException subtype with no state of its own; both constructors just call super.
 */
package com.quaronor.model.dao.exceptions;

public class ProductDaoException extends DaoException {

    public ProductDaoException(String message) {
        super(message);
    }

    public ProductDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
