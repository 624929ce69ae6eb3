/*
 * Holds a quantity-discount row whose QdaPK joins pillar, state, major group, wholesale code,
 * branch, product, parcel deal id and line number. Its data are fromQty, a unit of measure, prices
 * with and without GST, and the discount's start and end dates. The keyed constructor builds an
 * empty key through this(), sets all eight parts, and getQdaKey returns the key as a QdaPK.
 */
package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.KeyedSegment;
import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.base.DateField;
import com.quaronor.model.field.base.IntegerField;
import com.quaronor.model.field.base.StringField;
import com.quaronor.model.field.*;

/** A quantity discount on a product for a major group at a branch. */
public class Qda extends KeyedSegment {

    /** The key of Qda. */
    public static class QdaPK extends Segment {
        public PillarId pillarId = new PillarId();
        public StateId stateId = new StateId();
        public MajorGroupId majorGroupId = new MajorGroupId();
        public WholesaleCode wholesaleCode = new WholesaleCode();
        public BranchId branchId = new BranchId();
        public ProductId productId = new ProductId();
        public QdaParcelDealId parcelDealId = new QdaParcelDealId();
        /**
         * The line number is part of the key, so several rows can share the other seven parts and
         * differ only by this number.
         */
        public LineNumber lineNumber = new LineNumber();
    }

    public IntegerField fromQty = new IntegerField();
    public StringField unitOfMeasure = new StringField();
    public PriceIncGst priceIncGst = new PriceIncGst();
    public PriceExGst priceExGst = new PriceExGst();
    public DateField qdaStart = new DateField();
    public DateField qdaEnd = new DateField();

    public Qda() {
        super(new QdaPK());
    }

    public Qda(PillarId pillarId, StateId stateId, MajorGroupId majorGroupId, WholesaleCode wholesaleCode, BranchId branchId, ProductId productId, QdaParcelDealId parcelDealId, LineNumber lineNumber) {
        // this() must come first so that a QdaPK exists. Each part is then replaced by the
        // caller's object rather than copied into it.
        this();
        QdaPK k = getQdaKey();
        k.pillarId = pillarId;
        k.stateId = stateId;
        k.majorGroupId = majorGroupId;
        k.wholesaleCode = wholesaleCode;
        k.branchId = branchId;
        k.productId = productId;
        k.parcelDealId = parcelDealId;
        k.lineNumber = lineNumber;
    }

    public QdaPK getQdaKey() {
        // The cast holds because both constructors pass a QdaPK to super.
        return (QdaPK) key;
    }
}
