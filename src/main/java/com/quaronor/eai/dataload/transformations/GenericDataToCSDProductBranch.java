/*
 * Builds a ProductBranch segment and its action code from one pipe-delimited GenericData record.
 * It reads nine tokens: four key fields, the action, two quantities, the broken-pack flag and an
 * availability string that Ranging converts for the AvailabilityBlob. All working values,
 * including the built segment and wrapper, live in static fields, so every instance and every call
 * writes the same slots, and each call replaces them before returning. Failures are logged and
 * return null.
 */
package com.quaronor.eai.dataload.transformations;

import com.quaronor.common.filters.Ranging;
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
public class GenericDataToCSDProductBranch implements Transformation
{
    /**
     * Static, so one copy is shared by all instances, and each createSegment call overwrites it.
     */
    private static PillarId pillarId;
    private static ProductId productId;
    private static StateId stateId;
    private static BranchId branchId;

    /**
     * The wrapper a caller receives is the object stored here at return time. A later call
     * replaces the field but not the object already returned.
     */
    private static ProductBranch segment;
    private static ActionCode action;
    private static SegmentTransformation.SegmentWrapper wrapper;

    /**
     * @see com.quaronor.util.Transformation#transform(Object)
     */
    public Object transform(Object object)
            throws TransformationException
    {
        if (!(object instanceof GenericData))
        {
            // A null input fails instanceof and raises TransformationException.
            throw new TransformationException("Invalid object type. Transformation failed.");
        }

        return createSegment((GenericData) object);
    }

    /**
     * Create the product branch segment from the data load file objects
     * for an ItemRestriction of CSD
     *
     * @param dataContents data load file contents object
     * @return segment
     */
    private SegmentTransformation.SegmentWrapper createSegment(GenericData dataContents)
    {
        StringTokenizer sT;

        try
        {
            // Adjacent pipes merge into one delimiter, so a blank field is dropped and later
            // tokens shift into earlier slots.
            sT = new StringTokenizer(dataContents.internalValue(), "|");

            pillarId = new PillarId(sT.nextToken().trim());
            productId = new ProductId(sT.nextToken().trim());
            stateId = new StateId(sT.nextToken().trim());
            branchId = new BranchId(sT.nextToken().trim());

            // The constructor order is pillar, state, product, branch, while the tokens come as
            // pillar, product, state, branch.
            segment = new ProductBranch(pillarId, stateId, productId, branchId);

            action = new ActionCode(sT.nextToken().trim());

            // Both quantities must be whole numbers. Any other text throws NumberFormatException
            // and the record becomes null.
            segment.minOrdQty.internalValue(new Integer(sT.nextToken().trim()).intValue());

            segment.packQty.internalValue(new Integer(sT.nextToken().trim()).intValue());

            segment.brokenPackFlag.setAsText(sT.nextToken().trim());

            // The ninth token is required. If it is missing the read throws and the record yields
            // null, and its accepted format is whatever Ranging.stringToAvailabilityArray parses.
            String availability = sT.nextToken().trim();
            segment.availability = new AvailabilityBlob(Ranging.stringToAvailabilityArray(availability));

            // The multi-pack flag and sub-product have no slot in the record, so they get fixed N
            // and blank values.
            segment.multiPackFlag.setAsText("N");
            segment.subProductId.setAsText("");

            wrapper = new SegmentTransformation.SegmentWrapper(action, segment);

            return wrapper;

        }
        catch (Exception e)
        {
            Log.error(this, "Invalid data load file contents: " + dataContents, e);

            return null;
        }
    }
}
