package com.quaronor.eai.xml.order;

import com.quaronor.eai.xml.order.types.ApplyBonusType;
import com.quaronor.eai.xml.order.types.NoClaimBonusType;
import com.quaronor.eai.xml.order.types.StatusType;

/**
 * Class LineItem.
 */
public class LineItem implements java.io.Serializable {


	  //--------------------------/
	 //- Class/Member Variables -/
	//--------------------------/

	private int _lineId;

	/**
	 * keeps track of state for field: _lineId
	 */
	private boolean _has_lineId;

	/**
	 * B2B WEB ORDER Id associated with the order
	 */
	private int _webOrderId;

	/**
	 * keeps track of state for field: _webOrderId
	 */
	private boolean _has_webOrderId;

	/**
	 * ERP part number of a product
	 */
	private java.lang.String _productCode;

	/**
	 * Quantity purchased of the referenced product
	 */
	private int _orderQuantity;

	/**
	 * keeps track of state for field: _orderQuantity
	 */
	private boolean _has_orderQuantity;

	/**
	 * reserved quantity for future use
	 */
	private int _reserveQuantity;

	/**
	 * keeps track of state for field: _reserveQuantity
	 */
	private boolean _has_reserveQuantity;

	/**
	 * status of the order item
	 */
	private StatusType _status;

	/**
	 * line level deal amount
	 */
	private int _dealAmount;

	/**
	 * keeps track of state for field: _dealAmount
	 */
	private boolean _has_dealAmount;

	/**
	 * vendor claim for the line item
	 */
	private int _vendorClaim;

	/**
	 * keeps track of state for field: _vendorClaim
	 */
	private boolean _has_vendorClaim;

	/**
	 * Indicate if bonus is appliccable to a product item. B2B
	 * produces list of all possible bonuses. Entity on OMS side
	 * is to decide which bonus to be applied. Bonus
	 * information to be received is 1)BonusCode 2) Bonus Value 3) Claim Price.
	 * based on the offer.
	 */
	private ApplyBonusType _applyBonus;

	/**
	 * dont claim vendor bonus
	 */
	private NoClaimBonusType _noClaimBonus;


	  //----------------/
	 //- Constructors -/
	//----------------/

	public LineItem() {
		// The int fields are each paired with a _has_ flag, because an int defaults to 0 and
		// cannot show "absent" by itself. Object fields have no flag; null means absent.
		super();
	}


	  //-----------/
	 //- Methods -/
	//-----------/

	/**
	 * Method deleteDealAmount
	 * 
	 */
	public void deleteDealAmount()
	{
		// Only the flag is cleared. The old amount stays in the field, and getDealAmount still
		// returns it. Check hasDealAmount first.
		this._has_dealAmount= false;
	} //-- void deleteDealAmount() 

	/**
	 * Method deleteLineId
	 * 
	 */
	public void deleteLineId()
	{
		// Clears the flag only. getLineId keeps returning the last value set.
		this._has_lineId= false;
	} //-- void deleteLineId() 

	/**
	 * Method deleteOrderQuantity
	 * 
	 */
	public void deleteOrderQuantity()
	{
		// Clears the flag only. getOrderQuantity keeps returning the last value set.
		this._has_orderQuantity= false;
	} //-- void deleteOrderQuantity() 

	/**
	 * Method deleteReserveQuantity
	 * 
	 */
	public void deleteReserveQuantity()
	{
		// Clears the flag only. The stored quantity is unchanged.
		this._has_reserveQuantity= false;
	} //-- void deleteReserveQuantity() 

	/**
	 * Method deleteVendorClaim
	 * 
	 */
	public void deleteVendorClaim()
	{
		// Clears the flag only. The stored claim is unchanged.
		this._has_vendorClaim= false;
	} //-- void deleteVendorClaim() 

