package com.quaronor.config;

import com.quaronor.core.mvc.FieldBase;
import com.quaronor.util.properties.ConfigurationProperties;

import java.util.Map;

/**
 * The system's settings, loaded from Config.properties (see ConfigurationProperties). Numbers are
 * kept as text; callers parse them.
 */
public class Config extends ConfigurationProperties {

    // Scheduling: start times CCYYMMDDHHMI, 'x' keeps the current value; frequencies are java.util.Calendar fields.
    public static String ADVERTISING_ARCHIVE_START_TIME;
    public static String ADVERTISING_ARCHIVE_FREQUENCY;
    public static String IBA_CUSTOMERS_ARCHIVE_START_TIME;
    public static String IBA_CUSTOMERS_ARCHIVE_FREQUENCY;
    public static String ORDER_ARCHIVE_START_TIME;
    public static String ORDER_ARCHIVE_FREQUENCY;
    public static String PRODUCT_ARCHIVE_START_TIME;
    public static String PRODUCT_ARCHIVE_FREQUENCY;
    public static String XDOCK_COPY_START_TIME;
    public static String XDOCK_COPY_FREQUENCY;

    // Retention (days, months) and timers.
    public static String ADVERTISING_HISTORY_DAYS;
    public static String CCC_PROCESSED_ORDERS_ARCHIVE_DAYS;
    public static String ORDER_HISTORY_DAYS;
    public static String PRODUCT_HISTORY_MONTHS;
    public static String OSCACHE_SUPPLIER_CACHE_REFRESH_MINS;
    public static String UNAPPROVED_ORDER_WAIT_TIME;
    public static String UNAPPROVED_ORDER_PROCESSOR_SLEEP_TIME;
    public static String XDOCK_STOCK_COPY_SLEEP_TIME;
    public static String JMS_MSG_PROCESSOR_WAIT;
    public static String WEB_SERVICES_HSS_TIMEOUT;
    public static String IBA_RECORDS_PER_PAGE;

    // IDS switch and per-state settings.
    public static String IDS_SWITCH;
    public static String XDOCK_PILLAR;
    public static String EXCLUDE_BRANCH_FROM_SUPP_DISPLAY;
    public static String HSS_STATE_PREFIX_ACT;
    public static String HSS_STATE_PREFIX_NSW;
    public static String HSS_STATE_PREFIX_NT;
    public static String HSS_STATE_PREFIX_QLD;
    public static String HSS_STATE_PREFIX_SA;
    public static String HSS_STATE_PREFIX_TAS;
    public static String HSS_STATE_PREFIX_VIC;
    public static String HSS_STATE_PREFIX_WA;

    // Service end-points.
    public static String WEB_SERVICES_URL_DR;
    public static String WEB_SERVICES_URL_EP_SSO;
    public static String WEB_SERVICES_URL_HSS_NSW;
    public static String WEB_SERVICES_URL_HSS_QLD;
    public static String WEB_SERVICES_URL_HSS_VIC;
    public static String WEB_SERVICES_URL_MB;
    public static String WEB_SERVICES_URL_ORDER_PROCESSING;
    public static String WEB_SERVICES_URL_ORDER_PROCESSING_WL;
    public static String WEB_SERVICES_URL_R2W;
    public static String IBA_WEB_SERVICES_REPORT_URL;
    public static String IBA_WEB_SERVICES_REPORT_WSDD_SERVICE_NAME;
    public static String MAILBOX_SERVER;

    // Web paths.
    public static String BASE_ALM_WEB_APP_NAME;
    public static String BASE_ALM_WEB_APP_PDF_LOCATION;
    public static String BASE_ALM_WEB_APP_IMAGE_LOCATION;
    public static String PDF_PATH;

    // Initial passwords.
    public static String INITITAL_CUSTOMER_PASSWORD;
    public static String POWERNET_DEFAULT_PASSWORD;

