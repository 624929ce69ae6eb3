package com.quaronor.config;

import com.quaronor.util.properties.ConfigurationProperties;

/**
 * Feature switches of the running environment, loaded from Environment.properties.
 */
public class Environment extends ConfigurationProperties {

    /**
     * A flag the properties leave unset stays false, the default for a boolean field.
     */
    public static boolean STOCK_CHECKING_ENABLED;
    public static boolean REAL_TIME_STOCK_ENABLED;

    static {
        // Built once during class initialization, so the flags are loaded before either accessor
        // can run.
        new Environment();
    }

    private Environment() {
    }

    /** Whether basket lines are checked against the stock on hand. */
    public static boolean isStockCheckingEnabled() {
        return STOCK_CHECKING_ENABLED;
    }

    /** Whether stock is asked of the host systems in real time. */
    public static boolean isRealTimeStockEnabled() {
        return REAL_TIME_STOCK_ENABLED;
    }
}
