/*
 * A DaoException subtype; used as E, it reports failed SQL with the statement in brackets.
 */
package com.quaronor.model.dao.exceptions;

public class SaveSurveyDaoException extends DaoException {

    public SaveSurveyDaoException(String message) {
        super(message);
    }

    public SaveSurveyDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
