/*
 * Converts one pipe-delimited GenericData record into an AlternativeProduct segment with its
 * action code. The first five tokens form the segment key, the sixth is the action and the seventh
 * is the alternative product id. transform rejects anything that is not GenericData, while
 * createSegment logs any parse failure and returns null.
 */
package com.quaronor.eai.dataload.transformations;

import com.quaronor.model.field.ActionCode;
import com.quaronor.model.field.BranchId;
import com.quaronor.model.field.GenericData;
import com.quaronor.model.field.LineNumber;
import com.quaronor.model.field.PillarId;
import com.quaronor.model.field.ProductId;
import com.quaronor.model.field.StateId;
import com.quaronor.model.segment.db.AlternativeProduct;
import com.quaronor.util.Transformation;
import com.quaronor.util.TransformationException;
import com.quaronor.util.system.Log;

import java.util.StringTokenizer;

/**
 * Transformation for the dataloaded file contents object to the AlternativeProduct
 * database segment.
 * <p/>
 * Transformation
 * From - GenericData
 * To - AlternativeProduct
 */
public class GenericDataToAlternativeProduct implements Transformation
{
    /**
     * @see com.quaronor.util.Transformation#transform(Object)
     */
    public Object transform(Object object)
            throws TransformationException
    {
        // A null input fails instanceof too and is reported through TransformationException.
        if (!(object instanceof GenericData))
        {
            throw new TransformationException("Invalid object type. Transformation failed.");
        }

        return createSegment((GenericData) object);
    }

    /**
     * Create the AlternativeProduct segment from the data load file objects
     *
     * @param dataContents data load file contents object
     * @return AlternativeProduct segment
     */
    private SegmentTransformation.SegmentWrapper createSegment(GenericData dataContents)
    {
        AlternativeProduct alternativeProduct;
        ActionCode actionCode;
        PillarId pillarId;
        StateId stateId;
        BranchId branchId;
        ProductId productId;
        LineNumber lineNumber;
        StringTokenizer sT;

        try
        {

            // Adjacent pipes merge into one delimiter, so an empty field disappears and every
            // later token moves one position earlier. For example, a blank branch would put the
            // product in the branch slot and the line number text in the product slot.
            sT = new StringTokenizer(dataContents.internalValue(),
                    "|");
            String pillar = sT.nextToken().trim(); // 1
            pillarId = new PillarId(pillar);

            String state = sT.nextToken().trim(); // 2
            stateId = new StateId(state);

            String branch = sT.nextToken().trim(); // 3
            branchId = new BranchId(branch);

            String product = sT.nextToken().trim(); // 4
            productId = new ProductId(product);

            String lineNum = sT.nextToken().trim(); // 5
            // parseInt rejects decimals and inner spaces. trim has already stripped outer spaces,
            // so " 3 " gives 3 while "3a" throws NumberFormatException.
            lineNumber = new LineNumber(Integer.parseInt(lineNum));

            alternativeProduct = new AlternativeProduct(pillarId, stateId, branchId, productId, lineNumber);
            String action = sT.nextToken().trim(); // 6
            actionCode = new ActionCode(action);

            // Tokens after the seventh are never read, so extra trailing fields are ignored.
            String aProductStr = sT.nextToken().trim(); //7
            alternativeProduct.altProductId.internalValue(aProductStr);

            SegmentTransformation.SegmentWrapper wrapper =
                    new SegmentTransformation.SegmentWrapper(actionCode, alternativeProduct);

            return wrapper;

        }
        catch (Exception e)
        {
            // This catch handles fewer than seven tokens as well as bad values. The caller
            // receives null, not an exception.
            Log.error(this, "Invalid data load file contents: " + dataContents, e);

            return null;
        }
    }
}
