/*
 * Converts an eight-field pipe-delimited record into a TPProduct segment keyed by pillar, state,
 * branch, promotion and product. Quantity and points are stored as integers, and the action code
 * is read between them. Type errors throw TransformationException; content errors are logged and
 * return null.
 */
package com.quaronor.eai.dataload.transformations;

import com.quaronor.model.field.ActionCode;
import com.quaronor.model.field.BranchId;
import com.quaronor.model.field.GenericData;
import com.quaronor.model.field.PillarId;
import com.quaronor.model.field.ProductId;
import com.quaronor.model.field.PromotionId;
import com.quaronor.model.field.StateId;
import com.quaronor.model.segment.db.TPProduct;
import com.quaronor.util.Transformation;
import com.quaronor.util.TransformationException;
import com.quaronor.util.system.Log;

import java.util.StringTokenizer;

public class GenericDataToTPProduct implements Transformation {

    public static final String DATE_FORMAT = "yyyyMMdd";
    
    public Object transform(Object src) throws TransformationException {
        if ((src instanceof GenericData) != true)
            throw new TransformationException("Invalid object type. Transformation failed.");
        else
            return createSegment((GenericData)src);
    }

    /* Format: <Pillar ID>|<State ID>|<Branch ID>|<Promotion ID>|<Product ID>|<Quantity>|<Action Code>|<Points> */
    private SegmentTransformation.SegmentWrapper createSegment (GenericData src) {
        try {      
        	// Tokens are read strictly by position: pillar, state, branch, promotion, product,
        	// quantity, action code, points. Adjacent pipes collapse, which shifts later fields.
        	StringTokenizer st = new StringTokenizer(src.internalValue(), "|");

            // Create a new segment with the dataLoad data
        	PillarId pillarId = new PillarId(st.nextToken().trim());
            StateId stateId = new StateId(st.nextToken().trim());
            BranchId branchId = new BranchId(st.nextToken().trim());
            PromotionId promotionId = new PromotionId(st.nextToken().trim());
            ProductId productId = new ProductId(st.nextToken().trim());
               
            TPProduct tpProduct = new TPProduct(pillarId, stateId, branchId, promotionId, productId);
            
            // Quantity
            String temp = st.nextToken().trim();
            // A whitespace-only quantity trims to empty and becomes 0. Text such as "x" makes
            // parseInt throw, and the record is dropped.
            if (temp.equals("")) temp = "0";
            tpProduct.quantity.internalValue(Integer.parseInt(temp));
            
            // Define the action code
            ActionCode actionCode = new ActionCode(st.nextToken().trim());
            
            // Points
            temp = st.nextToken().trim();
            // Points follow the action code and use the same blank-to-zero rule.
            if (temp.equals("")) temp = "0";
            tpProduct.points.internalValue(Integer.parseInt(temp));

            // Return the object to the dataloader process
            return new SegmentTransformation.SegmentWrapper(actionCode, tpProduct);
        }
        catch (Exception e) {
            // A short record runs out at nextToken, is logged with its full contents, and yields
            // null.
            Log.error(this, "Invalid data load file contents: " + src, e);
            return null;
        }
    }
}
