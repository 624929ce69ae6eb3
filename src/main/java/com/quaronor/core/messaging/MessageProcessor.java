package com.quaronor.core.messaging;

import com.quaronor.util.system.Log;

/**
 * Processes the messages a monitor hands it.
 */
public abstract class MessageProcessor {

    /** Id of the message being processed. */
    protected String messageId;

    /** Number of components of the message processed so far. */
    protected int componentCount;

    public MessageProcessor() {
    }

    /**
     * DirectoryMonitor gives each processor its own FileMessage, so reading the components does
     * not exhaust them for the next processor.
     */
    public abstract void processMsg(Message msg);

    public abstract void processMsgComponent(String msgComponent);

    /** Writes a line to the processing trace. */
    protected void trace(String text) {
        Log.info(this, text);
    }
}
