/*
 * Holds shared, static cache instances as interface constants, so every class that reads Caches
 * uses the same RefreshingCache object for each kind of data.
 */
package com.quaronor.common.cache;

import com.quaronor.cache.Cache;
import com.quaronor.cache.RefreshingCache;

public interface Caches
{
	
	public static final Cache ITEM_TYPES = new RefreshingCache(180, 120, 30);
	public static final Cache QDAS = new RefreshingCache(180, 120, 30);
	public static final Cache QDA_PARCELS = new RefreshingCache(180, 120, 30);
	public static final Cache PROMOTIONAL_PRODUCTS = new RefreshingCache(180, 120, 30);
	/**
	 * PRODUCT_HISTORY is the only cache built with (10, 15, 10); all the others share (180, 120,
	 * 30).
	 */
	public static final Cache PRODUCT_HISTORY = new RefreshingCache(10, 15, 10);
	public static final Cache BONUSES = new RefreshingCache(180, 120, 30);
	public static final Cache BONUS_PARCELS = new RefreshingCache(180, 120, 30);
	public static final Cache ALLOWANCES = new RefreshingCache(180, 120, 30);

}
