/*
 * Parses a mainframe file one message component at a time and routes each record to its handler.
 * processMsgComponent treats "1" as the start of a message, "2" as its end, and anything else as
 * an "id:record" line whose first two characters pick a header, trailer or detail segment. The
 * stored file header's load type sends each detail to processDetail or to the subclass's
 * processWrapperDetail. The trailer clears the header and checks its record count. A header left
 * open at message end, or an unmappable detail, drops the header and emails a corrupt-file notice.
 */
package com.quaronor.eai.dataload;

import com.quaronor.common.services.MailService;
import com.quaronor.config.MailConfig;
import com.quaronor.core.messaging.file.FileProcessor;
import com.quaronor.eai.dataload.transformations.SegmentTransformation;
import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.ActionCode;
import com.quaronor.model.field.LoadType;
import com.quaronor.model.field.RecordType;
import com.quaronor.model.segment.integration.MainframeDetail;
import com.quaronor.model.segment.integration.MainframeHeader;
import com.quaronor.model.segment.integration.MainframeTrailer;
import com.quaronor.util.system.Log;
import com.quaronor.util.system.ServerInfo;

import java.util.Date;

public abstract class AlmFileProcessor extends FileProcessor
{
    protected MainframeHeader currentHeader = null;
    protected MainframeTrailer currentTrailer = null;
    protected ActionCode actionCode;
    protected boolean isDeletable;
    protected String recordType;

    public void processMsgComponent(String msgComponent)
    {
        if (msgComponent.equals("1"))
        {
            initialiseMessage();
            processMsgHeader();
            msgHeaderCount++;
        }
        else if (msgComponent.equals("2"))
        {
            //send warning email if header is already stored
            if(currentHeader!=null)
            {
                Log.info(this, "********* Unexpected end of file. **********");
                // A header still stored here means no trailer followed it, since storing a trailer
                // clears the header; dropping it lets the next file header be stored.
                currentHeader=null;
                sendEmailNotificationForFailedFile();
            }
            processMsgTrailer();
            msgTrailerCount++;
            terminateMessage();
        }
        else
        {
            //split into message id and message detail
            int delIndex = msgComponent.indexOf(":");
            // With no colon, indexOf returns -1 and substring(0) keeps the whole component; for
            // "12:01ABC" the detail is "01ABC".
            String messageDetail = msgComponent.substring(delIndex + 1);

            Segment s = getMainframeSegment(messageDetail);
            if (s instanceof MainframeHeader)
            {
                processFileHeader(s);
                // processFileHeader runs before storeCurrentHeader, so a duplicate header is
                // processed even though storeCurrentHeader refuses to store it.
                storeCurrentHeader(s);
            }
            else if (s instanceof MainframeTrailer)
            {
                processFileTrailer(s);
                storeCurrentTrailer(s);
            }
            else
            {
                MainframeDetail md = (MainframeDetail) s;
                // SegmentFactory turns the record type and generic data into a wrapper holding the
                // segment, its action code and its deletable flag; a null result is handled as a
                // corrupt file below.
                SegmentTransformation.SegmentWrapper wrapper = SegmentFactory
                        .getSegment(md.recordType, md.genericData);
                if (wrapper != null)
                {
                    Segment segment=wrapper.getSegment();
                    actionCode = wrapper.getActionCode();
                    isDeletable = wrapper.isDeletable();
                    detailsRead++;
                    // detailSubCount counts details since the last header and is what
                    // storeCurrentTrailer compares to the trailer's record count; detailsRead
                    // keeps the running total.
                    detailSubCount++;

                    //REFRESH 
                    if (currentHeader.loadType.equals(LoadType.REFRESH))
                    {
                        processDetail(segment);
                        detailsProcessed++;
                    }
                    //UPDATE 
                    else if (currentHeader.loadType.equals(LoadType.UPDATE))
                    {
                        processWrapperDetail(wrapper);
                        detailsProcessed++;
                    }
                    else
                    {
                        // Details under any other load type count as read and in detailSubCount,
                        // but not in detailsProcessed.
                        Log.warn(this, "Error processing detail: " + msgComponent);
                    }
                }
                else
                {
                	currentHeader=null;
                    sendEmailNotificationForFailedFile();
                    wrapper.getSegment();
                }
            }
        }
    }

