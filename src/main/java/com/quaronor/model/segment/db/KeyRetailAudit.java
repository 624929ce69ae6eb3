/*
 * Holds one audit by its id, with base, extended, premium and total scores as doubles and a
 * completion flag. It has no key object, and the total is stored beside the parts, not computed
 * from them here.
 */
package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.base.BooleanField;
import com.quaronor.model.field.base.DoubleField;
import com.quaronor.model.field.base.IntegerField;
import com.quaronor.model.field.*;

/** A key retail audit of a store. */
public class KeyRetailAudit extends Segment {

    public IntegerField krAuditId = new IntegerField();
    public DoubleField krBaseScore = new DoubleField();
    public DoubleField krExtdScore = new DoubleField();
    public DoubleField krPremScore = new DoubleField();
    public DoubleField krTotalScore = new DoubleField();
    public BooleanField krFlagAuditComplete = new BooleanField();
}
