/*
 * Keyed record for one alternative: pillar, state, branch, product and line number form the nested
 * key, and altProductId is the only value. The full constructor builds the default key through
 * this(), then overwrites each part with the given objects.
 */
package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.KeyedSegment;
import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.base.StringField;
import com.quaronor.model.field.*;

/** A product offered in place of another at a branch. */
public class AlternativeProduct extends KeyedSegment {

    /** The key of AlternativeProduct. */
    public static class AlternativeProductPK extends Segment {
        public PillarId pillarId = new PillarId();
        public StateId stateId = new StateId();
        public BranchId branchId = new BranchId();
        public ProductId productId = new ProductId();
        /**
         * Lets one product have several alternatives at the same branch, since the rest of their
         * keys would be equal.
         */
        public LineNumber lineNumber = new LineNumber();
    }

    /**
     * Held as text rather than as a ProductId.
     */
    public StringField altProductId = new StringField();

    public AlternativeProduct() {
        super(new AlternativeProductPK());
    }

    public AlternativeProduct(PillarId pillarId, StateId stateId, BranchId branchId, ProductId productId, LineNumber lineNumber) {
        this();
        // Valid only after this() has installed the key object.
        AlternativeProductPK k = getAlternativeProductKey();
        k.pillarId = pillarId;
        k.stateId = stateId;
        k.branchId = branchId;
        k.productId = productId;
        k.lineNumber = lineNumber;
    }

    public AlternativeProductPK getAlternativeProductKey() {
        return (AlternativeProductPK) key;
    }
}
