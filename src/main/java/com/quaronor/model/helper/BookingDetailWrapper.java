/*
 * Bundles one advertising booking with its targets, its products and two contacts in a single
 * Serializable object. The constructor copies the target and product collections into its own
 * lists and turns null into an empty list, so later changes to the caller's collections do not
 * show here. The arrays and the branch list are rebuilt on each call.
 */
package com.quaronor.model.helper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import com.quaronor.model.dao.dto.AdAlmContact;
import com.quaronor.model.dao.dto.AdBooking;
import com.quaronor.model.dao.dto.AdProduct;
import com.quaronor.model.dao.dto.AdSupplierContact;
import com.quaronor.model.dao.dto.AdTarget;

/** One advertising booking with its targets, products and the company and supplier contacts. */
public class BookingDetailWrapper implements Serializable {

    private AdBooking adBooking;
    private List adTargets;
    private List adProducts;
    private AdAlmContact adAlmContact;
    private AdSupplierContact adSupplierContact;

    public BookingDetailWrapper(AdBooking adBooking, Collection adTargets, Collection adProducts,
            AdAlmContact adAlmContact, AdSupplierContact adSupplierContact) {
        this.adBooking = adBooking;
        this.adTargets = adTargets == null ? new ArrayList() : new ArrayList(adTargets);
        this.adProducts = adProducts == null ? new ArrayList() : new ArrayList(adProducts);
        this.adAlmContact = adAlmContact;
        this.adSupplierContact = adSupplierContact;
    }

    public AdBooking getAdBooking() {
        return adBooking;
    }

    public AdAlmContact getAdAlmContact() {
        return adAlmContact;
    }

    public AdSupplierContact getAdSupplierContact() {
        return adSupplierContact;
    }

    public AdTarget[] getAdTargetArr() {
        // toArray throws ArrayStoreException if the list holds anything that is not an AdTarget.
        return (AdTarget[]) adTargets.toArray(new AdTarget[adTargets.size()]);
    }

    /**
     * Returns the internal list itself, so changes made through it also change what
     * getAdProductArr and getBranchList return.
     */
    public List getAdProductList() {
        return adProducts;
    }

    public AdProduct[] getAdProductArr() {
        return (AdProduct[]) adProducts.toArray(new AdProduct[adProducts.size()]);
    }

    /** The distinct branch ids of the booking's products, in the order first met. */
    public List getBranchList() {
        List branches = new ArrayList();
        for (Iterator it = adProducts.iterator(); it.hasNext();) {
            String branchId = ((AdProduct) it.next()).getAdpBranchId();
            // Null ids are skipped and contains keeps each id once, e.g. B1, B2, B1, null gives
            // [B1, B2]. The contains check scans the list, so the cost grows with the square of
            // the product count.
            if (branchId != null && !branches.contains(branchId)) branches.add(branchId);
        }
        return branches;
    }
}
