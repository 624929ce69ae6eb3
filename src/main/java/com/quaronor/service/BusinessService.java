package com.quaronor.service;

import com.quaronor.exception.MetException;
import com.quaronor.util.system.Log;

/**
 * Base of the business services: turns any failure into the MetException their callers get.
 */
public abstract class BusinessService {

    public BusinessService() {
    }

    /**
     * Logs a failed operation and hands back the exception to throw: a MetException (such as an
     * MvcSecurityException) unchanged, anything else wrapped in a MetException.
     *
     * @param operation the name of the failed operation
     * @param e the failure
     */
    protected MetException processException(String operation, Exception e) {
        // Logs before deciding, so a MetException passed through is logged here too.
        Log.error(this, getClass().getName() + "." + operation + " failed", e);
        if (e instanceof MetException) {
            return (MetException) e;
        }
        // Prefixed with the operation. A failure without a message gives "save: null".
        return new MetException(operation + ": " + e.getMessage(), e);
    }
}