    // Advertising default banners.
    public static String DEFAULT_STATE_GRP_BANNER_DESC;
    public static String DEFAULT_STATE_GRP_BANNER_IMG_LOCATION;
    public static String DEFAULT_NAT_BANNER_ONE_DESC;
    public static String DEFAULT_NAT_BANNER_TWO_DESC;
    public static String DEFAULT_NAT_BANNER_THREE_DESC;
    public static String DEFAULT_NAT_BANNER_ONE_IMG_LOCATION_ALM;
    public static String DEFAULT_NAT_BANNER_ONE_IMG_LOCATION_HOP;
    public static String DEFAULT_NAT_BANNER_ONE_IMG_LOCATION_TLC;
    public static String DEFAULT_NAT_BANNER_ONE_IMG_LOCATION_ALC;
    public static String DEFAULT_NAT_BANNER_TWO_IMG_LOCATION_ALM;
    public static String DEFAULT_NAT_BANNER_TWO_IMG_LOCATION_HOP;
    public static String DEFAULT_NAT_BANNER_TWO_IMG_LOCATION_TLC;
    public static String DEFAULT_NAT_BANNER_TWO_IMG_LOCATION_ALC;
    public static String DEFAULT_NAT_BANNER_THREE_IMG_LOCATION_ALM;
    public static String DEFAULT_NAT_BANNER_THREE_IMG_LOCATION_HOP;
    public static String DEFAULT_NAT_BANNER_THREE_IMG_LOCATION_TLC;
    public static String DEFAULT_NAT_BANNER_THREE_IMG_LOCATION_ALC;

    // The shared database.
    public static String JDBC_DRIVER;
    public static String JDBC_URL;
    public static String JDBC_USER;
    public static String JDBC_PASSWORD;

    /** States (ids) whose data comes from IDS, read with containsKey. */
    public static Map IDS_STATES_MAP;
    /** States (ids) whose orders go to the TIBCO order processing. */
    public static Map TIBCO_STATES_MAP;
    /** Wholesale code for IDS branch-transfer pricing, per state id. */
    public static Map BRANCH_TRANSFER_CODES;
    /** "Triple P" promotion code, per state id. */
    public static Map TP_PROMOTION_CODES;
    /** PowerNet user-id prefix of customers, per state id. */
    public static Map POWERNET_CUSTOMER_PREFIXES;
    /** PowerNet user-id prefix of suppliers, per state id. */
    public static Map POWERNET_SUPPLIER_PREFIXES;

    static {
        // Built once during class initialization, and any outside read of a Config field waits for
        // that to finish.
        new Config();
    }

    /**
     * Private, so the instance built in the static block is the only one.
     */
    private Config() {
    }

    /**
     * @return the wholesale code of branch transfers in the state, or null when it has none
     */
    public static String getBranchTransferCode(FieldBase stateId) {
        // Looked up by the state id's text, so the map keys must use the same text form. A null
        // stateId throws NullPointerException.
        return (String) BRANCH_TRANSFER_CODES.get(stateId.getAsText());
    }

    /**
     * @return the "Triple P" promotion code of the state, or null when it has none
     */
    public static String getTPPromotionCode(FieldBase stateId) {
        // Keyed the same way as getBranchTransferCode.
        return (String) TP_PROMOTION_CODES.get(stateId.getAsText());
    }

    /**
     * @return the prefix of PowerNet user ids of customers (or suppliers) of the state; "" when none
     */
    public static String getPowernetUserPrefix(String stateId, boolean isSupplier) {
        // Unlike the FieldBase look-ups above, the caller passes the id text directly.
        Object prefix = (isSupplier ? POWERNET_SUPPLIER_PREFIXES : POWERNET_CUSTOMER_PREFIXES).get(stateId);
        // Returning "" rather than null lets callers prefix an id unconditionally: with no prefix,
        // "1234" stays "1234".
        return prefix == null ? "" : (String) prefix;
    }
}
