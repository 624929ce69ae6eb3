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
 * Creates a {@link Customer} segment from a {@link GenericData} object.
 * The input <code>GenericData</code> object should be in the following form:
 * <code>"BRSSAV|00362XXX00379R|SANSWA|005554244|237|0000|001|
 * NAME|STREET|SUBURB|
 * PHONE||47845|00||00362K00234J177|6|20|20||||6|20|||151110100307623||||
 * 4|100000000|100000000||||||||||||||||||||||||||||||"</code>
 */
public class GenericDataToCustomer implements Transformation {
    
	/** 
	 * Transforms an <code>GenericData</code> object into {@link Customer}
	 * segment and its associated <code>ActionCode</code>. The <code>Object
	 * </code> returning will be {@link SegmentTransformation.SegmentWrapper}.
     * 
	 * @param object the <code>GenericData</code> object of contents to be construct 
	 * 				 <code>Customer</code> segment and <code>ActioCode</code>
	 * @return the <code>Object</code> which is containing the created <code>Customer
	 * </code> segment and its associated <code>ActionCode</code>; or <code>null
	 * </code> if failed to create a segment.
	 * @throws TransformationException on any exceptions raised in this layer.
	 */
	@Override
	public Object transform(Object object) throws TransformationException {
		
		// Anything that is not a GenericData, null included, is rejected here. Later parsing
		// failures return null instead.
		if (!(object instanceof GenericData))
			throw new TransformationException("Invalid object type. "
                                              + "Transformation failed.");
        
        return createSegment((GenericData) object);
	}
    
