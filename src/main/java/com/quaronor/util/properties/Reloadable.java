package com.quaronor.util.properties;

/**
 * Settings that can be read again while the program runs.
 */
public interface Reloadable {

    /**
     * Declares no checked exception, so read failures are handled inside or thrown unchecked.
     */
    void reload();
}
