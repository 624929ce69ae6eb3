/*
 * Seeds one shared H2 database in @BeforeAll with products, branch ranges, prices, stock, an
 * allowance, promotions, universal deals, QDA rows and a top-ten list. Tests then call
 * ProductService, PromotionService, BasketService and ProductHelper for customer 100 and check
 * product ids, prices, basket lines and message codes. ids() turns a ProductViewWrapper into a
 * list of product ids in the order the service returned them. Some tests add their own rows, such
 * as alternatives, an order or a shopping list, to the shared data, while basket tests build a
 * fresh Basket, so database rows are all that carry over between tests.
 */
package com.quaronor.common.services;

import com.quaronor.common.message.MessageCodes;
import com.quaronor.eai.util.ProductHelper;
import com.quaronor.message.MessageBase;
import com.quaronor.model.field.*;
import com.quaronor.model.field.advertising.*;
import com.quaronor.model.segment.Basket;
import com.quaronor.model.segment.BasketLine;
import com.quaronor.model.segment.BasketRequest;
import com.quaronor.model.segment.ProductView;
import com.quaronor.model.segment.ProductViewWrapper;
import com.quaronor.model.segment.db.Customer;
import com.quaronor.model.segment.db.PromotionalProduct;
import com.quaronor.model.segment.db.Stock;
import com.quaronor.model.segment.db.TopTenLine;
import com.quaronor.service.ServiceResult;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static com.quaronor.common.services.ServiceDb.*;
import static org.junit.jupiter.api.Assertions.*;

/**
 * Products, promotions, baskets: the catalogue, promotion and basket jobs as the portal calls them,
 * on an H2 database with the schema. Customer 100 (ALM, state 1, branch 10, major group 5, wholesale W1) may buy
 * products whose availability has bit 5 set: P1 and P2 (X'20'), not P3 (X'40').
 */
class ProductPromotionBasketServicesTest {

    /**
     * H2 expressions for yesterday and thirty days ahead, placed in the inserts so every
     * promotion, deal and QDA row is current whenever the tests run.
     */
    private static final String NOW = "DATEADD('DAY', -1, CURRENT_DATE)", LATER = "DATEADD('DAY', 30, CURRENT_DATE)";

