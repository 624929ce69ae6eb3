package com.quaronor.eai.dataload.transformations;

import com.quaronor.model.field.ActionCode;
import com.quaronor.model.field.BranchId;
import com.quaronor.model.field.GenericData;
import com.quaronor.model.field.PillarId;
import com.quaronor.model.field.ProductId;
import com.quaronor.model.field.StateId;
import com.quaronor.model.field.SupplierId;
import com.quaronor.model.segment.db.SupplierLo40;
import com.quaronor.util.Transformation;
import com.quaronor.util.TransformationException;
import com.quaronor.util.system.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * This class provides transformation of a string that corresponds to {@link SupplierLo40}
 */
public class StringToSupplierLO40 implements Transformation {
    /**
     * Extract dates are read as day/month/year, so "05/03/2021" is 5 March. SimpleDateFormat keeps
     * state while parsing, so one instance must not be used by two threads at once.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * Sixteen pipe-separated columns are expected per line, in the order listed above the field
     * mapping below.
     */
    private static final int COLUMN_LENGTH = 16; 

	@Override
	public Object transform(Object o) throws TransformationException {
	    
		// A null argument also fails this check and throws.
		if(!(o instanceof GenericData)) 
			throw new TransformationException("Invalid object type. Transformation failed.");
		return createSegment((GenericData)o);
	}

    /**
     * Builds a SupplierLo40 segment from a pipe-delimited line.
     * @param data line to be transformed
     * @return wrapped segment, or null if the line is invalid
     */
    private SegmentTransformation.SegmentWrapper createSegment(GenericData data)
    {
        if (data == null || data.getValue() == null)
        {
            return null;
        }

        // The raw value is split as is, so any double quotes in the line stay inside the fields.
        String parsedStr = data.internalValue();
        // With the limit of 16, any further pipes stay inside the last token, so extra columns do
        // not raise the count.
        String[] strTokens = parsedStr.split("[|]", COLUMN_LENGTH);

        // A line with fewer than 16 columns is dropped silently, with no log entry.
        if (strTokens.length != COLUMN_LENGTH)
        {
            return null;
        }

        // Pillar State Supplier_Id Branch_Id Prod_Id Supplier_Name Branch_Name Prod_Desc Pact Week1 Week2 Week3 WTD SOH OOS Extract_Date
        PillarId pillarId = new PillarId(strTokens[0].trim());
        StateId stateId = new StateId(strTokens[1].trim());
        SupplierId supplierId = null;
        String supplierIdStr = strTokens[2].trim();
        // Only the last five characters of a longer supplier id are kept, e.g. "0012345678"
        // becomes "45678". Shorter ids pass through unchanged.
        if(supplierIdStr != null && supplierIdStr.length() > 5)
        {
            supplierId = new SupplierId(supplierIdStr.substring(supplierIdStr.length() - 5));
        }
        else
        {
            supplierId = new SupplierId(supplierIdStr);
        }

        BranchId branchId = new BranchId(strTokens[3].trim());
        ProductId productId = new ProductId(strTokens[4].trim());

        // Action
        ActionCode action = new ActionCode( "A");

        SupplierLo40 segment = new SupplierLo40(pillarId, stateId, branchId, supplierId, productId);
        segment.supplierName.setAsText(strTokens[5].trim());
        segment.branchName.setAsText(strTokens[6].trim());
        segment.prodDesc.setAsText(strTokens[7].trim());
        segment.pactQty.setAsText(strTokens[8].trim());
        segment.week1.setAsText(strTokens[9].trim());
        segment.week2.setAsText(strTokens[10].trim());
        segment.week3.setAsText(strTokens[11].trim());
        segment.weektd.setAsText(strTokens[12].trim());
        segment.sohCases.setAsText(strTokens[13].trim());
        segment.oosCases.setAsText(strTokens[14].trim());
        try {
            // The extract date is the only field whose parse failure is handled here. It logs the
            // whole line and drops the row.
            segment.extractDate.setValue(sdf.parse(strTokens[15].trim()));
        } catch (ParseException e) {
            Log.error(this, "Invalid data load file contents: " + data, e);
            return null;
        }

        SegmentTransformation.SegmentWrapper wrapper = new SegmentTransformation.SegmentWrapper(action, segment);
        return wrapper;
    }


	/**
	 * Trims whitespaces and removes "
	 * @param strObj string to be converted
	 * @return converted string
	 */
	private String parseString(String strObj)
	{
		if(strObj != null)
		{
			String newStrObj = removeQuotes(strObj);
			return newStrObj.trim();
		}
		return strObj; 
	}
	
	/**
	 * Removes quotes/apostrophe from given string
	 * @param strObj string to be converted
	 * @return converted string
	 */
	private String removeQuotes(String strObj)
	{
		String newStrObj = strObj.replaceAll("\"", "");
		return newStrObj; 
	}
}