	/**
	 * Method deleteWebOrderId
	 * 
	 */
	public void deleteWebOrderId()
	{
		// Clears the flag only. The stored id is unchanged.
		this._has_webOrderId= false;
	} //-- void deleteWebOrderId() 

	/**
	 * Returns the value of field 'applyBonus'. The field
	 * 'applyBonus' has the following description: Indicate if
	 * bonus is appliccable to a product item. B2B
	 * produces list of all possible bonuses. Entity on OMS side
	 * is to decide which bonus to be applied. Bonus
	 * information to be received is 1)BonusCode 2) Bonus Value 3)
	 * Claim Price.
	 * based on the offer.
	 * 
	 * @return the value of field 'applyBonus'.
	 */
	public ApplyBonusType getApplyBonus()
	{
		return this._applyBonus;
	} //-- com.quaronor.eai.xml.order.types.ApplyBonusType getApplyBonus() 

	/**
	 * Returns the value of field 'dealAmount'. The field
	 * 'dealAmount' has the following description: line level deal
	 * amount
	 * 
	 * @return the value of field 'dealAmount'.
	 */
	public int getDealAmount()
	{
		// Returns 0 when never set, the same as a real zero. Only hasDealAmount tells the two
		// apart.
		return this._dealAmount;
	} //-- int getDealAmount() 

	/**
	 * Returns the value of field 'lineId'.
	 * 
	 * @return the value of field 'lineId'.
	 */
	public int getLineId()
	{
		return this._lineId;
	} //-- int getLineId() 

	/**
	 * Returns the value of field 'noClaimBonus'. The field
	 * 'noClaimBonus' has the following description: dont claim
	 * vendor bonus
	 * 
	 * @return the value of field 'noClaimBonus'.
	 */
	public NoClaimBonusType getNoClaimBonus()
	{
		return this._noClaimBonus;
	} //-- com.quaronor.eai.xml.order.types.NoClaimBonusType getNoClaimBonus() 

	/**
	 * Returns the value of field 'orderQuantity'. The field
	 * 'orderQuantity' has the following description: Quantity
	 * purchased of the referenced product
	 * 
	 * @return the value of field 'orderQuantity'.
	 */
	public int getOrderQuantity()
	{
		// The flag is not consulted. Check hasOrderQuantity to tell an unset quantity from 0.
		return this._orderQuantity;
	} //-- int getOrderQuantity() 

	/**
	 * Returns the value of field 'productCode'. The field
	 * 'productCode' has the following description: ERP part
	 * number of a product
	 * 
	 * @return the value of field 'productCode'.
	 */
	public java.lang.String getProductCode()
	{
		return this._productCode;
	} //-- java.lang.String getProductCode() 

	/**
	 * Returns the value of field 'reserveQuantity'. The field
	 * 'reserveQuantity' has the following description: reserved
	 * quantity for future use
	 * 
	 * @return the value of field 'reserveQuantity'.
	 */
	public int getReserveQuantity()
	{
		return this._reserveQuantity;
	} //-- int getReserveQuantity() 

	/**
	 * Returns the value of field 'status'. The field 'status' has
	 * the following description: status of the order item
	 * 
	 * @return the value of field 'status'.
	 */
	public StatusType getStatus()
	{
		return this._status;
	} //-- com.quaronor.eai.xml.order.types.StatusType getStatus() 

	/**
	 * Returns the value of field 'vendorClaim'. The field
	 * 'vendorClaim' has the following description: vendor claim
	 * for the line item
	 * 
	 * @return the value of field 'vendorClaim'.
	 */
	public int getVendorClaim()
	{
		return this._vendorClaim;
	} //-- int getVendorClaim() 

	/**
	 * Returns the value of field 'webOrderId'. The field
	 * 'webOrderId' has the following description: B2B WEB ORDER
	 * Id associated with the order
	 * 
	 * @return the value of field 'webOrderId'.
	 */
	public int getWebOrderId()
	{
		return this._webOrderId;
	} //-- int getWebOrderId() 

