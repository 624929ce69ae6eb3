/*
 * Both constructors delegate to DaoException; the cause form keeps the original failure reachable
 * through getCause.
 */
package com.quaronor.model.dao.exceptions;

public class IBARewardsSuppliersDaoException extends DaoException {

    public IBARewardsSuppliersDaoException(String message) {
        super(message);
    }

    public IBARewardsSuppliersDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
