/*
 * Turns one pipe-delimited GenericData record into a ProductBranch segment and its action code.
 * Eight tokens are read: pillar, product, state and branch as the key, then the action, minimum
 * order quantity, pack quantity and broken-pack flag. The multi-pack flag, sub-product and
 * availability have no slot in the record and are filled with fixed values. Failures are logged
 * and return null.
 */
package com.quaronor.eai.dataload.transformations;

import com.quaronor.model.field.ActionCode;
import com.quaronor.model.field.AvailabilityBlob;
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
 * Transformation for the dataloaded file contents object to the ProductBranch database segment.
 * <p/>
 * Transformation
 * From - GenericData
 * To - ProductBranch
 */
public class GenericDataToCCCProductBranch implements Transformation
{
    /**
     * @see com.quaronor.util.Transformation#transform(Object)
     */
    public Object transform(Object object)
            throws TransformationException
    {
        // A null input fails instanceof and is reported through TransformationException.
        if (!(object instanceof GenericData))
        {
            throw new TransformationException("Invalid object type. Transformation failed.");
        }

        return createSegment((GenericData) object);
    }

    /**
     * Create the product branch segment from the data load file objects
     * for an ItemRestriction of CCC
     *
     * @param dataContents data load file contents object
     * @return segment
     */
    private SegmentTransformation.SegmentWrapper createSegment(GenericData dataContents)
    {
        ProductBranch productBranch;
        ActionCode actionCode;
        PillarId pillarId;
        ProductId productId;
        StateId stateId;
        BranchId branchId;
        StringTokenizer sT;

        try
        {
            // Adjacent pipes merge into one delimiter, so a blank field is skipped and the
            // following tokens move into earlier slots.
            sT = new StringTokenizer(dataContents.internalValue(), "|");

            pillarId = new PillarId(sT.nextToken().trim());
            productId = new ProductId(sT.nextToken().trim());
            stateId = new StateId(sT.nextToken().trim());
            branchId = new BranchId(sT.nextToken().trim());

            // The constructor order is pillar, state, product, branch, while the tokens arrive as
            // pillar, product, state, branch.
            productBranch = new ProductBranch(pillarId, stateId, productId, branchId);

            actionCode = new ActionCode(sT.nextToken().trim());

            // Both quantities must be whole numbers. A value like 2.5, or a flag letter shifted
            // into this slot by a skipped empty field, throws NumberFormatException and the record
            // becomes null.
            productBranch.minOrdQty.internalValue(new Integer(sT.nextToken().trim()).intValue());

            productBranch.packQty.internalValue(new Integer(sT.nextToken().trim()).intValue());

            productBranch.brokenPackFlag.setAsText(sT.nextToken().trim());

            productBranch.multiPackFlag.setAsText("N");
            productBranch.subProductId.setAsText("");
            
            // Availability is set to an empty byte array, so this load supplies no availability
            // data.
            productBranch.availability = new AvailabilityBlob(new byte[0]);

            SegmentTransformation.SegmentWrapper wrapper =
                    new SegmentTransformation.SegmentWrapper(actionCode, productBranch);

            return wrapper;

        }
        catch (Exception e)
        {
            // Covers short records and bad numbers alike. Tokens after the eighth are never read.
            Log.error(this, "Invalid data load file contents: " + dataContents, e);

            return null;
        }
    }
}
