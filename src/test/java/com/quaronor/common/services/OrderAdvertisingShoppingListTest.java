/*
 * Drives OrderService, AdvertisingService, ShoppingListService and the basket persistence hooks
 * against the H2 database, with ServiceDb.fresh() and fresh rows before each test. database()
 * loads products P1 to P3 at branch 10 and wholesale code W1 with stock, a sub-commodity and
 * customer C1 in state 2, and holds one connection open until close(). basket() builds the order
 * most tests use: P1 at 2 cartons and 3 units, P2 at 1 carton, and P3 as an out-of-stock line,
 * giving 27, 12 and 12 units at a pack of 12. Mail goes to a GreenMail SMTP server on a free local
 * port, and a session end is driven through a proxy HttpSession.
 */
package com.quaronor.common.services;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.quaronor.config.MailConfig;
import com.quaronor.eai.util.BasketPersistenceManager;
import com.quaronor.eai.util.PersistentBasketHelper;
import com.quaronor.exception.MetException;
import com.quaronor.model.dao.dto.AdAlmContact;
import com.quaronor.model.dao.dto.AdParcelList;
import com.quaronor.model.dao.dto.AdProduct;
import com.quaronor.model.dao.dto.AdSupplierContact;
import com.quaronor.model.dao.dto.AdTarget;
import com.quaronor.model.field.*;
import com.quaronor.model.field.advertising.AdType;
import com.quaronor.model.field.advertising.AdUOM;
import com.quaronor.model.helper.BookingDetailWrapper;
import com.quaronor.model.segment.Basket;
import com.quaronor.model.segment.BasketLine;
import com.quaronor.model.segment.OrderSummary;
import com.quaronor.model.segment.ProductView;
import com.quaronor.model.segment.db.Customer;
import com.quaronor.model.segment.db.OrderHeader;
import com.quaronor.model.segment.db.ProductDetail;
import com.quaronor.model.segment.db.ShoppingList;
import com.quaronor.model.segment.db.advertising.AdBooking;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;

import static org.junit.jupiter.api.Assertions.*;

/** Orders, advertising, shopping lists: each job through the service as the portal calls it, on rows loaded here. */
class OrderAdvertisingShoppingListTest {

    /**
     * Milliseconds in a day, 24 × 60 × 60 × 1000; dates in these tests are now plus or minus whole
     * multiples of it.
     */
    private static final long DAY = 86400000L;
    /**
     * Same id, state, branch and major group as the CUSTOMER row database() inserts.
     */
    private final Customer cu = ServiceDb.customer("C1", "2", "10", "6");
    /** held open so that H2 keeps the database open between the services' own connections */
    private java.sql.Connection keep;

    @BeforeEach
    void database() throws Exception {
        // Called before the connection is taken and any row is inserted.
        ServiceDb.fresh();
        // Taken before any insert and released in close().
        keep = com.quaronor.model.dao.jdbc.ResourceManager.getConnection();
        for (String p : new String[] {"P1", "P2", "P3"}) {            // in range of major group 6 (bit 6), 12 a carton, $24
            // Each product gets a branch row with a pack of 12, a product row under supplier S1
            // and sub-commodity LA, a W1 price row with base cost 2400, and 100 in stock at branch
            // 10.
            ServiceDb.sql("INSERT INTO PRODUCT_BRANCH (PB_PILLAR_ID, PB_STATE_ID, PB_PRODUCT_ID, PB_BRANCH_ID, PB_MIN_ORD_QTY, PB_PACK_QTY,"
                    + " PB_BROKEN_PACK_FLAG, PB_MULTI_PACK_FLAG, PB_AVAILABILITY) VALUES ('ALM', '2', '" + p + "', '10', 1, 12, 'Y', 'N', X'40')",
                "INSERT INTO PRODUCT (PR_PILLAR_ID, PR_STATE_ID, PR_PRODUCT_ID, PR_ITEM_TYPE_ID, PR_SUB_COMMODITY_ID, PR_PRODUCT_DESCRIPTION,"
                    + " PR_WET_RATE, PR_SUPPLIER_ID) VALUES ('ALM', '2', '" + p + "', 'BE', 'LA', 'Lager " + p + "', 0, 'S1')",
                "INSERT INTO WHOLESALE_PRICE (WP_PILLAR_ID, WP_STATE_ID, WP_PRODUCT_ID, WP_BRANCH_ID, WP_WSALE_ID, WP_CASE_PRICE, WP_UNIT_PRICE,"
                    + " WP_BASE_COST_PRICE_EX_GST) VALUES ('ALM', '2', '" + p + "', '10', 'W1', 2640, 220, 2400)",
                "INSERT INTO STOCK VALUES ('ALM', '2', '" + p + "', '10', 100, 'Y')");
        }
        // The customer's branch 10 and wholesale code W1 match the branch and price rows above.
        ServiceDb.sql("INSERT INTO SUB_COMMODITY VALUES ('ALM', 'LA', 'BE', '2', 'Lagers')",
                "INSERT INTO CUSTOMER (CU_PILLAR_ID, CU_CUSTOMER_ID, CU_STATE_ID, CU_BRANCH_ID, CU_MAJOR_GROUP_ID, CU_WHOLESALE_CODE)"
                    + " VALUES ('ALM', 'C1', '2', '10', '6', 'W1')");
    }

