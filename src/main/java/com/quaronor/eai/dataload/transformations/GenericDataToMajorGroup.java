package com.quaronor.eai.dataload.transformations;

import com.quaronor.model.field.ActionCode;
import com.quaronor.model.field.GenericData;
import com.quaronor.model.field.MajorGroupId;
import com.quaronor.model.field.PillarId;
import com.quaronor.model.field.StateId;
import com.quaronor.model.segment.db.MajorGroup;
import com.quaronor.util.Transformation;
import com.quaronor.util.TransformationException;
import com.quaronor.util.system.Log;

import java.util.StringTokenizer;

/** 
 * Creates an {@link MajorGroup} segment from a {@link GenericData} object. The input
 * <code>GenericData</code> object should be in the following form:
 * <code>"PHPRPH|SAN|0008|PHARMACIES|N|N|I"</code>
 */
public class GenericDataToMajorGroup implements Transformation {
    
    /** 
     * Transforms an <code>GenericData</code> object into {@link MajorGroup}
     * segment and its associated <code>ActionCode</code>. The <code>Object</code>
     * returning will be {@link SegmentTransformation.SegmentWrapper}.
     * 
     * @param object the <code>GenericData</code> object of contents to be construct 
     * 				 <code>MajorGroup</code> segment and <code>ActioCode</code>
     * @return the <code>Object</code> which is containing the created <code>MajorGroup</code>
     * segment and its associated <code>ActionCode</code>; or <code>null</code> 
     * if failed to create a segment.
     * @throws TransformationException on any exceptions raised in this layer.
     */
	@Override
	public Object transform(Object object) throws TransformationException {
		
		// Only a GenericData is accepted, and null fails this check too. Record errors return null
		// instead.
		if (!(object instanceof GenericData))
			throw new TransformationException("Invalid object type. "
                                              + "Transformation failed.");
        
        return createSegment((GenericData) object);
	}
    
    /** 
     * Creates an {@link MajorGroup} segment from the given {@link GenericData} object.
     * 
     * @param data the <code>GenericData</code> object of contents to be used to construct
     * 			   <code>MajorGroup</code> segment and <code>ActioCode</code>
     * @return	the <code>SegmentWrapper</code> containing the <code>ActionCode</code> and the
     * 			<code>MajorGroup</code> segment; or <code>null</code> if
     * 			failed to create a segment.
     */
	private SegmentTransformation.SegmentWrapper createSegment(GenericData data) {
        
		try {
						
            // The tokens are consumed in record order. An empty field between two bars yields no
            // token, so the values after it would shift.
            StringTokenizer tokenizer = new StringTokenizer(data.internalValue(), "|");
             
            //parsing PillarId
            PillarId pillarId = new PillarId(tokenizer.nextToken().trim());
            //parsing StateId
			StateId stateId = new StateId(tokenizer.nextToken().trim());          
	        //parsing MajorGroupId
            MajorGroupId majorGroupId = new MajorGroupId(tokenizer.nextToken().trim());
            
			// The constructor takes the group id before the state id, which differs from the order
			// they are parsed.
			MajorGroup majorGroup = new MajorGroup(pillarId,majorGroupId,stateId);
			// The action code comes straight after the three key fields.
			ActionCode actionCode = new ActionCode(tokenizer.nextToken().trim());
			// The name and two flags are the last fields read, and any further tokens are ignored.
			majorGroup.name.setAsText(tokenizer.nextToken().trim());
			majorGroup.hopGroupFlag.setAsText(tokenizer.nextToken().trim());
			majorGroup.ibaGroupFlag.setAsText(tokenizer.nextToken().trim());
            	   
            SegmentTransformation.SegmentWrapper segmentWrapper =
                                       new SegmentTransformation.SegmentWrapper(actionCode, majorGroup);
                                    
            return segmentWrapper;
		}
		catch (Exception exception) {
			// Fewer than seven fields raise NoSuchElementException. The record is logged and null
			// is returned.
			Log.error(this, "Invalid data load file contents: " + data, exception);
		}
        
		return null;
	}
    
}
