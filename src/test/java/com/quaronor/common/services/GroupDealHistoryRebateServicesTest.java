/*
 * Runs the grouping, deal, product-history, MIP and Key-Retailer services against one H2 database
 * that fresh() builds once for the whole class. Each test inserts its own rows with sql() and
 * reads them back through the services, so rows from one test stay visible to the others. Tests
 * keep apart by using their own customers, states or groups, and by restoring the shared bonus
 * cache's refresh period once they have changed it. The customer(...) helper supplies the
 * pillar-less customer key that most of the lookups take.
 */
package com.quaronor.common.services;

import com.quaronor.common.cache.Caches;
import com.quaronor.model.field.BlockTurninFlag;
import com.quaronor.model.field.MIPCustomerComment;
import com.quaronor.model.field.MIPRebateId;
import com.quaronor.model.field.MIPStatePromoId;
import com.quaronor.model.field.MIPStoreId;
import com.quaronor.model.field.MajorGroupId;
import com.quaronor.model.field.MajorGroupName;
import com.quaronor.model.field.OrderLineNumber;
import com.quaronor.model.field.PillarId;
import com.quaronor.model.field.ProductId;
import com.quaronor.model.field.QuarterId;
import com.quaronor.model.field.StateId;
import com.quaronor.model.field.SupplierId;
import com.quaronor.model.field.WebOrderId;
import com.quaronor.model.segment.BonusGroup;
import com.quaronor.model.segment.QdaGroup;
import com.quaronor.model.segment.db.Customer;
import com.quaronor.model.segment.db.IBAQuarterConf;
import com.quaronor.model.segment.db.KeyRetailSupplierRebate;
import com.quaronor.model.segment.db.OrderHeader;
import com.quaronor.model.segment.db.ProductHistory;
import com.quaronor.model.segment.db.Supplier;
import com.quaronor.model.segment.db.VMIPPromotion;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.quaronor.common.services.ServiceDb.*;
import static org.junit.jupiter.api.Assertions.*;

/** Major groups, deals, product history, MIP and Key-Retailer rebates through the services, on H2 with the schema. */
class GroupDealHistoryRebateServicesTest {

    /**
     * Closing two values of every deal row, a validity window wide enough that the rows count as
     * current whenever the tests run.
     */
    private static final String DEAL = "'2000-01-01', '2099-12-31'";

    @BeforeAll
    static void database() throws Exception {
        // Runs once for the class rather than once per test, so a service cache or a row filled by
        // one test can still be there for the next.
        fresh();
    }

    @Test
    void majorGroupFoundAndTurnInBlocked() throws Exception {
        // The row is stored under state '1' while the lookups pass StateId.NSW, so that constant
        // must resolve to '1' for any of the three calls to find it.
        sql("INSERT INTO MAJOR_GROUP (MG_PILLAR_ID, MG_MAJOR_GRP_ID, MG_STATE_ID, MG_NAME, MG_BLOCK_TURNIN_FLAG) VALUES ('ALM', '5', '1', 'IGA', 'N')");
        MajorGroupService mg = new MajorGroupService();
        // The name is used as a LIKE pattern, so "IG%" matches the stored name IGA by prefix.
        assertEquals(1, mg.findMajorGroupByName(PillarId.ALM, StateId.NSW, new MajorGroupName("IG%")).size());
        mg.updateTurninFlag(PillarId.ALM, StateId.NSW, new MajorGroupId("5"), new BlockTurninFlag(true));
        // The row was inserted with 'N'; after updateTurninFlag(true) the flag reads back as "Y".
        assertEquals("Y", mg.findMajorGroupById(PillarId.ALM, StateId.NSW, new MajorGroupId("5")).blockTurninFlag.getAsText());
    }

