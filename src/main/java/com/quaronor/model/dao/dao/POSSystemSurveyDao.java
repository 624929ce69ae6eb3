package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.exceptions.POSSystemSurveyDaoException;

/** The point-of-sale system survey: POS_SURVEY_CUSTOMER (who answered, key "7" + state + customer id) and POS_SYSTEM_SURVEY (one row per vendor named). */
public interface POSSystemSurveyDao {

    /** records that the customer answered */
    void customerSurveyDone(String stateId, String customerId) throws POSSystemSurveyDaoException;

    /** stores a row per vendor and one for a non-blank other vendor; a row that cannot be stored (a vendor named twice) is left out; the number of rows stored */
    int gatherSurveyData(String customerId, String stateId, com.quaronor.model.field.POSVendor[] vendors, com.quaronor.model.field.POSOtherVendor otherVendor) throws POSSystemSurveyDaoException;

    /** removes the answer and the vendors of "7" + state + customer id */
    void customerSurveyRollback(String surveyCustomerId) throws POSSystemSurveyDaoException;
}
