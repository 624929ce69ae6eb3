package com.quaronor.eai.dataload;

import com.quaronor.core.messaging.Message;
import com.quaronor.core.messaging.MessageProcessor;
import com.quaronor.core.messaging.file.FileMessage;
import com.quaronor.eai.dataload.config.DataLoadConfig;
import com.quaronor.eai.dataload.transformations.SegmentTransformation;
import com.quaronor.framework.dao.exception.DAOException;
import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.dao.dao.SupplierLo40Dao;
import com.quaronor.model.dao.dao.SupplierPerformanceDao;
import com.quaronor.model.field.GenericData;
import com.quaronor.util.DateDiff;
import com.quaronor.util.system.Log;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * A Message Processor designed to read a file delivered into
 * the DAWA_REPORT_INPUT directory.  The data is expected to be
 * in the Message data format.
 * 
 * The processor will determine the type of report that has been
 * delivered, invoke the associated parser class which is
 * responsible for interpreting the report, and then make a call
 * to persist the data held within the report into the database.
 * 
 * The parser classes which correspond to the report types are 
 * taken from DataLoadConfig.
 * 
 */
public class DawaReportProcessor extends MessageProcessor {
    
    int detailsProcessed;
    
    int detailsRead;
    
    int trailMessage;
    
    String parserName;
    
    PersistentManager pm;
    
    /**
     * Called at the start of every message, so counts and the parser never carry over between
     * files. If PersistentManager cannot be created, pm stays null and no components are
     * processed.
     */
    private void init() {
        componentCount = 0;
        parserName = null;
        detailsProcessed = 0;
        detailsRead = 0;
        trailMessage = 0;
        try {
            pm = new PersistentManager();
        } catch(DAOException de) {
            Log.error(this, de.getMessage());
        }
    }
    
    public void processMsg(Message msg) {
        messageId = msg.getMessageId();
        boolean errorFree = true;

        //Tasks that need to be initialized for each message processing task.
        //E.g. Synchronized methods, instance variables etc.
        init();
        
        Date startDate = Calendar.getInstance().getTime();
        long startTime = startDate.getTime();
        trace("Message received [" + messageId + "]@: " + DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL).format(startDate));

        String messageComponent = msg.getNextComponent();
        while (messageComponent != null && pm != null) {
            // Empty components and components starting with a control character are skipped and
            // not counted.
            if ((messageComponent.length() > 0) && (Character.getType(messageComponent.charAt(0)) != Character.CONTROL)) {
                componentCount++;
                processMsgComponent(messageComponent);
            }
            
            //Past the header, the number of components counted must equal the processed details
            //plus the header and trailer segments; otherwise the message is flagged as in error.
            if (componentCount != detailsProcessed + trailMessage + 2 && componentCount > 2) {
                errorFree = false;
            }
            messageComponent = ((FileMessage)msg).getNextComponent(errorFree);
        }
        
        Date stopDate = Calendar.getInstance().getTime();
        long stopTime = stopDate.getTime();
        String statusStr = pm != null && errorFree ? "successfully" : "unsuccessfully";
        trace("Process finished " + statusStr + " [" + messageId + "]@: " + DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM).format(stopDate));
        trace("Read:" + detailsRead + " Processed:" + detailsProcessed + " ComponentCount:" + componentCount + " TrailerMessage:" + trailMessage);
        String diffString = DateDiff.getDiff(startTime, stopTime, 0); 
        trace("   Process lapse time [" + messageId + "]: " + diffString.substring(diffString.indexOf("Weeks, ") + 7));
    }

    public void processMsgComponent(String msgComponent) {
        // Until a header is recognised, every component is tried as a header. An unknown header,
        // or a failed truncate, leaves parserName null.
        if (parserName == null) {
            //skip the header segment;
            if (msgComponent.equals("1")) {
                return;
            }
            parserName = processTableHeader(msgComponent);
        } else {
            if (msgComponent.equals("2")) {
                //if we are dealing with the trailer, flush the last objects
                //left in the buffer to the database.
                trailMessage++;
                // Segments are persisted through a buffer. Without this flush, the last rows would
                // never reach the database.
                pm.flushBuffer();
                return;
            }
            
            //we strip off the msg id since this is not needed for persistance.
            int delIndex = msgComponent.indexOf(":");
            // With no ':', indexOf returns -1 and substring(0) keeps the whole component.
            String messageDetail = msgComponent.substring(delIndex + 1);
            
            detailsRead++;
            if (messageDetail != null && messageDetail.length() > 0) {
                SegmentTransformation.SegmentWrapper segmentWrapper = SegmentFactory.getSegment(parserName, new GenericData(messageDetail));
                if (processDetail(segmentWrapper)){
                    detailsProcessed++;
                } else {
                    Log.warn(this, "Error processing detail: [" + msgComponent + "]");
                }
            } else {
                // An empty detail still counts as processed, so the component check does not fail
                // on it.
                detailsProcessed++;
            }
        } 
    }
    
    /**
     * The target table is truncated before any detail is persisted, so it ends up holding only
     * this report's rows.
     */
    private String processTableHeader(String msgComponent) { 
        String parserClassName = null;
        if (msgComponent != null && msgComponent.indexOf(DataLoadConfig.LO40_HEADER) > -1) {
            if (pm.truncate(SupplierLo40Dao.class)) {
                parserClassName = DataLoadConfig.LO40_TRANSFORMATION_CLASSNAME;    
            }
        } else if (msgComponent != null && msgComponent.indexOf(DataLoadConfig.SU_PERFORMANCE_HEADER) > -1) {
            if (pm.truncate(SupplierPerformanceDao.class)) {
                parserClassName = DataLoadConfig.SU_PERFORMANCE_TRANSFORMATION_CLASSNAME;    
            } 
        }
        return parserClassName;
    }
    
    private boolean processDetail(SegmentTransformation.SegmentWrapper segmentWrapper){
        if (pm != null && segmentWrapper != null) {
            Segment segment = segmentWrapper.getSegment();
            return pm.persistSegment(segment);
        } else {
            return false;
        }
    }
    
}