    @org.junit.jupiter.api.AfterEach
    void close() throws Exception {
        // Releases the connection held since database().
        keep.close();
    }

    /**
     * Only the key, pack quantity and base cost are set on the detail; a line's units are cartons
     * × 12 + units, so 2 and 3 give 27.
     */
    private static BasketLine line(String product, int cartons, int units) {
        ProductDetail d = new ProductDetail(PillarId.ALM, new StateId("2"), new ProductId(product));
        d.packQty.setValue(12);
        d.baseCostPriceExGST.setValue(2400);
        return new BasketLine(new ProductView(d), new OrderCtnQty(cartons), new OrderUnitQty(units));
    }

    private Basket basket() {
        Basket b = new Basket(cu);
        b.addAvailableLine(line("P1", 2, 3));
        b.addAvailableLine(line("P2", 1, 0));
        // P3 goes in as an unavailable line with OUT_OF_STOCK, beside the two available lines.
        BasketLine out = line("P3", 1, 0);
        out.status = OrderLineStatus.OUT_OF_STOCK;
        b.addUnavailableLine(out);
        return b;
    }

    /**
     * Reads one value with ServiceDb.one and parses it as an int.
     */
    private static int count(String sql) throws Exception {
        return Integer.parseInt(ServiceDb.one(sql));
    }

