/*
 * Holds reserved stock for a product: the key is pillar, state and product, plus a target given as
 * a type and a code, and the quantity is kept in stockOnHand. The keyed constructor fills a fresh
 * ReservedStockPK, and getReservedStockKey casts the inherited key back to that type.
 */
package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.KeyedSegment;
import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.base.IntegerField;
import com.quaronor.model.field.*;

/** Stock of a product reserved for a target. */
public class ReservedStock extends KeyedSegment {

    /** The key of ReservedStock. */
    public static class ReservedStockPK extends Segment {
        public PillarId pillarId = new PillarId();
        public StateId stateId = new StateId();
        public ProductId productId = new ProductId();
        /**
         * Target type and target code are both in the key, so one product can have a separate row
         * for each target.
         */
        public ReservedStockTargetType targetType = new ReservedStockTargetType();
        public ReservedStockTargetCode targetCode = new ReservedStockTargetCode();
    }

    public IntegerField stockOnHand = new IntegerField();

    public ReservedStock() {
        super(new ReservedStockPK());
    }

    public ReservedStock(PillarId pillarId, StateId stateId, ProductId productId, ReservedStockTargetType targetType, ReservedStockTargetCode targetCode) {
        // this() creates the key first. Its five parts then take the caller's objects as they are,
        // and null stays null.
        this();
        ReservedStockPK k = getReservedStockKey();
        k.pillarId = pillarId;
        k.stateId = stateId;
        k.productId = productId;
        k.targetType = targetType;
        k.targetCode = targetCode;
    }

    public ReservedStockPK getReservedStockKey() {
        return (ReservedStockPK) key;
    }
}
