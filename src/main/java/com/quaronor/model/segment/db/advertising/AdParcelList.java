/*
 * Links a parcel id to a product id, one row per product; unlike AdProduct, it declares no key
 * class.
 */
package com.quaronor.model.segment.db.advertising;

import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.*;
import com.quaronor.model.field.advertising.*;

/** A product of an advertised parcel. */
public class AdParcelList extends Segment {

    public ParcelId parcelId = new ParcelId();
    public ProductId productId = new ProductId();
}
