package com.quaronor.eai.dataload.transformations;

import com.quaronor.model.field.ActionCode;
import com.quaronor.model.field.GenericData;
import com.quaronor.model.field.PillarId;
import com.quaronor.model.field.StateId;
import com.quaronor.model.field.SupplierId;
import com.quaronor.model.segment.db.SupplierPerformance;
import com.quaronor.util.Transformation;
import com.quaronor.util.TransformationException;

/**
 * This class provides transformation of a string that corresponds to {@link SupplierPerformance}
 *
 */
public class StringToSupplierPerformance implements Transformation {

    private static final int COLUMN_LENGTH = 6; 

	@Override
	public Object transform(Object o) throws TransformationException {
	    
		// A null argument also fails this check and throws.
		if(!(o instanceof GenericData)) 
			throw new TransformationException("Invalid object type. Transformation failed.");
		return createSegment((GenericData)o);
	}

    /**
     * Builds a SupplierPerformance segment from a pipe-delimited line.
     * @param data line to be transformed
     * @return wrapped segment, or null if the line is invalid
     */
    private SegmentTransformation.SegmentWrapper createSegment(GenericData data)
    {
        if (data == null || data.getValue() == null)
        {
            return null;
        }

        // Double quotes are removed from the whole line before splitting, so a pipe inside a
        // quoted value still splits the field.
        String parsedStr = parseString(data.internalValue());
        // With the limit of 6, any further pipes stay inside the last token, which becomes the
        // service level.
        String[] strTokens = parsedStr.split("[|]", COLUMN_LENGTH);

        if (strTokens.length != COLUMN_LENGTH)
        {
            return null;
        }

        // The pillar is always ALM here and is not read from the line.
        PillarId pillarId = PillarId.ALM;
        StateId stateId = new StateId(strTokens[0].trim());
        SupplierId supplierId = new SupplierId(strTokens[1].trim());

        SupplierPerformance segment = new SupplierPerformance(pillarId, stateId, supplierId);

        ActionCode action = new ActionCode( "A");

        segment.supplierName.setAsText(strTokens[2].trim());
        segment.rank.setAsText(strTokens[3].trim());

        // The service level is taken from the sixth column after percent and dot removal.
        segment.serviceLevel.setAsText(convertPercentage(strTokens[5].trim()));
        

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
	
	/**
	 * Removes every "%" and every ".", so "98.5%" becomes "985" and "98.50%" becomes "9850". The
	 * scale depends on how many decimals the source sends.
	 */
	private String convertPercentage(String strObj)
	{
		String convertedStr = strObj.replaceAll("%", "");
		// replace is literal here. A "." given to replaceAll would be a regex matching any
		// character and would empty the string.
		convertedStr = convertedStr.replace(".", "");
		return convertedStr;
	}
}
