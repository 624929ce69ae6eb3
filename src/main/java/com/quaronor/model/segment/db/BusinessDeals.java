/*
 * Record without a key: every field is public and set directly, and dates use the StartDate and
 * EndDate field types.
 */
package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.base.StringField;
import com.quaronor.model.field.*;
import com.quaronor.model.field.advertising.*;

/** A business deal document (tile and file) published for a branch and business. */
public class BusinessDeals extends Segment {

    public PillarId pillarId = new PillarId();
    public BranchId branchId = new BranchId();
    public BusinessId businessId = new BusinessId();
    public DealsType dealsType = new DealsType();
    public StartDate startDate = new StartDate();
    public EndDate endDate = new EndDate();
    public StringField tile = new StringField();
    public StringField file = new StringField();
    public StringField onlineTile = new StringField();
    public StringField onlineFile = new StringField();
    /**
     * A primitive that defaults to false, unlike the other fields, which are field objects.
     */
    public boolean processed;
}
