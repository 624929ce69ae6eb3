/*
 * Builds a TPPoint segment, keyed by pillar, state, customer and promotion, from a 21-field
 * pipe-delimited record together with its action code. After the four keys and the action code
 * come a total points value and five repeated groups of redeem date, description and points, read
 * in that fixed order. Blank numbers become zero and blank dates become null. Any failure inside
 * createSegment is logged and returns null instead of throwing.
 */
package com.quaronor.eai.dataload.transformations;

import com.quaronor.model.field.ActionCode;
import com.quaronor.model.field.CustomerId;
import com.quaronor.model.field.GenericData;
import com.quaronor.model.field.PillarId;
import com.quaronor.model.field.PromotionId;
import com.quaronor.model.field.StateId;
import com.quaronor.model.segment.db.TPPoint;
import com.quaronor.util.Transformation;
import com.quaronor.util.TransformationException;
import com.quaronor.util.system.Log;

import java.text.SimpleDateFormat;
import java.util.StringTokenizer;

public class GenericDataToTPPoint implements Transformation {

    /**
     * Pattern for every redeem date: four-digit year, two-digit month, two-digit day.
     */
    public static final String DATE_FORMAT = "yyyyMMdd";
    
    /**
     * Replaced with a fresh formatter at the start of each createSegment call.
     */
    private SimpleDateFormat dateFormat;
    
    public Object transform(Object src) throws TransformationException {
        if ((src instanceof GenericData) != true) {
            throw new TransformationException("Invalid object type. Transformation failed.");
        }
        return createSegment((GenericData)src);
    }
    
    /* <Pillar ID>|<State ID>|<Customer ID>|<Promotion ID>|<Action Code>|<Total Points>|<Redeem Date 1>|<Description 1>|
     * <Redeem Points 1>|<Redeem Date 2>|<Description 2>|<Redeem Points 2>|<Redeem Date 3>|<Description 3>|<Redeem Points 3>|
     * <Redeem Date 4>|<Description 4>|<Redeem Points 4>|<Redeem Date 5>|<Description 5>|<Redeem Points 5>
     */
    private SegmentTransformation.SegmentWrapper createSegment (GenericData src) {
        try {      
            StringTokenizer st = new StringTokenizer(src.internalValue(), "|");
            dateFormat = new SimpleDateFormat(DATE_FORMAT);
            // Strict parsing rejects out-of-range parts, such as a month of 13, with
            // ParseException instead of rolling them into a later date.
            dateFormat.setLenient(false);
            
            // Create a new segment with the dataLoad data
            PillarId pillarId = new PillarId(st.nextToken().trim());
            StateId stateId = new StateId(st.nextToken().trim());
            CustomerId custId = new CustomerId(st.nextToken().trim());
            PromotionId promoId = new PromotionId(st.nextToken().trim());
            
            TPPoint tpPoint = new TPPoint(pillarId, stateId, custId, promoId);
            
            // Define the action code
            ActionCode actionCode = new ActionCode(st.nextToken().trim());
            
            String temp = st.nextToken().trim();
            // A field holding only spaces trims to empty and is stored as 0, so a token of " "
            // gives 0 points. A truly empty field between two pipes never reaches this check,
            // because the tokenizer skips it and reads the next field instead.
            if (temp.equals("")) temp = "0";
            // Non-numeric text makes parseInt throw NumberFormatException, which ends the whole
            // record in the catch block.
            tpPoint.totalPoints.internalValue(Integer.parseInt(temp));
            
            // Redeem Summary/Statements
            temp = st.nextToken().trim();
            // A whitespace-only date leaves redeemDate1 null; any other value must parse as
            // yyyyMMdd.
            if(temp == null || temp.equals(""))
            	tpPoint.redeemDate1.setValue(null);
            else {
            	tpPoint.redeemDate1.setValue(dateFormat.parse(temp));
            }
            tpPoint.redeemDesc1.setAsText(st.nextToken().trim());
            temp = st.nextToken().trim();
            if (temp.equals("")) temp = "0";
            tpPoint.redeemPoints1.internalValue(Integer.parseInt(temp));
            
            // Groups two to five repeat the date, description, points pattern with the same blank
            // rules.
            temp = st.nextToken().trim();
            if(temp == null || temp.equals(""))
            	tpPoint.redeemDate2.setValue(null);
            else {
            	tpPoint.redeemDate2.setValue(dateFormat.parse(temp));
            }
            tpPoint.redeemDesc2.setAsText(st.nextToken().trim());
            temp = st.nextToken().trim();
            if (temp.equals("")) temp = "0";
            tpPoint.redeemPoints2.internalValue(Integer.parseInt(temp));
            
            temp = st.nextToken().trim();
            if(temp == null || temp.equals(""))
            	tpPoint.redeemDate3.setValue(null);
            else {
            	tpPoint.redeemDate3.setValue(dateFormat.parse(temp));
            }
            tpPoint.redeemDesc3.setAsText(st.nextToken().trim());
            temp = st.nextToken().trim();
            if (temp.equals("")) temp = "0";
            tpPoint.redeemPoints3.internalValue(Integer.parseInt(temp));
            
            temp = st.nextToken().trim();
            if(temp == null || temp.equals(""))
            	tpPoint.redeemDate4.setValue(null);
            else {
            	tpPoint.redeemDate4.setValue(dateFormat.parse(temp));
            }
            tpPoint.redeemDesc4.setAsText(st.nextToken().trim());
            temp = st.nextToken().trim();
            if (temp.equals("")) temp = "0";
            tpPoint.redeemPoints4.internalValue(Integer.parseInt(temp));
            
            temp = st.nextToken().trim();
            if(temp == null || temp.equals(""))
            	tpPoint.redeemDate5.setValue(null);
            else {
            	tpPoint.redeemDate5.setValue(dateFormat.parse(temp));
            }
            tpPoint.redeemDesc5.setAsText(st.nextToken().trim());
            temp = st.nextToken().trim();
            if (temp.equals("")) temp = "0";
            // The fifth group consumes tokens 19 to 21; tokens after it are never read.
            tpPoint.redeemPoints5.internalValue(Integer.parseInt(temp));
            
            // Return the object to the dataloader process
            return new SegmentTransformation.SegmentWrapper(actionCode, tpPoint);
        }
        catch (Exception e) {
            // Every parse error above lands here, including a short record that runs out of
            // tokens.
            Log.error(this, "Invalid data load file contents: " + src, e);
            return null;
        }
    }
}
