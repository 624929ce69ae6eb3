/*
 * Holds one bonus record under a six-part key of pillar, state, customer, product, parcel deal and
 * line number, with the unit, required and bonus quantities, bonus product and date range. As in
 * Customer, parcelDealId and lineNumber are shortcuts to the key's own objects. They are set in
 * the constructors and re-pointed after the key's parts are replaced.
 */
package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.KeyedSegment;
import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.base.DateField;
import com.quaronor.model.field.base.IntegerField;
import com.quaronor.model.field.base.StringField;
import com.quaronor.model.field.*;

/** A bonus deal on a product for one customer. */
public class CustomerBonus extends KeyedSegment {

    /** The key of CustomerBonus. */
    public static class CustomerBonusPK extends Segment {
        public PillarId pillarId = new PillarId();
        public StateId stateId = new StateId();
        public CustomerId customerId = new CustomerId();
        public ProductId productId = new ProductId();
        public BonusParcelDealId parcelDealId = new BonusParcelDealId();
        public LineNumber lineNumber = new LineNumber();
    }

    /**
     * Null until a constructor runs, then the same object as getBonusKey().parcelDealId;
     * lineNumber below is tied the same way.
     */
    public BonusParcelDealId parcelDealId;
    public LineNumber lineNumber;
    public StringField unitOfMeasure = new StringField();
    public IntegerField requiredQty = new IntegerField();
    public IntegerField bonusQty = new IntegerField();
    public StringField bonusProductId = new StringField();
    public DateField bonusStart = new DateField();
    public DateField bonusEnd = new DateField();

    public CustomerBonus() {
        super(new CustomerBonusPK());
        parcelDealId = getBonusKey().parcelDealId;
        lineNumber = getBonusKey().lineNumber;
    }

    public CustomerBonus(PillarId pillarId, StateId stateId, CustomerId customerId, ProductId productId, BonusParcelDealId parcelDealId, LineNumber lineNumber) {
        this();
        CustomerBonusPK k = getBonusKey();
        k.pillarId = pillarId;
        k.stateId = stateId;
        k.customerId = customerId;
        k.productId = productId;
        k.parcelDealId = parcelDealId;
        k.lineNumber = lineNumber;
        // Needed because the key's parcelDealId and lineNumber were just swapped for the caller's
        // objects, leaving the links made by this() on the old ones.
        this.parcelDealId = k.parcelDealId;
        this.lineNumber = k.lineNumber;
    }

    public CustomerBonusPK getBonusKey() {
        return (CustomerBonusPK) key;
    }
}
