package com.quaronor.core.messaging.file;

import com.quaronor.core.messaging.Message;
import com.quaronor.core.messaging.MessageProcessor;
import com.quaronor.framework.mvc.Segment;

import java.util.Date;

/**
 * Processes a load file: hands each component of the message to processMsgComponent, which calls
 * the hooks below. An exception from a component aborts the message.
 */
public abstract class FileProcessor extends MessageProcessor {

    protected int msgHeaderCount;
    protected int msgTrailerCount;
    protected int fileHeaderCount;
    protected int fileTrailerCount;
    protected int detailsRead;
    protected int detailsProcessed;
    protected int detailSubCount;

    public FileProcessor() {
    }

    public void processMsg(Message msg) {
        messageId = msg.getMessageId();
        // The count restarts for every message and covers only the components passed on.
        componentCount = 0;
        trace("Message received [" + messageId + "]@: " + new Date());
        String component;
        while ((component = msg.getNextComponent()) != null) {
            // Empty components and those starting with a control character are dropped. They are
            // neither counted nor processed.
            if (component.length() > 0 && Character.getType(component.charAt(0)) != Character.CONTROL) {
                componentCount++;
                processMsgComponent(component);
            }
        }
    }

    /** Resets the counts at the start of a message. */
    protected void initialiseMessage() {
        // Every count, including detailSubCount, starts at zero for each message. Without this,
        // counts carry over from the previous message.
        msgHeaderCount = 0;
        msgTrailerCount = 0;
        fileHeaderCount = 0;
        fileTrailerCount = 0;
        detailsRead = 0;
        detailsProcessed = 0;
        detailSubCount = 0;
    }

    /** Called at the start of a message. */
    protected void processMsgHeader() {
    }

    /** Called at the end of a message. */
    protected void processMsgTrailer() {
    }

    /** Traces the counts at the end of a message. */
    protected void terminateMessage() {
        // detailSubCount is not part of this trace.
        trace("Message processed [" + messageId + "]: msgHeaders[" + msgHeaderCount + "]msgTrailers["
                + msgTrailerCount + "]fileHeaders[" + fileHeaderCount + "]fileTrailers[" + fileTrailerCount
                + "]detailsRead[" + detailsRead + "]detailsProcessed[" + detailsProcessed + "]");
    }

    protected abstract void processFileHeader(Segment segment);

    protected abstract void processFileTrailer(Segment segment);

    protected abstract boolean processDetail(Segment segment);
}