    @BeforeAll
    static void database() throws Exception {
        fresh();
        // P9 is in PRODUCT but has no PRODUCT_BRANCH row, which makes it the unranged product of
        // the tests. Only P1 (30) and P2 (5) have STOCK rows. P2 is in two promotions, at 1400 and
        // 1350.
        sql("INSERT INTO PRODUCT (PR_PILLAR_ID, PR_STATE_ID, PR_PRODUCT_ID, PR_ITEM_TYPE_ID, PR_SUB_COMMODITY_ID, PR_PRODUCT_DESCRIPTION,"
                + " PR_WET_RATE, PR_SUPPLIER_ID) VALUES ('ALM', '1', 'P1', 'BE', 'LA', 'Lager 24x375', 0, 'S1'),"
                + " ('ALM', '1', 'P2', 'BE', 'LA', 'Pale ale 6x375', 0, 'S1'), ('ALM', '1', 'P3', 'BE', 'LA', 'Lager lite', 0, 'S2'),"
                + " ('ALM', '1', 'P9', 'BE', 'LA', 'Old stout', 0, 'S1')",
            "INSERT INTO SUB_COMMODITY VALUES ('ALM', 'LA', 'BE', '1', 'Lagers')",
            "INSERT INTO PRODUCT_BRANCH (PB_PILLAR_ID, PB_STATE_ID, PB_PRODUCT_ID, PB_BRANCH_ID, PB_MIN_ORD_QTY, PB_PACK_QTY,"
                + " PB_BROKEN_PACK_FLAG, PB_MULTI_PACK_FLAG, PB_AVAILABILITY) VALUES ('ALM', '1', 'P1', '10', 1, 24, 'N', 'N', X'20'),"
                + " ('ALM', '1', 'P2', '10', 1, 6, 'Y', 'N', X'20'), ('ALM', '1', 'P3', '10', 1, 24, 'N', 'N', X'40')",
            "INSERT INTO WHOLESALE_PRICE (WP_PILLAR_ID, WP_STATE_ID, WP_PRODUCT_ID, WP_BRANCH_ID, WP_WSALE_ID, WP_CASE_PRICE,"
                + " WP_UNIT_PRICE, WP_BASE_COST_PRICE_EX_GST) VALUES ('ALM', '1', 'P1', '10', 'W1', 4800, 200, 4000),"
                + " ('ALM', '1', 'P2', '10', 'W1', 1500, 250, 1200), ('ALM', '1', 'P3', '10', 'W1', 3000, 125, 2500)",
            "INSERT INTO STOCK VALUES ('ALM', '1', 'P1', '10', 30, 'Y'), ('ALM', '1', 'P2', '10', 5, 'S')",
            "INSERT INTO ALLOWANCE (ALW_PILLAR_ID, ALW_STATE_ID, ALW_CUSTOMER_ID, ALW_PRODUCT_ID, ALW_ALLOWANCE_EX_GST) VALUES ('ALM', '1', '100', 'P1', 300)",
            "INSERT INTO PROMOTION VALUES ('ALM', 'CAT', '1', 'Catalogue'), ('ALM', 'TV', '1', 'On television')",
            "INSERT INTO PROMOTIONAL_PRODUCT VALUES ('ALM', 'P2', '1', '10', '5', 'W1', 1, 'CAT', " + NOW + ", " + LATER + ", 1400, 240, 100, 'N', 'N'),"
                + " ('ALM', 'P2', '1', '10', '5', 'W1', 1, 'TV', " + NOW + ", " + LATER + ", 1350, 230, 150, 'N', 'N')",
            "INSERT INTO UNIVERSAL_DEAL VALUES ('ALM', 'P1', '1', '10', '5', " + NOW + ", " + LATER + ", 110, 100, 'N', 'N'),"
                + " ('ALM', 'P2', '1', '10', '5', " + NOW + ", " + LATER + ", 55, 50, 'N', 'N')",
            "INSERT INTO CUSTOMER_UNIVERSAL_DEAL VALUES ('ALM', '100', '1', 'P2')",
            "INSERT INTO QDA VALUES ('ALM', '1', '5', 'W1', '10', 'P1', '0', 1, 10, 'C', 4500, 4100, " + NOW + ", " + LATER + "),"
                + " ('ALM', '1', '5', 'W1', '10', 'P2', 'PD7', 1, 5, 'C', 1300, 1100, " + NOW + ", " + LATER + ")",
            "INSERT INTO TOP_TEN_LINE VALUES ('ALM', '1', 'BE', 1, 'P2'), ('ALM', '1', 'BE', 2, 'P1')");
    }

    private static Customer customer() {
        return ServiceDb.customer("100", "1", "10", "5");
    }

    private static List ids(ProductViewWrapper w) {
        List ids = new ArrayList();
        // A null wrapper yields an empty list, so a service that finds nothing compares equal to
        // List.of().
        for (int i = 0; w != null && i < w.size(); i++) ids.add(w.getProduct(i).getProductId().internalValue());
        return ids;
    }

    @Test
    void searchBrowseAndTopTen() throws Exception {
        ProductService service = new ProductService();
        // "lager" matches both P1 and P3 ("Lager lite"), so P3 must be dropped by its branch
        // availability; "Old stout" does not match at all.
        assertEquals(List.of("P1"), ids(service.searchProducts(customer(), new SearchPattern("lager"))), "P3 is out of the range");
        assertEquals(List.of("P1"), ids(service.findProduct(customer(), new ProductId("P1"))));
        assertEquals(List.of("P1", "P2"), ids(service.findProductsBySubCommodity(customer(), new ItemTypeId("BE"), new SubCommodityId("LA"))));
        // P7 has no rows in any table and is left out, so only the P2 view comes back.
        assertEquals(List.of("P2"), ids(service.findProductViewsByIdArray(customer(), new ProductId[] {new ProductId("P2"), new ProductId("P7")})));
        List top = service.getTopTenProducts(customer());
        assertEquals("P2", ((TopTenLine) top.get(0)).productId.internalValue());
        assertEquals(2, top.size());
    }

