/*
 * Records a customer's POS survey: customerSurveyDone marks the survey done, gatherSurveyData
 * stores one POS_SYSTEM_SURVEY row per named vendor, and customerSurveyRollback removes both kinds
 * of row. The two write methods key rows by a survey id built as "7" + stateId + customerId, while
 * the rollback takes that built id directly.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.POSSystemSurveyDao;
import com.quaronor.model.dao.exceptions.POSSystemSurveyDaoException;
import com.quaronor.model.field.POSOtherVendor;
import com.quaronor.model.field.POSVendor;
import com.quaronor.util.system.Log;

import java.sql.Connection;

/** Writes POS_SURVEY_CUSTOMER and POS_SYSTEM_SURVEY; no rows are read back, so no DTO is mapped. */
public class POSSystemSurveyDaoImpl extends AbstractDaoImpl<Object, POSSystemSurveyDaoException> implements POSSystemSurveyDao {

    private static final String INSERT_VENDOR = "INSERT INTO POS_SYSTEM_SURVEY (PSS_CUSTOMER_ID, PSS_VENDOR, PSS_OTHER_FLAG) VALUES (?, ?, ?)";

    public POSSystemSurveyDaoImpl() {
        this(null);
    }

    public POSSystemSurveyDaoImpl(Connection conn) {
        super(conn, Object.class, POSSystemSurveyDaoException.class);
        table = "POS_SYSTEM_SURVEY";
    }

    public void customerSurveyDone(String stateId, String customerId) throws POSSystemSurveyDaoException {
        // PSC_DONE_DATE comes from the database's CURRENT_TIMESTAMP, not the JVM clock. stateId
        // "2" and customerId "123" give the id "72123".
        execute("INSERT INTO POS_SURVEY_CUSTOMER (PSC_CUSTOMER_ID, PSC_STATE_ID, PSC_DONE_DATE) VALUES (?, ?, CURRENT_TIMESTAMP)",
                "7" + stateId + customerId, stateId);
    }

    public int gatherSurveyData(String customerId, String stateId, POSVendor[] vendors, POSOtherVendor otherVendor)
            throws POSSystemSurveyDaoException {
        String id = "7" + stateId + customerId;
        int stored = 0;
        // The null check in the loop condition lets a null array store nothing, but each element
        // must itself be non-null.
        for (int i = 0; vendors != null && i < vendors.length; i++) {
            stored += store(id, vendors[i].internalValue(), "N");
        }
        // The other vendor is stored with flag "Y" only when it is present and its value is
        // non-empty.
        if (otherVendor != null && !"".equals(otherVendor.internalValue())) {
            stored += store(id, otherVendor.internalValue(), "Y");
        }
        // Only stored rows are counted: vendors A, B and A plus another vendor X give 3 if the
        // repeated A is refused.
        return stored;
    }

    /** 1 when the vendor row was stored, 0 when it was refused (e.g. the vendor named twice) */
    private int store(String id, String vendor, String otherFlag) {
        try {
            return execute(INSERT_VENDOR, id, vendor, otherFlag);
        } catch (POSSystemSurveyDaoException e) {
            // The failure is logged and swallowed, so one refused vendor does not stop the rest
            // from being stored.
            Log.warn(this, "POS survey vendor not stored for " + id + ": " + e.getMessage());
            return 0;
        }
    }

    public void customerSurveyRollback(String surveyCustomerId) throws POSSystemSurveyDaoException {
        // Vendor rows are removed before the customer row.
        execute("DELETE FROM POS_SYSTEM_SURVEY WHERE PSS_CUSTOMER_ID = ?", surveyCustomerId);
        execute("DELETE FROM POS_SURVEY_CUSTOMER WHERE PSC_CUSTOMER_ID = ?", surveyCustomerId);
    }
}
