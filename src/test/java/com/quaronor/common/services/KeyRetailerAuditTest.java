/*
 * Runs the Key-Retailer store-list, audit-detail and save-audit services against an H2 database
 * that ServiceTestSupport builds once in a temp directory. The store-list test only reads. The
 * audit test goes step by step: it starts supplier 500's audit of store 101, saves product checks,
 * then changes the product list so that viewing the audit drops a product and re-scores it, then
 * signs off. Each step relies on the rows the step before it wrote. Supplier 600's completed audit
 * of store 102 keeps the two tests from touching the same audit rows.
 */
package com.quaronor.common.services;

import com.quaronor.model.field.*;
import com.quaronor.model.segment.db.*;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The Key-Retailer jobs through the services: the store list of the quarter, the audit catalogue, starting an audit,
 * saving its checks and scores, the saved-audit view with its score recalculation, and the notification addresses.
 * Supplier 500 (with child 501) audits store 101 (reward group 2, a cool room) in state 1; supplier 600 has audited store 102.
 */
class KeyRetailerAuditTest {

    @TempDir
    static Path dir;

    @BeforeAll
    static void rows() throws Exception {
        // Products are P1 and P6 (beer base), P2 (beer extended), P3 (wine base), P4 (wine
        // premium) and P5 (wine extended, from child supplier 501). Only brand 1 is auditable. The
        // only customer profile row is for customer C100.
        ServiceTestSupport.database(dir,
                "INSERT INTO IBA_QUARTER_CONF (IQR_QUARTER_ID, IQR_START_DATE, IQR_END_DATE, IQR_PASS_PCT, IQR_PUBLISHED, IQR_ARCHIVE) VALUES (1, DATEADD('DAY', -10, CURRENT_TIMESTAMP), DATEADD('DAY', 80, CURRENT_TIMESTAMP), 70, 'Y', 'N')",
                "INSERT INTO IBA_BRAND VALUES (1, 'IGA Liquor', 'Y'), (2, 'Other', 'N')",
                "INSERT INTO IBA_STORES (IBS_STORE_ID, IBS_STORE_NAME, IBS_ALM_CUSTOMER_ID, IBS_STATE_ID, IBS_STREET, IBS_SUBURB, IBS_PCODE) VALUES (101, 'Corner Cellars', '01C100', '1', '1 Main St', 'Hilltop', '2000'),"
                        + " (102, 'Beach Liquor', '01C200', '1', '2 Sea Rd', 'Beachside', '2001')",
                "INSERT INTO IBA_STORE_REGISTER (IBR_STORE_ID, IBR_QUARTER_ID, IBR_BRAND_ID, IBR_REWARD_GROUP_ID, IBR_COOLROOM) VALUES (101, 1, 1, 2, 'Y'), (102, 1, 1, 1, 'N')",
                "INSERT INTO IBA_REWARDS_CAT VALUES (10, 'Beer', 'Y', 0), (20, 'Wine', 'N', 0)",
                "INSERT INTO IBA_REW_PRODUCT_GROUP VALUES (1, 'Base'), (2, 'Extended'), (3, 'Premium')",
                "INSERT INTO IBA_REW_PRODUCTS VALUES ('P1', 'A1', 'Lager 24x375', '500', 1, '1', 1, 10, 1, 1, 1),"
                        + " ('P6', 'A6', 'Ale 24x375', '500', 1, '1', 1, 10, 1, 0, 0), ('P2', 'A2', 'Stout 6x330', '500', 1, '1', 1, 10, 2, 0, 0),"
                        + " ('P3', 'A3', 'Shiraz 750', '500', 1, '1', 1, 20, 1, 0, 0), ('P4', 'A4', 'Champagne', '500', 1, '1', 1, 20, 3, 0, 0),"
                        + " ('P5', 'A5', 'Rose 750', '501', 1, '1', 1, 20, 2, 1, 0)",
                "INSERT INTO IBA_REW_SUPP_GROUP VALUES (1, 1, 500, 501, 'Child Wines')",
                "INSERT INTO IBA_AUDIT_STACKS VALUES (1, '500', 1, 1, 10, 'Gondola end', 'Y')",
                "INSERT INTO IBA_AUDITS (IA_SUPPLIER_ID, IA_STORE_ID, IA_QUARTER_ID, IA_AUDIT_COMPLETE) VALUES ('600', 102, 1, 1)",
                "INSERT INTO IBA_EMAIL_NOTIFICATIONS VALUES (1, 'champ@nsw.test')",
                "INSERT INTO IBA_SUPPLIER_EMAIL_NOTIFICATIONS VALUES (1, 500, 'rep@supplier.test')",
                "INSERT INTO CUSTOMER_PROFILE (CP_PILLAR_ID, CP_CUSTOMER_ID, CP_STATE_ID, CP_EMAIL) VALUES ('ALM', 'C100', '1', 'owner@corner.test')");
    }

