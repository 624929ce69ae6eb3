/*
 * Message and cause go straight to DaoException; fail needs the cause-taking constructor, found by
 * reflection.
 */
package com.quaronor.model.dao.exceptions;

public class ProductBranchDaoException extends DaoException {

    public ProductBranchDaoException(String message) {
        super(message);
    }

    public ProductBranchDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
