package com.quaronor.util;

/**
 * A transformation that could not be done.
 */
public class TransformationException extends Exception {

    public TransformationException(String message) {
        super(message);
    }

    /**
     * Keeps the cause, so the underlying stack trace travels with it.
     */
    public TransformationException(String message, Throwable cause) {
        super(message, cause);
    }
}
