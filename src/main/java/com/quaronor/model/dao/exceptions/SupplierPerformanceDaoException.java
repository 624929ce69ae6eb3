/*
 * Both constructors delegate to DaoException; AbstractDaoImpl.fail reaches the second one through
 * getConstructor reflection.
 */
package com.quaronor.model.dao.exceptions;

public class SupplierPerformanceDaoException extends DaoException {

    public SupplierPerformanceDaoException(String message) {
        super(message);
    }

    public SupplierPerformanceDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
