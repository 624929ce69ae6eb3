/*
 * Drives the supplier-rep product, order and cache services end to end against one database seeded
 * once in database(). The products and stock decide what each rep or retailer may see, the six
 * order headers cover claims, turn-ins waiting for approval and a cancelled order, and the
 * supplier rows form the master M with children S1 and S2 plus the standalone S3. Because all
 * tests share this data, some put changed rows or static settings back afterwards and others scope
 * their checks to rows no other test touches.
 */
package com.quaronor.common.services;

import com.quaronor.common.services.cache.SupplierCache;
import com.quaronor.config.Config;
import com.quaronor.model.field.*;
import com.quaronor.model.segment.Basket;
import com.quaronor.model.segment.BasketRequest;
import com.quaronor.model.segment.OrderSummary;
import com.quaronor.model.segment.ProductSohViewWrapper;
import com.quaronor.model.segment.ProductViewWrapper;
import com.quaronor.model.segment.TurnInOrderSummary;
import com.quaronor.model.segment.db.Customer;
import com.quaronor.model.segment.db.OrderHeader;
import com.quaronor.model.segment.db.ProductSoh;
import com.quaronor.model.segment.db.Supplier;
import com.quaronor.model.segment.db.SupplierRep;
import com.opensymphony.oscache.general.GeneralCacheAdministrator;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Field;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static com.quaronor.common.services.ServiceDb.*;
import static org.junit.jupiter.api.Assertions.*;

/**
 * Supplier reps: the rep's product, stock, report and order jobs, the supplier cache and the pre-caching,
 * as the portal calls them, on an H2 database with the schema. State 5, branches 50 and 60; customer 100 (major
 * group 5, wholesale W1, branch 50) may buy P1 and P2 of supplier S1, not P3 (of S2). Master supplier M has the
 * children S1 and S2. A rep's id is its supplier's id followed by three characters.
 */
class SupplierRepServicesTest {

    private static final PillarId ALM = PillarId.ALM;
    private static final StateId ST = new StateId("5");
    /**
     * Promotion start and end dates: yesterday and thirty days ahead, so the promotions are
     * current whenever the tests run.
     */
    private static final String NOW = "DATEADD('DAY', -1, CURRENT_DATE)", LATER = "DATEADD('DAY', 30, CURRENT_DATE)";

