package com.quaronor.eai.dataload.transformations;

import com.quaronor.model.field.ActionCode;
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

/** 
 * Creates a {@link ProductBranch} segment from {@link GenericData} object.
 * The input <code>GenericData</code> object should be in the following form:
 * <code>"PHPRPH|SANSWA|03469S|MIDVIC|0000000000040|040000000MM|A|C"</code>
 */
public class GenericDataToIDSProductBranch implements Transformation{
    
    /** 
     * Transforms an <code>GenericData</code> object into {@link ProductBranch}
     * segment and its associated <code>ActionCode</code>. The <code>Object</code>
     * returning will be {@link SegmentTransformation.SegmentWrapper}.
     * 
     * @param object the <code>GenericData</code> object of contents to be construct 
     * 				 <code>ProductBranch</code> segment and <code>ActioCode</code>
     * @return the <code>Object</code> which is containing the created <code>ProductBranch</code>
     * segment and its associated <code>ActionCode</code>; or <code>null</code> 
     * if failed to create a segment.
     * @throws TransformationException on any exceptions raised in this layer.
     */
	@Override
	public Object transform(Object object) throws TransformationException {
		
		// Anything other than a GenericData, null included, throws. Parsing failures below return
		// null.
		if (!(object instanceof GenericData))
			throw new TransformationException("Invalid object type. "
                                              + "Transformation failed.");
        
        return createSegment((GenericData) object);
	}
    
    /** 
     * Creates a {@link ProductBranch} segment from the given {@link GenericData} object.
     * 
     * @param data the <code>GenericData</code> object of contents to be construct
     * 			   <code>ProductBranch</code> segment and <code>ActioCode</code>
     * @return	the <code>SegmentWrapper</code> containing the <code>ActionCode</code> and the
     * 			<code>ProductBranch</code> segment; or <code>null</code> if
     * 			failed to create a segment.
     */
	private SegmentTransformation.SegmentWrapper createSegment(GenericData data) {
        
		try {
						
            // The reads below must match the record's field order. Empty fields between bars
            // produce no token, so each field needs a value.
            StringTokenizer tokenizer = new StringTokenizer(data.internalValue(), "|");
             
            PillarId pillarId = new PillarId(tokenizer.nextToken().trim());
            StateId stateId = new StateId(tokenizer.nextToken().trim());
            ProductId productId = new ProductId(tokenizer.nextToken().trim());
            BranchId branchId = new BranchId(tokenizer.nextToken().trim());
            ProductBranch productBranch = new ProductBranch(pillarId, stateId, productId, branchId);
			// The action code follows the four key fields used to build the segment.
			ActionCode actionCode = new ActionCode(tokenizer.nextToken().trim());
			// Six more fields follow in this exact order. Fewer fields in the record raise
			// NoSuchElementException and reject it.
			productBranch.minOrdQty.setAsText(tokenizer.nextToken().trim());
			productBranch.packQty.setAsText(tokenizer.nextToken().trim());
			productBranch.brokenPackFlag.setAsText(tokenizer.nextToken().trim());
			productBranch.multiPackFlag.setAsText(tokenizer.nextToken().trim());
            productBranch.subProductId.setAsText(tokenizer.nextToken().trim());
            
			// The cost price must be a whole number. Leading zeros are dropped, and a value above
			// Integer.MAX_VALUE is rejected.
			Integer costPriceExclGST = new Integer(tokenizer.nextToken().trim());
			productBranch.costPriceExclGST.setValue(costPriceExclGST);
            
            // This is the last field read, so any later tokens are ignored.
            productBranch.nonStockFlag.setAsText(tokenizer.nextToken().trim());
            	   
            SegmentTransformation.SegmentWrapper segmentWrapper =
                                       new SegmentTransformation.SegmentWrapper(actionCode, productBranch);
                                    
            return segmentWrapper;
		}
		catch (Exception exception) {
			// The record is logged in full, and null is returned.
			Log.error(this, "Invalid data load file contents: " + data, exception);
		}
        
		return null;
	}
    
}
