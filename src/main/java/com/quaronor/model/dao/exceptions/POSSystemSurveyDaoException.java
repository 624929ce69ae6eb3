/*
 * Both constructors delegate unchanged to DaoException; the (String, Throwable) one serves
 * AbstractDaoImpl.fail.
 */
package com.quaronor.model.dao.exceptions;

public class POSSystemSurveyDaoException extends DaoException {

    public POSSystemSurveyDaoException(String message) {
        super(message);
    }

    public POSSystemSurveyDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