    @BeforeAll
    static void database() throws Exception {
        fresh();
        // Only P3 belongs to S2 and only P1 has a branch 60 row; among the reps, S2001 and S3002
        // carry 'Y' in the first flag column, and the office rep S2000 has 'Y' in the last.
        sql("INSERT INTO PRODUCT (PR_PILLAR_ID, PR_STATE_ID, PR_PRODUCT_ID, PR_ITEM_TYPE_ID, PR_SUB_COMMODITY_ID, PR_PRODUCT_DESCRIPTION,"
                + " PR_WET_RATE, PR_SUPPLIER_ID) VALUES ('ALM', '5', 'P1', 'BE', 'LA', 'Lager 24x375', 0, 'S1'),"
                + " ('ALM', '5', 'P2', 'BE', 'LA', 'Pale ale 6x375', 0, 'S1'), ('ALM', '5', 'P3', 'BE', 'LA', 'Lager lite', 0, 'S2')",
            "INSERT INTO SUB_COMMODITY VALUES ('ALM', 'LA', 'BE', '5', 'Lagers')",
            "INSERT INTO PRODUCT_BRANCH (PB_PILLAR_ID, PB_STATE_ID, PB_PRODUCT_ID, PB_BRANCH_ID, PB_MIN_ORD_QTY, PB_PACK_QTY,"
                + " PB_BROKEN_PACK_FLAG, PB_MULTI_PACK_FLAG, PB_AVAILABILITY) VALUES ('ALM', '5', 'P1', '50', 1, 24, 'N', 'N', X'20'),"
                + " ('ALM', '5', 'P2', '50', 1, 6, 'Y', 'N', X'20'), ('ALM', '5', 'P3', '50', 1, 12, 'N', 'N', X'40'),"
                + " ('ALM', '5', 'P1', '60', 1, 24, 'N', 'N', X'20')",
            "INSERT INTO WHOLESALE_PRICE (WP_PILLAR_ID, WP_STATE_ID, WP_PRODUCT_ID, WP_BRANCH_ID, WP_WSALE_ID, WP_CASE_PRICE,"
                + " WP_UNIT_PRICE, WP_BASE_COST_PRICE_EX_GST) VALUES ('ALM', '5', 'P1', '50', 'W1', 4800, 200, 4000),"
                + " ('ALM', '5', 'P2', '50', 'W1', 1500, 250, 1200), ('ALM', '5', 'P3', '50', 'W1', 3000, 250, 2500)",
            "INSERT INTO STOCK VALUES ('ALM', '5', 'P1', '50', 53, 'Y'), ('ALM', '5', 'P1', '60', 7, 'Y'), ('ALM', '5', 'P2', '50', 5, 'S'),"
                + " ('ALM', '5', 'P3', '50', 30, 'Y')",
            "INSERT INTO ITEM_TYPE VALUES ('ALM', 'BE', '5', 'Beer')",
            "INSERT INTO PROMOTION VALUES ('ALM', 'CAT', '5', 'Catalogue')",
            "INSERT INTO PROMOTIONAL_PRODUCT VALUES ('ALM', 'P2', '5', '50', '5', 'W1', 1, 'CAT', " + NOW + ", " + LATER + ", 1400, 240, 100, 'N', 'N'),"
                + " ('ALM', 'P1', '5', '60', '5', 'W1', 1, 'CAT', " + NOW + ", " + LATER + ", 4500, 190, 100, 'N', 'N')",
            "INSERT INTO CUSTOMER (CU_PILLAR_ID, CU_CUSTOMER_ID, CU_STATE_ID, CU_NAME, CU_MAJOR_GROUP_ID, CU_BRANCH_ID, CU_WHOLESALE_CODE,"
                + " CU_TRADING_TYPE, CU_SHOW_PRICING) VALUES ('ALM', '100', '5', 'Corner Store', '5', '50', 'W1', 'Y', 'Y')",
            "INSERT INTO BRANCH (BR_BRANCH_ID, BR_PILLAR_ID, BR_STATE_ID, BR_NAME) VALUES ('50', 'ALM', '5', 'North'), ('60', 'ALM', '5', 'South')",
            "INSERT INTO SUPPLIER (SU_PILLAR_ID, SU_STATE_ID, SU_ID, SU_SUPPLIER_NAME, SU_SUPPLIER_MASTER_ID) VALUES"
                + " ('ALM', '5', 'M', 'Master', NULL), ('ALM', '5', 'S1', 'Brewer', 'M'), ('ALM', '5', 'S2', 'Lite', 'M'), ('ALM', '5', 'S3', 'Solo', NULL)",
            "INSERT INTO SUPP_REP VALUES ('ALM', '5', 'S1001', 'S1', 'Ann', 'N', 'N', 'N'), ('ALM', '5', 'S2001', 'S2', 'Bob', 'Y', 'N', 'N'),"
                + " ('ALM', '5', 'S2000', 'S2', 'Lite office', 'N', 'N', 'Y'), ('ALM', '5', 'S3001', 'S3', 'Sol', 'N', 'N', 'N'),"
                + " ('ALM', '5', 'S3002', 'S3', 'Sam', 'Y', 'N', 'N')",
            "INSERT INTO SUPPLIER_PERFORMANCE VALUES ('ALM', '5', 'S2', 'Lite', '97%', 2), ('ALM', '5', 'S1', 'Brewer', '99%', 1)",
            "INSERT INTO SUPPLIER_LO40 (LO_PILLAR_ID, LO_STATE_ID, LO_BRANCH_ID, LO_SUPPLIER_ID, LO_PRODUCT_ID, LO_SOH_CASES) VALUES"
                + " ('ALM', '5', '50', 'S1', 'P1', 2), ('ALM', '5', '60', 'S1', 'P1', 0), ('ALM', '5', '50', 'S2', 'P3', 1)");
        // orders: 1 and 2 invoiced turn-in claims of S1 (this month, last month), 3 received; 4 and 5 turn-ins of S2 waiting for
        // approval (created 2 hours and 5 minutes ago); 6 a cancelled order of S3 (20 days ago)
        String h = "INSERT INTO ORDER_HEADER (OH_PILLAR_ID, OH_STATE_ID, OH_CUSTOMER_ID, OH_STAGE, OH_STATUS, OH_SOURCE, OH_CREATED_DATE,"
                + " OH_SUPPLIER_REP_ID, OH_REF_SUPPLIER_REP_ID, OH_SUPP_REP_STATE_ID, OH_TRN_PARENT_ID, OH_TURN_IN_ORDER_TYPE, OH_TRN_APPROVED,"
                + " OH_TURN_IN_SOURCE) VALUES ";
        // The tests refer to these headers as orders 1 to 6 in insertion order, which matches the
        // parent ids given here; only orders 4 and 5 have OH_TRN_APPROVED 'N'.
        sql(h + "('ALM', '5', '100', 'I', 'C', 'W', CURRENT_TIMESTAMP, 'S1001', 'S1001', '5', 1, 'T', 'Y', 'TIOR')",
            h + "('ALM', '5', '100', 'I', 'C', 'W', DATEADD('MONTH', -1, CURRENT_TIMESTAMP), 'S1001', 'S1001', '5', 2, 'T', 'Y', 'TIOR')",
            h + "('ALM', '5', '100', 'R', 'P', 'W', CURRENT_TIMESTAMP, 'S1001', 'S1001', '5', 3, 'T', 'Y', 'TIOR')",
            h + "('ALM', '5', '100', 'R', 'P', 'W', DATEADD('HOUR', -2, CURRENT_TIMESTAMP), 'S2001', 'S2000', '5', 4, 'T', 'N', 'TIOR')",
            h + "('ALM', '5', '100', 'R', 'P', 'W', DATEADD('MINUTE', -5, CURRENT_TIMESTAMP), 'S2001', 'S2000', '5', 5, 'T', 'N', 'TIOR')",
            h + "('ALM', '5', '100', 'C', 'X', 'W', DATEADD('DAY', -20, CURRENT_TIMESTAMP), 'S3001', 'S3001', '5', 6, '0', 'Y', 'TIOR')",
            "INSERT INTO ORDER_LINE (OL_ORDER_ID, OL_LINE_NUM, OL_PILLAR_ID, OL_PRODUCT_ID, OL_ORDER_QTY, OL_RESERVE_QTY, OL_STATUS,"
                + " OL_TURN_IN_ORDER_TYPE, OL_DEAL_AMOUNT, OL_ONGOING_DEAL_AMOUNT) VALUES (1, 1, 'ALM', 'P1', 24, 24, '3', 'T', 0, 250),"
                + " (1, 2, 'ALM', 'P2', 12, 0, '5', 'B', 600, 0), (1, 3, 'ALM', 'P2', 6, 0, '1', 'B', 600, 0), (2, 1, 'ALM', 'P1', 24, 24, '3', 'T', 0, 100),"
                + " (4, 1, 'ALM', 'P1', 24, 0, '0', 'T', 0, 0), (6, 1, 'ALM', 'P1', 24, 0, '0', '0', 0, 0), (6, 2, 'ALM', 'P2', 6, 0, '0', '0', 0, 0)");
    }

