package com.quaronor.cache;

/**
 * Names a cache entry and computes its value.
 */
public interface CacheProvider {

    /**
     * Must not be null: RefreshingCache uses it as a ConcurrentHashMap key.
     */
    Object getCacheKey();

    Object getCacheValue() throws Exception;
}
