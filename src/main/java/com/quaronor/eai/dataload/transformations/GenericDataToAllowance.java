/*
 * Turns one pipe-delimited data load record held in a GenericData into an Allowance segment paired
 * with its action code. transform only checks the input type, then hands off to createSegment.
 * createSegment reads fourteen tokens in a fixed order: four key fields, the action code, then
 * nine allowance attributes. Any parse failure, including a short record, is logged and returns
 * null instead of throwing.
 */
package com.quaronor.eai.dataload.transformations;

import com.quaronor.model.field.ActionCode;
import com.quaronor.model.field.CustomerId;
import com.quaronor.model.field.GenericData;
import com.quaronor.model.field.PillarId;
import com.quaronor.model.field.ProductId;
import com.quaronor.model.field.StateId;
import com.quaronor.model.segment.db.Allowance;
import com.quaronor.util.Transformation;
import com.quaronor.util.TransformationException;
import com.quaronor.util.system.Log;

import java.util.StringTokenizer;

/**
* Transformation for the dataloaded file contents object to the Allowance database segment.
* <p/>
* Transformation
* From - GenericData
* To - AllowanceWrapper
*/
public class GenericDataToAllowance implements Transformation
{
    /**
        @see com.quaronor.util.Transformation#transform(Object)
     */
    public Object transform(Object object)
            throws TransformationException
    {
        // A null input also fails instanceof, so it raises TransformationException here and never
        // reaches createSegment.
        if (!(object instanceof GenericData))
        {
            throw new TransformationException("Invalid object type. Transformation failed.");
        }

        return createSegment((GenericData) object);
    }

    /**
     * Create the allowance wrapper segment from the data load file objects
     * @param dataContents  data load file contents object
     * @return              allowance wrapper segment
     */
    private SegmentTransformation.SegmentWrapper createSegment(GenericData dataContents)
    {
        Allowance allowance;
        ActionCode actionCode;
        PillarId pillarId;
        StateId stateId;
        CustomerId customerId;
        ProductId productId;
        StringTokenizer sT;

        try
        {

            // StringTokenizer treats adjacent pipes as one delimiter, so an empty field is skipped
            // rather than read as blank. In A||B the second token is B, which shifts every later
            // field one place left and usually leaves the record a token short.
            sT = new StringTokenizer(dataContents.internalValue(),
                    "|");
            String pillar = sT.nextToken().trim();
            pillarId = new PillarId(pillar);
            String customer = sT.nextToken().trim();
            customerId = new CustomerId(customer);
            String state = sT.nextToken().trim();
            stateId = new StateId(state);
            String product = sT.nextToken().trim();
            productId = new ProductId(product);
            // The constructor takes pillar, state, customer, product, which is not the order the
            // tokens arrive in (pillar, customer, state, product).
            allowance = new Allowance(pillarId, stateId, customerId, productId);
            String action = sT.nextToken().trim();
            actionCode = new ActionCode(action);
            // The sixth token must be a whole number. Text such as 12.50 makes the Integer
            // constructor throw NumberFormatException, which the catch below turns into a null
            // result.
            allowance.alwBasePriceIncGST.setValue(new Integer(sT.nextToken().trim()));
            allowance.allowanceStart.setAsText(sT.nextToken().trim());
            allowance.allowanceEnd.setAsText(sT.nextToken().trim());
            allowance.alwAllowedQty.setAsText(sT.nextToken().trim());
            allowance.alwSoldQty.setAsText(sT.nextToken().trim());
            allowance.allowanceType.setAsText(sT.nextToken().trim());
            allowance.alwAllowanceExGst.setValue(new Integer(sT.nextToken().trim()));
            allowance.bonusFlag.setAsText(sT.nextToken().trim());
            allowance.qdaFlag.setAsText(sT.nextToken().trim());

            SegmentTransformation.SegmentWrapper wrapper =
                new SegmentTransformation.SegmentWrapper(actionCode, allowance );

            return wrapper;

        }
        catch (Exception e)
        {
            // Every failure ends here, from a missing token (NoSuchElementException) to a bad
            // number. Tokens after the fourteenth are never read, so a longer record still
            // succeeds.
            Log.error(this, "Invalid data load file contents: " + dataContents, e);

            return null;
        }
    }
}
