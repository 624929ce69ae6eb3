package com.quaronor.common.services;

import com.quaronor.config.MailConfig;
import com.quaronor.exception.MetException;
import com.quaronor.service.BusinessService;
import com.quaronor.util.system.Log;

import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends notification mails through the SMTP server that MailConfig names (MAIL_SMTP_HOST, MAIL_SMTP_PORT).
 */
public class MailService extends BusinessService {

    private static final String SERVICE_SEND_MESSAGE = "sendMessageToMultipleRecipients";

    /**
     * Sends a plain-text mail.
     *
     * @param toList comma list of recipient addresses
     * @param ccList comma list of copy addresses, or null
     * @param fromAddress sender address
     * @param fromName sender's display name
     * @param subject subject line
     * @param body text of the mail
     */
    public void sendMessageToMultipleRecipients(String toList, String ccList, String fromAddress, String fromName,
            String subject, String body) throws MetException {
        try {
            // Built from MailConfig on each send; nothing is kept between mails.
            Properties props = new Properties();
            props.put("mail.smtp.host", MailConfig.MAIL_SMTP_HOST);
            props.put("mail.smtp.port", MailConfig.MAIL_SMTP_PORT);
            MimeMessage message = new MimeMessage(Session.getInstance(props));
            // The display name is encoded here; an encoding failure is wrapped like any other
            // failure.
            message.setFrom(new InternetAddress(fromAddress, fromName));
            // Each list is parsed as comma-separated addresses, and one malformed address fails
            // the whole send.
            message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(toList));
            // With a null list, no CC recipients are set.
            if (ccList != null) {
                message.setRecipients(Message.RecipientType.CC, InternetAddress.parse(ccList));
            }
            message.setSubject(subject);
            message.setText(body);
            message.setSentDate(new Date());
            Transport.send(message);
            // Reached only after Transport.send returned without an exception.
            Log.info(this, "Mail sent to " + toList + ": " + subject);
        } catch (Exception e) {
            throw processException(SERVICE_SEND_MESSAGE, e);
        }
    }

    /**
     * Sends an urgent alert to the SMS gateway addresses (MailConfig.MAIL_SMS_RECIPIENTS). A failure is logged only.
     */
    public void sendSMS(String subject, String message) {
        try {
            // The MetException is caught and only logged, so an alert failure never reaches the
            // caller.
            sendMessageToMultipleRecipients(MailConfig.MAIL_SMS_RECIPIENTS, null, MailConfig.MAIL_CCC_ADMINISTRATOR,
                    MailConfig.MAIL_FROM_NAME, subject, message);
        } catch (MetException e) {
            Log.error(this, "SMS alert not sent: " + subject, e);
        }
    }

    /**
     * Asks the supplier contact of an advertising booking for its missing image, copying the company contact.
     *
     * @param bdw the booking with its contacts
     * @param timeDue when the image is due (as the caller words it)
     */
    public void sendAdvertisingImageMissingMail(com.quaronor.model.helper.BookingDetailWrapper bdw, String timeDue) throws MetException {
        // These reads are outside any try. A null booking or supplier contact therefore throws
        // NullPointerException rather than MetException.
        com.quaronor.model.dao.dto.AdBooking booking = bdw.getAdBooking();
        com.quaronor.model.dao.dto.AdSupplierContact supplier = bdw.getAdSupplierContact();
        com.quaronor.model.dao.dto.AdAlmContact alm = bdw.getAdAlmContact();
        String body = "The image for advertising booking " + booking.getAdbBookingId() + " (" + booking.getAdbDescription()
                + "), starting " + booking.getAdbStartDate() + ", has not been received.\n"
                + "Supplier: " + supplier.getAdsSupplierId() + " " + supplier.getAdsSupplierName() + "\n"
                + "Please send the image by " + timeDue + ".\n";
        // The company contact is optional; without one, the mail goes to the supplier alone.
        sendMessageToMultipleRecipients(supplier.getAdsEmail(), alm == null ? null : alm.getAdaEmail(),
                MailConfig.MAIL_ALM_ADMINISTRATOR, MailConfig.MAIL_FROM_NAME,
                "Advertising image missing: booking " + booking.getAdbBookingId(), body);
    }
}
