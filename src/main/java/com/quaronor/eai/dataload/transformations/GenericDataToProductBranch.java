/*
 * Turns one pipe-delimited load line into a product-branch segment, plus the action code given in
 * the line. The key tokens pillar, state, product and branch come first. They are followed by
 * action, minimum order quantity, pack quantity, broken-pack and multi-pack flags, sub product id,
 * availability and cost excluding GST, twelve tokens in all. Any failure is logged and gives null.
 */
package com.quaronor.eai.dataload.transformations;

import com.quaronor.common.filters.Ranging;
import com.quaronor.eai.dataload.transformations.SegmentTransformation.SegmentWrapper;
import com.quaronor.model.field.ActionCode;
import com.quaronor.model.field.AvailabilityBlob;
import com.quaronor.model.field.BranchId;
import com.quaronor.model.field.GenericData;
import com.quaronor.model.field.PillarId;
import com.quaronor.model.field.ProductId;
import com.quaronor.model.field.StateId;
import com.quaronor.model.segment.db.ProductBranch;
import com.quaronor.util.Transformation;
import com.quaronor.util.TransformationException;
import com.quaronor.util.system.Log;

import java.util.StringTokenizer;

public class GenericDataToProductBranch implements Transformation {
	
	public Object transform(Object src) throws TransformationException {
        if (!(src instanceof GenericData))
            throw new TransformationException("Invalid object type. Transformation failed.");

        return createSegment((GenericData) src);
    }
	
	private SegmentWrapper createSegment(GenericData data){
		
		try{
			
			
			
			StringTokenizer st = new StringTokenizer(data.internalValue(), "|");            
			PillarId pillarId = new PillarId(st.nextToken().trim());
			StateId stateId = new StateId(st.nextToken().trim());
			ProductId productId = new ProductId(st.nextToken().trim());
			BranchId branchId = new BranchId(st.nextToken().trim());
			
			ProductBranch segment = new ProductBranch(pillarId, stateId, productId, branchId);
			
			ActionCode action = new ActionCode(st.nextToken().trim());
			segment.minOrdQty.setAsText(st.nextToken().trim());
			segment.packQty.setAsText(st.nextToken().trim());
			segment.brokenPackFlag.setAsText(st.nextToken().trim());
            segment.multiPackFlag.setAsText(st.nextToken().trim());
            segment.subProductId.setAsText(st.nextToken().trim());
            // The availability token is converted to an array by Ranging and stored in a new
            // AvailabilityBlob.
            segment.availability = new AvailabilityBlob(
					Ranging.stringToAvailabilityArray(st.nextToken().trim()));
			// Cost must be a whole integer; a value such as "12.50" throws NumberFormatException,
			// and the whole line then yields null.
			segment.costPriceExclGST.setValue(new Integer(st.nextToken().trim()));

            SegmentWrapper wrapper = new SegmentWrapper(action, segment);
	        return wrapper;	
			
		}
		catch(Exception e){
			Log.error(this, "Invalid data load file contents: " + data, e);
		}
		return null;
	}
}
