/*
 * Checked DaoException for Branch DAO errors; constructors pass message and optional cause upward.
 */
package com.quaronor.model.dao.exceptions;

public class BranchDaoException extends DaoException {

    public BranchDaoException(String message) {
        super(message);
    }

    public BranchDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
