/*
 * Turns a six-field pipe-delimited record into a TopTenLine segment with its action code. Field
 * order is pillar, state, action code, product, sequence number, item type. The segment is keyed
 * on pillar, state, item type and sequence, and the product is copied in afterwards as a plain
 * field.
 */
package com.quaronor.eai.dataload.transformations;

import com.quaronor.model.field.ActionCode;
import com.quaronor.model.field.GenericData;
import com.quaronor.model.field.ItemTypeId;
import com.quaronor.model.field.PillarId;
import com.quaronor.model.field.ProductId;
import com.quaronor.model.field.SequenceNumber;
import com.quaronor.model.field.StateId;
import com.quaronor.model.segment.db.TopTenLine;
import com.quaronor.util.Transformation;
import com.quaronor.util.TransformationException;
import com.quaronor.util.system.Log;

import java.util.StringTokenizer;

public class GenericDataToTopTenLine implements Transformation {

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
            // The action code is the third token here, earlier than in the other loaders of this
            // package.
            ActionCode actionCode = new ActionCode(st.nextToken().trim()); 
            ProductId productId = new ProductId(st.nextToken().trim());
            // The sequence token must be an integer. Text such as "1a" throws
            // NumberFormatException, and the record is logged and dropped as null.
            SequenceNumber sequenceNumber = new SequenceNumber(new Integer(st.nextToken().trim()));
    		ItemTypeId itemTypeId = new ItemTypeId(st.nextToken().trim());
            
            TopTenLine topTenLine = new TopTenLine(pillarId, stateId, itemTypeId, sequenceNumber);
            // Product is not part of the constructor key, so it is set as text from the parsed
            // ProductId after construction.
            topTenLine.productId.setAsText(productId.internalValue());
            
            // Return the object to the dataloader process
            return new SegmentTransformation.SegmentWrapper(actionCode, topTenLine);
        }
        catch (Exception e) {
            Log.error(this, "Invalid data load file contents: " + src, e);
            return null;
        }
    }
}