    @Test
    void alternativeProductsInComparatorOrder() throws Exception {
        // P9 lists P2 first and P3 second, yet the expected order is P3, P2: both are in
        // sub-commodity LA, so the description decides and "Lager lite" sorts before "Pale ale
        // 6x375".
        sql("INSERT INTO ALTERNATIVE_PRODUCT VALUES ('ALM', '1', '10', 'P9', 1, 'P2'), ('ALM', '1', '10', 'P9', 2, 'P3'), ('ALM', '1', '10', 'P1', 1, 'P3')");
        ProductViewWrapper alternatives = new ProductService().findProductAlternateList(customer(), new LineNumber(1), new ItemTypeId("BE"),
                new SubCommodityId("LA"), new ProductId("P9"));
        assertTrue(alternatives.isAlternativeProductList());
        assertEquals(List.of("P3", "P2"), ids(alternatives), "the alternatives of P9, by sub-commodity and description");
        assertEquals("Lager lite", alternatives.getProduct(0).getProductDetail().productDescription.internalValue());
        assertEquals("Pale ale 6x375", alternatives.getProduct(1).getProductDetail().productDescription.internalValue());
        assertEquals(List.of("P3"), ids(new ProductService().findProductAlternateList(customer(), new LineNumber(1), new ItemTypeId("BE"),
                new SubCommodityId("LA"), new ProductId("P1"))), "only the alternatives of the product asked about");
    }

    @Test
    void productInBranchRangeAndDeletedProduct() throws Exception {
        ProductService service = new ProductService();
        // The view joins branch, price, allowance and sub-commodity rows: pack 24 from
        // PRODUCT_BRANCH, base cost 4000 from WHOLESALE_PRICE, allowance 300 for customer 100 and
        // "Lagers" from SUB_COMMODITY.
        ProductView p1 = service.findProductInBranch(new ProductId("P1"), customer());
        assertEquals(24, p1.getPackQty().internalValue());
        assertEquals(4000, p1.getBaseCostPriceExGST().internalValue());
        assertEquals(300, p1.getAllowance().alwAllowanceExGst.internalValue());
        assertEquals("Lagers", p1.getProductDetail().subCommodityDescription.internalValue());
        assertNotNull(p1.getQdaGroup(), "P1 has a QDA of major group 5");

        // P9 has no branch row but is still returned as a view marked unavailable, with its
        // product and sub-commodity descriptions filled in.
        ProductView gone = service.findProductInBranch(new ProductId("P9"), customer());
        assertTrue(gone.isUnavailable());
        assertEquals("Old stout", gone.getProductDetail().productDescription.internalValue());
        assertEquals("Lagers", gone.getProductDetail().subCommodityDescription.internalValue());

        assertTrue(service.isInRange(new ProductId("P1"), customer()));
        assertFalse(service.isInRange(new ProductId("P3"), customer()));
        assertFalse(service.isInRange(new ProductId("P9"), customer()), "a product not in the branch is out of range");

        ProductView pack = service.findProductInBranch(new ProductId("P1"), customer());
        // Making P1 a multipack whose sub product is P9 leads findSubstituteProduct to look up P9
        // in the branch; P9 is not found, so the same view object comes back.
        pack.getProductDetail().multiPackFlag.setValue(Boolean.TRUE);
        pack.getProductDetail().subProductId.setValue("P9");
        assertSame(pack, service.findSubstituteProduct(pack, customer()), "sub product P9 is not in the branch: keep the pack");
    }

