/*
 * Converts one pipe-delimited GenericData record into a Customer segment with its action code.
 * Tokens are read in a fixed order: pillar, customer and state as the key, then the action, then
 * ten customer attributes ending with the liquor flag, fourteen in all. Five more attributes have
 * no slot in the record and get fixed defaults. Records that are short or fail conversion are
 * logged and give null.
 */
package com.quaronor.eai.dataload.transformations;

import com.quaronor.model.field.ActionCode;
import com.quaronor.model.field.CustomerId;
import com.quaronor.model.field.GenericData;
import com.quaronor.model.field.PillarId;
import com.quaronor.model.field.StateId;
import com.quaronor.model.segment.db.Customer;
import com.quaronor.util.Transformation;
import com.quaronor.util.TransformationException;
import com.quaronor.util.system.Log;

import java.util.StringTokenizer;

/**
 * Transformation for the dataloaded file contents object to the Customer database segment.
 * <p/>
 * Transformation
 * From - GenericData
 * To - Customer
 */
public class GenericDataToCCCCustomer implements Transformation
{
    /**
     * @see com.quaronor.util.Transformation#transform(Object)
     */
    public Object transform(Object object)
            throws TransformationException
    {
        // A null input also fails instanceof and gets the TransformationException.
        if (!(object instanceof GenericData))
        {
            throw new TransformationException("Invalid object type. Transformation failed.");
        }

        return createSegment((GenericData) object);
    }

    /**
     * Create the customer segment from the data load file objects
     *
     * @param dataContents data load file contents object
     * @return segment
     */
    private SegmentTransformation.SegmentWrapper createSegment(GenericData dataContents)
    {
        Customer customer;
        ActionCode actionCode;
        PillarId pillarId;
        StateId stateId;
        CustomerId customerId;
        StringTokenizer sT;

        try
        {
            // Empty fields vanish because adjacent pipes merge. A record with a blank fax puts the
            // wholesale code into fax and the liquor flag into wholesaleCode. The last read then
            // finds no token, throws, and the record becomes null.
            sT = new StringTokenizer(dataContents.internalValue(),
                    "|");
            pillarId = new PillarId(sT.nextToken().trim());
            customerId = new CustomerId(sT.nextToken().trim());
            stateId = new StateId(sT.nextToken().trim());

            customer = new Customer(pillarId, customerId, stateId);

            // The action code is the fourth token, sitting between the key and the attributes.
            actionCode = new ActionCode(sT.nextToken().trim());

            customer.branchId.setAsText(sT.nextToken().trim());
            customer.majorGroupId.setAsText(sT.nextToken().trim());
            customer.name.setAsText(sT.nextToken().trim());
            customer.street.setAsText(sT.nextToken().trim());
            customer.suburb.setAsText(sT.nextToken().trim());
            customer.postcode.setAsText(sT.nextToken().trim());
            customer.phone.setAsText(sT.nextToken().trim());
            customer.fax.setAsText(sT.nextToken().trim());
            customer.wholesaleCode.setAsText(sT.nextToken().trim());
            customer.liquorCustomerFlag.setAsText(sT.nextToken().trim());

            // fields not supported by Customer file load
            customer.accStopFlag.setAsText("N");
            // Text defaults are blank strings and flag defaults are N, so these fields hold a
            // value even though the record never supplies them.
            customer.specialDeliveryDetails.setAsText("");
            customer.leadTime.setAsText("");
            customer.invoiceFileZipFlag.setAsText("N");
            customer.showPricing.setAsText("N");

            SegmentTransformation.SegmentWrapper wrapper =
                    new SegmentTransformation.SegmentWrapper(actionCode, customer);
            return wrapper;

        }
        catch (Exception e)
        {
            // Tokens after the fourteenth are ignored. Any exception above, including a missing
            // token, ends here with a logged error and a null result.
            Log.error(this, "Invalid data load file contents: " + dataContents, e);
            return null;
        }
    }
}