	/**
	 * Method hasDealAmount
	 * 
	 * 
	 * 
	 * @return true if at least one DealAmount has been added
	 */
	public boolean hasDealAmount()
	{
		// Reports the last set or delete call, not whether the value is non-zero. For example,
		// setDealAmount(0) makes this true.
		return this._has_dealAmount;
	} //-- boolean hasDealAmount() 

	/**
	 * Method hasLineId
	 * 
	 * 
	 * 
	 * @return true if at least one LineId has been added
	 */
	public boolean hasLineId()
	{
		return this._has_lineId;
	} //-- boolean hasLineId() 

	/**
	 * Method hasOrderQuantity
	 * 
	 * 
	 * 
	 * @return true if at least one OrderQuantity has been added
	 */
	public boolean hasOrderQuantity()
	{
		return this._has_orderQuantity;
	} //-- boolean hasOrderQuantity() 

	/**
	 * Method hasReserveQuantity
	 * 
	 * 
	 * 
	 * @return true if at least one ReserveQuantity has been added
	 */
	public boolean hasReserveQuantity()
	{
		return this._has_reserveQuantity;
	} //-- boolean hasReserveQuantity() 

	/**
	 * Method hasVendorClaim
	 * 
	 * 
	 * 
	 * @return true if at least one VendorClaim has been added
	 */
	public boolean hasVendorClaim()
	{
		return this._has_vendorClaim;
	} //-- boolean hasVendorClaim() 

	/**
	 * Method hasWebOrderId
	 * 
	 * 
	 * 
	 * @return true if at least one WebOrderId has been added
	 */
	public boolean hasWebOrderId()
	{
		return this._has_webOrderId;
	} //-- boolean hasWebOrderId() 

	/**
	 * Method isValid
	 * 
	 * 
	 * 
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid()
	{
		try {
			// A ValidationException becomes false, so the reason is lost. Call validate directly
			// to see why an item fails. Other exceptions still propagate.
			validate();
		}
		catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	} //-- boolean isValid() 

	/**
	 * Method marshal
	 * 
	 * @param out
	 */
	public void marshal(java.io.Writer out)
	throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
	{
		// Declared to throw ValidationException, so an invalid item can fail here even if isValid
		// was never called.
		org.exolab.castor.xml.Marshaller.marshal(this, out);
	} //-- void marshal(java.io.Writer) 

	/**
	 * Method marshal
	 * 
	 * @param handler
	 */
	public void marshal(org.xml.sax.ContentHandler handler)
	throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
	{
		org.exolab.castor.xml.Marshaller.marshal(this, handler);
	} //-- void marshal(org.xml.sax.ContentHandler) 

	/**
	 * Sets the value of field 'applyBonus'. The field 'applyBonus'
	 * has the following description: Indicate if bonus is
	 * appliccable to a product item. B2B
	 * produces list of all possible bonuses. Entity on OMS side
	 * is to decide which bonus to be applied. Bonus
	 * information to be received is 1)BonusCode 2) Bonus Value 3)
	 * Claim Price.
	 * based on the offer.
	 * 
	 * @param applyBonus the value of field 'applyBonus'.
	 */
	public void setApplyBonus(ApplyBonusType applyBonus)
	{
		// Stores the reference as given. Null leaves the bonus absent.
		this._applyBonus = applyBonus;
	} //-- void setApplyBonus(com.quaronor.eai.xml.order.types.ApplyBonusType) 

	/**
	 * Sets the value of field 'dealAmount'. The field 'dealAmount'
	 * has the following description: line level deal amount
	 * 
	 * @param dealAmount the value of field 'dealAmount'.
	 */
	public void setDealAmount(int dealAmount)
	{
		this._dealAmount = dealAmount;
		// The flag is set on every call, whatever the value, so 0 counts as present.
		this._has_dealAmount = true;
	} //-- void setDealAmount(int) 

