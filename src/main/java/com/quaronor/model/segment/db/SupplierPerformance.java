/*
 * Holds a keyless row of a supplier's ids, name, service level and rank. Its ids are plain fields
 * that the three-argument constructor replaces directly.
 */
package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.base.IntegerField;
import com.quaronor.model.field.base.StringField;
import com.quaronor.model.field.*;

/** The service level and rank of a supplier. */
public class SupplierPerformance extends Segment {

    public PillarId pillarId = new PillarId();
    public StateId stateId = new StateId();
    public SupplierId supplierId = new SupplierId();
    public StringField supplierName = new StringField();
    public StringField serviceLevel = new StringField();
    public IntegerField rank = new IntegerField();

    public SupplierPerformance() {
    }

    /**
     * Only the three ids are set. The name, service level and rank keep the default objects made
     * at declaration.
     */
    public SupplierPerformance(PillarId pillarId, StateId stateId, SupplierId supplierId) {
        this.pillarId = pillarId;
        this.stateId = stateId;
        this.supplierId = supplierId;
    }
}
