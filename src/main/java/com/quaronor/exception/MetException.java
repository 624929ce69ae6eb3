package com.quaronor.exception;

/**
 * The service-layer exception: every failure of a business service reaches its caller as one.
 */
public class MetException extends Exception {

    public MetException() {
        super();
    }

    public MetException(String message) {
        super(message);
    }

    /**
     * With only a cause, the message becomes the cause's toString, or null if the cause is null.
     */
    public MetException(Throwable cause) {
        super(cause);
    }

    public MetException(String message, Throwable cause) {
        super(message, cause);
    }
}