    @Test
    void promotionAndDealViewsUniversalDealsAndStock() throws Exception {
        ProductService service = new ProductService();
        // Only P2 has promotional rows, one under CAT and one under TV.
        ProductViewWrapper promo = service.findProductsInPromotion(customer(), new PromotionType("CAT"));
        assertEquals(List.of("P2"), ids(promo));
        assertEquals(List.of("P2"), ids(service.findProductsInPromotionAll(customer())), "once for its two promotions");
        // P1's QDA row carries '0' and appears only in the plain QDA view; P2's carries 'PD7',
        // which puts it in the parcel-buy view and makes it the match for QdaParcelDealId PD7.
        assertEquals(List.of("P1"), ids(service.wrapQDAProductView(customer())));
        assertEquals(List.of("P2"), ids(service.wrapParcelBuysProductView(customer())));
        assertEquals(List.of("P2"), ids(service.findProductsInQdaParcelDeal(customer(), new QdaParcelDealId("PD7"))));

        // The map is keyed by product id text; P1 has only a universal deal, while P2 also has a
        // CUSTOMER_UNIVERSAL_DEAL row for customer 100.
        HashMap deals = service.findUniversalDealsForCustomer(customer());
        assertTrue(deals.get("P1") instanceof com.quaronor.model.segment.db.UniversalDeal);
        assertTrue(deals.get("P2") instanceof com.quaronor.model.segment.db.CustomerUniversalDeal, "the customer's own deal wins");

        // The result follows the order of the ids asked for; P3 has no STOCK row, yet still gets
        // an entry at its index with 0 on hand, marked as local data.
        Stock[] stock = service.getStockOnHand(new ProductId[] {new ProductId("P1"), new ProductId("P3")}, PillarId.ALM, new StateId("1"), new BranchId("10"));
        assertEquals(30, stock[0].stockOnHand.internalValue());
        assertEquals(0, stock[1].stockOnHand.internalValue());
        assertTrue(stock[1].isLocalData());
        assertEquals("Pale ale 6x375", service.findProductStock("ALM", "1", "10", "P2").productDescription.internalValue());
        // The pillar-specific constructor must find the same stock row as the default one.
        assertEquals("Pale ale 6x375", new ProductService(PillarId.ALM).findProductStock("ALM", "1", "10", "P2").productDescription.internalValue());
    }

    @Test
    void promotionsWithTheirProductsAndCachedPrices() throws Exception {
        PromotionService service = new PromotionService();
        // Counts the two PROMOTION rows, CAT and TV.
        assertEquals(2, service.findPromotions(customer()).size());
        assertEquals("Catalogue", service.findPromotion(customer(), new PromotionType("CAT")).getPromotion().description.internalValue());
        PromotionalProduct pp = service.findPromotionalProduct(customer(), new ProductId("P2"));
        assertNotNull(pp);
        HashMap cached = service.findPromotionalProducts(customer());
        // P2 appears under CAT at 1400 and under TV at 1350; the map holds one entry per product,
        // the 1350 one.
        assertEquals(1350, ((PromotionalProduct) cached.get(new ProductId("P2"))).promotionPrice.internalValue(), "the lowest price of the product is kept");
        // assertSame holds only when the second call returns the very map object of the first.
        assertSame(cached, service.findPromotionalProducts(customer()), "second call from the cache");
    }

    @Test
    void addAndUpdateBasketLinesWithStockSplit() throws Exception {
        BasketService service = new BasketService();
        Basket basket = new Basket(customer());
        List requests = new ArrayList();
        requests.add(new BasketRequest(new ProductId("P1"), new OrderCtnQty(2), new OrderUnitQty(0), new UniversalDealIncGST(0), 0));
        requests.add(new BasketRequest(new ProductId("P2"), new OrderCtnQty(0), new OrderUnitQty(4), new UniversalDealIncGST(0), 1));
        ServiceResult result = service.addToBasket(basket, requests, true);
        assertTrue(result.isOk());
        // P1: 48 units asked, 30 on hand, cartons only (24): one carton available, the rest unavailable
        BasketLine p1 = (BasketLine) basket.getLinesAvailable().get(0);
        assertEquals(1, p1.ctnQty.internalValue());
        assertEquals(OrderLineStatus.PARTIAL_QTY, ((BasketLine) basket.getLinesUnavailable().get(0)).status);
        // P2 allows broken packs ('Y'), so 4 single units fit within the 5 on hand and P2 gives
        // the second available line.
        assertEquals(2, basket.getLinesAvailable().size(), "P2: 4 units of 5 on hand");
    }

