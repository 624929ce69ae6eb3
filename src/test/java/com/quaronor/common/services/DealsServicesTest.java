/*
 * Exercises CustomerDealsService and BusinessDealsService against the database and web app folder
 * that ServiceTestSupport sets up from one JUnit temp directory. Uploads are temp files wrapped as
 * MultipartRequest.File. The services copy them under the web app folder and store paths without
 * the web app name set in Config, for example pdf/deals.pdf. All tests share CUSTOMER, the Config
 * fields and the rows they save. The two flyer tests use date ranges that do not overlap, and the
 * branch flyer test deletes its own row, so results do not depend on which test runs first.
 */
package com.quaronor.common.services;

import com.quaronor.common.message.MessageCodes;
import com.quaronor.config.Config;
import com.quaronor.core.mvc.ui.MultipartRequest;
import com.quaronor.eai.util.BusinessDealsData;
import com.quaronor.eai.util.CustomerDealsData;
import com.quaronor.exception.MetException;
import com.quaronor.message.MessageBase;
import com.quaronor.model.field.*;
import com.quaronor.model.field.advertising.BusinessId;
import com.quaronor.model.segment.db.BusinessDeals;
import com.quaronor.model.segment.db.Customer;
import com.quaronor.model.segment.db.CustomerDeals;
import com.quaronor.service.ServiceResult;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.servlet.http.HttpServletRequest;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The deals administration and look-ups: an ALC major group's monthly deals saved with a PDF and a tile and found for
 * a customer of branch 10; business flyers and web expos saved, listed, refused for a taken date range, and deleted.
 */
class DealsServicesTest {

    @TempDir
    static Path dir;
    static HttpServletRequest request;
    static final Customer CUSTOMER = new Customer(PillarId.ALM, new CustomerId("C100"), new StateId("1"));

    @BeforeAll
    static void rows() throws Exception {
        // MG1 takes ALC deals of item TC at branch 10, MG2 takes TLC deals of item MD with no
        // branch, and branch 10 belongs to business ALC.
        ServiceTestSupport.database(dir,
                "INSERT INTO MAJOR_GROUP (MG_PILLAR_ID, MG_MAJOR_GRP_ID, MG_STATE_ID, MG_NAME) VALUES ('ALM', 'MG1', '1', 'Supermarkets'),"
                        + " ('ALM', 'MG2', '1', 'Hotels')",
                "INSERT INTO DEALS_MAJOR_GROUP VALUES ('ALM', '1', 'ALC', '10', 'MG1', 'TC'), ('ALM', '1', 'TLC', NULL, 'MG2', 'MD')",
                "INSERT INTO BRANCH VALUES ('10', 'ALM', '1', 'Sydney', 'ALC', NULL)");
        // These static Config fields stay set for anything else in the same JVM. Both locations
        // start with the web app name, which the stored paths leave out, so quaronor/pdf/ gives
        // pdf/....
        Config.BASE_ALM_WEB_APP_NAME = "quaronor";
        Config.BASE_ALM_WEB_APP_PDF_LOCATION = "quaronor/pdf/";
        Config.BASE_ALM_WEB_APP_IMAGE_LOCATION = "quaronor/images/";
        request = ServiceTestSupport.request(dir.resolve("webapp"));
        // The customer matches the seeded rows (branch 10, group MG1, business ALC), which the
        // find methods below rely on.
        CUSTOMER.branchId.setValue("10");
        CUSTOMER.majorGroupId.setValue("MG1");
        CUSTOMER.businessId.setValue("ALC");
    }

    /**
     * Writes the content to a new temp file and pairs it with the given client file name. Only
     * that name's last part ends up in the stored path, as the C:\deals\deals.pdf upload shows.
     */
    static MultipartRequest.File upload(String name, String content) throws Exception {
        return new MultipartRequest.File(name, Files.writeString(Files.createTempFile(dir, "up", ".tmp"), content).toFile());
    }

