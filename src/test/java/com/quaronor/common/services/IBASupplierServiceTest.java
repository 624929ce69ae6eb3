/*
 * Runs IBASupplierService against one database filled for the whole class and checks its rewards
 * jobs for supplier 500 by their results. One quarter spans today and the other has ended; stores
 * 101 and 102 are registered for the current quarter, 101 rated in beer and craft beer and 102 in
 * beer only. The report test builds a QueryBean whose rows line up with a 35-name column list,
 * row() filling each position, and the upload test writes its files under the same temporary
 * directory. Config values the service reads are set as statics inside the tests that need them.
 */
package com.quaronor.common.services;

import com.quaronor.common.message.MessageCodes;
import com.quaronor.config.Config;
import com.quaronor.exception.MetException;
import com.quaronor.core.mvc.ui.MultipartRequest;
import com.quaronor.eai.util.IBAWSData;
import com.quaronor.eai.util.IBAWSFields;
import com.quaronor.message.MessageBase;
import com.quaronor.model.dao.dto.IBARewRating;
import com.quaronor.model.dao.dto.VIBASupplierRating;
import com.quaronor.model.field.*;
import com.quaronor.model.segment.db.IBAQuarterConf;
import com.quaronor.model.segment.db.Supplier;
import com.quaronor.service.ServiceResult;
import com.quaronor.webservices.iba.QueryBean;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The IBA rewards jobs of supplier 500 (parent of 501) in state 1: quarters, store ratings, categories, payment summaries
 * (from the database and from an IBA report result), child suppliers, store profile and audit, and an audit file upload.
 */
class IBASupplierServiceTest {

    @TempDir
    static Path dir;
    /**
     * Supplier 500 in state 1 owns every rating, category and group row loaded below.
     */
    static final Supplier SUPPLIER = new Supplier(PillarId.ALM, new StateId("1"), new SupplierId("500"));

    @BeforeAll
    static void rows() throws Exception {
        // Quarter 1 runs from ten days ago to eighty days ahead and quarter 0 ended eleven days
        // ago and is archived, so only quarter 1 is current. Category 11 has parent 10, while 10
        // and 20 have parent 0. Only store 101's beer rating has an audit file name.
        ServiceTestSupport.database(dir,
                "INSERT INTO IBA_QUARTER_CONF (IQR_QUARTER_ID, IQR_START_DATE, IQR_END_DATE, IQR_PASS_PCT, IQR_PUBLISHED, IQR_ARCHIVE) VALUES (1, DATEADD('DAY', -10, CURRENT_TIMESTAMP), DATEADD('DAY', 80, CURRENT_TIMESTAMP), 70, 'Y', 'N'),"
                        + " (0, DATEADD('DAY', -100, CURRENT_TIMESTAMP), DATEADD('DAY', -11, CURRENT_TIMESTAMP), 70, 'Y', 'Y')",
                "INSERT INTO IBA_STORES (IBS_STORE_ID, IBS_STORE_NAME, IBS_ALM_CUSTOMER_ID, IBS_STATE_ID, IBS_STREET, IBS_SUBURB, IBS_PCODE) VALUES (101, 'Corner Cellars', '01C100', '1', '1 Main St', 'Hilltop', '2000'),"
                        + " (102, 'Beach Liquor', '01C200', '1', '2 Sea Rd', 'Beachside', '2001')",
                "INSERT INTO IBA_STORE_REGISTER (IBR_STORE_ID, IBR_QUARTER_ID, IBR_BRAND_ID, IBR_REWARD_GROUP_ID, IBR_COOLROOM) VALUES (101, 1, 1, 2, 'Y'), (102, 1, 1, 1, 'N')",
                "INSERT INTO IBA_BRAND VALUES (1, 'IGA Liquor', 'Y')",
                "INSERT INTO IBA_REWARDS_CAT VALUES (10, 'Beer', 'Y', 0), (11, 'Craft beer', 'Y', 10), (20, 'Wine', 'N', 0)",
                "INSERT INTO IBA_REW_SUPP_CAT VALUES ('500', '1', 10, 'Y', 'N'), ('500', '1', 11, 'N', 'N'), ('500', '1', 20, 'N', 'Y')",
                "INSERT INTO IBA_REWARDS_SUPPLIERS VALUES ('500', '1', 'Parent Drinks'), ('501', '1', 'Child Wines')",
                "INSERT INTO IBA_REW_SUPP_GROUP VALUES (1, 1, 500, 501, 'Child Wines'), (1, 0, 500, 501, 'Child Wines'), (1, 1, 500, 502, 'Gone')",
                "INSERT INTO IBA_REW_DETAILS VALUES (101, 1, 10, NULL, NULL), (101, 1, 11, NULL, NULL), (101, 1, 20, NULL, NULL), (102, 1, 10, NULL, NULL)",
                "INSERT INTO IBA_REW_RATING VALUES (101, '500', 10, 1, '1', 4, 0, 100, 0, 500, 0, 'audit101.pdf', 'R1', CURRENT_TIMESTAMP, 'Y'),"
                        + " (101, '500', 11, 1, '1', 3, 0, 20, 0, 80, 0, NULL, 'R1', CURRENT_TIMESTAMP, 'Y'),"
                        + " (102, '500', 10, 1, '1', 2, 0, 50, 0, 200, 0, NULL, 'R1', CURRENT_TIMESTAMP, 'Y')",
                "INSERT INTO IBA_SUPP_CAT_REBATE VALUES (1, '500', '1', 10, 2.5, 0.5)",
                "INSERT INTO IBA_PROMO_RATING VALUES (101, 1, 80), (102, 1, 60)");
    }

