/*
 * Holds one promotion row of a MIP promotion view: the state promotion id, state, brand code,
 * name, start and end dates and a store count, each a public field object made with the row.
 */
package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.base.DateField;
import com.quaronor.model.field.base.IntegerField;
import com.quaronor.model.field.base.StringField;
import com.quaronor.model.field.*;

/** A row of the MIP promotion view. */
public class VMIPPromotion extends Segment {

    public MIPStatePromoId statePromoId = new MIPStatePromoId();
    public StateId stateId = new StateId();
    public StringField brandCode = new StringField();
    public Name name = new Name();
    public DateField startDate = new DateField();
    public DateField endDate = new DateField();
    public IntegerField storeCount = new IntegerField();
}
