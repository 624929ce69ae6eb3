package com.quaronor.cache;

import com.quaronor.util.system.Log;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A cache whose entries live a time to live, are recomputed when older than the refresh time
 * (keeping the old value when that fails), and are swept out once expired.
 */
public class RefreshingCache implements Cache {

    /**
     * A long, so the minute products in the constructor are computed in long arithmetic and cannot
     * overflow int.
     */
    private static final long MINUTE = 60 * 1000;

    private final long timeToLive;
    private final long refresh;
    private final long sweep;
    /**
     * ConcurrentHashMap rejects null keys; a null value is fine, since it is held inside an Entry.
     */
    private final Map entries = new ConcurrentHashMap();
    private volatile long lastSweep = System.currentTimeMillis();

    private static final class Entry {
        final Object value;
        final long time;

        Entry(Object value, long time) {
            this.value = value;
            this.time = time;
        }
    }

    /**
     * @param timeToLiveMinutes how long an entry may be served
     * @param refreshMinutes age after which an entry is recomputed
     * @param sweepMinutes how often expired entries are removed
     */
    public RefreshingCache(int timeToLiveMinutes, int refreshMinutes, int sweepMinutes) {
        this.timeToLive = timeToLiveMinutes * MINUTE;
        this.refresh = refreshMinutes * MINUTE;
        this.sweep = sweepMinutes * MINUTE;
    }

    public Object getValue(CacheProvider provider) throws Exception {
        long now = System.currentTimeMillis();
        // A sweep period of zero minutes sweeps on every call.
        if (now - lastSweep >= sweep) {
            sweep(now);
        }
        Object key = provider.getCacheKey();
        Entry entry = (Entry) entries.get(key);
        // Served only while younger than both refresh and timeToLive. Example: with timeToLive 60
        // and refresh 10, an entry 15 minutes old is recomputed.
        if (entry != null && now - entry.time < refresh && now - entry.time < timeToLive) {
            return entry.value;
        }
        // Two callers may compute the same key at once; the later put wins.
        try {
            Object value = provider.getCacheValue();
            entries.put(key, new Entry(value, now));
            return value;
        } catch (Exception e) {
            // Example: with timeToLive 60 and refresh 10, a failed recompute at minute 15 serves
            // the old value; at minute 60 the failure is thrown.
            if (entry == null || now - entry.time >= timeToLive) {
                throw e;
            }
            Log.warn(this, "Refresh of " + key + " failed; keeping the cached value", e);
            return entry.value;
        }
    }

    private void sweep(long now) {
        lastSweep = now;
        for (Iterator it = entries.values().iterator(); it.hasNext();) {
            if (now - ((Entry) it.next()).time >= timeToLive) {
                it.remove();
            }
        }
    }
}
