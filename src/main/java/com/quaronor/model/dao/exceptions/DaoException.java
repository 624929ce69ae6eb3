package com.quaronor.model.dao.exceptions;

/**
 * Base of the per-DAO exceptions ({@code XDaoException}): a DAO's SQL failed.
 */
public class DaoException extends Exception {

    public DaoException(String message) {
        super(message);
    }

    /**
     * Pass the underlying SQL exception as cause so its message and stack trace stay in the chain.
     */
    public DaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