	/**
	 * Sets the value of field 'lineId'.
	 * 
	 * @param lineId the value of field 'lineId'.
	 */
	public void setLineId(int lineId)
	{
		this._lineId = lineId;
		this._has_lineId = true;
	} //-- void setLineId(int) 

	/**
	 * Sets the value of field 'noClaimBonus'. The field
	 * 'noClaimBonus' has the following description: dont claim
	 * vendor bonus
	 * 
	 * @param noClaimBonus the value of field 'noClaimBonus'.
	 */
	public void setNoClaimBonus(NoClaimBonusType noClaimBonus)
	{
		this._noClaimBonus = noClaimBonus;
	} //-- void setNoClaimBonus(com.quaronor.eai.xml.order.types.NoClaimBonusType) 

	/**
	 * Sets the value of field 'orderQuantity'. The field
	 * 'orderQuantity' has the following description: Quantity
	 * purchased of the referenced product
	 * 
	 * @param orderQuantity the value of field 'orderQuantity'.
	 */
	public void setOrderQuantity(int orderQuantity)
	{
		this._orderQuantity = orderQuantity;
		this._has_orderQuantity = true;
	} //-- void setOrderQuantity(int) 

	/**
	 * Sets the value of field 'productCode'. The field
	 * 'productCode' has the following description: ERP part
	 * number of a product
	 * 
	 * @param productCode the value of field 'productCode'.
	 */
	public void setProductCode(java.lang.String productCode)
	{
		// No flag for this field. Null is the only way to mark it absent.
		this._productCode = productCode;
	} //-- void setProductCode(java.lang.String) 

	/**
	 * Sets the value of field 'reserveQuantity'. The field
	 * 'reserveQuantity' has the following description: reserved
	 * quantity for future use
	 * 
	 * @param reserveQuantity the value of field 'reserveQuantity'.
	 */
	public void setReserveQuantity(int reserveQuantity)
	{
		this._reserveQuantity = reserveQuantity;
		this._has_reserveQuantity = true;
	} //-- void setReserveQuantity(int) 

	/**
	 * Sets the value of field 'status'. The field 'status' has the
	 * following description: status of the order item
	 * 
	 * @param status the value of field 'status'.
	 */
	public void setStatus(StatusType status)
	{
		// Null leaves the status absent. No flag is kept.
		this._status = status;
	} //-- void setStatus(com.quaronor.eai.xml.order.types.StatusType) 

	/**
	 * Sets the value of field 'vendorClaim'. The field
	 * 'vendorClaim' has the following description: vendor claim
	 * for the line item
	 * 
	 * @param vendorClaim the value of field 'vendorClaim'.
	 */
	public void setVendorClaim(int vendorClaim)
	{
		this._vendorClaim = vendorClaim;
		this._has_vendorClaim = true;
	} //-- void setVendorClaim(int) 

	/**
	 * Sets the value of field 'webOrderId'. The field 'webOrderId'
	 * has the following description: B2B WEB ORDER Id associated
	 * with the order
	 * 
	 * @param webOrderId the value of field 'webOrderId'.
	 */
	public void setWebOrderId(int webOrderId)
	{
		this._webOrderId = webOrderId;
		this._has_webOrderId = true;
	} //-- void setWebOrderId(int) 

	/**
	 * Method unmarshal
	 * 
	 * 
	 * 
	 * @param reader
	 */
	public static LineItem unmarshal(java.io.Reader reader)
	throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
	{
		// Static factory. The reader is not closed here; the caller owns it.
		return (LineItem) org.exolab.castor.xml.Unmarshaller.unmarshal(LineItem.class, reader);
	} //-- LineItem unmarshal(java.io.Reader) 

	/**
	 * Method validate
	 * 
	 */
	public void validate()
	throws org.exolab.castor.xml.ValidationException
	{
		// A new Validator is made on each call, so nothing is shared between calls or threads.
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	} //-- void validate() 

}