    @Test
    void monthlyDealsOfAMajorGroup() throws Exception {
        CustomerDealsService service = new CustomerDealsService();
        Calendar now = Calendar.getInstance();
        // Calendar months count from 0, hence the +1. The test works from today's month and year,
        // not a fixed date.
        int month = now.get(Calendar.MONTH) + 1, year = now.get(Calendar.YEAR);
        assertEquals("10", service.getBranch(PillarId.ALM, new StateId("1"), BusinessId.ALC, "TC").get(0).getBrBranchId());
        assertNull(service.getBranch(PillarId.ALM, new StateId("1"), BusinessId.TLC, "MD"), "only ALC deals go by branch");
        List<com.quaronor.model.dao.dto.CustomerDeals> groups = service.getMajorGroups(PillarId.ALM, new StateId("1"), month, year, BusinessId.ALC, "10", "TC");
        assertEquals("MG1", groups.get(0).getMajorGroup().getMgMajorGrpId());
        // Nothing has been saved yet, so MG1 comes back without a page id.
        assertNull(groups.get(0).getCdsTcId());

        CustomerDealsData form = new CustomerDealsData();
        form.setStateId(new StateId("1"));
        form.setMonth(new Month(month));
        form.setYear(new Year(year));
        form.setItem(new ItemTypeId("TC"));
        form.setBranchId(new BranchSourceId("10"));
        form.setMajorGroupId(new MajorGroupId[] {new MajorGroupId("MG1")});
        form.setPageId(new PageId[] {new PageId("p7")});
        // An empty original page id makes this the first save of the row; the second save below
        // passes p7 to update it.
        form.setOrigPageId(new OrigPageId[] {new OrigPageId("")});
        // The Windows-style client path is cut to deals.pdf and stored as pdf/deals.pdf.
        form.setUploadedFile(new UploadFile[] {new UploadFile(upload("C:\\deals\\deals.pdf", "%PDF deals"))});
        // An empty name with no file means no tile; the save goes through without it.
        form.setUploadTileFile(new UploadImageFile[] {new UploadImageFile(new MultipartRequest.File("", null))});
        service.updateCustomerDeals(form, request, "ALC");
        // a tile on its own later: the same row is updated
        form.setOrigPageId(new OrigPageId[] {new OrigPageId("p7")});
        // No PDF is sent this time, and the row keeps pdf/deals.pdf from the first save, as the
        // check below shows.
        form.setUploadedFile(new UploadFile[] {new UploadFile(new MultipartRequest.File("", null))});
        form.setUploadTileFile(new UploadImageFile[] {new UploadImageFile(upload("tile.png", "PNG"))});
        service.updateCustomerDeals(form, request, "ALC");

        CustomerDeals deals = service.findCustomerDeals(CUSTOMER);
        assertEquals("p7|pdf/deals.pdf|images/tile.png", deals.tcId + "|" + deals.tcFile + "|" + deals.tctFile);
        assertEquals("%PDF deals", Files.readString(dir.resolve("webapp/quaronor/pdf/deals.pdf")));
        // Both saves touched the one CUSTOMER_DEALS row.
        assertEquals(1L, ServiceTestSupport.value("SELECT COUNT(*) FROM CUSTOMER_DEALS"));

        // an upload whose content is gone is refused
        MetException refused = assertThrows(MetException.class, () -> service.processFileUpload(
                new UploadFile(new MultipartRequest.File("lost.pdf", null)), request, Config.BASE_ALM_WEB_APP_PDF_LOCATION));
        // A null file under a non-empty name fails during the copy, and the IOException text is
        // wrapped into the MetException message.
        assertTrue(refused.getMessage().startsWith("Error during processing file due to: java.io.IOException"), refused.getMessage());
    }

    /**
     * An empty branch and empty originals make a new flyer record with no branch. Each call writes
     * fresh upload files, so each form has its own uploads.
     */
    static BusinessDealsData flyer(Date start, Date end) throws Exception {
        BusinessDealsData form = new BusinessDealsData();
        form.setBusinessId(BusinessId.ALC);
        form.setItem(DealsType.FLYER);
        form.setBranchId(new BranchSourceId(""));
        form.setOrigBranchSourceId(new OrigBranchSourceId(""));
        form.setStartDate(new StartDate(start));
        form.setEndDate(new EndDate(end));
        form.setOrigStartDate(new OrigStartDate());
        form.setOrigEndDate(new OrigEndDate());
        form.setUploadedFile(new UploadFile(upload("flyer.pdf", "%PDF flyer")));
        form.setUploadTileFile(new UploadImageFile(upload("flyer.png", "PNG")));
        form.setOrigUploadedFile(new OrigUploadFile(""));
        form.setOrigUploadTileFile(new OrigUploadImageFile(""));
        return form;
    }

