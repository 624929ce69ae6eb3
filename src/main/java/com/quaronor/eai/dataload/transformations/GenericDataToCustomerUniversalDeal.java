package com.quaronor.eai.dataload.transformations;

import com.quaronor.model.field.ActionCode;
import com.quaronor.model.field.CustomerId;
import com.quaronor.model.field.GenericData;
import com.quaronor.model.field.PillarId;
import com.quaronor.model.field.ProductId;
import com.quaronor.model.field.StateId;
import com.quaronor.model.segment.db.CustomerUniversalDeal;
import com.quaronor.util.Transformation;
import com.quaronor.util.TransformationException;
import com.quaronor.util.system.Log;

import java.util.StringTokenizer;

/** 
 * Creates an {@link CustomerUniversalDeal} segment from a {@link GenericData} object.
 * The input <code>GenericData</code> object should be in the following form:
 * <code>"BRSWA|005552223|0000|03765A|000010100835|000010100038|000000000000|000000000000|B|N"</code>
 */
public class GenericDataToCustomerUniversalDeal implements Transformation {
    /** 
     * Transforms an <code>GenericData</code> object into {@link CustomerUniversalDeal}
     * segment and its associated <code>ActionCode</code>. The <code>Object</code>
     * returning will be {@link SegmentTransformation.SegmentWrapper}.
     * 
     * @param object the <code>GenericData</code> object of contents to be construct 
     * 				 <code>CustomerUniversalDeal</code> segment and <code>ActioCode</code>
     * @return the <code>Object</code> which is containing the created <code>CustomerUniversalDeal</code>
     * segment and its associated <code>ActionCode</code>; or <code>null</code> 
     * if failed to create a segment.
     * @throws TransformationException on any exceptions raised in this layer.
     */
	@Override
	public Object transform(Object object) throws TransformationException {
		
		// A non-GenericData input, null included, throws. Bad record contents return null instead.
		if (!(object instanceof GenericData))
			throw new TransformationException("Invalid object type. "
                                              + "Transformation failed.");
        
        return createSegment((GenericData) object);
	}
    
    /** 
     * Creates a {@link CustomerUniversalDeal} segment from the given {@link GenericData} object.
     * 
     * @param data the <code>GenericData</code> object of contents to be construct 
     * 				 <code>CustomerUniversalDeal</code> segment and <code>ActioCode</code>
     * @return	the <code>SegmentWrapper</code> containing the <code>ActionCode</code> and the
     * 			<code>CustomerUniversalDeal</code> segment; or <code>null</code> if
     * 			failed to create a segment.
     */
	private SegmentTransformation.SegmentWrapper createSegment(GenericData data) {
        
		try {
						
            // The tokens must appear in record order. Empty fields are skipped by StringTokenizer,
            // so each field needs a value.
            StringTokenizer tokenizer = new StringTokenizer(data.internalValue(), "|");
             
            PillarId pillarId = new PillarId(tokenizer.nextToken().trim());
            // This record puts the customer id before the state id.
            CustomerId customerId = new CustomerId(tokenizer.nextToken().trim());
            StateId stateId = new StateId(tokenizer.nextToken().trim());
            ProductId productId = new ProductId(tokenizer.nextToken().trim());
                        
            CustomerUniversalDeal universalDeal = new CustomerUniversalDeal(pillarId,customerId,
                    stateId,productId);
            
			// The action code follows the four key fields.
			ActionCode actionCode = new ActionCode(tokenizer.nextToken().trim());
			// No date parsing is done here. The text goes to setAsText exactly as read.
			universalDeal.universalDealStart.setAsText(tokenizer.nextToken().trim());
			universalDeal.universalDealEnd.setAsText(tokenizer.nextToken().trim());
			
			// The price including GST comes first. parseInt rejects non-digits and values above
			// Integer.MAX_VALUE.
			universalDeal.universalDealIncGST.internalValue(Integer.parseInt(tokenizer.nextToken().trim()));
			universalDeal.universalDealExGST.internalValue(Integer.parseInt(tokenizer.nextToken().trim()));
            
            // The bonus flag and the QDA flag are the last two fields, and anything after them is
            // not read.
            universalDeal.bonusFlag.setAsText(tokenizer.nextToken().trim());
			universalDeal.qdaFlag.setAsText(tokenizer.nextToken().trim());
			                                                                   
            SegmentTransformation.SegmentWrapper segmentWrapper =
                                       new SegmentTransformation.SegmentWrapper(actionCode, universalDeal);
                                    
            return segmentWrapper;
		}
		catch (Exception exception) {
			// The whole record is logged, and null is returned in place of a segment.
			Log.error(this, "Invalid data load file contents: " + data, exception);
		}
        
		return null;
	}
}