    @Test
    void orderIsCreatedFoundSummarisedUpdatedFromTheBackOfficeAndArchived() throws Exception {
        OrderService os = new OrderService();
        // The new order's web order id keys every lookup that follows.
        WebOrderId id = os.createOrder(basket()).getOrderKey().webOrderId;

        OrderHeader order = os.findOrder(id);
        assertEquals(3, order.getOrderLines().size());
        assertEquals(27, order.getOrderLine(1).orderQty.internalValue());       // 2 cartons of 12 and 3 units
        // An available line comes back with UNDEFINED status while the unavailable P3 line keeps
        // OUT_OF_STOCK.
        assertEquals(OrderLineStatus.UNDEFINED, order.getOrderLine(1).status);
        assertEquals(OrderLineStatus.OUT_OF_STOCK, order.getOrderLine(3).status);
        assertEquals(OrderType.LIQUOR, order.orderType);                          // ALM, state 2 not an IDS state
        assertEquals(OrderStatus.PENDING, order.status);
        assertEquals(1, os.findCustomerOrderSummary(cu).getReceivedOrders().size());
        assertEquals(1, os.findCustomerOrderDetail(cu).size());
        assertEquals(1, os.findByCustomer(cu.customerId, cu.stateId, PillarId.ALM).size());
        assertTrue(os.findPendingOrders(cu));

        assertEquals(1, os.findOrdersUnsent().size());
        // Once marked as sent the order leaves the unsent list.
        os.markOrderAsSent(order);
        assertEquals(0, os.findOrdersUnsent().size());

        // the back office reserves every line: the order is processed and complete
        OrderHeader update = new OrderHeader(id);
        // A header keyed by the same web order id, carrying only the fields this back-office
        // update sets.
        update.stage = OrderStage.PROCESSED;
        update.orderSource = OrderSource.WEB;
        update.pillarId = PillarId.ALM;
        update.customerId = cu.customerId;
        update.stateId = cu.stateId;
        update.processedDate.setValue(new Date());
        for (int n = 1; n <= 3; n++) {
            OrderHeader.OrderLine l = update.newOrderLine(new OrderLineNumber(n));
            l.productId = order.getOrderLine(n).productId;
            l.status = OrderLineStatus.RESERVED;
            l.reserveQty.setValue(order.getOrderLine(n).orderQty.internalValue());
        }
        os.orderUpdateFromBos(update);
        order = os.findOrder(id);
        assertEquals(OrderStage.PROCESSED, order.stage);
        assertEquals(OrderStatus.COMPLETE, order.status);
        assertEquals(27, order.getOrderLine(1).reserveQty.internalValue());
        OrderSummary summary = os.findCustomerOrderSummary(cu);
        // Once processed the order moves from received to allocated in the summary.
        assertEquals(0, summary.getReceivedOrders().size());
        assertEquals(1, summary.getAllocatedOrders().size());

        // housekeeping: an order older than ORDER_HISTORY_DAYS and a processed CCC order go, with their lines
        Timestamp old = new Timestamp(System.currentTimeMillis() - 400 * DAY);
        // Two more headers: an ALM order created 400 days ago and a CCC order created now but
        // processed 400 days ago.
        ServiceDb.sql("INSERT INTO ORDER_HEADER (OH_PILLAR_ID, OH_CUSTOMER_ID, OH_STATE_ID, OH_CREATED_DATE) VALUES ('ALM', 'C1', '2', '" + old + "')",
                "INSERT INTO ORDER_HEADER (OH_PILLAR_ID, OH_CUSTOMER_ID, OH_STATE_ID, OH_CREATED_DATE, OH_PROCESSED_DATE) VALUES ('CCC', 'K1', '2', CURRENT_TIMESTAMP, '" + old + "')");
        // One line for each header other than the test order, so five lines in all before
        // archiving.
        ServiceDb.sql("INSERT INTO ORDER_LINE (OL_ORDER_ID, OL_LINE_NUM) SELECT OH_ORDER_ID, 1 FROM ORDER_HEADER WHERE OH_ORDER_ID <> " + id);
        // The cut-off is one day ago, so the CCC order processed 400 days ago goes; the other two
        // headers stay.
        os.archiveCCCProcessedOrders(new Timestamp(System.currentTimeMillis() - DAY));
        assertEquals(0, count("SELECT COUNT(*) FROM ORDER_HEADER WHERE OH_PILLAR_ID = 'CCC'"));
        assertEquals(2, count("SELECT COUNT(*) FROM ORDER_HEADER"));
        os.archiveOrders();
        // archiveOrders removes the 400-day-old ALM order; the three lines left are the test
        // order's, so the extra lines went with their headers.
        assertEquals(1, count("SELECT COUNT(*) FROM ORDER_HEADER"));
        assertEquals(3, count("SELECT COUNT(*) FROM ORDER_LINE"));
        assertNotNull(os.findOrder(id));
    }

    @Test
    void anOrderWhoseLineFailsLeavesNoHeaderBehind() throws Exception {
        // A check constraint makes any ORDER_LINE row for product "BAD" fail.
        ServiceDb.sql("ALTER TABLE ORDER_LINE ADD CONSTRAINT NO_BAD_PRODUCT CHECK (OL_PRODUCT_ID <> 'BAD')");
        Basket b = basket();
        // A fourth line after the three good ones.
        b.addAvailableLine(line("BAD", 1, 0));
        assertThrows(MetException.class, () -> new OrderService().createOrder(b));
        // The failure leaves neither the header nor the good lines in the tables.
        assertEquals(0, count("SELECT COUNT(*) FROM ORDER_HEADER"));
        assertEquals(0, count("SELECT COUNT(*) FROM ORDER_LINE"));
    }

