/*
 * Builds a TPPromotions segment from an eight-field pipe-delimited record: three key fields, a
 * description, the action code, then three yyyyMMdd dates. Unlike the points loader, no date here
 * may be blank. An empty or malformed date makes the whole record log an error and return null.
 */
package com.quaronor.eai.dataload.transformations;

import com.quaronor.model.field.ActionCode;
import com.quaronor.model.field.GenericData;
import com.quaronor.model.field.PillarId;
import com.quaronor.model.field.PromotionId;
import com.quaronor.model.field.StateId;
import com.quaronor.model.segment.db.TPPromotions;
import com.quaronor.util.Transformation;
import com.quaronor.util.TransformationException;
import com.quaronor.util.system.Log;

import java.text.SimpleDateFormat;
import java.util.StringTokenizer;

public class GenericDataToTPPromotions implements Transformation {

    public static final String DATE_FORMAT = "yyyyMMdd";
    
    /**
     * Recreated on each createSegment call with the pattern above.
     */
    private SimpleDateFormat dateFormat;
    
    public Object transform(Object src) throws TransformationException {
        if ((src instanceof GenericData) != true) {
            throw new TransformationException("Invalid object type. Transformation failed.");
        }
        return createSegment((GenericData)src);
    }
    
    /* Format: <Pillar ID>|<State ID>|<Promotion ID>|<Description>|<Action Code>|<Promo Start Date>|<Promo End Date>|<Portal End Date>
     */
    private SegmentTransformation.SegmentWrapper createSegment (GenericData src) {
        try {      
        	StringTokenizer st = new StringTokenizer(src.internalValue(), "|");
            dateFormat = new SimpleDateFormat(DATE_FORMAT);
            // Non-lenient parsing means a day of 32 or a month of 13 throws ParseException rather
            // than rolling over into the following month or year.
            dateFormat.setLenient(false);
            
            // Create a new segment with the dataLoad data
            PillarId pillarId = new PillarId(st.nextToken().trim());
            StateId stateId = new StateId(st.nextToken().trim());
            PromotionId promoId = new PromotionId(st.nextToken().trim());
            
            TPPromotions tpPromotions = new TPPromotions(pillarId, stateId, promoId);
            
            // Promotion Description
            tpPromotions.promotionDesc.setAsText(st.nextToken().trim());
            
            // Define the action code
            ActionCode actionCode = new ActionCode(st.nextToken().trim());
            
            // Promotion Start Date
            String promoStartDate = st.nextToken().trim();
            // An empty token cannot be parsed and throws ParseException, so the start date is
            // mandatory.
            tpPromotions.promotionStart.setValue(dateFormat.parse(promoStartDate));
            
            // Promotion End Date
            String promoEndDate = st.nextToken().trim(); 
            // The end date is parsed on its own; nothing here compares it with the start date.
            tpPromotions.promotionEnd.setValue(dateFormat.parse(promoEndDate));
            
            // Portal End Date
            String portalEndDate = st.nextToken().trim(); 
            // The portal end date is the eighth token; anything after it is ignored.
            tpPromotions.portalEndDate.setValue(dateFormat.parse(portalEndDate));

            // Return the object to the dataloader process
            return new SegmentTransformation.SegmentWrapper(actionCode, tpPromotions);
        }
        catch (Exception e) {
            Log.error(this, "Invalid data load file contents: " + src, e);
            return null;
        }
    }
}