    @Test
    void refillFromAnOrderOrAListAndAdBonusLines() throws Exception {
        // Seeds an order whose single line is 4 units of P2, and a shopping list whose one item is
        // P1.
        sql("INSERT INTO ORDER_HEADER (OH_PILLAR_ID, OH_STATE_ID, OH_CUSTOMER_ID, OH_STATUS, OH_CREATED_DATE) VALUES ('ALM', '1', '100', 'R', CURRENT_TIMESTAMP)",
            "INSERT INTO ORDER_LINE (OL_ORDER_ID, OL_LINE_NUM, OL_PILLAR_ID, OL_PRODUCT_ID, OL_ORDER_QTY) SELECT MAX(OH_ORDER_ID), 1, 'ALM', 'P2', 4 FROM ORDER_HEADER",
            "INSERT INTO SHOPPING_LIST (SL_PILLAR_ID, SL_STATE_ID, SL_CUSTOMER_ID, SL_NAME) VALUES ('ALM', '1', '100', 'Weekly')",
            "INSERT INTO SHOPPING_ITEM SELECT MAX(SL_SHOPPING_LIST_ID), 1, 'P1', 1, 0, 1 FROM SHOPPING_LIST");
        BasketService service = new BasketService();
        Basket fromOrder = new Basket(customer());
        // MAX(OH_ORDER_ID) picks the order just inserted, as it has the highest generated id.
        assertTrue(service.addOrderToBasket(customer(), fromOrder, new WebOrderId(Integer.parseInt(one("SELECT MAX(OH_ORDER_ID) FROM ORDER_HEADER"))), true).isOk());
        assertEquals("P2", ((BasketLine) fromOrder.getLinesAvailable().get(0)).getProductId().internalValue());
        assertEquals(4, ((BasketLine) fromOrder.getLinesAvailable().get(0)).getTotalUnitsOrdered());

        Basket fromList = new Basket(customer());
        assertTrue(service.addShoppingListToBasket(fromList, new ShoppingListId(Integer.parseInt(one("SELECT MAX(SL_SHOPPING_LIST_ID) FROM SHOPPING_LIST"))), true).isOk());
        // The list item becomes a line of one carton of P1; one carton is 24 units, within the 30
        // on hand.
        assertEquals(1, ((BasketLine) fromList.getLinesAvailable().get(0)).ctnQty.internalValue());

        // an advertised product offer: 1 carton asked, a bonus of 2 units of the product for each carton
        Basket adBasket = new Basket(customer());
        // The P2 offer fails on stock and adds no line to adBasket: after the P1 offer below, the
        // basket holds exactly P1's line and its bonus.
        ServiceResult p2 = service.addToBasket(adBasket, List.of(productOffer("P2")), true);
        assertEquals(MessageCodes.STOCK_LEVEL_BELOW_REQ_QTY, ((MessageBase) p2.getMessages().get(0)).getCode(), "a carton of 6, 5 on hand");
        ServiceResult p1 = service.addToBasket(adBasket, List.of(productOffer("P1")), true);
        assertTrue(p1.isOk(), String.valueOf(p1.getMessages()));
        List lines = adBasket.getLinesAvailable();
        assertEquals(2, lines.size());
        // P1's line is one carton of 24 units; the bonus line after it is AdBnsQty 2 in units for
        // the AdReqQty of 1 carton.
        assertEquals(24, ((BasketLine) lines.get(0)).getTotalUnitsOrdered());
        assertTrue(((BasketLine) lines.get(1)).isBonus.internalValue());
        assertEquals(2, ((BasketLine) lines.get(1)).getTotalUnitsOrdered());
    }

    @Test
    void aBonusLineShrinksWithTheStockOfItsProductOffer() throws Exception {
        // 2 cartons of P1 asked, 30 on hand in cartons of 24: 1 carton available, so the bonus is 2 units, not 4
        BasketRequest offer = productOffer("P1");
        // 2 cartons is 48 units against 30 on hand, the same shortfall as in
        // addAndUpdateBasketLinesWithStockSplit.
        offer.ctnQty = new OrderCtnQty(2);
        Basket basket = new Basket(customer());
        assertTrue(new BasketService().addToBasket(basket, List.of(offer), true).isOk());
        // The bonus line comes right after its product line in the available list.
        BasketLine bonus = (BasketLine) basket.getLinesAvailable().get(1);
        assertTrue(bonus.isBonus.internalValue());
        assertEquals(2, bonus.getTotalUnitsOrdered());
    }

