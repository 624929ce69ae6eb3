/*
 * Keyed record: its four key fields live in the nested AllowancePK handed to KeyedSegment, and the
 * remaining values are public field objects. The four-argument constructor first builds a default
 * key through the no-argument constructor, then replaces its parts. getAllowanceKey casts the
 * inherited key back to AllowancePK; ProductViewWrapper reads its productId to index allowances.
 */
package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.KeyedSegment;
import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.base.BooleanField;
import com.quaronor.model.field.base.DateField;
import com.quaronor.model.field.base.IntegerField;
import com.quaronor.model.field.base.StringField;
import com.quaronor.model.field.*;

/** An allowance on a product for a customer, loaded from the mainframe allowance records. */
public class Allowance extends KeyedSegment {

    /** The key of Allowance. */
    public static class AllowancePK extends Segment {
        /**
         * Key parts start as empty field objects, so a key built by the no-argument constructor
         * has no null parts.
         */
        public PillarId pillarId = new PillarId();
        public StateId stateId = new StateId();
        public CustomerId customerId = new CustomerId();
        public ProductId productId = new ProductId();
    }

    public IntegerField alwBasePriceIncGST = new IntegerField();
    public DateField allowanceStart = new DateField();
    public DateField allowanceEnd = new DateField();
    public IntegerField alwAllowedQty = new IntegerField();
    public IntegerField alwSoldQty = new IntegerField();
    public StringField allowanceType = new StringField();
    public IntegerField alwAllowanceExGst = new IntegerField();
    public BooleanField bonusFlag = new BooleanField();
    public BooleanField qdaFlag = new BooleanField();
    public StringField alwBranchId = new StringField();
    public StringField alwMajorGrp = new StringField();

    public Allowance() {
        super(new AllowancePK());
    }

    public Allowance(PillarId pillarId, StateId stateId, CustomerId customerId, ProductId productId) {
        // Must run first, because it creates the AllowancePK that the following lines fill in.
        this();
        AllowancePK k = getAllowanceKey();
        // Stores the passed objects directly, replacing the defaults; a null argument leaves a
        // null key part.
        k.pillarId = pillarId;
        k.stateId = stateId;
        k.customerId = customerId;
        k.productId = productId;
    }

    public AllowancePK getAllowanceKey() {
        // The cast holds because the constructor always installs an AllowancePK.
        return (AllowancePK) key;
    }
}