    /**
     * Builds customer 100 in memory as stored in CUSTOMER, with the name set so it matches the
     * row's 'Corner Store'.
     */
    private static Customer customer() {
        Customer c = ServiceDb.customer("100", "5", "50", "5");
        c.name.setValue("Corner Store");
        return c;
    }

    private static Supplier supplier(String id) {
        return new Supplier(ALM, ST, new SupplierId(id));
    }

    /**
     * Lists the product ids of a wrapper in its order; a null wrapper gives an empty list instead
     * of failing.
     */
    private static List ids(ProductViewWrapper w) {
        List ids = new ArrayList();
        for (int i = 0; w != null && i < w.size(); i++) ids.add(w.getProduct(i).getProductId().internalValue());
        return ids;
    }

    /**
     * Stock on hand of one product in one branch, read from the per-branch map keyed by BranchId.
     */
    private static int stock(ProductSohViewWrapper soh, String productId, String branchId) {
        return ((ProductSoh) soh.getBranchSoh(new ProductId(productId)).get(new BranchId(branchId))).stockOnHand.internalValue();
    }

    /**
     * Loads the stored rep row through the rep service.
     */
    private static SupplierRep rep(String id) throws Exception {
        return new SupplierRepService().findSupplierRep(ALM, ST, new SupplierRepId(id));
    }