    @Test
    void ordersPendingOrdersAndListsViewedWithTheirCatalogueDetailsAndPrices() throws Exception {
        OrderService os = new OrderService();
        WebOrderId id = os.createOrder(basket()).getOrderKey().webOrderId;
        com.quaronor.model.segment.ViewOrder view = os.findViewOrder(cu, id);
        // P1 and P2 are available; P3 is listed as unavailable.
        assertEquals(2, view.getAvailableLines().size());
        assertEquals(1, view.getUnavailableLines().size());
        assertEquals(2, os.findViewOrder(id).getAvailableLines().size());
        assertEquals(2, os.findViewOrderForRep(id).getAvailableLines().size());
        // Another customer, C2, is refused the order.
        assertThrows(MetException.class, () -> os.findViewOrder(ServiceDb.customer("C2", "2", "10", "6"), id));

        // a turn-in order that waits for approval is replayed into a basket to price it
        ServiceDb.sql("UPDATE ORDER_HEADER SET OH_TRN_APPROVED = 'N'");
        // While unapproved the order drops out of the customer's detail list and shows as pending
        // approval.
        assertTrue(os.findCustomerOrderDetail(cu).isEmpty());
        List pending = os.findCustomerOrderApprovalPending(cu, false);
        assertEquals(1, pending.size());
        assertEquals(102.0, ((com.quaronor.model.segment.PendingOrderView) pending.get(0)).getTotal(), 0.001); // 27 + 12 + 12 units at $2

        ShoppingListService sls = new ShoppingListService();
        sls.saveBasketAsShoppingList(new Name("Weekly"), basket());
        // The list is found again by customer and name.
        ShoppingListId list = sls.findShoppingList(cu, new Name("Weekly"));
        com.quaronor.model.segment.ProductViewWrapper w = sls.findProductsByShoppingList(cu, list, true, true);
        assertEquals(3, w.size());
        assertEquals("P1", w.getProduct(0).getProductId().internalValue());
        // 2400 is the WHOLESALE_PRICE base cost loaded for P1.
        assertEquals(2400, w.getProduct(0).getBaseCostPriceExGST().internalValue());
        // P1's two cartons are kept as the list item's carton quantity.
        assertEquals(2, ((com.quaronor.model.segment.db.ShoppingTemplateProductDetail) w.getProduct(0).getProductDetail()).orderCtnQty.internalValue());
    }

    /**
     * Each ad product has target type "P" at the given branch, asking for 2 cartons with a deal
     * value of 150.
     */
    private static AdProduct adProduct(String product, String branch) {
        AdProduct p = new AdProduct();
        p.setAdpProductId(product);
        p.setAdpBranchId(branch);
        p.setAdpTargetType("P");
        p.setAdpReqQty(2);
        p.setAdpUom(AdUOM.CARTONS);
        p.setAdpDealValue(150);
        return p;
    }

    /**
     * Inserts a booking for supplier S1 and ALM contact 1 that runs from fromDay to toDay days
     * from now, with one state-2 target and one ad product per product id at branch 10, and
     * returns the new booking id. A null image leaves the booking without a file location.
     */
    private static int book(AdvertisingService ads, AdType type, int fromDay, int toDay, String image, String... products) throws Exception {
        com.quaronor.model.dao.dto.AdBooking b = new com.quaronor.model.dao.dto.AdBooking();
        b.setAdbPillarId("ALM");
        b.setAdbBusinessId("ALM");
        b.setAdbAdType(type.internalValue());
        b.setAdbDescription(type.getAsText() + " booking");
        b.setAdbBookingFileLocation(image);
        b.setAdbStartDate(new Date(System.currentTimeMillis() + fromDay * DAY));
        b.setAdbEndDate(new Date(System.currentTimeMillis() + toDay * DAY));
        b.setAdbSupplierId("S1");
        b.setAdbAlmContactId("1");
        AdSupplierContact sc = new AdSupplierContact();
        sc.setAdsSupplierId("S1");
        sc.setAdsSupplierName("Supplier One");
        sc.setAdsStateId("2");
        // This address is the TO address checked in the mail part of the test.
        sc.setAdsEmail("supplier@localhost");
        AdTarget t = new AdTarget();
        t.setAdtPillarId("ALM");
        t.setAdtStateId("2");
        AdProduct[] ps = new AdProduct[products.length];
        for (int i = 0; i < ps.length; i++) ps[i] = adProduct(products[i], "10");
        return new AdvertisingService(true).insertNewBooking(new BookingDetailWrapper(b, Arrays.asList(t), Arrays.asList(ps), null, sc));
    }

