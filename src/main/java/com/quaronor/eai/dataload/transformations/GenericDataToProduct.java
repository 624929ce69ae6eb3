/*
 * Turns one pipe-delimited load line into a product segment, plus the action code given in the
 * line. Tokens come in this order: pillar, product, state, action, then item type, sub-commodity,
 * description, wet rate and supplier. Failures are logged and return null.
 */
package com.quaronor.eai.dataload.transformations;

import com.quaronor.eai.dataload.transformations.SegmentTransformation.SegmentWrapper;
import com.quaronor.model.field.ActionCode;
import com.quaronor.model.field.GenericData;
import com.quaronor.model.field.PillarId;
import com.quaronor.model.field.ProductId;
import com.quaronor.model.field.StateId;
import com.quaronor.model.segment.db.Product;
import com.quaronor.util.Transformation;
import com.quaronor.util.TransformationException;
import com.quaronor.util.system.Log;

import java.util.StringTokenizer;

public class GenericDataToProduct implements Transformation {
	
	public Object transform(Object src) throws TransformationException {
        if (!(src instanceof GenericData))
            throw new TransformationException("Invalid object type. Transformation failed.");

        return createSegment((GenericData) src);
    }
	
	private SegmentWrapper createSegment(GenericData data){
		try{
			
			StringTokenizer st = new StringTokenizer(data.internalValue(), "|");
	        
			PillarId pillarId = new PillarId(st.nextToken().trim());
			ProductId productId = new ProductId(st.nextToken().trim());
			StateId stateId = new StateId(st.nextToken().trim());
			
			// The constructor takes state before product, the reverse of the token order read
			// above, so both sides must change together or the key is mismatched.
			Product segment = new Product(pillarId, stateId, productId);
			
			ActionCode action = new ActionCode(st.nextToken().trim());
			segment.itemTypeId.setAsText(st.nextToken().trim());
			segment.subCommodityId.setAsText(st.nextToken().trim());
			segment.productDescription.setAsText(st.nextToken().trim());
			segment.wetRate.setAsText(st.nextToken().trim());
			segment.supplierId.setAsText(st.nextToken().trim());
			// The line carries no new-item flag or unit of measure, so these are always set to
			// false and empty.
			segment.newItemFlag.internalValue(false);
            segment.unitOfMeasure.setAsText("");


            SegmentWrapper wrapper = new SegmentWrapper(action, segment, false);
	        return wrapper;	
			
		}
		catch(Exception e){
			Log.error(this, "Invalid data load file contents: " + data, e);
		}
		return null;
	}

}