    @Test
    void storeListOfTheQuarter() throws Exception {
        KRStoreListService service = new KRStoreListService();
        IBAQuarterConf quarter = service.findCurrentQuarterInfo();
        assertEquals(1, quarter.getIBAQuarterConfKey().iqrQuarterId.internalValue());

        // Stores come back sorted by name. The audit flag reflects supplier 600's completed audit
        // of store 102, and the cool-room flag comes from IBR_COOLROOM.
        List<VKeyRetailStore> stores = service.fetchStoreListByquarter(1, "600");
        assertEquals("Beach Liquor|Corner Cellars", stores.get(0).storeName + "|" + stores.get(1).storeName);
        assertTrue(stores.get(0).krFlagAuditDone.internalValue(), "store 102 has a completed audit");
        assertFalse(stores.get(1).krFlagAuditDone.internalValue());
        assertTrue(stores.get(1).krCoolRoom.internalValue());

        // "hill" on the SUBURB field matches Hilltop. The empty reward group does not keep out
        // store 101, whose reward group is 2.
        List<VKeyRetailStore> found = service.fetchStoreListBySearchCondition(quarter, new StateId("1"), new BrandId("1"),
                new KRRewardGroupId(""), new SearchField("SUBURB"), new SearchPattern("hill"), "500");
        assertEquals(1, found.size());
        assertEquals(101, found.get(0).storeId.internalValue());

        // Brand 2 is flagged 'N' and is left out.
        List<KeyRetailBrand> brands = service.fetchKeyReatilAuditableBrands();
        assertEquals(1, brands.size());
        assertEquals("IGA Liquor", brands.get(0).brandName.internalValue());
    }