    /**
     * This method sends an email notification for the failed files
     */
    private void sendEmailNotificationForFailedFile()
    {
        try
        {
            // Builds the body around the inherited messageId; any failure in building or sending
            // is only logged, so processing continues.
            StringBuffer msg = new StringBuffer();
            msg.append("Following corrupt file was not loaded.\r\n\r\n");
            msg.append("Message Id[" + messageId + "]\r\n");
            msg.append("Please check the file to find out the problem and resolve immediately. \r\n\r\n");

            MailService service = new MailService();
            String hostName = ServerInfo.getHostName();
            // The subject is the host name followed directly by the text and the current time,
            // with no separator.
            service.sendMessageToMultipleRecipients(MailConfig.MAIL_SYSTEM_ERROR_RECIPIENTS, null, MailConfig.MAIL_CCC_ADMINISTRATOR,
                    MailConfig.MAIL_FROM_NAME, hostName+"CORRUPT DATA FILE RECEIVED AT " + new Date(), msg.toString());
        }
        catch (Exception e)
        {
            Log.error(this,"Failed to send email notification for corrupt files!", e);
        }
    }

    /**
     * Stores the current header if a file header is present and currenHeader is
     * empty
     * 
     * @param segment
     * @return
     */
    private boolean storeCurrentHeader(Segment segment)
    {
        // Rejects a second header while one is stored; on success it clears any earlier trailer so
        // the next trailer is accepted, and restarts detailSubCount at zero.
        if (currentHeader != null)
        {
            Log.error(this, "Header record already read.  Expecting detail or trailer");
            return false;
        }
        currentHeader = (MainframeHeader) segment;
        currentTrailer = null;
        fileHeaderCount++;
        detailSubCount = 0;
        return true;
    }

    /**
     * Stores the current trailer and checks the expected record count
     * 
     * @param segment
     * @return
     */
    private boolean storeCurrentTrailer(Segment segment)
    {
        // Example: header, three details, then a trailer with record count 3 returns true; a count
        // of 4 logs "[Read]3[expected]4" and returns false, though the trailer stays stored either
        // way.
        if (currentTrailer != null)
        {
            Log.error(this, "Trailer record already read.  Expecting header");
            return false;
        }
        // Clearing the header marks the file complete, so the "2" message end that follows sends
        // no corrupt-file email.
        currentHeader = null;
        currentTrailer = (MainframeTrailer) segment;
        fileTrailerCount++;
        int expectedRecordCount = currentTrailer.recordCount.internalValue();

        if (expectedRecordCount != detailSubCount)
        {
            Log.error(this, "Record count error:  [Read]" + detailSubCount + "[expected]" + expectedRecordCount);
            return false;
        }
        return true;
    }

    /**
     * Returns the relevant MainframeHeader, MainFrameDetail or MainFrameTrailer object
     * @param data
     * @return the relevant Segment
     */
    private Segment getMainframeSegment(String data)
    {
        Segment s;
        recordType = data.substring(0, 2);

        // header record types
        if (recordType.equals(RecordType.ALMHEADER.internalValue()) || recordType.equals(RecordType.CCCHEADER.internalValue())
                || recordType.equals(RecordType.CSDHEADER.internalValue()))
        {
            s = new MainframeHeader();
            ((MainframeHeader) s).parse(data);
        }
        // trailer record type
        else if (recordType.equals("99"))
        {
            // "99" marks a trailer; every code not matched as a header or trailer is parsed as a
            // detail.
            s = new MainframeTrailer();
            ((MainframeTrailer) s).parse(data);
        }
        else
        {
            s = new MainframeDetail();
            ((MainframeDetail) s).parse(data);
        }
        return s;
    }

    /**
     * Subclasses handle details of UPDATE loads; they receive the whole wrapper, so the action
     * code and deletable flag come with the segment.
     */
    protected abstract boolean processWrapperDetail(SegmentTransformation.SegmentWrapper wrapper);
}
