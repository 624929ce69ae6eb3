/*
 * Holds a supplier representative keyed by pillar, state and representative id. It carries the
 * supplier the representative belongs to, a name and three flags. The keyed constructor fills the
 * SupplierRepPK made by this(), and getSupplierRepKey casts the key back.
 */
package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.KeyedSegment;
import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.base.BooleanField;
import com.quaronor.model.field.base.StringField;
import com.quaronor.model.field.*;

/** A representative of a supplier. */
public class SupplierRep extends KeyedSegment {

    /** The key of SupplierRep. */
    public static class SupplierRepPK extends Segment {
        public PillarId pillarId = new PillarId();
        public StateId stateId = new StateId();
        public SupplierRepId supplierRepId = new SupplierRepId();
    }

    /**
     * The supplier id is data, not part of the key, so a representative is identified by its own
     * id alone within a pillar and state.
     */
    public SupplierId supplierId = new SupplierId();
    public StringField supplierRepName = new StringField();
    public BooleanField approvalFlag = new BooleanField();
    public BooleanField claimApprovalFlag = new BooleanField();
    public BooleanField headOfficeFlag = new BooleanField();

    public SupplierRep() {
        super(new SupplierRepPK());
    }

    public SupplierRep(PillarId pillarId, StateId stateId, SupplierRepId supplierRepId) {
        // this() creates the key first. Its three parts are then replaced by the caller's objects,
        // and a null argument leaves that part null.
        this();
        SupplierRepPK k = getSupplierRepKey();
        k.pillarId = pillarId;
        k.stateId = stateId;
        k.supplierRepId = supplierRepId;
    }

    public SupplierRepPK getSupplierRepKey() {
        return (SupplierRepPK) key;
    }
}
