/*
 * Parses pipe-separated detail lines with MainframeDetail, turns each record type and its data
 * into a segment through SegmentFactory, and checks typed values, keys, action codes and
 * deletability. It also checks that too-short lines give null, that segments compare by key while
 * equals looks further, and the IDS availability parser.
 */
package com.quaronor.eai.dataload;

import static org.junit.jupiter.api.Assertions.*;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.quaronor.common.filters.Ranging;
import com.quaronor.eai.dataload.transformations.SegmentTransformation.SegmentWrapper;
import com.quaronor.model.segment.db.Customer;
import com.quaronor.model.segment.db.Product;
import com.quaronor.model.segment.db.ProductBranch;
import com.quaronor.model.segment.db.PromotionalProduct;
import com.quaronor.model.segment.db.WholesalePrice;
import com.quaronor.model.segment.integration.MainframeDetail;

/** Mainframe detail lines through SegmentFactory and the transformations into keyed segments. */
class SegmentFactoryTest {

    /** A customer 01 line: key, 26 values, 2 skipped, 4 values, 14 skipped, 4 rep values. */
    private static String customer(String id, String name) {
        // "|x".repeat(14) supplies the fourteen skipped fields, so the rep values land in their
        // places at the end.
        return "01|ALM|" + id + "|2|M|B01|10101|W1|" + name + "|1 High St|Carlton|3053|0390001111|0390002222|N|Rear door|2|Y|K|P|150|250|C|900|50"
                + "|0|0|LIC9|L1|R|T" + "|x".repeat(14) + "|R1|Rep One|R2|Rep Two";
    }

    /**
     * parse splits the record type from the rest of the fields, and getSegment picks the segment
     * class by that type.
     */
    private static SegmentWrapper load(String line) {
        MainframeDetail detail = new MainframeDetail();
        detail.parse(line);
        return SegmentFactory.getSegment(detail.recordType, detail.genericData);
    }

    @Test
    void detailLinesBecomeSegments() throws Exception {
        SegmentWrapper w = load(customer("C100", "Corner Store"));
        Customer c = (Customer) w.getSegment();
        // The action code is the fifth field of the line.
        assertEquals("M", w.getActionCode().internalValue());
        assertTrue(w.isDeletable());
        assertEquals("ALM|C100|2", c.getCustomerKey().toShortString());
        // The key and the segment share the same id object, not an equal copy.
        assertSame(c.getCustomerKey().customerId, c.customerId);
        assertEquals("B01", c.branchId.internalValue());
        assertEquals("Corner Store", c.name.internalValue());
        assertEquals("Rear door", c.specialDeliveryDetails.internalValue());
        // Y and N flags become true and false.
        assertTrue(c.keyRetailFlag.internalValue());
        assertFalse(c.showPricing.internalValue());
        assertEquals(150, c.adminFeePerCarton.internalValue());
        assertEquals(50, c.deliveryFeePerCarton.internalValue());
        assertEquals("T", c.tradingType.internalValue());
        assertEquals("Rep Two", c.repName2.internalValue());

        w = load("02|ALM|P77|2|A|IT1|SC9|FRESH MILK|5|SUP1");
        Product p = (Product) w.getSegment();
        assertEquals("A", w.getActionCode().internalValue());
        assertFalse(w.isDeletable(), "products are never deleted by a load");
        assertEquals("ALM|2|P77", p.getProductKey().toShortString());
        assertEquals("FRESH MILK", p.productDescription.internalValue());
        assertEquals("SUP1", p.supplierId.internalValue());

        w = load("03|ALM|2|P77|B01|A|2|12|Y|N|SUB|0101|1234");
        ProductBranch pb = (ProductBranch) w.getSegment();
        assertEquals("ALM|2|P77|B01", pb.getProductBranchKey().toShortString());
        assertEquals(12, pb.packQty.internalValue());
        assertTrue(pb.brokenPackFlag.internalValue());
        assertEquals(1234, pb.costPriceExclGST.internalValue());
        // The availability field "0101" is expected to set 1 and 3 but not 0 or 2; 200, well past
        // the field, reads as not in range.
        byte[] availability = pb.availability.getBytes();
        assertEquals(Arrays.asList(false, true, false, true, false),
                Arrays.asList(Ranging.isInRange(availability, 0), Ranging.isInRange(availability, 1),
                        Ranging.isInRange(availability, 2), Ranging.isInRange(availability, 3),
                        Ranging.isInRange(availability, 200)));

        w = load("13|ALM|P77|2|B01|10101|W1|32|PR|A|20240101|20240107|999|150|Y|N");
        PromotionalProduct pp = (PromotionalProduct) w.getSegment();
        assertEquals("ALM|P77|2|B01|10101|W1|32|PR", pp.getPromotionalProductKey().toShortString());
        assertEquals(new SimpleDateFormat("yyyyMMdd").parse("20240107"), pp.promotionEnd.internalValue());
        assertEquals(999, pp.promotionPrice.internalValue());
        assertEquals(150, pp.allowanceExGST.internalValue());
        assertTrue(pp.promotionBonusFlag.internalValue());

        w = load("40|CCC|2|P77|B01|W1|D|2400|200|W0");
        WholesalePrice wp = (WholesalePrice) w.getSegment();
        assertEquals("D", w.getActionCode().internalValue());
        // The trailing "|" comes from the empty last field of the short string.
        assertEquals("CCC|2|P77|B01|W1|2400|200|W0|", wp.toShortString());
    }

    @Test
    void shortLineGivesNull() {
        // Six fields are too few for a product and four too few for a wholesale price, so both
        // give null instead of a segment.
        assertNull(load("02|ALM|P77|2|A|IT1"));
        assertNull(load("40|CCC|2|P77"));
    }

    @Test
    void segmentsCompareAndSortByKey() {
        Customer a = (Customer) load(customer("C200", "Alpha")).getSegment();
        Customer a2 = (Customer) load(customer("C200", "Alpha Renamed")).getSegment();
        Customer b = (Customer) load(customer("C100", "Beta")).getSegment();
        // compareTo sees only the key: the same id with another name compares 0. equals differs
        // for it, yet matches a segment built from an identical line.
        assertEquals(0, a.compareTo(a2));
        assertNotEquals(a, a2);
        assertEquals(a, load(customer("C200", "Alpha")).getSegment());
        List list = new ArrayList(Arrays.asList(a, b));
        Collections.sort(list);
        assertSame(b, list.get(0));
        // C200 sorts after C100, so the sort puts b first.
        assertTrue(a.compareTo(b) > 0);
    }

    @Test
    void idsAvailabilityListsMajorGroups() {
        // The entry 10205 is expected to mark 205, and 102 is not marked.
        byte[] bits = Ranging.stringToAvailabilityArrayIDS("101,10205,");
        assertTrue(Ranging.isInRange(bits, 101));
        assertTrue(Ranging.isInRange(bits, 205));
        assertFalse(Ranging.isInRange(bits, 102));
    }
}
