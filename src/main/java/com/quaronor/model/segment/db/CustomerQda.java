/*
 * Holds one quantity-discount record keyed by pillar, state, customer and product, with a starting
 * quantity, unit, prices with and without GST, and a date range. Unlike CustomerBonus, the parcel
 * deal id and line number sit outside the key as fields of their own. So nothing here needs
 * re-linking after the key's parts are set.
 */
package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.KeyedSegment;
import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.base.DateField;
import com.quaronor.model.field.base.IntegerField;
import com.quaronor.model.field.base.StringField;
import com.quaronor.model.field.*;

/** A quantity discount on a product for one customer. */
public class CustomerQda extends KeyedSegment {

    /** The key of CustomerQda. */
    public static class CustomerQdaPK extends Segment {
        public PillarId pillarId = new PillarId();
        public StateId stateId = new StateId();
        public CustomerId customerId = new CustomerId();
        public ProductId productId = new ProductId();
    }

    public QdaParcelDealId parcelDealId = new QdaParcelDealId();
    public LineNumber lineNumber = new LineNumber();
    public IntegerField fromQty = new IntegerField();
    public StringField unitOfMeasure = new StringField();
    /**
     * The two prices are separate fields; nothing here derives one from the other, so both must be
     * set.
     */
    public IntegerField basePriceIncGst = new IntegerField();
    public IntegerField basepriceExGst = new IntegerField();
    public DateField qdaStart = new DateField();
    public DateField qdaEnd = new DateField();

    public CustomerQda() {
        super(new CustomerQdaPK());
    }

    /**
     * Places the caller's four objects into the key itself in place of the defaults from this();
     * the other fields keep the objects made at declaration.
     */
    public CustomerQda(PillarId pillarId, StateId stateId, CustomerId customerId, ProductId productId) {
        this();
        CustomerQdaPK k = getQdaKey();
        k.pillarId = pillarId;
        k.stateId = stateId;
        k.customerId = customerId;
        k.productId = productId;
    }

    public CustomerQdaPK getQdaKey() {
        return (CustomerQdaPK) key;
    }
}
