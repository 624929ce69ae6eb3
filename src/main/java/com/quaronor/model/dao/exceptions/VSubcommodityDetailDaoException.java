/*
 * A DaoException subtype; dropping its (String, Throwable) constructor makes fail throw
 * IllegalStateException instead.
 */
package com.quaronor.model.dao.exceptions;

public class VSubcommodityDetailDaoException extends DaoException {

    public VSubcommodityDetailDaoException(String message) {
        super(message);
    }

    public VSubcommodityDetailDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
