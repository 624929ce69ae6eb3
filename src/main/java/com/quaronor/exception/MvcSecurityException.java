package com.quaronor.exception;

/**
 * Thrown when a user asks for data that belongs to someone else.
 */
public class MvcSecurityException extends MetException {

    public MvcSecurityException() {
        // Used when the caller gives no message. Handlers catching MetException also catch this.
        super("Access denied");
    }

    public MvcSecurityException(String message) {
        super(message);
    }
}