    @Test
    void quartersRatingsCategoriesAndStores() throws Exception {
        IBASupplierService service = new IBASupplierService();
        IBAQuarterConf quarter = service.findQuarterInfo();
        // Without an argument it picks the quarter that spans today, quarter 1.
        assertEquals(1, quarter.getIBAQuarterConfKey().iqrQuarterId.internalValue());
        assertEquals(70, service.findQuarterInfo(new QuarterId(1)).iqrPassPct.internalValue());
        assertEquals(1, service.getPublishedAndNotArchivedQuarters(SUPPLIER).size());
        assertEquals(1, service.getPublishedQuarters(SUPPLIER).size());
        // Both quarters are published, so the unscoped list has two while the supplier's lists
        // have one.
        assertEquals(2, service.getPublishedQuarters().size());

        Map<String, VIBASupplierRating> ratings = service.supplierRatings(new StateId("1"), SUPPLIER, quarter, null);
        // Store ids come back as keys in ascending order.
        assertEquals(Arrays.asList("101", "102"), List.copyOf(ratings.keySet()));
        Map beer = ratings.get("101").getCategoryRatingMap();
        // Top-level categories only: 11 sits under 10, not as a key of its own.
        assertEquals(Arrays.asList("10", "20"), List.copyOf(beer.keySet()));
        // Craft beer is the single sub-category of beer, so 1 plus 2 gives 3.
        assertEquals(3, ((VIBASupplierRating) beer.get("10")).getSubCategoryRatingMap().size() + 2);
        // The text "beach" leaves only store 102, Beach Liquor in Beachside.
        assertEquals(1, service.supplierRatings(new StateId("1"), SUPPLIER, quarter, new IBASearch("beach")).size());

        List categories = service.getEligibleCategories(SUPPLIER, new StateId("1"), quarter);
        assertEquals(2, categories.size());
        // Two top-level categories plus the one sub-category make three.
        assertEquals(3, service.getTotalNoOfCategories(categories));
        List rewards = service.getRewardsCat(SUPPLIER, new StateId("1"));
        // Rows come back in category order 10, 11, 20: category 10 has its category-sales flag set
        // and 20 its supplier-sales flag in IBA_REW_SUPP_CAT.
        assertTrue(((com.quaronor.model.segment.db.IBARewardsCat) rewards.get(0)).ircCategorySales.internalValue());
        assertTrue(((com.quaronor.model.segment.db.IBARewardsCat) rewards.get(2)).ircSupplierSales.internalValue());

        List children = service.getChildSuppliers(SUPPLIER);
        // 501 is listed for quarters 1 and 0 yet counts once.
        assertEquals(1, children.size(), "502 is not in the programme");
        assertTrue(service.findRewards(SUPPLIER));
        assertEquals(2, service.getIBAStoreProfile(new StateId("1"), SUPPLIER, quarter).size());
        // Only store 101 has a rating with an audit file name.
        assertEquals(List.of("101"), List.copyOf(service.getIBAStoreAudit(new StateId("1"), SUPPLIER, quarter).keySet()));

        IBARewRating rating = service.getSupplierRating(new StoreId(102), SUPPLIER, new CategoryId(10), new QuarterId(1));
        rating.setIraFocusRat(5);
        rating.setIraAuditFileName("audit102.pdf");
        // Saved and read back to check the new focus rating was stored.
        service.saveSupplierRating(List.of(rating));
        assertEquals(5, service.getSupplierRating(new StoreId(102), SUPPLIER, new CategoryId(10), new QuarterId(1)).getIraFocusRat());
    }