    @Test
    void rangesCataloguesStockBranchesAndReports() throws Exception {
        SupplierRepProductService service = new SupplierRepProductService();
        // Customer 100 may buy two of S1's products, P1 and P2.
        List range = service.findSupplierProductRange(ALM, ST, customer(), new SupplierId("S1"));
        assertEquals(2, range.size());
        assertEquals(List.of("P1", "P2"), ids(service.repRetProductSearch(ALM, ST, new CustomerId("100"), new SupplierId("S1"))));
        assertEquals(List.of("P1", "P2"), ids(service.repRetProductSearch(ALM, ST, new CustomerId("100"), List.of("S1", "S2"))),
                "P3 of S2 is out of the customer's range");
        // repProductSearch is not limited to the customer's range, so S2's P3 still comes back.
        assertEquals(List.of("P3"), ids(service.repProductSearch(ALM, ST, new SupplierId("S2"), customer())), "unfiltered");
        assertEquals(List.of("P1", "P2"), ids(service.findSupplierProducts(ALM, ST, new SupplierId("S1"))));

        // The keys are S1's products P1 and P2; P3 belongs to S2 and is left out.
        ProductSohViewWrapper soh = service.findAllProductStock("ALM", "5", "S1");
        assertEquals(2, soh.getSohKeys().size());
        assertEquals(2, soh.getBranchSoh(new ProductId("P1")).size(), "P1 is stocked in two branches");
        assertEquals(53, stock(soh, "P1", "50"));
        // P2 has 5 units in branch 50, yet its 'S' flag shows zero.
        assertEquals(0, stock(soh, "P2", "50"), "stock flag S: none shown");
        // "pale" matches P2's "Pale ale 6x375" whatever the case, giving one key.
        assertEquals(1, service.findBySearchPattern("ALM", "5", "S1", "pale").getSohKeys().size());
        // The branch form maps each product to a display string instead of stock rows: cartons and
        // loose units, or the flag itself for P2.
        HashMap byBranch = service.findAllProductStock("ALM", "5", "S1", "50");
        assertEquals("2.5", byBranch.get(new ProductId("P1")), "53 units of a 24 pack: 2 cartons 5 units");
        assertEquals("S", byBranch.get(new ProductId("P2")));

        // Branches 50 and 60; the constructor taking a pillar gives the same two.
        assertEquals(2, service.findBranchIds("ALM", "5").size());
        assertEquals(2, new SupplierRepProductService(ALM).findBranchIds("ALM", "5").size());
        // A static setting read by the filtered look-up; excluding 60 leaves only 50, and it is
        // cleared right after so later tests see every branch.
        Config.EXCLUDE_BRANCH_FROM_SUPP_DISPLAY = "60";
        assertEquals(1, service.findFilteredBranchIds("ALM", "5").size());
        Config.EXCLUDE_BRANCH_FROM_SUPP_DISPLAY = "";
        // S1 is inserted second but has rank 1, so first place shows the list is ordered by rank
        // and not by insertion.
        List performance = service.findSupplierPerformanceList("ALM", "5");
        assertEquals("S1", ((com.quaronor.model.segment.db.SupplierPerformance) performance.get(0)).supplierId.internalValue(), "by rank");
        // Of the three LO40 rows, those for S1 or S2 in branch 50 are (S1, P1) and (S2, P3); the
        // branch 60 row is left out.
        assertEquals(2, service.findSupplierLo40List("ALM", "5", List.of("S1", "S2"), "50").size());
    }

    @Test
    void claimsAndOrderSummaries() throws Exception {
        SupplierRepOrderService service = new SupplierRepOrderService();
        // Claims are keyed by period as currency strings in the default locale, so the expected
        // values are formatted the same way.
        HashMap claims = service.findClaimsForSupplier(supplier("S1"));
        // order 1: ongoing deal 2.50 on P1, deal 6.00 a pack of 6 on 12 units of P2; the out-of-stock line is no claim
        assertEquals(NumberFormat.getCurrencyInstance().format(14.5), claims.get("Current"));
        // Order 2, created a month back, claims only its ongoing deal of 100, that is 1.00.
        assertEquals(NumberFormat.getCurrencyInstance().format(1.0), claims.get("LastMonth"));

        OrderSummary summary = service.findSupplierRepOrderSummary(rep("S1001"));
        assertEquals(1, summary.getReceivedOrders().size());
        assertEquals(2, summary.getDispatchOrders().size(), "invoiced without a processed date");
        assertEquals(1, summary.getCustomers().size());
        // Counts all three of S1001's orders in state 5.
        assertEquals(3, service.findSupplierOrderCount(new SupplierRepId("S1001"), ST));
        // The supplier view sees the same three orders of S1, split across the received and
        // dispatch lists.
        OrderSummary ofSupplier = service.findRecentOrdersForSupplier(supplier("S1"), false);
        assertEquals(3, ofSupplier.getReceivedOrders().size() + ofSupplier.getDispatchOrders().size());
    }

