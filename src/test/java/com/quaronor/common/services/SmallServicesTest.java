/*
 * Runs the smaller services (allowances, branch and major group ranges, cross-dock copies,
 * surveys, TP points, MIP rebates and report months) against one database loaded once. Every test
 * reads its results back with one() or through the services' own finders. The rows each test
 * inserts stay in the shared database.
 */
package com.quaronor.common.services;

import com.quaronor.exception.MetException;
import com.quaronor.model.field.CustomerId;
import com.quaronor.model.field.MIPRebateId;
import com.quaronor.model.field.POSOtherVendor;
import com.quaronor.model.field.POSVendor;
import com.quaronor.model.field.StateId;
import com.quaronor.model.field.survey.SurveyAnswerQuestion1;
import com.quaronor.model.field.survey.SurveyAnswerQuestion2;
import com.quaronor.model.field.survey.SurveyAnswerQuestion3;
import com.quaronor.model.field.survey.SurveyAnswerQuestion4;
import com.quaronor.model.segment.db.Allowance;
import com.quaronor.model.segment.db.Customer;
import com.quaronor.model.segment.db.TPPoint;
import com.quaronor.model.segment.db.TPPointDetail;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.List;

import static com.quaronor.common.services.ServiceDb.*;
import static org.junit.jupiter.api.Assertions.*;

/** The small services as the portal and the data load call them, on an H2 database with the schema. */
class SmallServicesTest {

    @BeforeAll
    static void database() throws Exception {
        fresh();
        // Branch 20 names branch 10 in its last column and acts as its cross-dock. Major group 5
        // exists in both state 1 and state 9, and group 6 only in state 1.
        sql("INSERT INTO BRANCH VALUES ('10', 'ALM', '1', 'Source', 'ALM', NULL), ('20', 'ALM', '1', 'Cross-dock', 'ALM', '10')",
            "INSERT INTO MAJOR_GROUP (MG_PILLAR_ID, MG_MAJOR_GRP_ID, MG_STATE_ID, MG_NAME) VALUES ('ALM', '5', '1', 'IGA'),"
                + " ('ALM', '6', '1', 'Friendly'), ('ALM', '5', '9', 'NZ group')");
    }

    @Test
    void allowancesBranchesAndMajorGroups() throws Exception {
        sql("INSERT INTO ALLOWANCE (ALW_PILLAR_ID, ALW_STATE_ID, ALW_CUSTOMER_ID, ALW_PRODUCT_ID, ALW_ALLOWED_QTY) VALUES ('ALM', '1', '100', 'P1', 12)");
        List allowances = new AllowanceService().findAllowances(customer("100", "1", "10", "5"));
        assertEquals(1, allowances.size());
        assertEquals("P1", ((Allowance) allowances.get(0)).getAllowanceKey().productId.internalValue());
        // Only the allowed quantity is inserted, so the allowance is found with 12 units for P1.
        assertEquals(12, ((Allowance) allowances.get(0)).alwAllowedQty.getValue());

        ABAService aba = new ABAService();
        assertEquals(2, aba.getBranchRange("ALM").size());
        // Of the three major group rows, the true flag yields 2 and the false flag yields 1.
        assertEquals(2, aba.getMajorGroupRange(true).size());
        assertEquals(1, aba.getMajorGroupRange(false).size());
        // State 1 of ALM holds groups 5 and 6.
        assertEquals(2, aba.getTotalMjrGrpCount("ALM", "1"));
    }

    @Test
    void crossDockFlagsAndStockCopiedFromSourceBranch() throws Exception {
        // P1 is flagged Y at source branch 10 and N at cross-dock branch 20. P2 exists only at
        // branch 20.
        sql("INSERT INTO PRODUCT_BRANCH (PB_PILLAR_ID, PB_STATE_ID, PB_PRODUCT_ID, PB_BRANCH_ID, PB_XDOCK_FLAG) VALUES"
                + " ('ALM', '1', 'P1', '10', 'Y'), ('ALM', '1', 'P1', '20', 'N'), ('ALM', '1', 'P2', '20', 'N')",
            "INSERT INTO STOCK (SK_PILLAR_ID, SK_STATE_ID, SK_PRODUCT_ID, SK_BRANCH_ID, SK_STOCK_ON_HAND) VALUES"
                + " ('ALM', '1', 'P1', '10', 40), ('ALM', '1', 'P1', '20', 3)");
        XDockUpdateService flags = new XDockUpdateService();
        flags.productBranchFileLoaded("1");
        new XDockStockUpdateService().xDockStockCopy();
        // The stock copy runs before the flag copy and is expected to change nothing: branch 20
        // keeps its own 3 units.
        assertEquals("3", one("SELECT SK_STOCK_ON_HAND FROM STOCK WHERE SK_BRANCH_ID = '20'"), "no stock copy before the flags");

        flags.xDockFlagCopy();
        // P1's flag is copied from source branch 10 to branch 20. P2 has no source row, so it
        // keeps N.
        assertEquals("Y", one("SELECT PB_XDOCK_FLAG FROM PRODUCT_BRANCH WHERE PB_BRANCH_ID = '20' AND PB_PRODUCT_ID = 'P1'"));
        assertEquals("N", one("SELECT PB_XDOCK_FLAG FROM PRODUCT_BRANCH WHERE PB_BRANCH_ID = '20' AND PB_PRODUCT_ID = 'P2'"));
        new XDockStockUpdateService().xDockStockCopy();
        // Once the flags are copied, branch 20 takes the 40 units of branch 10.
        assertEquals("40", one("SELECT SK_STOCK_ON_HAND FROM STOCK WHERE SK_BRANCH_ID = '20'"));
        // Joins the two XDOCK_COPY columns with || so that one query checks both steps are marked
        // done for state 1.
        assertEquals("Y|Y", one("SELECT XDC_XDOCKCOPY || '|' || XDC_STOCK_COPY FROM XDOCK_COPY WHERE XDC_STATE_ID = '1'"));
    }

