/*
 * A DaoException subtype; fail finds its (String, Throwable) constructor with getConstructor, so
 * keep it public.
 */
package com.quaronor.model.dao.exceptions;

public class VProductDetailDaoException extends DaoException {

    public VProductDetailDaoException(String message) {
        super(message);
    }

    public VProductDetailDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