    @Test
    void turnInApprovalListsTheWaitingOrdersAndSystemApprovesOnlyThoseOlderThanTheCutOff() throws Exception {
        SupplierRepOrderService service = new SupplierRepOrderService();
        // Orders 4 and 5 are S2's only headers with OH_TRN_APPROVED 'N'.
        List waiting = service.findAllUnapprovedOrdersForSupplier(supplier("S2"));
        assertEquals(2, waiting.size());
        // Order 4, the older of the two, comes first; its summary joins the placing rep S2001, the
        // rep S2000 from OH_REF_SUPPLIER_REP_ID, P1's branch-50 pack of 24 and the customer row.
        TurnInOrderSummary first = (TurnInOrderSummary) waiting.get(0);
        assertEquals(4, first.getOrder().getOrderKey().webOrderId.internalValue());
        assertEquals("Bob", first.getSupplierRep().supplierRepName.internalValue());
        assertEquals("Lite office", first.getOrderSupplierRepName().internalValue());
        assertEquals(24, first.getProductBranches()[0].packQty.internalValue());
        assertEquals("Corner Store", first.getCustomer().name.internalValue());

        // Cut-off 30 minutes ago: order 4, created 2 hours ago, is older and is approved as
        // SYSTEM; order 5, only 5 minutes old, stays waiting.
        service.ProcessUnapprovedTurnInOrders(new java.util.Date(System.currentTimeMillis() - 30 * 60 * 1000L));
        assertEquals("Y|SYSTEM", one("SELECT OH_TRN_APPROVED || '|' || OH_TRN_APPROVED_SUPP_REP_ID FROM ORDER_HEADER WHERE OH_ORDER_ID = 4"));
        assertEquals("N", one("SELECT OH_TRN_APPROVED FROM ORDER_HEADER WHERE OH_ORDER_ID = 5"), "younger than the cut-off");
        // Only order 5 is still waiting.
        assertEquals(1, service.findAllUnapprovedOrdersForSupplier(supplier("S2")).size());

        // Passing false for order 5 rejects it: stage C, status X, with the rejecting rep
        // recorded.
        service.processTurnInOrder(new WebOrderId(5), false, rep("S2001"));
        assertEquals("C|X|S2001", one("SELECT OH_STAGE || '|' || OH_STATUS || '|' || OH_TRN_APPROVED_SUPP_REP_ID FROM ORDER_HEADER WHERE OH_ORDER_ID = 5"));
    }

    @Test
    void repCreatesATurnInOrderWaitingForApproval() throws Exception {
        // A basket for customer 100 holding 1 carton of P1; BasketService must report ok before
        // the order is built from it.
        Basket basket = new Basket(customer());
        List requests = new ArrayList();
        requests.add(new BasketRequest(new ProductId("P1"), new OrderCtnQty(1), new OrderUnitQty(0), new UniversalDealIncGST(0), 0));
        assertTrue(new BasketService().addToBasket(basket, requests, true).isOk());
        // The referring rep and its state are set on the basket before the order is created from
        // it.
        basket.refSupplierRepId.setValue("S3002");
        basket.suppRepStateId.setValue("5");
        // Passing TRN_UNSET_PARENT_ID makes the new order its own turn-in parent, as the next
        // assertion checks.
        OrderHeader order = new SupplierRepOrderService().createOrder(basket, rep("S3002"), "T", OrderHeader.TRN_UNSET_PARENT_ID);
        int id = order.getOrderKey().webOrderId.internalValue();
        assertEquals(id, order.trnParentId.internalValue(), "the first order of a parent is its own parent");
        // S3002 is seeded with 'Y' in the same flag column as S2001, whose turn-ins also wait with
        // 'N'.
        assertEquals("S3002|TIOR|N|T", one("SELECT OH_SUPPLIER_REP_ID || '|' || OH_TURN_IN_SOURCE || '|' || OH_TRN_APPROVED || '|'"
                + " || OH_TURN_IN_ORDER_TYPE FROM ORDER_HEADER WHERE OH_ORDER_ID = " + id), "rep S3002 must have turn-ins approved");
        // One carton of P1's 24 pack is stored as 24 units.
        assertEquals("24", one("SELECT OL_ORDER_QTY FROM ORDER_LINE WHERE OL_ORDER_ID = " + id));
    }

