/*
 * Holds a flat statement line that joins a customer's total points in a triple-P promotion with
 * that promotion's description, start and end dates and portal end date. It declares no key object
 * and no constructor, so every field starts as the default made at its declaration.
 */
package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.base.DateField;
import com.quaronor.model.field.base.IntegerField;
import com.quaronor.model.field.base.StringField;
import com.quaronor.model.field.*;

/** A line of the points statement of a triple-P promotion. */
public class TPPointDetail extends Segment {

    public PillarId pillarId = new PillarId();
    public StateId stateId = new StateId();
    public CustomerId customerId = new CustomerId();
    public PromotionId promotionId = new PromotionId();
    public IntegerField totalPoints = new IntegerField();
    public StringField promotionDesc = new StringField();
    public DateField promotionStart = new DateField();
    public DateField promotionEnd = new DateField();
    public DateField portalEndDate = new DateField();
}