    @Test
    void bonusGroupsCachedUntilRefreshed() throws Exception {
        // P1 has two tier rows and P2 one row carrying 'PD1' in its sixth column, while
        // CUSTOMER_BONUS adds product P3 for customer 400 alone. The customer's third and fourth
        // arguments match the BONUS row's fourth and third values.
        sql("INSERT INTO BONUS VALUES ('ALM', '1', '8', '10', 'P1', '', 1, 'C', 10, 1, 'P9', " + DEAL + "),"
                + " ('ALM', '1', '8', '10', 'P1', '', 2, 'C', 20, 3, 'P9', " + DEAL + "), ('ALM', '1', '8', '10', 'P2', 'PD1', 1, 'C', 5, 1, 'P9', " + DEAL + ")",
            "INSERT INTO CUSTOMER_BONUS VALUES ('ALM', '1', '400', 'P3', '', 1, 'U', 6, 1, 'P9', " + DEAL + ")");
        BonusService bonus = new BonusService();
        Customer c = customer("400", "1", "10", "8");
        HashMap groups = bonus.findBonusGroups(c);
        // The two groups are P1 and P3, so P2's row is not among the bonus groups;
        // findBonusParcelGroups returns a single group instead.
        assertEquals(2, groups.size());
        // Both P1 tier rows end up in one BonusGroup.
        assertEquals(2, ((BonusGroup) groups.get(new ProductId("P1"))).getBonuses().length);
        assertNotNull(groups.get(new ProductId("P3")), "the customer's own deal");
        assertEquals(1, bonus.findBonusParcelGroups(c).size());

        // P4 is added after the first read has already filled Caches.BONUSES.
        sql("INSERT INTO BONUS VALUES ('ALM', '1', '8', '10', 'P4', '', 1, 'C', 10, 1, 'P9', " + DEAL + ")");
        assertNull(bonus.findBonusGroups(c).get(new ProductId("P4")), "served from the cache");
        // The private refresh field of the cache object is reached by reflection. Setting it to 0
        // makes the next read go back to the database.
        Field refresh = Caches.BONUSES.getClass().getDeclaredField("refresh");
        refresh.setAccessible(true);
        long period = refresh.getLong(Caches.BONUSES);
        refresh.setLong(Caches.BONUSES, 0);
        try {
            assertNotNull(bonus.findBonusGroups(c).get(new ProductId("P4")), "read again once the refresh period is over");
        } finally {
            // Caches.BONUSES is static and shared by every test in the class, so the old period is
            // put back even when the assertion fails.
            refresh.setLong(Caches.BONUSES, period);
        }
    }

    @Test
    void bonusGroupsAreCachedPerState() throws Exception {
        sql("INSERT INTO BONUS VALUES ('ALM', '3', '9', '20', 'P1', '', 1, 'C', 10, 1, 'P9', " + DEAL + ")");
        BonusService bonus = new BonusService();
        assertEquals(1, bonus.findBonusGroups(customer("410", "3", "20", "9")).size());
        // Customer 411 shares major group 9 and branch 20 with customer 410 but sits in state 4.
        // The empty result shows that state 3's cached groups are not served for another state.
        assertTrue(bonus.findBonusGroups(customer("411", "4", "20", "9")).isEmpty(), "same major group and branch in another state");
    }

    @Test
    void qdaGroupsOfGroupAndCustomer() throws Exception {
        // The group QDA gives P1 to major group 8 in state 1, and CUSTOMER_QDA gives P2 to
        // customer 500 alone. Each row carries a pair of prices, 1100/1000 and 990/900.
        sql("INSERT INTO QDA VALUES ('ALM', '1', '8', 'W1', '10', 'P1', '', 1, 10, 'C', 1100, 1000, " + DEAL + ")",
            "INSERT INTO CUSTOMER_QDA VALUES ('ALM', '1', '500', 'P2', '', 1, 5, 'C', 990, 900, " + DEAL + ")");
        HashMap qdas = new QdaService().findQdaGroups(customer("500", "1", "10", "8"));
        assertEquals(2, qdas.size());
        // Of P2's price pair 990, 900, the second value is the one read as priceExGst.
        assertEquals(900, ((QdaGroup) qdas.get(new ProductId("P2"))).getQdas()[0].priceExGst.getValue());
        assertTrue(new QdaService().findQdaGroups(customer("500", "2", "10", "8")).isEmpty(), "state 2 has no QDA of group 8");
    }

