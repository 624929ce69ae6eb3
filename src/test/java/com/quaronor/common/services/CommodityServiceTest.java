/*
 * Checks two things: that CommodityService returns item types holding only the sub-commodities a
 * customer may buy, and the rules InRangeFilter applies to sub-commodity and product lists. The
 * @BeforeAll method loads item types, sub-commodities, products and product-branch availability
 * once for the whole class, and the service tests and the product test read them through
 * ResourceManager connections. The sub-commodity rule test builds its inputs in memory. One test
 * rewrites P2's availability row, and no other test's outcome depends on P2, so the order of the
 * tests does not matter.
 */
package com.quaronor.common.services;

import com.quaronor.common.filters.InRangeFilter;
import com.quaronor.common.filters.Ranging;
import com.quaronor.model.dao.jdbc.ResourceManager;
import com.quaronor.model.field.CustomerId;
import com.quaronor.model.field.ItemTypeId;
import com.quaronor.model.field.PillarId;
import com.quaronor.model.field.StateId;
import com.quaronor.model.field.SubCommodityId;
import com.quaronor.model.field.SupplierId;
import com.quaronor.model.segment.ItemTypeView;
import com.quaronor.model.segment.db.Customer;
import com.quaronor.model.segment.db.SubCommodity;
import com.quaronor.model.segment.db.SubCommodityDetail;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** Item types with the sub-commodities in a customer's range, and the range rule of InRangeFilter. */
class CommodityServiceTest {

    /**
     * This runs once before all tests; every row sits in pillar ALM, state 2.
     */
    @BeforeAll
    static void database() throws Exception {
        ServiceDb.fresh();
        try (Connection c = ResourceManager.getConnection(); Statement s = c.createStatement()) {
            s.execute("INSERT INTO ITEM_TYPE VALUES ('ALM', '01', '2', 'Beer'), ('ALM', '02', '2', 'Wine'), ('ALM', '03', '2', 'Spirits')");
            // Each sub-commodity row names its item type in the third value, so Lager and Ale fall
            // under Beer (01), Red under Wine and Gin under Spirits.
            s.execute("INSERT INTO SUB_COMMODITY VALUES ('ALM', '011', '01', '2', 'Lager'), ('ALM', '012', '01', '2', 'Ale'), "
                    + "('ALM', '021', '02', '2', 'Red'), ('ALM', '031', '03', '2', 'Gin')");
            // Each product carries one sub-commodity. S2 supplies only P3 (Red), which the
            // supplier test relies on.
            s.execute("INSERT INTO PRODUCT (PR_PILLAR_ID, PR_STATE_ID, PR_PRODUCT_ID, PR_ITEM_TYPE_ID, PR_SUB_COMMODITY_ID, PR_SUPPLIER_ID) VALUES "
                    + "('ALM', '2', 'P1', '01', '011', 'S1'), ('ALM', '2', 'P2', '01', '012', 'S1'), "
                    + "('ALM', '2', 'P3', '02', '021', 'S2'), ('ALM', '2', 'P4', '03', '031', 'S1')");
            // P1 and P3 are available to major group 101 in branch 10, P2 is not; P4 only in branch 20
            branch(c, "P1", "10", 101);
            branch(c, "P2", "10", 102);
            branch(c, "P3", "10", 101);
            branch(c, "P4", "20", 101);
        }
    }

    /**
     * Writes one product-branch row whose availability string is majorGroup zeros followed by a
     * single 1. For 101 that is 102 characters with the 1 at index 101, the customer's group.
     */
    private static void branch(Connection c, String product, String branch, int majorGroup) throws Exception {
        try (PreparedStatement ps = c.prepareStatement("INSERT INTO PRODUCT_BRANCH (PB_PILLAR_ID, PB_STATE_ID, PB_PRODUCT_ID, PB_BRANCH_ID, PB_AVAILABILITY) VALUES ('ALM', '2', ?, ?, ?)")) {
            ps.setString(1, product);
            ps.setString(2, branch);
            ps.setBytes(3, Ranging.stringToAvailabilityArray("0".repeat(majorGroup) + "1"));
            ps.executeUpdate();
        }
    }

    /**
     * Every customer is put in branch 10, the branch of all product rows except P4's, with the
     * given major group text and liquor flag.
     */
    private static Customer customer(String pillar, String id, String state, String majorGroup, boolean liquor) {
        Customer c = new Customer(new PillarId(pillar), new CustomerId(id), new StateId(state));
        c.branchId.setAsText("10");
        c.majorGroupId.setAsText(majorGroup);
        c.liquorCustomerFlag.internalValue(liquor);
        return c;
    }

    /** "Beer[Lager]" for each item type view */
    private static String describe(List itemTypes) {
        List out = new ArrayList();
        for (Iterator it = itemTypes.iterator(); it.hasNext();) {
            ItemTypeView v = (ItemTypeView) it.next();
            List subs = new ArrayList();
            for (Iterator s = v.getSubCommodities().iterator(); s.hasNext();) subs.add(((SubCommodity) s.next()).subCommodityDescription.getAsText());
            out.add(v.getItemTypeDescription().getAsText() + subs);
        }
        return out.toString();
    }