    private static BasketRequest productOffer(String productId) {
        // Each offer orders 1 carton and grants 2 units of the same product for each carton
        // requested, under booking 7 and ad type "PD".
        BasketRequest ad = new BasketRequest(new ProductId(productId), new OrderCtnQty(1), new OrderUnitQty(0), new UniversalDealIncGST(0),
                new BookingId(7), null, new AdReqQty(1), new AdBnsQty(2), new AdUOM(AdUOM.CARTONS), new AdBnsUOM(AdUOM.UNITS),
                new com.quaronor.model.field.base.StringField(productId), null, 0, new com.quaronor.model.field.base.IntegerField(0),
                new com.quaronor.model.field.base.StringField("1"), new AdType("PD"), null, null);
        ad.adTargetType = new com.quaronor.model.field.base.StringField("PO");
        return ad;
    }

    @Test
    void basketValidationMessagesForABadQuantity() throws Exception {
        BasketService service = new BasketService();
        // A request of 0 or of -1 cartons with no units yields INVALID_MINIMUM_ORDER, 1000 cartons
        // yields ORDER_CTN_QTY_INVALID, and 123456 units yields ORDER_UNIT_QTY_INVALID.
        assertEquals(MessageCodes.INVALID_MINIMUM_ORDER, firstMessage(service, new OrderCtnQty(0), new OrderUnitQty(0)));
        assertEquals(MessageCodes.INVALID_MINIMUM_ORDER, firstMessage(service, new OrderCtnQty(-1), new OrderUnitQty(0)));
        assertEquals(MessageCodes.ORDER_CTN_QTY_INVALID, firstMessage(service, new OrderCtnQty(1000), new OrderUnitQty(0)));
        assertEquals(MessageCodes.ORDER_UNIT_QTY_INVALID, firstMessage(service, new OrderCtnQty(0), new OrderUnitQty(123456)));
    }

    private static String firstMessage(BasketService service, OrderCtnQty ctns, OrderUnitQty units) throws Exception {
        Basket basket = new Basket(customer());
        List requests = new ArrayList();
        requests.add(new BasketRequest(new ProductId("P2"), ctns, units, new UniversalDealIncGST(0), 0));
        ServiceResult result = service.addToBasket(basket, requests, true);
        // A rejected request must leave the fresh basket with no available lines, and its first
        // message gives the reason code.
        assertFalse(result.isOk());
        assertTrue(basket.getLinesAvailable().isEmpty());
        return ((MessageBase) result.getMessages().get(0)).getCode();
    }

    @Test
    void landedCostAndFees() throws Exception {
        // P1 carries base cost 4000, allowance 300 and pack 24, which feed the fee and landed-cost
        // sums below.
        ProductView p1 = new ProductService().findProductInBranch(new ProductId("P1"), customer());
        Customer c = customer();
        c.deliveryFeePerCarton.setValue(200);
        c.adminFeeType.setValue("%");
        c.adminFeePerCarton.setValue(500);      // 5% of (net + delivery)
        c.financeFeePercentage.setValue(100);   // 1%
        // net wholesale: base 4000 - allowance 300 = 3700 (no WET)
        assertEquals(3700, ProductHelper.calcNetWsaleInCents(p1, true));
        // Percentage admin fee: (3700 + 200) * 5% = 3900 * 0.05 = 195.
        assertEquals(195, ProductHelper.calcAdminFee(c, 3700));
        // finance: (3700 + (195 + 200) * 1.1) * 1% = 41
        assertEquals(41, ProductHelper.calcFinanceFee(c, 3700));
        // landed: ((3700 + 200 + 195) * 1.1 + 41) / 24 = 189
        assertEquals(189, ProductHelper.calcLuc(c, p1, true, true, true));
        // With all three flags false, the delivery fee, the 1.1 factor and the finance fee drop
        // out: 3895 / 24 = 162.29, and 162 is expected.
        assertEquals(162, ProductHelper.calcLuc(c, p1, false, false, false), "(3700 + 195) / 24");
    }
}