    @Test
    void bookingsProductsBannersContactsParcelListsArchiveAndImageMissingMail() throws Exception {
        AdvertisingService ads = new AdvertisingService();
        AdAlmContact alm = new AdAlmContact();
        alm.setAdaBusinessId("ALM");
        alm.setAdaPillarId("ALM");
        alm.setAdaStateId("2");
        alm.setAdaName("Ad desk");
        alm.setAdaEmail("addesk@localhost");
        ads.insertNewAlmContact(alm);
        // The first ALM contact gets id 1, the contact book() puts on every booking.
        assertEquals(1, ads.findAlmContact(alm).getAdaContactId());

        // The number of open H2 sessions before booking, compared after both bookings.
        String sessions = "SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS", open = ServiceDb.one(sessions);
        // A web-only deal over P1 and P2, from yesterday to ten days ahead, with no image.
        int deal = book(ads, AdType.WEB_ONLY, -1, 10, null, "P1", "P2");
        // A state banner with an image and no products.
        int banner = book(ads, AdType.STATE_BANNER, -1, 10, "/images/sb.gif");
        assertEquals(open, ServiceDb.one(sessions), "a booking's transaction closes its connection");
        // Booking ids rise in the order they are inserted.
        assertTrue(deal > 0 && banner > deal);
        assertEquals(AdType.WEB_ONLY.internalValue(), ads.findBookingById(deal).getAdbAdType());
        assertEquals(2, ads.getAdProductCount(deal));
        assertEquals(Arrays.asList("10"), ads.findAdTargetBranches(deal));
        assertEquals(1, ads.findAdTargets(deal).size());
        // C1 in state 2 matches the state-2 target, so both products of the deal show.
        List advertised = ads.getAdvertisedProduct(cu, AdType.WEB_ONLY.internalValue(), "ALM");
        assertEquals(2, advertised.size());
        assertEquals(deal, ads.getAdvertisedBookings((com.quaronor.model.segment.db.advertising.AdProduct) advertised.get(0))
                .getAdBookingKey().bookingId.internalValue());
        // A customer in state 3 has no target, so nothing is advertised to it.
        assertTrue(ads.getAdvertisedProduct(ServiceDb.customer("C2", "3", "10", "6"), "ALM").isEmpty());
        com.quaronor.model.segment.AdProductDetailWrapper details = ads.getAdProductDetails(cu, "ALM", AdType.WEB_ONLY.internalValue());
        assertEquals(2, details.getAdProductHm().size());
        assertEquals(2, details.getProductViewWrapper().size());
        Date from = new Date(), to = new Date(System.currentTimeMillis() + 5 * DAY);
        // The window from now to five days ahead overlaps both bookings; the web-only type picks
        // the deal and the banner type text the state banner.
        assertEquals(1, ads.findCalendarBookings("ALM", AdType.WEB_ONLY.internalValue(), "2", from, to).size());
        assertEquals(1, ads.findCalendarBookings("ALM", AdType.BANNER_ADS.getAsText(), "2", from, to).size());
        assertEquals(1, ads.findExistingAdTargets(from, to, null, "ALM").size());
        // State 2 has the state banner booked; state 3 has none and gets the shared default
        // object.
        assertEquals(banner, AdvertisingService.retrieveStateGroupBanner("2", "5", "ALM", "ALM").getAdBookingKey().bookingId.internalValue());
        assertSame(AdvertisingService.DEFAULT_STATE_GROUP_BANNER_AD, AdvertisingService.retrieveStateGroupBanner("3", "5", "ALM", "ALM"));
        // Supplier S1 with "one" in the text finds both bookings; the booking id alone finds one.
        assertEquals(2, ads.searchBooking("S1", "one", "", "", "", "ALM").size());
        assertEquals(1, ads.searchBooking("", "", String.valueOf(deal), "", "", "").size());

        AdSupplierContact probe = new AdSupplierContact();
        probe.setAdsSupplierId("S1");
        // Each of the two bookings carried a contact for supplier S1.
        assertEquals(2, ads.findAllSupplierContacts().size());
        assertEquals("Supplier One", ads.findSupplierNameBySupplierContactId(1));
        assertEquals(2, ads.findAllSupplierContactNames("S1", "2").length);

        // Taken before inserting; both rows below share it.
        int parcel = ads.findNextParcelListId();
        for (String p : new String[] {"P1", "P2"}) {
            AdParcelList pl = new AdParcelList();
            pl.setAdpParcelId(parcel);
            pl.setAdpProductId(p);
            pl.setAdpSupplierId("S1");
            pl.setAdpStateId("2");
            pl.setAdpDescription("Summer parcel");
            ads.insertNewParcelList(pl);
        }
        assertEquals(2, ads.findParcelListById(parcel).length);
        assertEquals(String.valueOf(parcel), ads.findParcelListBySupplier("S1", "2").first());
        assertEquals(2, ads.searchParcelList("", "", "summer", "").size());
        assertEquals(2, ads.findActiveParcelLists().length);
        // After the insert the next id is one higher.
        assertEquals(parcel + 1, ads.findNextParcelListId());
        ads.deleteParcelList(parcel);
        // Deleting the parcel removes both of its rows.
        assertEquals(0, ads.findParcelListById(parcel).length);

        // the booking without an image: its supplier contact is mailed, the company contact copied
        int port;
        // Port 0 asks the system for a free port; the socket is closed so GreenMail can bind it.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // Points the service's SMTP settings at the local GreenMail server.
        MailConfig.MAIL_SMTP_HOST = "127.0.0.1";
        MailConfig.MAIL_SMTP_PORT = String.valueOf(port);
        GreenMail mail = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        mail.start();
        try {
            // Since two days ago only the deal booking lacks an image; the banner has one.
            assertEquals(1, ads.findImageMissingAds(new Date(System.currentTimeMillis() - 2 * DAY)).size());
            ads.sendImageMissingAlerts(new Date(System.currentTimeMillis() - 2 * DAY), "Friday 5pm");
            // Waits up to five seconds for two messages.
            assertTrue(mail.waitForIncomingEmail(5000, 2));
            javax.mail.internet.MimeMessage m = mail.getReceivedMessages()[0];
            assertEquals("Advertising image missing: booking " + deal, m.getSubject());
            assertEquals("supplier@localhost", m.getRecipients(javax.mail.Message.RecipientType.TO)[0].toString());
            assertEquals("addesk@localhost", m.getRecipients(javax.mail.Message.RecipientType.CC)[0].toString());
            // GreenMail keeps a copy for each recipient, so the TO and the CC make two.
            assertEquals(2, mail.getReceivedMessages().length);
        } finally {
            mail.stop();
        }

        // the advert archive: a booking that ended past ADVERTISING_HISTORY_DAYS goes with its targets, products and history
        int old = book(ads, AdType.WEB_ONLY, -200, -150, "/images/old.gif", "P3");
        // A history row for the old booking with an order quantity of 5.
        ServiceDb.sql("INSERT INTO AD_PRODUCT_HISTORY (ADH_BOOKING_ID, ADH_CUSTOMER_ID, ADH_PRODUCT_ID, ADH_AD_LINE_NUMBER, ADH_ORDER_QTY) VALUES (" + old + ", '1', '3', '0', 5)");
        assertEquals(5, ads.getTotalUnitsOrdered(old, 3, 0, 1));
        // Removes the old booking with its products and history and leaves the current deal's two
        // products.
        ads.archiveAdverts();
        assertNull(ads.findBookingById(old));
        assertEquals(0, count("SELECT COUNT(*) FROM AD_PRODUCT WHERE ADP_BOOKING_ID = " + old));
        assertEquals(0, count("SELECT COUNT(*) FROM AD_PRODUCT_HISTORY"));
        assertEquals(2, ads.findAdProducts(deal).size());
    }

