/*
 * Holds a product line of an advertising booking, keyed by booking, product, deal and line number,
 * with a target type as its only non-key column. The key is an AdProductPK given to KeyedSegment
 * by the no-argument constructor, and getAdProductKey casts the inherited key back to it. The deal
 * id is a plain IntegerField rather than an id type.
 */
package com.quaronor.model.segment.db.advertising;

import com.quaronor.framework.mvc.KeyedSegment;
import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.base.IntegerField;
import com.quaronor.model.field.base.StringField;
import com.quaronor.model.field.*;
import com.quaronor.model.field.advertising.*;

/** A product of an advertising booking, with its deal. */
public class AdProduct extends KeyedSegment {

    /** The key of AdProduct. */
    public static class AdProductPK extends Segment {
        public BookingId bookingId = new BookingId();
        public ProductId productId = new ProductId();
        public IntegerField dealId = new IntegerField();
        public LineNumber lineNumber = new LineNumber();
    }

    public StringField adpTargetType = new StringField();

    public AdProduct() {
        super(new AdProductPK());
    }

    /**
     * Builds the default key through this(), then stores the four given objects in it by
     * reference; a null argument leaves that key field null.
     */
    public AdProduct(BookingId bookingId, ProductId productId, IntegerField dealId, LineNumber lineNumber) {
        this();
        AdProductPK k = getAdProductKey();
        k.bookingId = bookingId;
        k.productId = productId;
        k.dealId = dealId;
        k.lineNumber = lineNumber;
    }

    public AdProductPK getAdProductKey() {
        return (AdProductPK) key;
    }
}
