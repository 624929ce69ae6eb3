package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.KeyedSegment;
import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.base.IntegerField;
import com.quaronor.model.field.base.StringField;
import com.quaronor.model.field.*;

/** The stock on hand of a product at a branch. */
public class Stock extends KeyedSegment {

    /** The key of Stock. */
    public static class StockPK extends Segment {
        public PillarId pillarId = new PillarId();
        public StateId stateId = new StateId();
        public ProductId productId = new ProductId();
        public BranchId branchId = new BranchId();
    }

    /**
     * The stock flag is a plain string field and plays no part in the key.
     */
    public IntegerField stockOnHand = new IntegerField();
    public StringField stockFlag = new StringField();

    public Stock() {
        super(new StockPK());
    }

    public Stock(PillarId pillarId, StateId stateId, ProductId productId, BranchId branchId) {
        // this() installs a fresh StockPK. Its four fields are then replaced by the given objects.
        this();
        StockPK k = getStockKey();
        k.pillarId = pillarId;
        k.stateId = stateId;
        k.productId = productId;
        k.branchId = branchId;
    }

    public StockPK getStockKey() {
        return (StockPK) key;
    }

    /** True when this stock was made up here, not read from the database. */
    private boolean localData;

    /**
     * This is a plain boolean, not a field object like the others. It defaults to false until set
     * here.
     */
    public void setLocalData(boolean localData) {
        this.localData = localData;
    }

    public boolean isLocalData() {
        return localData;
    }
}
