/*
 * Serves product catalogues, stock-on-hand views and linked child-supplier lists from one shared
 * OSCache store, loading each entry through SupplierService or SupplierRepProductService when it
 * is missing or older than the configured period. The public methods that take a Supplier (and
 * sometimes a Customer) first resolve the supplier's child supplier ids through
 * getChildSuppliersFromCache. They then call a plain loader when that list is null, or a linked
 * loader that passes the list to the service when it is not. Every loader follows the same
 * cache-aside pattern with its own key prefix, and falls back to stale content when loading fails.
 */
package com.quaronor.common.services.cache;

import com.quaronor.common.services.SupplierRepProductService;
import com.quaronor.common.services.SupplierService;
import com.quaronor.config.Config;
import com.quaronor.exception.MetException;
import com.quaronor.model.field.BranchId;
import com.quaronor.model.field.CustomerId;
import com.quaronor.model.field.PillarId;
import com.quaronor.model.field.StateId;
import com.quaronor.model.field.SupplierId;
import com.quaronor.model.segment.ProductSohViewWrapper;
import com.quaronor.model.segment.ProductViewWrapper;
import com.quaronor.model.segment.db.Customer;
import com.quaronor.model.segment.db.Supplier;
import com.opensymphony.oscache.base.NeedsRefreshException;
import com.opensymphony.oscache.general.GeneralCacheAdministrator;

import java.util.HashMap;
import java.util.List;

/**
 * Caches products
 *
 */
public class SupplierCache {

    /**
     * One administrator is shared by every method and caller, so entries are told apart only by
     * key prefix and ids. The refresh period below is in seconds: a configured value of "15" gives
     * 15 * 60 = 900. A non-numeric value makes Integer.parseInt throw while the class initialises,
     * so no method can run.
     */
    private static GeneralCacheAdministrator admin = new GeneralCacheAdministrator();

    // set product cache refresh time to be however many minutes set in parameters file
    private final static int CATALOG_REFRESH_PERIOD = Integer.parseInt(Config.OSCACHE_SUPPLIER_CACHE_REFRESH_MINS) * 60;

