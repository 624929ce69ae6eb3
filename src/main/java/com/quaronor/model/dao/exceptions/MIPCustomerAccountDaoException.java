/*
 * A message-only or message-plus-cause DaoException; fail uses the latter, appending the SQL in
 * brackets.
 */
package com.quaronor.model.dao.exceptions;

public class MIPCustomerAccountDaoException extends DaoException {

    public MIPCustomerAccountDaoException(String message) {
        super(message);
    }

    public MIPCustomerAccountDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
