/*
 * Wraps a Fault as a checked exception for the service operations; the exception text and the
 * fault detail are passed separately, and a cause may be chained.
 */
package com.quaronor.eai.documentrepository;

import javax.xml.ws.WebFault;

/**
 * Fault thrown by the operations of the document repository service.
 */
@WebFault(name = "Fault", targetNamespace = "http://services.mailbox.integration.quaronor.com/")
public class Fault_Exception extends Exception {

    private final Fault faultInfo;

    public Fault_Exception(String message, Fault faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public Fault_Exception(String message, Fault faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * Returns the detail given at construction.
     */
    public Fault getFaultInfo() {
        return faultInfo;
    }
}