    /**
     * Search by Supplier
     */
    public static ProductSohViewWrapper getStockBySupplierAndStateFromCache(Supplier supplier) {
        // Child suppliers are looked up under the supplier's own pillar and state. Any exception,
        // including MetException from the loaders or a NullPointerException from a missing key
        // part, is printed and becomes a null result, so callers must handle null.
        try {
            PillarId pillarId = supplier.getSupplierKey().pillarId;
            StateId stateId = supplier.getSupplierKey().stateId;
            SupplierId supplierId = supplier.getSupplierKey().supplierId;

            List supplierIds = getChildSuppliersFromCache(pillarId, stateId, supplierId);

            // The list is null only when nothing could be loaded and no stale copy existed, or
            // when the service itself returned null. An empty list still takes the linked branch.
            if (supplierIds == null) {
                return getStockViewsByState(pillarId.internalValue(), stateId.internalValue(), supplierId.internalValue());
            } else {
                return getStockViewsByState(pillarId.internalValue(), stateId.internalValue(), supplierId.internalValue(), supplierIds);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the same resolve-then-dispatch pattern as the stock method above and also returns null
     * on any exception. Note that the linked overload takes the child list before the supplier id.
     */
    public static ProductViewWrapper getSupplierRangeCatalogForCrossRef(Supplier supplier) {
        try {
            PillarId pillarId = supplier.getSupplierKey().pillarId;
            StateId stateId = supplier.getSupplierKey().stateId;
            SupplierId supplierId = supplier.getSupplierKey().supplierId;

            List supplierIds = getChildSuppliersFromCache(pillarId, stateId, supplierId);

            if (supplierIds == null) {
                return getSupplierRangeCatalogForCrossRef(pillarId, stateId, supplierId);
            } else {
                return getSupplierRangeCatalogForCrossRef(pillarId, stateId, supplierIds, supplierId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * The customer's pillar, state and branch are combined with the supplier's id. The same
     * supplier can therefore yield a different cached map for each customer branch.
     */
    public static HashMap getStockBySupplierAndBranchFromCache(Supplier supplier, Customer customer) {
        try {
            PillarId pillarId = customer.getCustomerKey().pillarId;
            StateId stateId = customer.stateId;
            BranchId branchId = customer.branchId;
            SupplierId supplierId = supplier.getSupplierKey().supplierId;

            List supplierIds = getChildSuppliersFromCache(pillarId, stateId, supplierId);

            if (supplierIds == null) {
                return getStockViewMapByBranch(pillarId.internalValue(), stateId.internalValue(), supplierId.internalValue(), branchId.internalValue());
            } else {
                return getStockViewMapByBranch(pillarId.internalValue(), stateId.internalValue(), supplierId.internalValue(), supplierIds, branchId.internalValue());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike the three methods above, this has no try/catch, so exceptions from key accessors or
     * from the child lookup reach the caller. The inner loaders still fall back to stale data when
     * loading fails.
     */
    public static ProductViewWrapper getRetailerCatalogFromCache(Supplier supplier, Customer customer) {

        PillarId pillarId = customer.getCustomerKey().pillarId;
        StateId stateId = customer.stateId;
        CustomerId customerId = customer.customerId;
        SupplierId supplierId = supplier.getSupplierKey().supplierId;

        List supplierIds = getChildSuppliersFromCache(pillarId, stateId, supplierId);

        if (supplierIds == null) {
            return getRetailerCatalogFromCache(pillarId, stateId, customerId, supplierId);
        } else {
            return getRetailerCatalogFromCache(pillarId, stateId, customerId, supplierIds, supplierId);
        }
    }

    /**
     * Child suppliers are looked up with customer.stateId, while the overloads called here build
     * their keys and queries from customer.getCustomerKey(). Only the supplier's id is taken from
     * the supplier.
     */
    public static ProductViewWrapper getSupplierRangeCatalogFromCache(Supplier supplier, Customer customer) {
        PillarId pillarId = customer.getCustomerKey().pillarId;
        StateId stateId = customer.stateId;
        SupplierId supplierId = supplier.getSupplierKey().supplierId;

        List supplierIds = getChildSuppliersFromCache(pillarId, stateId, supplierId);

        if (supplierIds == null) {
            return getSupplierRangeCatalogFromCache(supplierId, customer);
        } else {
            return getSupplierRangeCatalogFromCache(supplierId, customer, supplierIds);
        }
    }

    /**
     * For example, pillar "P1", state "S2" and supplier "77" give the key
     * "SUPPLIERS_LINKED:P1:S2:77". A fresh entry is returned directly; otherwise the list is
     * reloaded from SupplierService and cached.
     */
    public static List getChildSuppliersFromCache(PillarId pillarId, StateId stateId, SupplierId supplierId) {
        List supplierIds = null;

        String key = "SUPPLIERS_LINKED:" + pillarId.internalValue() + ":" + stateId.internalValue() + ":" + supplierId.internalValue();

        try {
            // getFromCache throws NeedsRefreshException when the entry is absent or older than the
            // refresh period. When it throws, this thread holds the key for update until it calls
            // putInCache or cancelUpdate, and other threads asking for the same key may wait until
            // then.
            supplierIds = (List) admin.getFromCache(key, CATALOG_REFRESH_PERIOD);
        } catch (NeedsRefreshException nre) {
            try {
                SupplierService supplierService = new SupplierService();
                supplierIds = supplierService.findChildSupplierIds(pillarId, stateId, supplierId);
                // Storing the result restarts the entry's age and releases the key held by the
                // failed lookup.
                admin.putInCache(key, supplierIds);
            } catch (Exception ex) {
                // On error, try to use stale data, if it exists
                supplierIds = (List) nre.getCacheContent();
                // The stale content is null when the key was never stored, and callers then take
                // the non-linked path. cancelUpdate must run on this path as well; otherwise the
                // key stays held and later lookups of it can block.
                admin.cancelUpdate(key);
            }
        }

        return supplierIds;
    }

    /**
     * The customer id is part of the key, so each customer gets its own retailer-ranged entry per
     * supplier. The search is run for that single supplier.
     */
    public static ProductViewWrapper getRetailerCatalogFromCache(PillarId pillarId, StateId customerStateId, CustomerId customerId, SupplierId supplierId) {

        ProductViewWrapper wrapper = null;

        String key = "RETAILER_RANGED:" + pillarId.internalValue() + ":" + customerStateId.internalValue() + ":" + customerId.internalValue() + ":" + supplierId.internalValue();

        try {
            wrapper = (ProductViewWrapper) admin.getFromCache(key, CATALOG_REFRESH_PERIOD);
        } catch (NeedsRefreshException nre) {
            try {
                SupplierRepProductService productService = new SupplierRepProductService();
                wrapper = productService.repRetProductSearch(pillarId, customerStateId, customerId, supplierId);
                admin.putInCache(key, wrapper);
            } catch (Exception ex) {
                // On error, try to use stale data, if it exists
                wrapper = (ProductViewWrapper) nre.getCacheContent();
                admin.cancelUpdate(key);
            }
        }

        return wrapper;
    }

    /**
     * The key does not include childSupplierIds, so the entry is keyed by the parent supplier
     * only. A different child list takes effect only after the entry is older than the refresh
     * period or fails to load.
     */
    public static ProductViewWrapper getRetailerCatalogFromCache(PillarId pillarId, StateId customerStateId, CustomerId customerId, List childSupplierIds, SupplierId supplierId) {

        ProductViewWrapper wrapper = null;

        String key = "RETAILER_RANGED_LINKED:" + pillarId.internalValue() + ":" + customerStateId.internalValue() + ":" + customerId.internalValue() + ":" + supplierId.internalValue();

        try {
            wrapper = (ProductViewWrapper) admin.getFromCache(key, CATALOG_REFRESH_PERIOD);
        } catch (NeedsRefreshException nre) {
            try {
                SupplierRepProductService productService = new SupplierRepProductService();
                wrapper = productService.repRetProductSearch(pillarId, customerStateId, customerId, childSupplierIds);
                admin.putInCache(key, wrapper);
            } catch (Exception ex) {
                // On error, try to use stale data, if it exists
                wrapper = (ProductViewWrapper) nre.getCacheContent();
                admin.cancelUpdate(key);
            }
        }

        return wrapper;
    }

    /**
     * The key is built from the customer key's pillar, state and customer id plus the supplier id.
     * The whole Customer is passed to repProductSearch for the query.
     */
    public static ProductViewWrapper getSupplierRangeCatalogFromCache(SupplierId supplierId, Customer customer) {
        ProductViewWrapper wrapper = null;

        String key = "SUPPLIER_RANGED:" + customer.getCustomerKey().pillarId.internalValue() + ":" + customer.getCustomerKey().stateId.internalValue() + ":" + customer.getCustomerKey().customerId.internalValue() + ":" + supplierId.internalValue();

        try {
            wrapper = (ProductViewWrapper) admin.getFromCache(key, CATALOG_REFRESH_PERIOD);
        } catch (NeedsRefreshException nre) {
            try {
                SupplierRepProductService productService = new SupplierRepProductService();
                wrapper = productService.repProductSearch(customer.getCustomerKey().pillarId, customer.getCustomerKey().stateId, supplierId, customer);
                admin.putInCache(key, wrapper);
            } catch (Exception ex) {
                // On error, try to use stale data, if it exists
                wrapper = (ProductViewWrapper) nre.getCacheContent();
                admin.cancelUpdate(key);
            }
        }
        return wrapper;
    }

    /**
     * This is the linked counterpart of the method above. The query runs over the child supplier
     * ids, but the key is still derived from the customer and the parent supplier id alone.
     */
    public static ProductViewWrapper getSupplierRangeCatalogFromCache(SupplierId supplierId, Customer customer, List childSupplierIds) {
        ProductViewWrapper wrapper = null;

        String key = "SUPPLIER_RANGED_LINKED:" + customer.getCustomerKey().pillarId.internalValue() + ":" + customer.getCustomerKey().stateId.internalValue() + ":" + customer.getCustomerKey().customerId.internalValue() + ":" + supplierId.internalValue();

        try {
            wrapper = (ProductViewWrapper) admin.getFromCache(key, CATALOG_REFRESH_PERIOD);

        } catch (NeedsRefreshException nre) {
            try {
                SupplierRepProductService productService = new SupplierRepProductService();
                wrapper = productService.repProductSearch(customer.getCustomerKey().pillarId, customer.getCustomerKey().stateId, childSupplierIds, customer);
                admin.putInCache(key, wrapper);
            } catch (Exception ex) {
                // On error, try to use stale data, if it exists
                wrapper = (ProductViewWrapper) nre.getCacheContent();
                admin.cancelUpdate(key);
            }
        }
        return wrapper;
    }

    /**
     * Takes ids as plain strings, and the key has no customer part, so one state-wide stock
     * wrapper per supplier is shared by every customer. Loader exceptions are caught here rather
     * than thrown, so a failed reload yields stale content or null.
     */
    public static ProductSohViewWrapper getStockViewsByState(String pillarId, String stateId, String supplierId) throws MetException {
        ProductSohViewWrapper wrapper = null;

        String key = "PROD_SOH_VIEW_WRAPPER_BY_STATE:" + pillarId + ":" + stateId + ":" + supplierId;

        try {
            wrapper = (ProductSohViewWrapper) admin.getFromCache(key, CATALOG_REFRESH_PERIOD);
        } catch (NeedsRefreshException nre) {
            try {
                SupplierRepProductService productService = new SupplierRepProductService();
                wrapper = productService.findAllProductStock(pillarId, stateId, supplierId);
                admin.putInCache(key, wrapper);
            } catch (Exception ex) {
                // On error, try to use stale data, if it exists
                wrapper = (ProductSohViewWrapper) nre.getCacheContent();
                admin.cancelUpdate(key);
            }
        }
        return wrapper;
    }

    /**
     * Stock is queried across childIds, but the key uses only the parent supplierId. The "_LINKED"
     * prefix keeps this entry separate from the single-supplier entry for the same ids.
     */
    public static ProductSohViewWrapper getStockViewsByState(String pillarId, String stateId, String supplierId, List childIds) throws MetException {
        ProductSohViewWrapper wrapper = null;

        String key = "PROD_SOH_VIEW_WRAPPER_BY_STATE_LINKED:" + pillarId + ":" + stateId + ":" + supplierId;

        try {
            wrapper = (ProductSohViewWrapper) admin.getFromCache(key, CATALOG_REFRESH_PERIOD);
        } catch (NeedsRefreshException nre) {
            try {
                SupplierRepProductService productService = new SupplierRepProductService();
                wrapper = productService.findAllProductStock(pillarId, stateId, childIds);
                admin.putInCache(key, wrapper);
            } catch (Exception ex) {
                // On error, try to use stale data, if it exists
                wrapper = (ProductSohViewWrapper) nre.getCacheContent();
                admin.cancelUpdate(key);
            }
        }
        return wrapper;
    }

    /**
     * The result is a HashMap built by findAllProductStock for one supplier at one branch. The key
     * ends with the branch id, so branches never share an entry.
     */
    public static HashMap getStockViewMapByBranch(String pillarId, String stateId, String supplierId, String branchId) throws MetException {
        HashMap stockViewMap = null;

        String key = "PROD_SOH_VIEW_BRANCH_MAP:" + pillarId + ":" + stateId + ":" + supplierId + ":" + branchId;

        try {
            stockViewMap = (HashMap) admin.getFromCache(key, CATALOG_REFRESH_PERIOD);
        } catch (NeedsRefreshException nre) {
            try {
                SupplierRepProductService productService = new SupplierRepProductService();
                stockViewMap = productService.findAllProductStock(pillarId, stateId, supplierId, branchId);
                admin.putInCache(key, stockViewMap);
            } catch (Exception ex) {
                // On error, try to use stale data, if it exists
                stockViewMap = (HashMap) nre.getCacheContent();
                admin.cancelUpdate(key);
            }
        }

        return stockViewMap;
    }

    /**
     * This is the branch-level linked variant: the query spans childIds, while the key uses the
     * parent supplier and branch.
     */
    public static HashMap getStockViewMapByBranch(String pillarId, String stateId, String supplierId, List childIds, String branchId) throws MetException {
        HashMap stockViewMap = null;

        String key = "PROD_SOH_VIEW_BRANCH_MAP_LINKED:" + pillarId + ":" + stateId + ":" + supplierId + ":" + branchId;

        try {
            stockViewMap = (HashMap) admin.getFromCache(key, CATALOG_REFRESH_PERIOD);
        } catch (NeedsRefreshException nre) {
            try {
                SupplierRepProductService productService = new SupplierRepProductService();
                stockViewMap = productService.findAllProductStock(pillarId, stateId, childIds, branchId);
                admin.putInCache(key, stockViewMap);
            } catch (Exception ex) {
                // On error, try to use stale data, if it exists
                stockViewMap = (HashMap) nre.getCacheContent();
                admin.cancelUpdate(key);
            }
        }

        return stockViewMap;
    }

    /**
     * The key has no customer part, so the cross-reference catalogue for a supplier in a pillar
     * and state is shared by all callers.
     */
    public static ProductViewWrapper getSupplierRangeCatalogForCrossRef(PillarId pillarId, StateId stateId, SupplierId supplierId) {
        ProductViewWrapper wrapper = null;
        String key = "SUPP_RANGE_XREF:" + pillarId.internalValue() + ":" + stateId.internalValue() + ":" + supplierId.internalValue();

        try {
            wrapper = (ProductViewWrapper) admin.getFromCache(key, CATALOG_REFRESH_PERIOD);
        } catch (NeedsRefreshException nre) {
            try {
                SupplierRepProductService productService = new SupplierRepProductService();
                wrapper = productService.findSupplierProducts(pillarId, stateId, supplierId);
                admin.putInCache(key, wrapper);
            } catch (Exception ex) {
                // On error, try to use stale data, if it exists
                wrapper = (ProductViewWrapper) nre.getCacheContent();
                admin.cancelUpdate(key);
            }
        }

        return wrapper;
    }

    /**
     * The search runs over supplierChildIds, and the key uses the parent supplierId under the
     * "SUPP_RANGE_XREF_LINKED" prefix. This keeps it apart from the single-supplier entry built by
     * the overload above.
     */
    public static ProductViewWrapper getSupplierRangeCatalogForCrossRef(PillarId pillarId, StateId stateId, List supplierChildIds, SupplierId supplierId) {
        ProductViewWrapper wrapper = null;
        String key = "SUPP_RANGE_XREF_LINKED:" + pillarId.internalValue() + ":" + stateId.internalValue() + ":" + supplierId.internalValue();

        try {
            wrapper = (ProductViewWrapper) admin.getFromCache(key, CATALOG_REFRESH_PERIOD);
        } catch (NeedsRefreshException nre) {
            try {
                SupplierRepProductService productService = new SupplierRepProductService();
                wrapper = productService.findSupplierProducts(pillarId, stateId, supplierChildIds);
                admin.putInCache(key, wrapper);
            } catch (Exception ex) {
                // On error, try to use stale data, if it exists
                wrapper = (ProductViewWrapper) nre.getCacheContent();
                admin.cancelUpdate(key);
            }
        }

        return wrapper;
    }
}
