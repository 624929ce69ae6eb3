/*
 * Forwards to DaoException; its public (String, Throwable) constructor is what fail finds through
 * getConstructor.
 */
package com.quaronor.model.dao.exceptions;

public class MIPPropertyChangelogDaoException extends DaoException {

    public MIPPropertyChangelogDaoException(String message) {
        super(message);
    }

    public MIPPropertyChangelogDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