    @Test
    void itemTypesHoldTheSubCommoditiesInRangeAndAreCached() throws Exception {
        // Group 101 at branch 10 keeps P1 (Lager) and P3 (Red). P2 is flagged for group 102 and P4
        // sits in branch 20, so Ale and Gin are missing, and with Gin the whole Spirits type.
        Customer customer = customer("ALM", "C1", "2", "101", false);
        CommodityService service = new CommodityService();
        assertEquals("[Beer[Lager], Wine[Red]]", describe(service.findItemTypes(customer)));

        try (Connection c = ResourceManager.getConnection(); Statement s = c.createStatement()) {
            // This copies P1's availability onto P2, which would make Ale visible to group 101 if
            // the service read the database again.
            s.execute("UPDATE PRODUCT_BRANCH SET PB_AVAILABILITY = (SELECT PB_AVAILABILITY FROM PRODUCT_BRANCH WHERE PB_PRODUCT_ID = 'P1') WHERE PB_PRODUCT_ID = 'P2'");
        }
        // A second CommodityService instance still shows no Ale, so the cache outlives the
        // instance that filled it.
        assertEquals("[Beer[Lager], Wine[Red]]", describe(new CommodityService().findItemTypes(customer)), "served from the cache");
    }

    @Test
    void supplierItemTypesHoldOnlyTheSuppliersSubCommodities() throws Exception {
        Customer customer = customer("ALM", "C2", "2", "101", false);
        // S2 supplies only P3, so only Wine with Red remains.
        assertEquals("[Wine[Red]]", describe(new CommodityService().findSupplierItemTypes(customer, new SupplierId("S2"))));
    }

    /**
     * Builds a sub-commodity detail whose availability comes from a flag string, by the same
     * conversion branch() uses for product rows.
     */
    private static SubCommodityDetail sub(String pillar, String state, String itemType, String id, String description, String flags) {
        SubCommodityDetail d = new SubCommodityDetail(new PillarId(pillar), new SubCommodityId(id), new ItemTypeId(itemType), new StateId(state));
        d.subCommodityDescription.setAsText(description);
        d.availability.setBytes(Ranging.stringToAvailabilityArray(flags));
        return d;
    }

    private static String names(List l) {
        List out = new ArrayList();
        for (Iterator it = l.iterator(); it.hasNext();) out.add(((SubCommodity) it.next()).subCommodityDescription.getAsText());
        return out.toString();
    }

    @Test
    void rangeRuleByMajorGroupOrLiquorFlag() {
        // ALM: kept when the customer's major group is available; duplicates of a sub-commodity merge; sorted by description
        List alm = Arrays.asList(sub("ALM", "2", "01", "012", "Stout", "0001"), sub("ALM", "2", "01", "011", "Lager", "0001"),
                sub("ALM", "2", "01", "012", "Stout", "0011"), sub("ALM", "2", "01", "013", "Cider", "1000"));
        // Group 3 reads the fourth flag. Both Stout rows and Lager have it, Cider's 1000 does not,
        // and the two 012 rows come out as one Stout.
        assertEquals("[Lager, Stout]", names(new InRangeFilter(customer("ALM", "C3", "2", "3", false)).filter(alm)));
        assertEquals(4, alm.size(), "the input list is left as it was");
        // an IDS state (Config.IDS_STATES_MAP) reads the group from characters 2-5 of the major group id
        assertEquals("[Cider]", names(new InRangeFilter(customer("ALM", "C4", "6", "00000", false)).filter(alm)));
        // CCC: a customer without a liquor licence loses item type 05
        List ccc = Arrays.asList(sub("CCC", "2", "05", "051", "Vodka", ""), sub("CCC", "2", "01", "011", "Cola", ""));
        // The CCC rows have empty flag strings and Cola still passes, so here only the licence
        // flag decides whether Vodka (item type 05) stays.
        assertEquals("[Cola]", names(new InRangeFilter(customer("CCC", "C5", "2", "1", false)).filter(ccc)));
        assertEquals("[Cola, Vodka]", names(new InRangeFilter(customer("CCC", "C6", "2", "1", true)).filter(ccc)));
    }

    @Test
    void productsWithoutAvailabilityAreRangedByTheirBranchRowOrDropped() {
        // P1 is available to group 101 at branch 10; P9 has no product-branch row at all
        List products = new ArrayList();
        for (String id : new String[] {"P1", "P9"}) {
            com.quaronor.model.segment.db.ProductDetail p = new com.quaronor.model.segment.db.ProductDetail(PillarId.ALM, new StateId("2"), new com.quaronor.model.field.ProductId(id));
            p.availability.setBytes(new byte[0]);
            products.add(p);
        }
        // An empty byte array sends the filter to the PRODUCT_BRANCH rows from @BeforeAll. P1's
        // row is never touched by the UPDATE in the cache test, so this outcome holds in any test
        // order.
        List kept = new InRangeFilter(customer("ALM", "C7", "2", "101", false)).filter(products);
        assertEquals(1, kept.size());
        assertEquals("P1", ((com.quaronor.model.segment.db.ProductDetail) kept.get(0)).getProductKey().productId.internalValue());
    }
}