    @Test
    void paymentsFromTheDatabase() throws Exception {
        IBASupplierService service = new IBASupplierService();
        IBAQuarterConf quarter = service.findQuarterInfo();
        // store 101 passes the promotion audit (80 >= 70); store 102 fails it and is left out of the customer summary
        Map stores = service.customerPaymentSummary(quarter);
        assertEquals(List.of("101"), List.copyOf(stores.keySet()));
        VIBASupplierRating store = (VIBASupplierRating) stores.get("101");
        assertEquals("Pass", store.getPromoPass());
        // The 2.5 comes from IBA_SUPP_CAT_REBATE for supplier 500, state 1, category 10.
        assertEquals(2.5, store.getIqsrRebatePCT(), 0.0);
        Map suppliers = service.supplierPaymentSummary(quarter);
        // The supplier key joins supplier id and state with "|".
        assertEquals(List.of("500|1"), List.copyOf(suppliers.keySet()));
        assertEquals("Pass", ((VIBASupplierRating) suppliers.get("500|1")).getPromoPass(), "the supplier row is its first store's, 101");
    }

    @Test
    void paymentsFromTheReportResult() throws Exception {
        IBASupplierService service = new IBASupplierService();
        // Names 35 columns; row() gives one value for each, in the same order.
        String[] columns = {"REPORT_TOTAL_RECORDS", "REPORT_TOTAL_PAYMENT", "IRA_STORE_ID", "IBS_STORE_NAME", "IBS_ALM_CUSTOMER_ID", "IBS_STREET",
                "IBS_SUBURB", "IBS_PCODE", "IBR_COOLROOM", "IRA_QUARTER_ID", "IRA_REP_ID", "IRA_AUDIT_DATE", "IRA_RATED", "IQR_START_DATE", "IQR_END_DATE",
                "IRS_REBATE_PCT", "IRS_XTRA_REBATE", "PROMO_PASS", "IRA_CAT_ID", "IRC_CAT_NAME", "IRA_FOCUS_RAT", "IRA_SPLIGHT_START", "IRA_SPLIGHT_END",
                "IRA_SPOT_RAT", "IRC_LITERAGE", "IRA_LITRES", "IRA_SALES", "IRA_SPOTLIGHT_LITRES", "IRS_CAT_SALES", "IRA_AUDIT_FILE_NAME",
                "IRA_SPOTLIGHT_SALES", "FOCUS_PAYMENT", "SPOTLIGHT_PAYMENT", "IRC_CAT_PARENT_ID", "TOTAL_PAYMENT"};
        QueryBean report = new QueryBean();
        report.setColumnList(columns);
        // Store 101 has beer focus 100.125 and craft beer (parent 10) focus 20; store 102 has beer
        // focus 7.5.
        report.setData(new Object[][] {
                row("150", "1234.5", "101", "10", "0", "100.125", "10.004"),
                row("150", "1234.5", "101", "11", "10", "20", "5.001"),
                row("150", "1234.5", "102", "10", "0", "7.5", "7.5")});
        // Built from the same column list the report carries, so names resolve to the same
        // positions.
        IBAWSFields fields = new IBAWSFields(columns);
        // 150 rows of 3 categories are 50 stores: 20 a page makes 3 pages
        Config.IBA_RECORDS_PER_PAGE = "20";
        IBAWSData data = service.getIBSWSData(report, fields, 3);
        // The totals come from the REPORT_TOTAL_RECORDS and REPORT_TOTAL_PAYMENT values, 150 and
        // 1234.5.
        assertEquals(150, data.getTotalNoofRecords());
        assertEquals(3, data.getTotalNoOfPages());
        assertEquals(1234.5, data.getFinalPayment(), 0.0);

        Map summary = service.supplierPaymentSummary(SUPPLIER, new StateId("1"), service.findQuarterInfo(), report, fields);
        VIBASupplierRating store101 = (VIBASupplierRating) summary.get("101");
        assertEquals(15.0, store101.getTotalPayment(), 1e-9, "rounded to cents at each row: 10.00, then 10.00 + 5.001");
        assertEquals(120.125, ((VIBASupplierRating) store101.getCategoryRatingMap().get("10")).getFocusPayment(), 1e-9, "sub-category focus adds to its parent");
        // Store 101's 15.00 plus store 102's 7.50.
        assertEquals(22.5, service.getRatingsFinalPayment(summary), 1e-9);
        // 22.51 × 1.1 = 24.761, kept as 24.76.
        assertEquals(24.76, service.getPaymentInclGST(22.51), 1e-9, "plus 10 % GST, to cents");

        // a store without a supplier rating: empty rebate columns read as 0
        Object[] unrated = row("150", "1234.5", "103", "10", "0", "1", "1");
        // Positions 15 and 16 are IRS_REBATE_PCT and IRS_XTRA_REBATE.
        unrated[15] = "";
        unrated[16] = "";
        report.setData(new Object[][] {unrated});
        VIBASupplierRating store103 = (VIBASupplierRating) service.supplierPaymentSummary(SUPPLIER, new StateId("1"), service.findQuarterInfo(), report, fields).get("103");
        assertEquals(0.0, store103.getIqsrRebatePCT(), 0.0);
    }

