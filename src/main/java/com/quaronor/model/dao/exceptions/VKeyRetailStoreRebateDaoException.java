/*
 * A DaoException subtype; the cause constructor lets handlers reach the failure that fail wrapped.
 */
package com.quaronor.model.dao.exceptions;

public class VKeyRetailStoreRebateDaoException extends DaoException {

    public VKeyRetailStoreRebateDaoException(String message) {
        super(message);
    }

    public VKeyRetailStoreRebateDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