    @Test
    void cancelledOrdersArePurgedWithTheirLines() throws Exception {
        // The call purges cancelled orders; the check is limited to S3001's order 6 because other
        // tests may cancel orders too, as the turn-in test does with order 5.
        new SupplierRepOrderService().findAllCancelledOrders();
        assertEquals("0", one("SELECT COUNT(*) FROM ORDER_HEADER WHERE OH_STATUS = 'X' AND OH_SUPPLIER_REP_ID = 'S3001'"));
        assertEquals("0", one("SELECT COUNT(*) FROM ORDER_LINE WHERE OL_ORDER_ID = 6"));
        // Order 2 is not cancelled, so its single line survives.
        assertEquals("1", one("SELECT COUNT(*) FROM ORDER_LINE WHERE OL_ORDER_ID = 2"));
    }

    @Test
    void supplierCacheServesFromTheCacheAndRefreshesWhenFlushed() throws Exception {
        Supplier master = supplier("M");
        // These first calls read the database and fill the cache: M's children, the stock of both
        // children (P1, P2, P3) and customer 100's catalogue.
        assertEquals(List.of("S1", "S2"), SupplierCache.getChildSuppliersFromCache(ALM, ST, new SupplierId("M")));
        ProductSohViewWrapper stock = SupplierCache.getStockBySupplierAndStateFromCache(master);
        assertEquals(3, stock.getSohKeys().size(), "stock of both children");
        ProductViewWrapper catalogue = SupplierCache.getRetailerCatalogFromCache(master, customer());
        assertEquals(List.of("P1", "P2"), ids(catalogue));

        // Detaches S2 from M and moves P3's stock to another state, so a fresh read would now give
        // only S1 and two stock keys.
        sql("UPDATE SUPPLIER SET SU_SUPPLIER_MASTER_ID = NULL WHERE SU_ID = 'S2'", "UPDATE STOCK SET SK_STATE_ID = '9' WHERE SK_PRODUCT_ID = 'P3'");
        assertEquals(List.of("S1", "S2"), SupplierCache.getChildSuppliersFromCache(ALM, ST, new SupplierId("M")), "from the cache");
        // assertSame shows that the very object cached earlier comes back, not a re-read.
        assertSame(stock, SupplierCache.getStockBySupplierAndStateFromCache(master));
        assertSame(catalogue, SupplierCache.getRetailerCatalogFromCache(master, customer()));

        // The cache administrator is a private static field, reached by reflection so the test can
        // flush every entry.
        Field f = SupplierCache.class.getDeclaredField("admin");
        f.setAccessible(true);
        ((GeneralCacheAdministrator) f.get(null)).flushAll();
        // After the flush the reads go to the database and see the changed rows.
        assertEquals(List.of("S1"), SupplierCache.getChildSuppliersFromCache(ALM, ST, new SupplierId("M")), "refreshed after a flush");
        assertEquals(2, SupplierCache.getStockBySupplierAndStateFromCache(master).getSohKeys().size());
        // Puts the rows back so other tests see the seeded data.
        sql("UPDATE SUPPLIER SET SU_SUPPLIER_MASTER_ID = 'M' WHERE SU_ID = 'S2'", "UPDATE STOCK SET SK_STATE_ID = '5' WHERE SK_PRODUCT_ID = 'P3'");
    }

    @Test
    void preCachingFillsTheCustomerCachesOnABackgroundThread() throws Exception {
        Customer customer = ServiceDb.customer("200", "5", "60", "5"); // no other test caches for branch 60
        new PreCachingService().createCacheForCustomer(customer);
        // Waits up to 20 seconds for each thread whose class name ends in $CachingThread, so the
        // caches are full before the rows are removed.
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t.getClass().getName().endsWith("$CachingThread")) t.join(20000);
        // With the source rows gone, the look-ups below can only succeed from what the thread
        // cached; these rows are not restored.
        sql("DELETE FROM PROMOTIONAL_PRODUCT", "DELETE FROM ITEM_TYPE");
        HashMap promotions = new PromotionService().findPromotionalProducts(customer);
        // P1's branch-60 promotion was cached, and so was the single item type, Beer.
        assertTrue(promotions.containsKey(new ProductId("P1")), "served from the cache the thread filled");
        assertEquals(1, new CommodityService().findItemTypes(customer).size());
    }
}
