/*
 * Builds a UniversalDeal segment from a twelve-field pipe-delimited record. The record holds five
 * key fields (pillar, product, state, branch, major group), the action code, then start and end
 * values, two integer amounts and two flags. A non-GenericData input throws
 * TransformationException; any content error is logged and returns null.
 */
package com.quaronor.eai.dataload.transformations;

import com.quaronor.model.field.ActionCode;
import com.quaronor.model.field.BranchId;
import com.quaronor.model.field.GenericData;
import com.quaronor.model.field.MajorGroupId;
import com.quaronor.model.field.PillarId;
import com.quaronor.model.field.ProductId;
import com.quaronor.model.field.StateId;
import com.quaronor.model.segment.db.UniversalDeal;
import com.quaronor.util.Transformation;
import com.quaronor.util.TransformationException;
import com.quaronor.util.system.Log;

import java.util.StringTokenizer;

public class GenericDataToUniversalDeal implements Transformation {

    public Object transform(Object src) throws TransformationException {
        if ((src instanceof GenericData) != true)
            throw new TransformationException("Invalid object type. Transformation failed.");
        else
            return createSegment((GenericData)src);
    }

    private SegmentTransformation.SegmentWrapper createSegment(GenericData src) {
        try {
            // Adjacent pipes are merged by the tokenizer, so an empty field shifts every later
            // value one place left.
            StringTokenizer st = new StringTokenizer(src.internalValue(), "|");
            
            PillarId pillarId = new PillarId(st.nextToken().trim());
            ProductId productId = new ProductId(st.nextToken().trim());
            StateId stateId = new StateId(st.nextToken().trim());
            BranchId branchId = new BranchId(st.nextToken().trim());
            MajorGroupId mjrGrpId = new MajorGroupId(st.nextToken().trim());
            
            UniversalDeal universalDeal = new UniversalDeal(pillarId, productId, stateId, branchId, mjrGrpId);
            ActionCode actionCode = new ActionCode(st.nextToken().trim()); 
            // Start and end are handed over as raw text through setAsText; no date pattern is
            // applied in this class.
            universalDeal.universalDealStart.setAsText(st.nextToken().trim());
            universalDeal.universalDealEnd.setAsText(st.nextToken().trim());
            // Both amounts go through parseInt with no blank default, so a whitespace-only or
            // non-numeric amount throws and the record is dropped.
            universalDeal.universalDealIncGST.internalValue(Integer.parseInt(st.nextToken().trim()));
            universalDeal.universalDealExGST.internalValue(Integer.parseInt(st.nextToken().trim()));
            universalDeal.bonusFlag.setAsText(st.nextToken().trim());
            // qdaFlag is the twelfth token. Extra tokens are ignored, and a missing one ends in
            // the catch block.
            universalDeal.qdaFlag.setAsText(st.nextToken().trim());
            
            // Return the object to the dataloader process
            return new SegmentTransformation.SegmentWrapper(actionCode, universalDeal);
        }
        catch (Exception e) {
            Log.error(this, "Invalid data load file contents: " + src, e);
            return null;
        }
    }
}
