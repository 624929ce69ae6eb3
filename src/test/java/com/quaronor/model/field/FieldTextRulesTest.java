/*
 * Pins how field classes turn text into values and back. Blank text gives an empty string next to
 * a default value. A date accepts 14 or 8 digits. Numbers lose their leading zeros. Code fields
 * hold the same String instances as their constants.
 */
package com.quaronor.model.field;

import static org.junit.jupiter.api.Assertions.*;

import java.text.SimpleDateFormat;

import org.junit.jupiter.api.Test;

import com.quaronor.core.mvc.FieldUtility;

/** The text rules of the fields that the loaders and the order services rely on. */
class FieldTextRulesTest {

    @Test
    void yesNoFlags() {
        IsBonus flag = new IsBonus();
        // An unset flag reads as "" for text but false and "N" as a value, so callers must pick
        // the getter that matches their need.
        assertEquals("", flag.getAsText());
        assertFalse(flag.internalValue());
        assertEquals("N", flag.getAsYesNo());
        flag.setAsText("Y");
        assertTrue(flag.internalValue());
        assertEquals("Y", flag.getAsText());
        flag.setAsText("N");
        assertFalse(flag.internalValue());
        assertEquals("N", flag.toString());
    }

    @Test
    void dates() throws Exception {
        CreatedDate date = new CreatedDate();
        date.setAsText("20030618105644");
        assertEquals(new SimpleDateFormat("yyyyMMddHHmmss").parse("20030618105644"), date.internalValue());
        assertEquals("20030618105644", date.xmlFormat());
        // An 8-digit date is taken as midnight, so the text comes back padded to 14 digits.
        date.setAsText("20030618");
        assertEquals("20030618000000", date.getAsText());
        // The test expects an all-zero date to give no value and an empty string.
        date.setAsText("00000000000000");
        assertNull(date.getValue());
        assertEquals("", date.toString());
        // Month 13 is rejected rather than rolled into the next year, so parsing is strict.
        assertThrows(IllegalArgumentException.class, () -> new StartDate().setAsText("20031318"));
    }

    @Test
    void blankTextAndNumbers() {
        ProductId product = new ProductId();
        assertNull(product.internalValue());
        product.setAsText("");
        assertEquals("", product.getAsText());
        PackQty qty = new PackQty();
        // Leading zeros are dropped: "000000550000" gives 550000.
        qty.setAsText("000000550000");
        assertEquals(550000, qty.internalValue());
        qty.setAsText("");
        assertEquals(0, qty.internalValue());
        assertEquals("", qty.getAsText());
        // Equality depends on the field class as well as the text, so the same "1" in two field
        // types differs.
        assertNotEquals(new ProductId("1"), new CustomerId("1"));
        // Two distinct String objects with the same text still make equal fields.
        assertEquals(new ProductId("1"), new ProductId(new String("1")));
    }

    @Test
    void codesAreTheConstantsStrings() {
        OrderLineStatus status = new OrderLineStatus(new String("5"));
        assertSame(OrderLineStatus.PARTIAL_QTY.internalValue(), status.internalValue());
        // internalValue returns the constant's own String, so == comparisons against the code
        // literals hold even for text built at run time.
        assertTrue(status.internalValue() == "5");
        status.setAsText(new StringBuilder("1").toString());
        assertTrue(status.internalValue() == "1");
        assertEquals(PillarId.ALM, new PillarId("ALM"));
        // State code "1" has the short name NSW.
        assertEquals("NSW", new StateId("1").getShortName());
        assertTrue(FieldUtility.isValid("123", "^\\d{1,3}$"));
        assertFalse(FieldUtility.isValid("12a", "\\d+"));
        assertFalse(FieldUtility.isFieldPopulated(new StateId()));
        assertFalse(FieldUtility.isStringFieldPopulated(new CustomerId(" ")));
    }
}
