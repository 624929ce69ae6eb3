/*
 * Converts one pipe-delimited GenericData record into a WholesalePrice segment with its action
 * code. The first five tokens form the key (pillar, state, product, branch, wholesale code), the
 * sixth is the action, and the last three are case price, unit price and base price wholesale
 * code. Non-GenericData input throws, while parse failures are logged and return null.
 */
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
 * Transformation for the dataloaded file contents object to the WholesalePrice database segment.
 * <p/>
 * Transformation
 * From - GenericData
 * To - WholesalePrice
 */
public class GenericDataToCCCWholesalePrice implements Transformation
{
    /**
     * @see com.quaronor.util.Transformation#transform(Object)
     */
    public Object transform(Object object)
            throws TransformationException
    {
        // A null input also fails instanceof and raises TransformationException.
        if (!(object instanceof GenericData))
        {
            throw new TransformationException("Invalid object type. Transformation failed.");
        }

        return createSegment((GenericData) object);
    }

    /**
     * Create the wholesale price segment from the data load file objects
     *
     * @param dataContents data load file contents object
     * @return segment
     */
    private SegmentTransformation.SegmentWrapper createSegment(GenericData dataContents)
    {
        WholesalePrice wholesalePrice;
        ActionCode actionCode;
        PillarId pillarId;
        StateId stateId;
        ProductId productId;
        BranchId branchId;
        WholesaleCode wholesaleCode;
        StringTokenizer sT;

        try
        {
            // Adjacent pipes count as one delimiter, so an empty field is skipped and every later
            // value shifts one slot left.
            sT = new StringTokenizer(dataContents.internalValue(), "|");

            pillarId = new PillarId(sT.nextToken().trim());
            stateId = new StateId(sT.nextToken().trim());
            productId = new ProductId(sT.nextToken().trim());
            branchId = new BranchId(sT.nextToken().trim());
            wholesaleCode = new WholesaleCode(sT.nextToken().trim());

            // The constructor takes the key in the same order as tokens 1 to 5.
            wholesalePrice = new WholesalePrice(pillarId, stateId, productId, branchId, wholesaleCode);

            actionCode = new ActionCode(sT.nextToken().trim());

            // Case and unit price must be whole numbers. A decimal such as 4.95 throws
            // NumberFormatException and the record yields null.
            wholesalePrice.casePrice.setValue(new Integer(sT.nextToken().trim()));
            wholesalePrice.unitPrice.setValue(new Integer(sT.nextToken().trim()));
            // The ninth token is stored as given through internalValue. Any tokens after it are
            // ignored.
            wholesalePrice.basePriceWholesaleCode.internalValue(sT.nextToken().trim());

            SegmentTransformation.SegmentWrapper wrapper =
                    new SegmentTransformation.SegmentWrapper(actionCode, wholesalePrice);
            return wrapper;

        }
        catch (Exception e)
        {
            Log.error(this, "Invalid data load file contents: " + dataContents, e);
            return null;
        }
    }
}
