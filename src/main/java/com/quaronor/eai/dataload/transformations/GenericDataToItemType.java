package com.quaronor.eai.dataload.transformations;

import com.quaronor.model.field.ActionCode;
import com.quaronor.model.field.GenericData;
import com.quaronor.model.field.ItemTypeId;
import com.quaronor.model.field.PillarId;
import com.quaronor.model.field.StateId;
import com.quaronor.model.segment.db.ItemType;
import com.quaronor.util.StringFormat;
import com.quaronor.util.Transformation;
import com.quaronor.util.TransformationException;
import com.quaronor.util.system.Log;

import java.util.StringTokenizer;

/** 
 * Creates an {@link ItemType} segment from a {@link GenericData} object. The input
 * <code>GenericData</code> object should be in the following form:
 * <code>"PHPRPH|SAN|0005CS|C&S DEPT S/SAWA|I"</code>
 */
public class GenericDataToItemType implements Transformation {
    
    /** 
     * Transforms an <code>GenericData</code> object into {@link ItemType}
     * segment and its associated <code>ActionCode</code>. The <code>Object</code>
     * returning will be {@link SegmentTransformation.SegmentWrapper}.
     * 
     * @param object the <code>GenericData</code> object of contents to be construct 
     * 				 <code>ItemType</code> segment and <code>ActioCode</code>
     * @return the <code>Object</code> which is containing the created <code>ItemType</code>
     * segment and its associated <code>ActionCode</code>; or <code>null</code> 
     * if failed to create a segment.
     * @throws TransformationException on any exceptions raised in this layer.
     */
	@Override
	public Object transform(Object object) throws TransformationException {
		
		// A non-GenericData input, null included, throws. A malformed record returns null instead.
		if (!(object instanceof GenericData))
			throw new TransformationException("Invalid object type. "
                                              + "Transformation failed.");
        
        return createSegment((GenericData) object);
	}
    
    /** 
     * Creates an {@link ItemType} segment from the given {@link GenericData} object.
     * 
     * @param data the <code>GenericData</code> object of contents to be used to construct
     * 			   <code>ItemType</code> segment and <code>ActioCode</code>
     * @return	the <code>SegmentWrapper</code> containing the <code>ActionCode</code> and the
     * 			<code>ItemType</code> segment; or <code>null</code> if
     * 			failed to create a segment.
     */
	private SegmentTransformation.SegmentWrapper createSegment(GenericData data) {
        
		try {
						
            // The fields are read in order: pillar, state, item type, action code, description.
            // StringTokenizer skips empty fields, so each field must be present.
            StringTokenizer tokenizer = new StringTokenizer(data.internalValue(), "|");
             
            //parsing PillarId
            PillarId pillarId = new PillarId(tokenizer.nextToken().trim());
            //parsing StateId
			StateId stateId = new StateId(tokenizer.nextToken().trim());          
	        //parsing ItemTypeId
            ItemTypeId itemTypeId = new ItemTypeId(tokenizer.nextToken().trim());
            
			// The constructor takes the item type id before the state id, which differs from the
			// order they are read.
			ItemType itemType = new ItemType(pillarId,itemTypeId,stateId);
			ActionCode actionCode = new ActionCode(tokenizer.nextToken().trim());
            
            String name = tokenizer.nextToken().trim();
            // The description is stored after StringFormat.mixCase rather than as received.
            itemType.itemTypeDescription.setAsText(StringFormat.mixCase(name));
            
                       
            SegmentTransformation.SegmentWrapper segmentWrapper =
                                       new SegmentTransformation.SegmentWrapper(actionCode, itemType);
                                    
            return segmentWrapper;
		}
		catch (Exception exception) {
			// Too few fields end here, and null is returned after logging the record.
			Log.error(this, "Invalid data load file contents: " + data, exception);
		}
        
		return null;
	}
    
}
