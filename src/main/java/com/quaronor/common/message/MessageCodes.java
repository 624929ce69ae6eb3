/*
 * Holds the keys under which the message texts are looked up. Each constant is implicitly public
 * static final, and its value is "error." followed by the constant's name in camel case. For
 * example, ORDER_CTN_QTY_INVALID maps to "error.orderCtnQtyInvalid".
 */
package com.quaronor.common.message;

/**
 * Codes of the messages services give back to the user (keys of the message texts).
 */
public interface MessageCodes {

    /**
     * Constants are kept in alphabetical order by name. A new code needs a key of its own, because
     * two constants sharing one key would show the same text.
     */
    String CHECK_BOTH_BOXES = "error.checkBothBoxes";
    String DATE_RANGE_EXISTS = "error.dateRangeExists";
    String INVALID_AD_MINIMUM_ORDER = "error.invalidAdMinimumOrder";
    String INVALID_MAXIMUM_CUSTOMER_ORDER_QTY = "error.invalidMaximumCustomerOrderQty";
    String INVALID_MINIMUM_ORDER = "error.invalidMinimumOrder";
    String INVALID_PRICE_OVERRIDE = "error.invalidPriceOverride";
    String INVALID_PRODUCT_CODE = "error.invalidProductCode";
    String LOGIN_INVALID = "error.loginInvalid";
    String MANDATORY_FIELD = "error.mandatoryField";
    String MAX_DEAL_EXCEEDED = "error.maxDealExceeded";
    String MAX_PRICE_OVERRIDE = "error.maxPriceOverride";
    String MULTIPLE_DISTRIBUTION_ORDER_DETECTED = "error.multipleDistributionOrderDetected";
    String NON_TRADING_CUSTOMER = "error.nonTradingCustomer";
    String NO_STATE = "error.noState";
    String ONLY_CARTONS = "error.onlyCartons";
    String ORDER_CTN_QTY_INVALID = "error.orderCtnQtyInvalid";
    String ORDER_UNIT_QTY_INVALID = "error.orderUnitQtyInvalid";
    String PRICE_OVERRIDE = "error.priceOverride";
    String STOCK_LEVEL_BELOW_REQ_QTY = "error.stockLevelBelowReqQty";
}
