package com.quaronor.cache;

/**
 * A cache of values computed by providers.
 */
public interface Cache {

    /**
     * @return the cached value for the provider's key, computed by the provider when needed
     */
    Object getValue(CacheProvider provider) throws Exception;
}