    @Test
    void businessFlyersAndWebExpos() throws Exception {
        BusinessDealsService service = new BusinessDealsService();
        // 86400000 ms is one day, so the range runs from yesterday to 30 days ahead and covers
        // today.
        Date start = new Date(System.currentTimeMillis() - 86400000L), end = new Date(System.currentTimeMillis() + 30 * 86400000L);
        // A null ServiceResult means the save went through with no messages.
        assertNull(service.updateBusinessDeals(flyer(start, end), request), "saved");
        BusinessDeals saved = service.findBusinessDeals(CUSTOMER, "F");
        assertEquals("pdf/flyer.pdf|images/flyer.png", saved.file + "|" + saved.tile);
        assertEquals(1, service.getBusinessDeals(PillarId.ALM, BusinessId.ALC, DealsType.FLYER).size());

        // The same dates again are refused with DATE_RANGE_EXISTS, tied to the DateRangeExists
        // field.
        ServiceResult taken = service.updateBusinessDeals(flyer(start, end), request);
        assertEquals(MessageCodes.DATE_RANGE_EXISTS, ((MessageBase) taken.getMessages().get(0)).getCode());
        assertEquals(DateRangeExists.class, ((MessageBase) taken.getMessages().get(0)).getField());

        // a web expo is saved as a manual and an online record per branch, and read back as one
        BusinessDealsData expo = flyer(start, end);
        expo.setItem(DealsType.WEBEXPO);
        expo.setBranchSourceId(new BranchSourceId[] {new BranchSourceId("10")});
        expo.setUploadedOnlineFile(new UploadOnlineFile(upload("online.pdf", "%PDF online")));
        expo.setOrigUploadedOnlineFile(new OrigUploadOnlineFile(""));
        expo.setUploadOnlineTileFile(new UploadOnlineImageFile(new MultipartRequest.File("", null)));
        expo.setOrigUploadOnlineTileFile(new OrigUploadOnlineImageFile(""));
        // One target branch yields two records, and each is saved on its own below.
        List<BusinessDealsData> records = service.processBusinessDeals(expo);
        assertEquals(2, records.size());
        for (BusinessDealsData record : records) assertNull(service.updateBusinessDeals(record, request));
        BusinessDealsData admin = service.getDeals(BusinessId.ALC, DealsType.WEBEXPO);
        assertEquals(1, admin.getTargetBranchList().size());
        // getDeals merges the pair back into one entry holding both the manual and the online PDF.
        BusinessDeals combined = admin.getTargetBusinessDealsList().get(0);
        assertEquals(1, admin.getTargetBusinessDealsList().size());
        assertEquals("pdf/flyer.pdf|pdf/online.pdf", combined.file + "|" + combined.onlineFile);
        assertEquals("pdf/online.pdf", service.findExpoDeals(CUSTOMER, "W").onlineFile.internalValue());

        // The delete is matched from a fresh flyer form with the same dates, after which no flyer
        // is listed.
        service.deleteBusinessDeals(flyer(start, end));
        assertTrue(service.getBusinessDeals(PillarId.ALM, BusinessId.ALC, DealsType.FLYER).isEmpty());
    }

    @Test
    void aFlyerSavedForABranchKeepsItsNewUploadOverTheOriginalFile() throws Exception {
        // Dates 100 to 130 days ahead stay clear of the other flyer test's range (yesterday to 30
        // days ahead), so no date clash arises whichever test runs first.
        Date start = new Date(System.currentTimeMillis() + 100 * 86400000L), end = new Date(System.currentTimeMillis() + 130 * 86400000L);
        BusinessDealsData form = flyer(start, end);
        form.setBranchId(new BranchSourceId("10"));
        form.setUploadedFile(new UploadFile(upload("flyer-10.pdf", "%PDF branch")));
        // The form still names pdf/flyer.pdf as its original file, and the stored value must be
        // the new upload, not that original.
        form.setOrigUploadedFile(new OrigUploadFile("pdf/flyer.pdf"));
        assertNull(new BusinessDealsService().updateBusinessDeals(form, request));
        try {
            assertEquals("pdf/flyer-10.pdf", ServiceTestSupport.value("SELECT BDS_FILE FROM BUSINESS_DEALS WHERE BDS_BRANCH_ID = '10' AND BDS_TYPE = 'F'"));
        } finally {
            // Removes the row even when the check fails, so businessFlyersAndWebExpos, which
            // counts flyers, sees only its own if it runs later.
            ServiceTestSupport.sql("DELETE FROM BUSINESS_DEALS WHERE BDS_BRANCH_ID = '10' AND BDS_TYPE = 'F'");
        }
    }
}
