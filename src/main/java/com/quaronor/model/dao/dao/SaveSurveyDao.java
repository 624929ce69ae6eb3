package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.exceptions.SaveSurveyDaoException;

/** The customer survey answers: CUSTOMER_SURVEY. */
public interface SaveSurveyDao {

    /** the number of rows stored */
    int saveSurvey(com.quaronor.model.field.CustomerId customerId, com.quaronor.model.field.StateId stateId, com.quaronor.model.field.survey.SurveyAnswerQuestion1 answer1, com.quaronor.model.field.survey.SurveyAnswerQuestion2 answer2, com.quaronor.model.field.survey.SurveyAnswerQuestion3 answer3, com.quaronor.model.field.survey.SurveyAnswerQuestion4 answer4) throws SaveSurveyDaoException;

    /** the number of answers of the customer (0 when none) */
    int checkIfExists(com.quaronor.model.field.CustomerId customerId, com.quaronor.model.field.StateId stateId) throws SaveSurveyDaoException;
}
