/*
 * Forwards to DaoException; as a DAO's E it carries the failure message with the SQL appended.
 */
package com.quaronor.model.dao.exceptions;

public class OrderLineDaoException extends DaoException {

    public OrderLineDaoException(String message) {
        super(message);
    }

    public OrderLineDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
