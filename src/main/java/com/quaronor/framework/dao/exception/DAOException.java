package com.quaronor.framework.dao.exception;

/**
 * A failure to obtain a DAO factory or a DAO.
 */
public class DAOException extends Exception {

    public DAOException(String message) {
        super(message);
    }

    public DAOException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * The message becomes the cause's toString, or null if the cause is null.
     */
    public DAOException(Throwable cause) {
        super(cause);
    }
}