    @Test
    void basketSavedAsListFoundRenamedResequencedEditedAndDeleted() throws Exception {
        ShoppingListService sls = new ShoppingListService();
        Basket b = basket();
        BasketLine cut = line("P1", 1, 0);                      // the part of P1 cut back for want of stock
        cut.status = OrderLineStatus.PARTIAL_QTY;
        // Added as an unavailable PARTIAL_QTY line beside P1's available 2 cartons.
        b.addUnavailableLine(cut);
        sls.saveBasketAsShoppingList(new Name("Weekly"), b);

        ShoppingListId id = sls.findShoppingList(cu, new Name("Weekly"));
        ShoppingList list = sls.findShoppingList(cu, id);
        List items = list.getSavedShoppingItems();
        assertEquals(3, items.size());
        // P1's 2 available cartons and the 1 cut back are saved as one item of 3 cartons.
        assertEquals(3, ((ShoppingList.ShoppingItem) items.get(0)).orderCtnQty.internalValue());
        assertEquals(1, sls.findShoppingLists(cu).size());
        // Another customer cannot open C1's list.
        assertThrows(MetException.class, () -> sls.findShoppingList(ServiceDb.customer("C2", "2", "10", "6"), id));

        sls.renameShoppingList(id, new Name("Monthly"));
        assertEquals(id, sls.findShoppingList(cu, new Name("Monthly")));
        // The old name no longer finds a list.
        assertNull(sls.findShoppingList(cu, new Name("Weekly")));

        // Sequence numbers 3, 2, 1 reverse the items, so P3 comes first.
        list = sls.resequenceShoppingList(cu, id, new SequenceNumber[] {new SequenceNumber(3), new SequenceNumber(2), new SequenceNumber(1)});
        assertEquals("P3", ((ShoppingList.ShoppingItem) list.getSavedShoppingItems().get(0)).productId.internalValue());

        sls.addShoppingItemsToShoppingList(id, cu, new ProductId[] {new ProductId("P2")}, new OrderCtnQty[] {new OrderCtnQty(5)}, new OrderUnitQty[] {new OrderUnitQty(0)});
        // P2 at 5 cartons becomes a fourth item rather than merging into the existing P2 item.
        assertEquals(4, sls.findShoppingList(cu, id).getSavedShoppingItems().size());
        // An unknown list id must raise an exception rather than succeed quietly.
        assertThrows(RuntimeException.class, () -> sls.addShoppingItemsToShoppingList(new ShoppingListId(9999), cu,
                new ProductId[] {new ProductId("P2")}, new OrderCtnQty[] {new OrderCtnQty(1)}, new OrderUnitQty[] {new OrderUnitQty(0)}),
                "no such list: not a success");

        // Removes item number 3 and returns the list id to read it back by, which the rest of the
        // test uses.
        int newId = sls.deleteShoppingItemsFromShoppingList(id, cu, new ProductId[] {new ProductId("P3")}, new OrderCtnQty[] {new OrderCtnQty(1)},
                new OrderUnitQty[] {new OrderUnitQty(0)}, new ShoppingItemNumber[] {new ShoppingItemNumber(3)});
        list = sls.findShoppingList(cu, new ShoppingListId(newId));
        assertEquals(3, list.getSavedShoppingItems().size());
        // Three items remain and the third carries number 3.
        assertEquals(3, ((ShoppingList.ShoppingItem) list.getSavedShoppingItems().get(2)).getShoppingItemKey().shoppingItemNumber.internalValue());

        sls.deleteShoppingList(new ShoppingListId(newId));
        assertTrue(sls.findShoppingLists(cu).isEmpty());
        // Deleting the list leaves no SHOPPING_ITEM rows either.
        assertEquals(0, count("SELECT COUNT(*) FROM SHOPPING_ITEM"));
    }

