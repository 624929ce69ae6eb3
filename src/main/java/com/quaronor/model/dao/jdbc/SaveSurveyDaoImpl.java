/*
 * Records customer survey answers and counts earlier submissions for a customer and state. It uses
 * the inherited execute and countWhere helpers with hand-written SQL.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.SaveSurveyDao;
import com.quaronor.model.dao.exceptions.SaveSurveyDaoException;
import com.quaronor.model.field.CustomerId;
import com.quaronor.model.field.StateId;
import com.quaronor.model.field.survey.SurveyAnswerQuestion1;
import com.quaronor.model.field.survey.SurveyAnswerQuestion2;
import com.quaronor.model.field.survey.SurveyAnswerQuestion3;
import com.quaronor.model.field.survey.SurveyAnswerQuestion4;

import java.sql.Connection;

/** Writes and counts CUSTOMER_SURVEY rows; no rows are read back, so no DTO is mapped. */
public class SaveSurveyDaoImpl extends AbstractDaoImpl<Object, SaveSurveyDaoException> implements SaveSurveyDao {

    public SaveSurveyDaoImpl() {
        this(null);
    }

    public SaveSurveyDaoImpl(Connection conn) {
        super(conn, Object.class, SaveSurveyDaoException.class);
        // The table is named here because the mapped class is Object. No key columns are passed,
        // so this DAO reads and writes only through its own SQL.
        table = "CUSTOMER_SURVEY";
    }

    public int saveSurvey(CustomerId customerId, StateId stateId, SurveyAnswerQuestion1 answer1, SurveyAnswerQuestion2 answer2,
            SurveyAnswerQuestion3 answer3, SurveyAnswerQuestion4 answer4) throws SaveSurveyDaoException {
        // Each typed value is unwrapped with internalValue() before binding, so a null argument
        // throws NullPointerException before any SQL runs. The survey date comes from the database
        // clock, not the JVM.
        return execute("INSERT INTO CUSTOMER_SURVEY (CS_CUSTOMER_ID, CS_STATE_ID, CS_ANSWER1, CS_ANSWER2, CS_ANSWER3, CS_ANSWER4,"
                + " CS_SURVEY_DATE) VALUES (?, ?, ?, ?, ?, ?, CURRENT_TIMESTAMP)", customerId.internalValue(), stateId.internalValue(),
                answer1.internalValue(), answer2.internalValue(), answer3.internalValue(), answer4.internalValue());
    }

    public int checkIfExists(CustomerId customerId, StateId stateId) throws SaveSurveyDaoException {
        // Returns the matching row count. saveSurvey does not check this count first, so a repeat
        // submission pushes it past one.
        return countWhere("CS_CUSTOMER_ID = ? AND CS_STATE_ID = ?", customerId.internalValue(), stateId.internalValue());
    }
}
