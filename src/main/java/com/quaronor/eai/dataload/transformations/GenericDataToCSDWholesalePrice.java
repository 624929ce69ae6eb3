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

/** 
 * Creates a {@link WholesalePrice} segment from {@link GenericData} object.
 * The input <code>GenericData</code> object should be in the following form:
 * <code>"PHPRPH|SANSWA|01390X000419024|MIDVIC|00045|D|000000550000|000000450000|40200000007671|"</code>
 */
public class GenericDataToCSDWholesalePrice implements Transformation{
    
    /** 
     * Transforms an <code>GenericData</code> object into {@link WholesalePrice}
     * segment and its associated <code>ActionCode</code>. The <code>Object</code>
     * returning will be {@link SegmentTransformation.SegmentWrapper}.
     * 
     * @param object the <code>GenericData</code> object of contents to be construct 
     * 				 <code>WholesalePrice</code> segment and <code>ActioCode</code>
     * @return the <code>Object</code> which is containing the created <code>WholesalePrice</code>
     * segment and its associated <code>ActionCode</code>; or <code>null</code> 
     * if failed to create a segment.
     * @throws TransformationException on any exceptions raised in this layer.
     */
	@Override
	public Object transform(Object object) throws TransformationException {
		
		// Anything that is not a GenericData, null included, is rejected with an exception. Only
		// parsing problems further down end in a null result.
		if (!(object instanceof GenericData))
			throw new TransformationException("Invalid object type. "
                                              + "Transformation failed.");
        
        return createSegment((GenericData) object);
	}
    
    /** 
     * Creates a {@link WholesalePrice} segment from the given {@link GenericData} object.
     * 
     * @param data the <code>GenericData</code> object of contents to be construct
     * 			   <code>WholesalePrice</code> segment and <code>ActioCode</code>
     * @return	the <code>SegmentWrapper</code> containing the <code>ActionCode</code> and the
     * 			<code>WholesalePrice</code> segment; or <code>null</code> if
     * 			failed to create a segment.
     */
	private SegmentTransformation.SegmentWrapper createSegment(GenericData data) {
        
		try {
						
            // Fields are read strictly in record order, so the nextToken calls below must follow
            // the record layout. StringTokenizer returns no token for an empty field between two
            // bars, so every field read here needs a value.
            StringTokenizer tokenizer = new StringTokenizer(data.internalValue(), "|");
             
            PillarId pillarId = new PillarId(tokenizer.nextToken().trim());
            StateId stateId = new StateId(tokenizer.nextToken().trim());
            ProductId productId = new ProductId(tokenizer.nextToken().trim());
            BranchId branchId = new BranchId(tokenizer.nextToken().trim());
            WholesaleCode wholesaleCode = new WholesaleCode(tokenizer.nextToken().trim());
            WholesalePrice wholesalePrice = new WholesalePrice(pillarId, stateId, productId, 
            													branchId, wholesaleCode);
			// The action code sits after the five key fields, so it is read only after the segment
			// has been built from them.
			ActionCode actionCode = new ActionCode(tokenizer.nextToken().trim());
			// Leading zeros are dropped, so "000000550000" becomes 550000. A non-digit value, or
			// one above Integer.MAX_VALUE, throws and the record is rejected.
			Integer casePrice = new Integer(tokenizer.nextToken().trim());
			wholesalePrice.casePrice.setValue(casePrice);
			Integer unitPrice = new Integer(tokenizer.nextToken().trim());
			wholesalePrice.unitPrice.setValue(unitPrice);
            
            // The trailing bar in the record yields no extra token, and any fields after this one
            // are not read.
            wholesalePrice.basePriceWholesaleCode.setAsText(tokenizer.nextToken().trim());
                       
            SegmentTransformation.SegmentWrapper segmentWrapper =
                                       new SegmentTransformation.SegmentWrapper(actionCode, wholesalePrice);
                                    
            return segmentWrapper;
		}
		catch (Exception exception) {
			// Missing fields (NoSuchElementException) and bad numbers end up here. The whole
			// record is logged and null is returned instead of an exception.
			Log.error(this, "Invalid data load file contents: " + data, exception);
		}
        
		return null;
	}
    
}
