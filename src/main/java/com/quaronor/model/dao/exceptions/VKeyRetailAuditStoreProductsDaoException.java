/*
 * Delegates to DaoException; as a DAO's E it carries the failure text plus bracketed SQL.
 */
package com.quaronor.model.dao.exceptions;

public class VKeyRetailAuditStoreProductsDaoException extends DaoException {

    public VKeyRetailAuditStoreProductsDaoException(String message) {
        super(message);
    }

    public VKeyRetailAuditStoreProductsDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
