package com.quaronor.util.system;

import org.apache.commons.logging.LogFactory;

/**
 * The system log. Each entry goes to the commons-logging logger named after its source: the class
 * itself when the source is a Class, the text when it is a String, else the source's class.
 * A Throwable given as the message is logged with its stack trace.
 */
public final class Log {

    /**
     * Only static methods are offered; instances are never made.
     */
    private Log() {
    }

    /**
     * Picks the logger name: a Class gives its name, a String is used as it stands, null gives
     * "system", any other object gives its class name.
     */
    private static org.apache.commons.logging.Log logger(Object source) {
        String name;
        if (source instanceof Class) {
            name = ((Class) source).getName();
        } else if (source instanceof String) {
            name = (String) source;
        } else if (source == null) {
            name = "system";
        } else {
            name = source.getClass().getName();
        }
        return LogFactory.getLog(name);
    }

    /**
     * An explicit Throwable wins; otherwise a message that is itself a Throwable is logged as the
     * cause, so its stack trace appears.
     */
    private static Throwable cause(Object message, Throwable t) {
        return t != null ? t : message instanceof Throwable ? (Throwable) message : null;
    }

    public static void debug(Object source, Object message) {
        debug(source, message, null);
    }

    public static void debug(Object source, Object message, Throwable t) {
        try {
            // A null message is logged as the text "null".
            logger(source).debug(String.valueOf(message), cause(message, t));
        } catch (RuntimeException e) {
            // logging must never fail the caller
        }
    }

    public static void info(Object source, Object message) {
        info(source, message, null);
    }

    public static void info(Object source, Object message, Throwable t) {
        try {
            logger(source).info(String.valueOf(message), cause(message, t));
        } catch (RuntimeException e) {
            // logging must never fail the caller
        }
    }

    public static void warn(Object source, Object message) {
        warn(source, message, null);
    }

    public static void warn(Object source, Object message, Throwable t) {
        try {
            logger(source).warn(String.valueOf(message), cause(message, t));
        } catch (RuntimeException e) {
            // logging must never fail the caller
        }
    }

    public static void error(Object source, Object message) {
        error(source, message, null);
    }

    public static void error(Object source, Object message, Throwable t) {
        try {
            logger(source).error(String.valueOf(message), cause(message, t));
        } catch (RuntimeException e) {
            // logging must never fail the caller
        }
    }
}