    @Test
    void productHistoryAddedFoundAndPurged() throws Exception {
        ProductHistoryService history = new ProductHistoryService();
        OrderHeader order = new OrderHeader(new WebOrderId(1));
        order.pillarId.setValue("ALM");
        order.customerId.setValue("600");
        order.stateId.setValue("1");
        OrderHeader.OrderLine line = order.newOrderLine(new OrderLineNumber(1));
        line.productId.setValue("P1");
        line.orderQty.setValue(4);
        // The same order is added twice. Quantity 4 on each call gives a count of 4 + 4 = 8 on one
        // P1 row, not two separate rows.
        history.addProductsToHistory(order);
        history.addProductsToHistory(order);
        Customer c = customer("600", "1", "10", "8");
        assertEquals(8, ((ProductHistory) history.findProductHistory(c, new ProductId("P1")).getDetails().get(0)).count.getValue());

        // Dated from the calendar year before the current one, so the P2 row is older than
        // anything addProductsToHistory has just written.
        int lastYear = Calendar.getInstance().get(Calendar.YEAR) - 1;
        sql("INSERT INTO PRODUCT_HISTORY VALUES ('ALM', '600', '1', 'P2', 0, " + lastYear + ", 3)");
        assertEquals(2, history.findProductHistory(c).size());
        // LISTAGG joins all remaining product ids. A result of "P1" alone means archiving took
        // away the last-year P2 row and kept the current one.
        history.archiveProductHistory();
        assertEquals("P1", one("SELECT LISTAGG(PH_PRODUCT_ID) FROM PRODUCT_HISTORY"));
    }

    @Test
    void mipReviewAndDisputeWithChangeLog() throws Exception {
        // Store 7 in state 1 has one customer account row, two promotions in state 1 (Summer from
        // January, Autumn from April) and one rebate, 501, on promotion 41.
        sql("INSERT INTO MIP_STORE VALUES (7, 'Corner Store', '1', 'Bondi')",
            "INSERT INTO MIP_CUSTOMER_ACCOUNT VALUES ('71700', 7, 6)",
            "INSERT INTO MIP_PROMOTION VALUES (40, '1', 'IGA', 'Summer', '2024-01-01', '2024-03-31'), (41, '1', 'IGA', 'Autumn', '2024-04-01', '2024-06-30')",
            "INSERT INTO MIP_REBATE (MR_REBATE_ID, MR_STORE_ID, MR_STATE_PROMO_ID, MR_PRODUCT_ID, MR_REBATE_AMOUNT) VALUES (501, 7, 41, 'P1', 12.5)");
        Customer act = customer("700", "8", "10", "8");
        act.getCustomerKey().customerId.setValue("700");
        MIPReviewService review = new MIPReviewService();
        // Customer 700 in state 8 is not a MIP customer; the same id in state 1 is.
        assertFalse(review.isMIPCustomer(act));
        Customer c = customer("700", "1", "10", "8");
        assertTrue(review.isMIPCustomer(c));
        assertEquals("Corner Store", review.getRecentStoreForCustomer(c).storeName.getValue());
        // The later-dated Autumn promotion counts as the latest, and Summer as the one before it.
        assertEquals("Autumn", ((VMIPPromotion) review.getLatestPromoForCustomer(c).get(0)).name.getValue());
        assertEquals("Summer", ((VMIPPromotion) review.getPrevPromoForCustomer(c).get(0)).name.getValue());
        MIPReviewDetailsService details = new MIPReviewDetailsService();
        assertEquals(1, details.getReviewDetails(new MIPStoreId(7), new MIPStatePromoId(41)).size());
        assertEquals(1, details.getPromoDetailsByStatePromoId(new MIPStatePromoId(41)).storeCount.getValue());

        MIPDisputeService dispute = new MIPDisputeService();
        // A successful update writes one change-log row. That row records the entity name, rebate
        // id, property, new value and the customer as both user id 700 and user name "Store 700".
        assertTrue(dispute.updateDisputeDetails(new MIPRebateId(501), new MIPCustomerComment("Not paid"), c));
        assertEquals("Not paid", dispute.getRebateDetails(new MIPRebateId(501)).customerComment.getValue());
        assertEquals("rebate|501|customerComment|Not paid|700|Store 700", one("SELECT MPC_ENTITY_NAME || '|' || MPC_ENTITY_ID || '|'"
                + " || MPC_PROPERTY_NAME || '|' || MPC_NEW_VALUE || '|' || MPC_CHANGE_USERID || '|' || MPC_CHANGE_USERNAME FROM MIP_PROPERTY_CHANGELOG"));
        // An unknown rebate id returns false and adds no change-log row, so the count stays at the
        // one row written above.
        assertFalse(dispute.updateDisputeDetails(new MIPRebateId(999), new MIPCustomerComment("?"), c));
        assertEquals("1", one("SELECT COUNT(*) FROM MIP_PROPERTY_CHANGELOG"));
    }

