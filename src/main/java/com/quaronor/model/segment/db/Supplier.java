/*
 * Holds a supplier row keyed by pillar, state and supplier id, with a supplier master id and a
 * child-supplier flag as data. The keyed constructor fills the SupplierPK that this() creates, and
 * getSupplierKey returns it cast to SupplierPK.
 */
package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.KeyedSegment;
import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.base.BooleanField;
import com.quaronor.model.field.base.StringField;
import com.quaronor.model.field.*;

/** A supplier of a pillar in a state. */
public class Supplier extends KeyedSegment {

    /** The key of Supplier. */
    public static class SupplierPK extends Segment {
        public PillarId pillarId = new PillarId();
        public StateId stateId = new StateId();
        public SupplierId supplierId = new SupplierId();
    }

    public StringField supplierMasterId = new StringField();
    public BooleanField childSupplier = new BooleanField();

    public Supplier() {
        super(new SupplierPK());
    }

    public Supplier(PillarId pillarId, StateId stateId, SupplierId supplierId) {
        // this() creates the key first. Each of its parts is then replaced by the argument object,
        // not copied.
        this();
        SupplierPK k = getSupplierKey();
        k.pillarId = pillarId;
        k.stateId = stateId;
        k.supplierId = supplierId;
    }

    public SupplierPK getSupplierKey() {
        // The cast holds because both constructors pass a SupplierPK to super.
        return (SupplierPK) key;
    }
}
