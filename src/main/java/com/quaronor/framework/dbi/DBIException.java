package com.quaronor.framework.dbi;

/**
 * A failure of a database-interface operation.
 */
public class DBIException extends Exception {

    /**
     * Takes only a message; no cause can be attached.
     */
    public DBIException(String message) {
        super(message);
    }
}