    /**
     * Builds one report row in column order; only the store, category, parent category, focus
     * payment and total payment vary, and the two report totals repeat on every row.
     */
    private static Object[] row(String records, String finalPayment, String store, String category, String parent, String focus, String total) {
        return new Object[] {records, finalPayment, store, "Store " + store, "01C" + store, "1 Main St", "Hilltop", "2000", "Y", "1", "R1",
                "2026-01-15 10:00:00", "Y", "2026-01-01 00:00:00", "2026-03-31 00:00:00", "2.5", "0.5", "Y", category, "Cat " + category, "4", "", "",
                "", "Y", "100", "500", "", "Y", "", "", focus, "0", parent, total};
    }

    @Test
    void searchNeedsStateAndPatternAndAuditFileUpload() throws Exception {
        IBASupplierService service = new IBASupplierService();
        // An empty state gives NO_STATE, tied to the StateIdIBA field.
        ServiceResult noState = service.validateSearch(new StateIdIBA(""), new SearchPattern("beach"));
        assertEquals(MessageCodes.NO_STATE, ((MessageBase) noState.getMessages().get(0)).getCode());
        assertEquals(StateIdIBA.class, ((MessageBase) noState.getMessages().get(0)).getField());
        // With a state but an empty pattern the message is MANDATORY_FIELD.
        ServiceResult noPattern = service.validateSearch(new StateIdIBA("1"), new SearchPattern(""));
        assertEquals(MessageCodes.MANDATORY_FIELD, ((MessageBase) noPattern.getMessages().get(0)).getCode());
        assertTrue(service.validateSearch(new StateIdIBA("1"), new SearchPattern("beach")).getMessages().isEmpty());

        Path upload = Files.writeString(dir.resolve("upload.tmp"), "%PDF audit");
        Config.PDF_PATH = "/pdf/";
        // The upload's name carries a Windows path; only the base name "store 101" reaches the
        // URL.
        String url = service.processFileUpload(service.findQuarterInfo(), new StoreId(101), new CategoryId(10), SUPPLIER,
                new UploadFile(new MultipartRequest.File("C:\\audits\\store 101.pdf", upload.toFile())), ServiceTestSupport.request(dir.resolve("webapp")));
        // The URL is the context path, PDF_PATH, the quarter, supplier and store folders, then the
        // base name, category 10 and fourteen digits before ".pdf".
        assertTrue(url.matches("/quaronor/pdf/Qtr1/500/101/store 101_10_\\d{14}\\.pdf"), url);
        // Dropping the "/quaronor" context path from the URL gives the file's place under the
        // webapp folder, where the uploaded bytes must now be.
        assertEquals("%PDF audit", Files.readString(dir.resolve("webapp" + url.substring("/quaronor".length()))));
        Path page = Files.writeString(dir.resolve("page.tmp"), "<% page %>");
        // A .jsp upload is refused with MetException.
        assertThrows(MetException.class, () -> service.processFileUpload(service.findQuarterInfo(), new StoreId(101), new CategoryId(10), SUPPLIER,
                new UploadFile(new MultipartRequest.File("audit.jsp", page.toFile())), ServiceTestSupport.request(dir.resolve("webapp"))));
        assertTrue(page.toFile().isFile(), "a file of another type is not stored");
    }
}
