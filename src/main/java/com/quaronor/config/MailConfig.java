package com.quaronor.config;

import com.quaronor.util.properties.ConfigurationProperties;

/**
 * Mail settings, loaded from MailConfig.properties (see ConfigurationProperties).
 */
public class MailConfig extends ConfigurationProperties {

    /** Comma list of the addresses that get system-error mails. */
    public static String MAIL_SYSTEM_ERROR_RECIPIENTS;
    public static String MAIL_CCC_ADMINISTRATOR;
    public static String MAIL_ALM_ADMINISTRATOR;
    public static String MAIL_FROM_NAME;
    public static String MAIL_SMTP_HOST;
    /**
     * Kept as text; MailService puts it into the mail Properties unchanged.
     */
    public static String MAIL_SMTP_PORT;
    /** Comma list of the addresses of the SMS gateway that get urgent alerts. */
    public static String MAIL_SMS_RECIPIENTS;

    static {
        // Built once during class initialization, before any outside read of a MailConfig field.
        new MailConfig();
    }

    private MailConfig() {
    }
}
