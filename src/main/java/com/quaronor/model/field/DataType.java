/*
 * Defines record-type codes as a CodeField subclass. Each public constant pairs a two-character
 * code string with a display name through the private constructor. The two public constructors let
 * callers create an empty instance or one from a raw string. The constants are created once when
 * the class loads and are shared by every class that reads them, so they should be treated as
 * fixed values and never replaced.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.CodeField;

/** DataType field (code value). */
public class DataType extends CodeField {
    /**
     * Codes are strings, not numbers, so the leading zero in "01" is part of the code. The
     * sequence has gaps: there is no "05", "11" or "30".
     */
    public static final DataType CUSTOMER = new DataType("01", "CUSTOMER");
    public static final DataType PRODUCT = new DataType("02", "PRODUCT");
    public static final DataType PRODUCT_BRANCH = new DataType("03", "PRODUCT BRANCH");
    public static final DataType PRODUCT_HISTORY = new DataType("04", "PRODUCT HISTORY");
    public static final DataType ORDER_HISTORY_LINE = new DataType("06", "ORDER HISTORY LINE");
    public static final DataType MAJOR_GROUP = new DataType("07", "MAJOR GROUP");
    public static final DataType ITEM_TYPE = new DataType("08", "ITEM TYPE");
    public static final DataType SUB_COMMODITY = new DataType("09", "SUB COMMODITY");
    public static final DataType WHOLESALE_PRICE = new DataType("10", "WHOLESALE PRICE");
    public static final DataType PROMOTION = new DataType("12", "PROMOTION");
    public static final DataType PROMOTIONAL_PRODUCT = new DataType("13", "PROMOTIONAL PRODUCT");
    public static final DataType ALTERNATIVE_PRODUCT = new DataType("14", "ALTERNATIVE PRODUCT");
    public static final DataType BONUS = new DataType("15", "BONUS");
    public static final DataType QDA = new DataType("16", "QDA");
    public static final DataType STOCK = new DataType("17", "STOCK");
    public static final DataType SUPPLIER = new DataType("18", "SUPPLIER");
    public static final DataType ALLOWANCE = new DataType("19", "ALLOWANCE");
    public static final DataType CUSTOMER_QDA = new DataType("20", "CUSTOMER QDA");
    public static final DataType CUSTOMER_BONUS = new DataType("21", "CUSTOMER BONUS");
    public static final DataType UNIVERSAL_DEAL = new DataType("22", "UNIVERSAL DEAL");
    public static final DataType CUSTOMER_UNIVERSAL_DEAL = new DataType("23", "CUSTOMER UNIVERSAL DEAL");
    /**
     * The two IDS constants differ only by a trailing number, and that number equals their code:
     * 24 and 25.
     */
    public static final DataType IDS_PRODUCT_BRANCH_24 = new DataType("24", "IDS PRODUCT BRANCH 24");
    public static final DataType IDS_PRODUCT_BRANCH_25 = new DataType("25", "IDS PRODUCT BRANCH 25");
    public static final DataType RESERVED_STOCK = new DataType("26", "RESERVED STOCK");
    public static final DataType ALLOWANCE_WITHOUT_PRICE = new DataType("27", "ALLOWANCE WITHOUT PRICE");
    public static final DataType PROMO_PRD_WITHOUT_PRICE = new DataType("28", "PROMO PRD WITHOUT PRICE");
    public static final DataType TP_PROMOTIONS = new DataType("29", "TP PROMOTIONS");
    /**
     * TP_PRODUCT and TP_POINT take 48 and 49 but are declared between 29 and 31, so declaration
     * order does not follow code order.
     */
    public static final DataType TP_PRODUCT = new DataType("48", "TP PRODUCT");
    public static final DataType TP_POINT = new DataType("49", "TP POINT");
    /**
     * The CCC-prefixed group reuses the unprefixed names with 30 added to the code, for example
     * CUSTOMER "01" becomes CCCCUSTOMER "31" and PROMOTION "12" becomes CCCPROMOTION "42".
     * ORDER_HEADER (35) and TOP_TEN_LINE (41) have no unprefixed counterpart.
     */
    public static final DataType CCCCUSTOMER = new DataType("31", "CCCCUSTOMER");
    public static final DataType CCCPRODUCT = new DataType("32", "CCCPRODUCT");
    public static final DataType CCCPRODUCT_BRANCH = new DataType("33", "CCCPRODUCT BRANCH");
    public static final DataType CCCORDER_HEADER = new DataType("35", "CCCORDER HEADER");
    public static final DataType CCCMAJOR_GROUP = new DataType("37", "CCCMAJOR GROUP");
    public static final DataType CCCITEM_TYPE = new DataType("38", "CCCITEM TYPE");
    public static final DataType CCCSUB_COMMODITY = new DataType("39", "CCCSUB COMMODITY");
    public static final DataType CCCWHOLESALE_PRICE = new DataType("40", "CCCWHOLESALE PRICE");
    public static final DataType CCCTOP_TEN_LINE = new DataType("41", "CCCTOP TEN LINE");
    public static final DataType CCCPROMOTION = new DataType("42", "CCCPROMOTION");
    public static final DataType CCCPROMOTIONAL_PRODUCT = new DataType("43", "CCCPROMOTIONAL PRODUCT");
    /**
     * The CSD-prefixed group follows the same pattern with an offset of 60, so CUSTOMER "01"
     * becomes CSDCUSTOMER "61" and PROMOTIONAL_PRODUCT "13" becomes CSDPROMOTIONAL_PRODUCT "73".
     */
    public static final DataType CSDCUSTOMER = new DataType("61", "CSDCUSTOMER");
    public static final DataType CSDPRODUCT = new DataType("62", "CSDPRODUCT");
    public static final DataType CSDPRODUCT_BRANCH = new DataType("63", "CSDPRODUCT BRANCH");
    public static final DataType CSDORDER_HEADER = new DataType("65", "CSDORDER HEADER");
    public static final DataType CSDMAJOR_GROUP = new DataType("67", "CSDMAJOR GROUP");
    public static final DataType CSDITEM_TYPE = new DataType("68", "CSDITEM TYPE");
    public static final DataType CSDSUB_COMMODITY = new DataType("69", "CSDSUB COMMODITY");
    public static final DataType CSDWHOLESALE_PRICE = new DataType("70", "CSDWHOLESALE PRICE");
    public static final DataType CSDTOP_TEN_LINE = new DataType("71", "CSDTOP TEN LINE");
    public static final DataType CSDPROMOTION = new DataType("72", "CSDPROMOTION");
    public static final DataType CSDPROMOTIONAL_PRODUCT = new DataType("73", "CSDPROMOTIONAL PRODUCT");
    /**
     * TRAILER uses "99", the highest code in the set.
     */
    public static final DataType TRAILER = new DataType("99", "TRAILER");

    /**
     * Being private, this constructor lets only code inside DataType create a code-and-name pair,
     * which limits named instances to the constants above.
     */
    private DataType(String code, String name) {
        super(code, name);
    }

    /**
     * Calls CodeField's no-argument constructor implicitly, so the starting value is whatever that
     * constructor sets.
     */
    public DataType() {
    }

    /**
     * Builds a new object from a raw value. It is never the same object as any constant, so an ==
     * check against one of them is false even when the text matches.
     */
    public DataType(String value) {
        super(value);
    }
}