    @Test
    void posSurveyRecordedOrRolledBack() throws Exception {
        POSSystemSurveyService pos = new POSSystemSurveyService();
        POSVendor[] vendors = {new POSVendor("Retail Pro"), new POSVendor("Tills R Us")};
        assertTrue(pos.gatherSurveyData(StateId.NSW, new CustomerId("100"), vendors, new POSOtherVendor("Home made")).internalValue());
        // Two vendors plus the other vendor make 3 rows, stored for NSW under customer id '71100'
        // rather than '100'.
        assertEquals("3", one("SELECT COUNT(*) FROM POS_SYSTEM_SURVEY WHERE PSS_CUSTOMER_ID = '71100'"));

        POSVendor[] twice = {new POSVendor("Retail Pro"), new POSVendor("Retail Pro")};
        // Naming the same vendor twice makes the call return false.
        assertFalse(pos.gatherSurveyData(StateId.NSW, new CustomerId("200"), twice, new POSOtherVendor("")).internalValue());
        assertEquals("0", one("SELECT COUNT(*) FROM POS_SYSTEM_SURVEY WHERE PSS_CUSTOMER_ID = '71200'"));
        // Neither survey table keeps a row for customer 200, so the partly written survey is
        // rolled back.
        assertEquals("0", one("SELECT COUNT(*) FROM POS_SURVEY_CUSTOMER WHERE PSC_CUSTOMER_ID = '71200'"));
    }

    @Test
    void surveyAnswersSavedAndFound() throws Exception {
        SaveSurveyService survey = new SaveSurveyService();
        // The check returns 0 before any answers are saved and 1 afterwards.
        assertEquals(0, survey.checkIfCustomerFilledTheSurvey(new CustomerId("100"), StateId.NSW));
        survey.saveSurveyAnswers(new CustomerId("100"), StateId.NSW, new SurveyAnswerQuestion1("Yes"),
                new SurveyAnswerQuestion2[] {new SurveyAnswerQuestion2("a"), new SurveyAnswerQuestion2("c")},
                new SurveyAnswerQuestion3[0], new SurveyAnswerQuestion4("More deals"));
        assertEquals(1, survey.checkIfCustomerFilledTheSurvey(new CustomerId("100"), StateId.NSW));
        // The two answers to question 2 are stored as one comma-joined value.
        assertEquals("a,c", one("SELECT CS_ANSWER2 FROM CUSTOMER_SURVEY"));
    }

    @Test
    void tpPointsFoundAndUpdatedAndMissingCustomerFails() throws Exception {
        sql("INSERT INTO TP_PROMOTIONS (TPM_PILLAR_ID, TPM_STATE_ID, TPM_PROMOTION_ID, TPM_PROMOTION_DESC) VALUES ('ALM', '2', 'TPP', 'Triple points')",
            "INSERT INTO TP_POINT (TPT_PILLAR_ID, TPT_STATE_ID, TPT_CUSTOMER_ID, TPT_PROMOTION_ID, TPT_TOTAL_POINTS) VALUES ('ALM', '2', '300', 'TPP', 150)");
        TPPointService tp = new TPPointService();
        // State 2 customer 300 is found with its points and the description joined from
        // TP_PROMOTIONS.
        TPPointDetail detail = tp.findHopTpPointList(customer("300", "2", "10", "5"));
        assertEquals(150, detail.totalPoints.getValue());
        assertEquals("Triple points", detail.promotionDesc.getValue());

        // Builds a new TPPoint from the found key so that only the total points are written back.
        TPPoint points = new TPPoint(detail.pillarId, detail.stateId, detail.customerId, detail.promotionId);
        points.totalPoints.setValue(90);
        tp.updateHopTpCustomerPoint(points);
        assertEquals("90", one("SELECT TPT_TOTAL_POINTS FROM TP_POINT WHERE TPT_CUSTOMER_ID = '300'"));

        Customer unknown = customer("999", "2", "10", "5");
        // Customer 999 has no TP_POINT row, so the lookup throws MetException rather than
        // returning null.
        assertThrows(MetException.class, () -> tp.findHopTpPointList(unknown));
    }

    @Test
    void mipRebateById() throws Exception {
        sql("INSERT INTO MIP_STORE VALUES (7, 'Corner Store', '1', 'Bondi')",
            "INSERT INTO MIP_PROMOTION VALUES (40, '1', 'IGA', 'Summer', '2024-01-01', '2024-03-31')",
            "INSERT INTO MIP_REBATE (MR_REBATE_ID, MR_STORE_ID, MR_STATE_PROMO_ID, MR_PRODUCT_ID, MR_REBATE_AMOUNT) VALUES (501, 7, 40, 'P1', 12.5)");
        // The rebate row carries only ids, so the store name and the promotion name come from
        // MIP_STORE and MIP_PROMOTION.
        com.quaronor.model.segment.db.VMIPRebate rebate = new MIPDisputeDetailsService().getRebateDetails(new MIPRebateId(501));
        assertEquals("Corner Store", rebate.storeName.getValue());
        assertEquals("Summer", rebate.promotionName.getValue());
        assertEquals(12.5, rebate.rebateAmount.getValue());
    }

    @Test
    void dawaReportMonthsListedOnceOnEachCall() {
        DawaReportService service = new DawaReportService();
        // Both calls on the same service return 14 months, so the second call does not add the
        // months again.
        assertEquals(14, service.findDawaReportMonths().size());
        assertEquals(14, service.findDawaReportMonths().size(), "a second call on the same service");
    }
}
