/*
 * Holds a supplier as loaded from mainframe records, keyed by pillar, state and supplier id, with
 * name, address, suburb, postcode and supplier master id. The keyed constructor fills a
 * SupplierMFPK made by this(), and getSupplierKey casts the inherited key back.
 */
package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.KeyedSegment;
import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.base.StringField;
import com.quaronor.model.field.*;

/** A supplier as loaded from the mainframe supplier records. */
public class SupplierMF extends KeyedSegment {

    /** The key of SupplierMF. */
    public static class SupplierMFPK extends Segment {
        public PillarId pillarId = new PillarId();
        public StateId stateId = new StateId();
        public SupplierId supplierId = new SupplierId();
    }

    public StringField supplierName = new StringField();
    public StringField address = new StringField();
    public StringField suburb = new StringField();
    public StringField postcode = new StringField();
    public StringField supplierMasterId = new StringField();

    public SupplierMF() {
        super(new SupplierMFPK());
    }

    public SupplierMF(PillarId pillarId, StateId stateId, SupplierId supplierId) {
        this();
        // Although the name matches Supplier's getter, this getSupplierKey returns a SupplierMFPK,
        // a type distinct from SupplierPK even though both hold the same three ids.
        SupplierMFPK k = getSupplierKey();
        k.pillarId = pillarId;
        k.stateId = stateId;
        k.supplierId = supplierId;
    }

    public SupplierMFPK getSupplierKey() {
        // The cast holds because both constructors pass a SupplierMFPK to super.
        return (SupplierMFPK) key;
    }
}
