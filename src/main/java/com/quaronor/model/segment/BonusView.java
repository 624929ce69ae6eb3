/*
 * Describes one bonus deal as a keyed segment whose key is a BonusPK, with the deal terms in
 * public fields that each start as an empty field object. The no-argument constructor builds a
 * fresh BonusPK. Subclasses pass their own key type through the protected constructor, and
 * getBonusKey casts the key back.
 */
package com.quaronor.model.segment;

import com.quaronor.framework.mvc.KeyedSegment;
import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.BonusParcelDealId;
import com.quaronor.model.field.LineNumber;
import com.quaronor.model.field.PackQty;
import com.quaronor.model.field.PillarId;
import com.quaronor.model.field.ProductDescription;
import com.quaronor.model.field.ProductId;
import com.quaronor.model.field.StateId;
import com.quaronor.model.field.base.DateField;
import com.quaronor.model.field.base.IntegerField;
import com.quaronor.model.field.base.StringField;

/**
 * A bonus deal on a product as shown to a customer: buy requiredQty (unitOfMeasure) and get bonusQty of
 * the bonus product (with its description and pack quantity) free, between bonusStart and bonusEnd.
 */
public class BonusView extends KeyedSegment {

    /**
     * The fields that together identify one deal line; each starts empty until set.
     */
    public static class BonusPK extends Segment {
        public PillarId pillarId = new PillarId();
        public StateId stateId = new StateId();
        public ProductId productId = new ProductId();
        public BonusParcelDealId parcelDealId = new BonusParcelDealId();
        public LineNumber lineNumber = new LineNumber();
    }

    public IntegerField requiredQty = new IntegerField();
    public StringField unitOfMeasure = new StringField();
    public IntegerField bonusQty = new IntegerField();
    public StringField bonusProductId = new StringField();
    public ProductDescription bonusProductDescription = new ProductDescription();
    public PackQty bonusPackQty = new PackQty();
    public DateField bonusStart = new DateField();
    public DateField bonusEnd = new DateField();

    public BonusView() {
        this(new BonusPK());
    }

    /**
     * Takes any BonusPK, so a subclass can widen the key with more fields.
     */
    protected BonusView(BonusPK key) {
        super(key);
    }

    /**
     * The cast throws ClassCastException if the stored key is not a BonusPK.
     */
    public BonusPK getBonusKey() {
        return (BonusPK) getKey();
    }
}
