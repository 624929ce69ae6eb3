/*
 * Holds a deal record for a pillar, state, branch and major group in one month and year, with no
 * key object. The two ids, tcId and mdId, each come with a pair of file fields.
 */
package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.base.StringField;
import com.quaronor.model.field.*;

/** A deal document published for a customer. */
public class CustomerDeals extends Segment {
    public PillarId pillarId = new PillarId();
    public StateId stateId = new StateId();
    public BranchId branchId = new BranchId();
    public MajorGroupId majorGroupId = new MajorGroupId();
    public Month month = new Month();
    public Year year = new Year();
    public StringField tcId = new StringField();
    public StringField tcFile = new StringField();
    public StringField tctFile = new StringField();
    public StringField mdId = new StringField();
    public StringField mdFile = new StringField();
    public StringField mdtFile = new StringField();
}