    @Test
    void aSessionThatEndsWithABasketLeavesItSavedAsAList() throws Exception {
        // Sets up the persistent basket helper for C1 with the test basket before the session
        // ends.
        new PersistentBasketHelper(cu, basket());
        // A proxy session that answers getAttribute("PersistentBasketCustomerId") with C1_2 and
        // returns null for every other call.
        HttpSession session = (HttpSession) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {HttpSession.class},
                (p, m, a) -> m.getName().equals("getAttribute") && "PersistentBasketCustomerId".equals(a[0]) ? new PersistentBasketCustomerId("C1_2") : null);
        // Ending the session saves the basket as a list named TEMP_ORDER_STR followed by the
        // customer key.
        new BasketPersistenceManager().sessionDestroyed(new HttpSessionEvent(session));

        ShoppingListService sls = new ShoppingListService();
        ShoppingListId id = sls.findShoppingList(cu, new Name(BasketPersistenceManager.TEMP_ORDER_STR + "C1_2"));
        assertEquals(3, sls.findShoppingList(cu, id).getSavedShoppingItems().size());
        // No helpers remain afterwards.
        assertEquals(0, BasketPersistenceManager.getPersistentBasketHelperStats().length);
        // deletePersistedTemplate removes that list, leaving C1 with none.
        assertTrue(BasketPersistenceManager.deletePersistedTemplate(cu));
        assertTrue(sls.findShoppingLists(cu).isEmpty());
    }
}
