/*
 * A DaoException subtype whose constructors forward to super; AbstractDaoImpl.fail builds it
 * through getConstructor reflectively.
 */
package com.quaronor.model.dao.exceptions;

public class VKeyRetailAuditProductsDaoException extends DaoException {

    public VKeyRetailAuditProductsDaoException(String message) {
        super(message);
    }

    public VKeyRetailAuditProductsDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