    @Test
    void startSaveAndRescoreAnAudit() throws Exception {
        KRAuditDetailsService details = new KRAuditDetailsService();
        // The store is found by its customer id, 01C100, which gives store 101.
        VKeyRetailStore store = details.findKeyRetailStoreByStoreId("01C100", 1);
        assertEquals(101, store.storeId.internalValue());

        // the catalogue: reward group 2 sees groups 1 and 2 (not the premium P4), the child supplier's P5 included
        List<KeyRetailCatagory> catalogue = details.fetchCategories("500", 1, "1", 1, 2, 0);
        assertEquals("Beer", catalogue.get(0).krCategoryName.internalValue());
        assertEquals(1, catalogue.get(0).keyRetailAuditStacksList.size());
        // The five products are P1, P6, P2, P3 and P5; premium P4 is the one left out.
        assertEquals(5, details.fetchProductList("500", 1, "1", 1, 2).size());
        // For wine (category 20), reward group 2 sees the base and extended groups but not
        // premium.
        assertEquals(2, details.fetchRewardGroups("500", 1, "1", 1, 2, 20).size());

        // Starting the audit writes one audit-product row for each of the five catalogue products
        // and one audit-category row for each of the two categories.
        assertTrue(details.startAudit("500", 1, "1", 1, 2, 101));
        KeyRetailAudit audit = details.fetchAudit("500", 1, 101);
        int auditId = audit.krAuditId.internalValue();
        assertEquals(5L, ServiceTestSupport.value("SELECT COUNT(*) FROM IBA_AUDIT_PRODUCTS WHERE IAP_AUDIT_ID = " + auditId));
        assertEquals(2L, ServiceTestSupport.value("SELECT COUNT(*) FROM IBA_AUDIT_CATS WHERE IAC_AUDIT_ID = " + auditId));

        // the store's checks: P1 in stock, in position, on promotion, in the cool room; P6 in stock only
        KRSaveAuditService save = new KRSaveAuditService();
        IBAQuarterConf quarter = save.findCurrentQuarterInfo();
        Supplier supplier = new Supplier(PillarId.ALM, new StateId("1"), new SupplierId("500"));
        List<KeyRetailProduct> beerBase = save.fetchProductListByRewardGrpCatagory(quarter, store, supplier, 1, 10);
        assertEquals(2, beerBase.size());
        // The arrays below are parallel by index, so index 0 is the first listed beer-base product
        // and index 1 the second.
        KRAuditProductID[] ids = {new KRAuditProductID(), new KRAuditProductID()};
        ids[0].setValue(beerBase.get(0).krAuditProductID.getValue());
        ids[1].setValue(beerBase.get(1).krAuditProductID.getValue());
        assertTrue(save.saveAuditDetails(ids, new KRFlagInStock[] {new KRFlagInStock(true), new KRFlagInStock(true)},
                new KRFlagCorrectPosition[] {new KRFlagCorrectPosition(true), new KRFlagCorrectPosition(false)},
                new KRFlagOnPromo[] {new KRFlagOnPromo(true), new KRFlagOnPromo(false)},
                new KRFlagPromoTicketed[] {new KRFlagPromoTicketed(false), new KRFlagPromoTicketed(false)},
                new KRFlagInCoolroom[] {new KRFlagInCoolroom(true), new KRFlagInCoolroom(false)}));
        // The stored score of the first beer-base product, P1, is 3.
        assertEquals(3, save.fetchStoreProductListByRewardGrpCatagory(auditId, 10, 1).get(0).krAuditScore.internalValue(), 0.0);

        // without a cool room the cool-room check is not counted and not kept
        save.saveAuditDetailsWOCoolroom(new KRAuditProductID[] {ids[1]}, new KRFlagInStock[] {new KRFlagInStock(true)},
                new KRFlagCorrectPosition[] {new KRFlagCorrectPosition(true)}, new KRFlagOnPromo[] {new KRFlagOnPromo(false)},
                new KRFlagPromoTicketed[] {new KRFlagPromoTicketed(true)});
        // Saving P6 again replaces its stored score with 3.
        assertEquals(3, ServiceTestSupport.value("SELECT IAP_SCORE FROM IBA_AUDIT_PRODUCTS WHERE IAP_AUDIT_PRODUCT_ID = " + ids[1].internalValue()));

        // P6 leaves the product list: viewing the incomplete audit drops it and re-scores the base group on P1 alone,
        // 3 of 4 available points (1 + position + cool room + promotion) = 75 %
        ServiceTestSupport.sql("DELETE FROM IBA_REW_PRODUCTS WHERE IRP_REWARDS_PRODUCT_ID = 'P6'");
        List<KeyRetailCatagory> saved = details.fetchStoreCategories("500", 1, "1", auditId);
        KeyRetailCatagory beer = saved.get(0);
        KeyRetailRewardGroup base = details.fetchStoreRewardGroups(auditId, 10).get(0);
        // Returns true here, where P6 was dropped, and false below for the extended group, whose
        // P2 is still listed.
        assertTrue(details.fetchStoreProductListByRewardGrpCatagory(audit, beer, base, store));
        assertEquals(1, base.keyRetailProductList.size());
        assertEquals(75.0, beer.krBaseScore.internalValue(), 0.0);
        assertEquals(75.0, ServiceTestSupport.value("SELECT IAC_BASESCORE FROM IBA_AUDIT_CATS WHERE IAC_AUDIT_ID = " + auditId + " AND IAC_CAT_ID = 10"));

        // the category total over both groups: P1 3 of 4, P2 0 of 1 -> 60 %
        KeyRetailRewardGroup extended = details.fetchStoreRewardGroups(auditId, 10).get(1);
        assertFalse(details.fetchStoreProductListByRewardGrpCatagory(audit, beer, extended, store));
        // triggerTotalScoreRecalculation reads its reward groups from the category's list, so both
        // groups must be added first.
        beer.keyRetailRewardGroupList.add(base);
        beer.keyRetailRewardGroupList.add(extended);
        details.triggerTotalScoreRecalculation(store, beer, audit);
        assertEquals(60.0, ServiceTestSupport.value("SELECT IAC_TOTALSCORE FROM IBA_AUDIT_CATS WHERE IAC_AUDIT_ID = " + auditId + " AND IAC_CAT_ID = 10"));

        // category sign-off and the audit totals
        KRAuditId id = new KRAuditId();
        // The id is set through internalValue, the same form in which the tests read it.
        id.internalValue(auditId);
        // Each array holds one entry per category being signed off; here only beer (10) is signed
        // off.
        assertTrue(save.saveAuditCat(id, new KRCategoryID[] {new KRCategoryID(10)}, new KRBaseCatScore[] {new KRBaseCatScore(75)},
                new KRPremCatScore[] {new KRPremCatScore(0)}, new KRExtdCatScore[] {new KRExtdCatScore(0)}, new KRTotalCatScore[] {new KRTotalCatScore(60)},
                new KRFlagStoreCatSignOff[] {new KRFlagStoreCatSignOff(true)}, new StoreStacks[] {new StoreStacks(2)},
                new MandatoryStacks[] {new MandatoryStacks(1)}, new KRExecutedStacks[] {new KRExecutedStacks(1)},
                new KRSupplierRepName[] {new KRSupplierRepName("Sam Rep")}, new KRStoreRepName[] {new KRStoreRepName("Kim Owner")},
                new KRAuditComment[] {new KRAuditComment("Good display")}));
        assertTrue(save.saveAudit(id, new KRBaseScore(75), new KRPremScore(0), new KRExtdScore(0), new KRTotalScore(60), new KRFlagAuditComplete(true)));
        KeyRetailCatagory signed = save.fetchCategories("500", 1, "1", 1, 2, auditId).get(0);
        assertEquals("Sam Rep|Good display|2", signed.krSupplierRepName + "|" + signed.krAuditComment + "|" + signed.krStoreStacks);
        assertTrue(save.fetchAudit("500", 1, 101).krFlagAuditComplete.internalValue());
        assertTrue(new KRStoreListService().fetchStoreListWithCompletedAudit("500", 1).containsKey(101));

        // The customer email lookup is given 01C100 yet resolves to the only profile row, customer
        // C100.
        assertEquals("champ@nsw.test", save.fetchStateChampEmailId(1));
        assertEquals("rep@supplier.test", save.fetchSupplierEmailId(1, 500));
        assertEquals("owner@corner.test", save.findCustomerEmailId("01C100", "1"));

        // P7 joins the product list after the audit started: it has no audit record and is left out of the audit's list
        ServiceTestSupport.sql("INSERT INTO IBA_REW_PRODUCTS VALUES ('P7', 'A7', 'Pilsner 24x375', '500', 1, '1', 1, 10, 1, 0, 0)");
        // Only A1 remains: P6 was deleted, and P7 has no audit-product row.
        assertEquals(List.of("A1"), details.fetchProductListByRewardGrpCatagory(quarter, store, "500", 1, 10).stream().map(p -> p.krProductID.getAsText()).toList());
        assertEquals(1, save.fetchProductListByRewardGrpCatagory(quarter, store, supplier, 1, 10).size());
    }
}
