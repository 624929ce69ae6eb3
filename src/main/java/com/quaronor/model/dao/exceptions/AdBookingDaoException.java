/*
 * Checked DaoException for AdBooking DAO errors; constructors pass message and optional cause
 * upward.
 */
package com.quaronor.model.dao.exceptions;

public class AdBookingDaoException extends DaoException {

    public AdBookingDaoException(String message) {
        super(message);
    }

    public AdBookingDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
