/*
 * Converts an eight-field pipe-delimited record into a WholesalePrice segment keyed by pillar,
 * state, product, branch and wholesale code. After the action code, only the case price and the
 * base cost price ex GST are read from the record. Unit price and base price wholesale code are
 * filled with fixed values. Failures are logged and return null.
 */
package com.quaronor.eai.dataload.transformations;

import com.quaronor.model.field.ActionCode;
import com.quaronor.model.field.BranchId;
import com.quaronor.model.field.GenericData;
import com.quaronor.model.field.PillarId;
import com.quaronor.model.field.ProductId;
import com.quaronor.model.field.StateId;
import com.quaronor.model.field.WholesaleCode;
import com.quaronor.model.segment.db.WholesalePrice;
import com.quaronor.util.Transformation;
import com.quaronor.util.TransformationException;
import com.quaronor.util.system.Log;

import java.util.StringTokenizer;

public class GenericDataToWholesalePrice implements Transformation {

    public Object transform(Object src) throws TransformationException {
        if ((src instanceof GenericData) != true)
            throw new TransformationException("Invalid object type. Transformation failed.");
        else
            return createSegment((GenericData)src);
    }

    private SegmentTransformation.SegmentWrapper createSegment(GenericData src) {
        try {
            StringTokenizer st = new StringTokenizer(src.internalValue(), "|");
            
            PillarId pillarId = new PillarId(st.nextToken().trim());
            StateId stateId = new StateId(st.nextToken().trim());
            ProductId productId = new ProductId(st.nextToken().trim());
            BranchId branchId = new BranchId(st.nextToken().trim());
            WholesaleCode wsCode = new WholesaleCode(st.nextToken().trim());
            
            WholesalePrice wsPrice = new WholesalePrice(pillarId, stateId, productId, branchId, wsCode);
            ActionCode actionCode = new ActionCode(st.nextToken().trim());
        	
            // new Integer parses the token as parseInt does, so a blank or non-numeric case price
            // throws NumberFormatException and the record is dropped.
            wsPrice.casePrice.setValue(new Integer(st.nextToken().trim()));
            // Unit price is always set to 0, since the record carries no unit price field.
            wsPrice.unitPrice.setValue(new Integer(0));
            wsPrice.baseCostPriceExGst.setValue(new Integer(st.nextToken().trim()));
            // Base price wholesale code is always the literal text 000 for every loaded row.
            wsPrice.basePriceWholesaleCode.setAsText("000");
            
            // Return the object to the dataloader process
            return new SegmentTransformation.SegmentWrapper(actionCode, wsPrice);
        }
        catch (Exception e) {
            Log.error(this, "Invalid data load file contents: " + src, e);
            return null;
        }
    }
}
