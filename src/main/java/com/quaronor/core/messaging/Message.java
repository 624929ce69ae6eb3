package com.quaronor.core.messaging;

/**
 * A message read component by component.
 */
public interface Message {

    /**
     * Identifies the message as a whole; its components are read separately.
     */
    String getMessageId();

    /**
     * @return the next component, or null when the message is exhausted
     */
    String getNextComponent();
}