    @Test
    void keyRetailerRebatesPerStateAndAllStates() throws Exception {
        // NSW store 11 (customer 800) has Beer, with literage, base 10, premium 5 and 300 litres,
        // plus Snacks with base 20, both audited at 95. VIC store 12 has Beer at base 7, audited
        // at 50 and with no customer. Only quarter 3 (pass 90 %) is published.
        sql("INSERT INTO STATE (ST_STATE_ID, ST_NAME) VALUES ('1', 'NSW'), ('2', 'VIC')",
            "INSERT INTO CUSTOMER (CU_PILLAR_ID, CU_CUSTOMER_ID, CU_STATE_ID, CU_NAME) VALUES ('ALM', '800', '1', 'Big Store')",
            "INSERT INTO IBA_QUARTER_CONF (IQR_QUARTER_ID, IQR_START_DATE, IQR_END_DATE, IQR_PASS_PCT, IQR_PUBLISHED) VALUES (3, '2024-01-01', '2024-03-31', 90, 'Y'), (4, '2024-04-01', '2024-06-30', 90, 'N')",
            "INSERT INTO IBA_STORE_SUPP_REBATE (IRSB_SUPPLIER_ID, IRSB_QUARTER_ID, IRSB_STATE_ID, IRSB_STORE_ID, IRSB_CAT_ID, IRSB_CAT_NAME,"
                + " IRSB_LITERAGE, IRSB_CUSTOMER_ID, IRSB_PROMO_AUDIT, IRSB_BASE_REBATE_AMOUNT, IRSB_PREM_REBATE_AMOUNT, IRSB_BASE_LITERS_AMOUNT,"
                + " IRSB_BASE_SALES_AMOUNT) VALUES ('S1', 3, 1, 11, 1, 'Beer', 'Y', '800', 95, 10, 5, 300, 1000),"
                + " ('S1', 3, 1, 11, 2, 'Snacks', 'N', '800', 95, 20, 0, 0, 400), ('S1', 3, 2, 12, 1, 'Beer', 'Y', NULL, 50, 7, 0, 70, 0)");
        KRSupplierService kr = new KRSupplierService();
        Supplier s = new Supplier(PillarId.ALM, StateId.NSW, new SupplierId("S1"));
        assertEquals(1, kr.getPublishedQuarters(s).size());
        IBAQuarterConf q = kr.findQuarterInfo(new QuarterId(3));
        assertEquals(2, kr.fetchSupplierRebateCategoriesList(s, StateId.NSW, q).size());
        List<KeyRetailSupplierRebate> page = kr.fetchStoreListbyPage(s, q, 0, 10, StateId.NSW);
        // 95 is at least the quarter's 90 % pass mark, so the store passes. Its payment is the
        // base plus premium of both categories: 10 + 5 + 20 + 0 = 35.0.
        assertEquals("Big Store|PASS|35.0", page.get(0).KrCustomerName.getValue() + "|" + page.get(0).krPromoAudit.getValue()
                + "|" + page.get(0).krTotalStorePayment.getValue());
        // Beer is a literage category, so krSale shows its 300 litres rather than the 1000 sales
        // amount.
        assertEquals(300.0, page.get(0).KeyRetailCategoryRatingList.get(0).krSale.getValue(), "litres for a literage category");
        assertEquals(1, kr.fetchStoreCount(s, StateId.NSW, q));
        assertEquals(35.0, kr.fetchTotalPaymentBySupplier(s, StateId.NSW, q));
        Map<Integer, KeyRetailSupplierRebate> all = kr.fetchStoreListAllStates(s, q);
        // The all-states map is keyed by store id. Store 12's audit of 50 is below 90, so it
        // fails.
        assertEquals("FAIL", all.get(12).krPromoAudit.getValue());
        assertEquals(1, kr.fetchAllStoreListbyPage(all, 1, 5).size());
        // 35.0 for NSW store 11 plus 7.0 for VIC store 12 gives 42.0.
        assertEquals(42.0, kr.fetchTotalPaymentBySupplierAllStates(s, q));
        // Beer appears in both states but counts once, next to Snacks.
        assertEquals(2, kr.fetchSupplierRebateCategoriesListAllState(s, q).size());
    }
}
