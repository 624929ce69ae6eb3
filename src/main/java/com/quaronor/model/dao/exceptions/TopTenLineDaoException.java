/*
 * A thin DaoException subtype; fail instantiates it reflectively when it is a DAO's E.
 */
package com.quaronor.model.dao.exceptions;

public class TopTenLineDaoException extends DaoException {

    public TopTenLineDaoException(String message) {
        super(message);
    }

    public TopTenLineDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
