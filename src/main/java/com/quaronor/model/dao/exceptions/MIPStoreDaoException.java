/*
 * A DaoException subtype; fail builds it reflectively, so the two-argument constructor must stay
 * public.
 */
package com.quaronor.model.dao.exceptions;

public class MIPStoreDaoException extends DaoException {

    public MIPStoreDaoException(String message) {
        super(message);
    }

    public MIPStoreDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