	/** 
	 * Creates a {@link Customer} segment from the given {@link GenericData} object.
	 * 
	 * @param data the <code>GenericData</code> object of contents to be construct
	 * 			   <code>Customer</code> segment and <code>ActioCode</code>
	 * @return	the <code>SegmentWrapper</code> containing the <code>ActionCode</code> and the
	 * 			<code>Customer</code> segment; or <code>null</code> if
	 * 			failed to create a segment.
	 */
	private SegmentTransformation.SegmentWrapper createSegment(GenericData data) {
        
		try {
			// Each nextToken call below consumes exactly one field in record order.
			// StringTokenizer skips empty fields between two bars, so a blank field makes every
			// later value land one position early.
			StringTokenizer tokenizer = new StringTokenizer(data.internalValue(), "|");
			String s = "";
			PillarId pillarId = new PillarId(tokenizer.nextToken().trim());
			CustomerId customerId = new CustomerId(tokenizer.nextToken().trim());
			StateId stateId = new StateId(tokenizer.nextToken().trim());
			
			Customer customer = new Customer(pillarId, customerId, stateId);
			// The action code follows the three key fields, so it is read only after the Customer
			// has been built.
			ActionCode actionCode = new ActionCode(tokenizer.nextToken().trim());
			
			customer.branchId.setAsText(tokenizer.nextToken().trim());
			customer.majorGroupId.setAsText(tokenizer.nextToken().trim());
			customer.wholesaleCode.setAsText(tokenizer.nextToken().trim());
			customer.name.setAsText(tokenizer.nextToken().trim());
			customer.street.setAsText(tokenizer.nextToken().trim());
			
			customer.suburb.setAsText(tokenizer.nextToken().trim());
			customer.postcode.setAsText(tokenizer.nextToken().trim());
			customer.phone.setAsText(tokenizer.nextToken().trim());
			customer.fax.setAsText(tokenizer.nextToken().trim());
			customer.accStopFlag.setAsText(tokenizer.nextToken().trim());
			
			customer.specialDeliveryDetails.setAsText(tokenizer.nextToken().trim());
			customer.leadTime.setAsText(tokenizer.nextToken().trim());
			customer.invoiceFileZipFlag.setAsText(tokenizer.nextToken().trim());
			// This field holds either the show pricing value or the marker K.
			s = tokenizer.nextToken().trim();
			// Key Retail Customers are marked with K in the show pricing field
            if ("K".equals(s)) {
                customer.keyRetailFlag.internalValue(true);
                customer.showPricing.internalValue(false);
            } else {
                // For any other value the key retail flag is cleared and the text goes to
                // showPricing unchanged.
                customer.keyRetailFlag.internalValue(false);
                customer.showPricing.setAsText(s);
            }
			// This flag is not read from the record, so every customer loaded here gets false.
			customer.liquorCustomerFlag.internalValue(false);
			customer.adminFeeType.setAsText(tokenizer.nextToken().trim());
			
			// A field of only spaces trims to an empty string and throws NumberFormatException,
			// which rejects the whole record.
			Integer adminFeePerCarton = new Integer(tokenizer.nextToken().trim());
			customer.adminFeePerCarton.setValue(adminFeePerCarton);
			Integer financeFeePercentage = new Integer(tokenizer.nextToken().trim());
			customer.financeFeePercentage.setValue(financeFeePercentage);
			customer.deliveryFeeType.setAsText(tokenizer.nextToken().trim());
			Integer deliveryFeePerKeg = new Integer(tokenizer.nextToken().trim());
			customer.deliveryFeePerKeg.setValue(deliveryFeePerKeg);
			Integer deliveryFeePerCarton = new Integer(tokenizer.nextToken().trim());
			customer.deliveryFeePerCarton.setValue(deliveryFeePerCarton);
			
			// Unused fields are still consumed so that the reads after them stay aligned.
			tokenizer.nextToken(); //MIN_ORD_VALUE
			tokenizer.nextToken(); //MIN_ORD_NWDZ
			customer.licenceNumber.setValue(tokenizer.nextToken().trim()); 
			customer.customerLicenceType.setValue(tokenizer.nextToken().trim());
			customer.customerType.setValue(tokenizer.nextToken().trim());
			
			customer.tradingType.setValue(tokenizer.nextToken().trim()); 
			
			// the following fields are skipped
			tokenizer.nextToken(); //LIMIT_ON_CREDIT_CARD
			tokenizer.nextToken(); //LIMIT_ON_FIXED_CREDIT_LINE
			tokenizer.nextToken(); //INVOICE_T+_ZIP_REQ
			tokenizer.nextToken(); //DEF_PRICE_CAT_CODE
			tokenizer.nextToken(); //TRANSPORT
			tokenizer.nextToken(); //DELIVERY_FEE_MIN
			tokenizer.nextToken(); //MIN_ORDER_VALUE_CREDIT
			tokenizer.nextToken(); //MIN_ORDER_VALUE_CHEQ
			tokenizer.nextToken(); //MIN_ORDER_VALUE_CASH
			tokenizer.nextToken(); //SO_APPROVER_CODE
			tokenizer.nextToken(); //DIRECT_DELIVERY
			tokenizer.nextToken(); //BULL_DELIVERY_REQ
			tokenizer.nextToken(); //AB_NUMBER
			tokenizer.nextToken(); //TEL_NO
			
			// Tokens after REP_NAME2 are never read, so a longer record is accepted without
			// complaint.
			customer.repId1.setValue(tokenizer.nextToken().trim()); //REP_ID1
			customer.repName1.setValue(tokenizer.nextToken().trim()); //REP_NAME1
			customer.repId2.setValue(tokenizer.nextToken().trim()); //REP_ID2
			customer.repName2.setValue(tokenizer.nextToken().trim()); //REP_NAME2
			
			SegmentTransformation.SegmentWrapper segmentWrapper =
				new SegmentTransformation.SegmentWrapper(actionCode, customer);
			
			return segmentWrapper;
		}
		catch (Exception exception) {
			// Any missing field or bad number is logged with the full record, and null is returned
			// to the caller.
			Log.error(this, "Invalid data load file contents: " + data, exception);
		}
        
		return null;
	}
}
