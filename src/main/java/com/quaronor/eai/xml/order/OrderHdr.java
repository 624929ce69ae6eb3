package com.quaronor.eai.xml.order;

import com.quaronor.eai.xml.order.types.IsAlternativeOrderType;
import com.quaronor.eai.xml.order.types.OrderTypeType;
import com.quaronor.eai.xml.order.types.StageType;
import com.quaronor.eai.xml.order.types.TypeType;

/**
 * OrderHdr
 */
public class OrderHdr implements java.io.Serializable {


	  //--------------------------/
	 //- Class/Member Variables -/
	//--------------------------/

	/**
	 * B2B web order. This is also check if it exist in DB (ERP).
	 * Important only in Update messages
	 */
	private int _webOrderId;

	/**
	 * keeps track of state for field: _webOrderId
	 */
	private boolean _has_webOrderId;

	/**
	 * to be store in extension table at Integration
	 */
	private java.lang.String _ERPOrderId;

	/**
	 * User entered value to identify the order
	 */
	private java.lang.String _customerOrderId;

	/**
	 * Web Customer ID
	 */
	private java.lang.String _customerId;

	/**
	 * Customer state
	 */
	private java.lang.String _customerState;

	/**
	 * Web order created timestamp
	 */
	private java.lang.String _webCreatedDateTime;

	/**
	 * Status of the order
	 */
	private StageType _stage;

	/**
	 * alternative order. Mfr order
	 */
	private IsAlternativeOrderType _isAlternativeOrder;

	/**
	 * type of Order
	 */
	private TypeType _type;

	/**
	 * Contract Warehouse of the customer
	 */
	private java.lang.String _contractWarehouse;

	/**
	 * new field in order header. A Order Processed Date millisec
	 * format
	 */
	private java.lang.String _processedDateTime;

	/**
	 * No description is given. This is kept apart from _type; setting one never changes the other.
	 */
	private OrderTypeType _orderType;

	/**
	 * Text field for user inputs
	 */
	private java.lang.String _specialInstructions;

	/**
	 * Cost center supplier code. TBD
	 */
	private java.lang.String _supplierCode;

	/**
	 * Cost center supplier code representative. TBD
	 */
	private java.lang.String _supplierRepId;

	/**
	 * Cost center supplier reference. TBD
	 */
	private java.lang.String _supplierReference;


	  //----------------/
	 //- Constructors -/
	//----------------/

	public OrderHdr() {
		// All fields start null except webOrderId. It starts at 0 with its flag false.
		super();
	}


	  //-----------/
	 //- Methods -/
	//-----------/

	/**
	 * Method deleteWebOrderId
	 * 
	 */
	public void deleteWebOrderId()
	{
		// Clears the flag only. _webOrderId keeps its value, and getWebOrderId still returns it.
		this._has_webOrderId= false;
	} //-- void deleteWebOrderId() 

	/**
	 * Returns the value of field 'contractWarehouse'. The field
	 * 'contractWarehouse' has the following description: Contract
	 * Warehouse of the customer
	 * 
	 * @return the value of field 'contractWarehouse'.
	 */
	public java.lang.String getContractWarehouse()
	{
		return this._contractWarehouse;
	} //-- java.lang.String getContractWarehouse() 

	/**
	 * Returns the value of field 'customerId'. The field
	 * 'customerId' has the following description: Web Customer ID
	 * 
	 * @return the value of field 'customerId'.
	 */
	public java.lang.String getCustomerId()
	{
		return this._customerId;
	} //-- java.lang.String getCustomerId() 

	/**
	 * Returns the value of field 'customerOrderId'. The field
	 * 'customerOrderId' has the following description: User
	 * entered value to identify the order
	 * 
	 * @return the value of field 'customerOrderId'.
	 */
	public java.lang.String getCustomerOrderId()
	{
		return this._customerOrderId;
	} //-- java.lang.String getCustomerOrderId() 

	/**
	 * Returns the value of field 'customerState'. The field
	 * 'customerState' has the following description: Customer
	 * state
	 * 
	 * @return the value of field 'customerState'.
	 */
	public java.lang.String getCustomerState()
	{
		return this._customerState;
	} //-- java.lang.String getCustomerState() 

	/**
	 * Returns the value of field 'ERPOrderId'. The field
	 * 'ERPOrderId' has the following description: to be store in
	 * extension table at Integration
	 * 
	 * @return the value of field 'ERPOrderId'.
	 */
	public java.lang.String getERPOrderId()
	{
		// The property name keeps the capitals of the field, ERPOrderId.
		return this._ERPOrderId;
	} //-- java.lang.String getERPOrderId() 

	/**
	 * Returns the value of field 'isAlternativeOrder'. The field
	 * 'isAlternativeOrder' has the following description:
	 * alternative order. Mfr order
	 * 
	 * @return the value of field 'isAlternativeOrder'.
	 */
	public IsAlternativeOrderType getIsAlternativeOrder()
	{
		// Null when absent. This field has no _has_ flag.
		return this._isAlternativeOrder;
	} //-- com.quaronor.eai.xml.order.types.IsAlternativeOrderType getIsAlternativeOrder() 

	/**
	 * Returns the value of field 'orderType'.
	 * 
	 * @return the value of field 'orderType'.
	 */
	public OrderTypeType getOrderType()
	{
		// Independent of getType. The two may hold different values, or either may be null.
		return this._orderType;
	} //-- OrderTypeType getOrderType() 

	/**
	 * Returns the value of field 'processedDateTime'. The field
	 * 'processedDateTime' has the following description: new field
	 * in order header. A Order Processed Date millisec format
	 * 
	 * @return the value of field 'processedDateTime'.
	 */
	public java.lang.String getProcessedDateTime()
	{
		// Returned as the raw string. Nothing here parses it or checks its format.
		return this._processedDateTime;
	} //-- java.lang.String getProcessedDateTime() 

	/**
	 * Returns the value of field 'specialInstructions'. The field
	 * 'specialInstructions' has the following description: Text
	 * field for user inputs
	 * 
	 * @return the value of field 'specialInstructions'.
	 */
	public java.lang.String getSpecialInstructions()
	{
		return this._specialInstructions;
	} //-- java.lang.String getSpecialInstructions() 

	/**
	 * Returns the value of field 'stage'. The field 'stage' has
	 * the following description: Status of the order
	 * 
	 * @return the value of field 'stage'.
	 */
	public StageType getStage()
	{
		// Null when absent. No default stage is applied.
		return this._stage;
	} //-- com.quaronor.eai.xml.order.types.StageType getStage() 

	/**
	 * Returns the value of field 'supplierCode'. The field
	 * 'supplierCode' has the following description: Cost center
	 * supplier code. TBD
	 * 
	 * @return the value of field 'supplierCode'.
	 */
	public java.lang.String getSupplierCode()
	{
		return this._supplierCode;
	} //-- java.lang.String getSupplierCode() 

	/**
	 * Returns the value of field 'supplierReference'. The field
	 * 'supplierReference' has the following description: Cost
	 * center supplier reference. TBD
	 * 
	 * @return the value of field 'supplierReference'.
	 */
	public java.lang.String getSupplierReference()
	{
		return this._supplierReference;
	} //-- java.lang.String getSupplierReference() 

	/**
	 * Returns the value of field 'supplierRepId'. The field
	 * 'supplierRepId' has the following description: Cost center
	 * supplier code representative. TBD
	 * 
	 * @return the value of field 'supplierRepId'.
	 */
	public java.lang.String getSupplierRepId()
	{
		return this._supplierRepId;
	} //-- java.lang.String getSupplierRepId() 

	/**
	 * Returns the value of field 'type'. The field 'type' has the
	 * following description: type of Order
	 * 
	 * @return the value of field 'type'.
	 */
	public TypeType getType()
	{
		// Independent of getOrderType. Each must be read and set on its own.
		return this._type;
	} //-- com.quaronor.eai.xml.order.types.TypeType getType() 

	/**
	 * Returns the value of field 'webCreatedDateTime'. The field
	 * 'webCreatedDateTime' has the following description: Web
	 * order created timestamp
	 * 
	 * @return the value of field 'webCreatedDateTime'.
	 */
	public java.lang.String getWebCreatedDateTime()
	{
		// Kept as text. No date parsing or time zone handling happens in this class.
		return this._webCreatedDateTime;
	} //-- java.lang.String getWebCreatedDateTime() 

	/**
	 * Returns the value of field 'webOrderId'. The field
	 * 'webOrderId' has the following description: B2B web
	 * order. This is also check if it exist in DB (ERP). Important
	 * only in Update messages
	 * 
	 * @return the value of field 'webOrderId'.
	 */
	public int getWebOrderId()
	{
		// Returns 0 when never set or after deleteWebOrderId has cleared the flag. Only
		// hasWebOrderId tells "absent" from a real 0.
		return this._webOrderId;
	} //-- int getWebOrderId() 

	/**
	 * Method hasWebOrderId
	 * 
	 * 
	 * 
	 * @return true if at least one WebOrderId has been added
	 */
	public boolean hasWebOrderId()
	{
		// True after setWebOrderId, with any value, and false again after deleteWebOrderId.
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
			// Any ValidationException becomes false and its detail is dropped. Call validate to
			// see the reason.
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
		// Declared to throw ValidationException, so an invalid header can fail while marshalling.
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
	 * Sets the value of field 'contractWarehouse'. The field
	 * 'contractWarehouse' has the following description: Contract
	 * Warehouse of the customer
	 * 
	 * @param contractWarehouse the value of field
	 * 'contractWarehouse'.
	 */
	public void setContractWarehouse(java.lang.String contractWarehouse)
	{
		// Strings are stored as given, with no trimming or checking. This holds for every String
		// setter here.
		this._contractWarehouse = contractWarehouse;
	} //-- void setContractWarehouse(java.lang.String) 

	/**
	 * Sets the value of field 'customerId'. The field 'customerId'
	 * has the following description: Web Customer ID
	 * 
	 * @param customerId the value of field 'customerId'.
	 */
	public void setCustomerId(java.lang.String customerId)
	{
		this._customerId = customerId;
	} //-- void setCustomerId(java.lang.String) 

	/**
	 * Sets the value of field 'customerOrderId'. The field
	 * 'customerOrderId' has the following description: User
	 * entered value to identify the order
	 * 
	 * @param customerOrderId the value of field 'customerOrderId'.
	 */
	public void setCustomerOrderId(java.lang.String customerOrderId)
	{
		this._customerOrderId = customerOrderId;
	} //-- void setCustomerOrderId(java.lang.String) 

	/**
	 * Sets the value of field 'customerState'. The field
	 * 'customerState' has the following description: Customer
	 * state
	 * 
	 * @param customerState the value of field 'customerState'.
	 */
	public void setCustomerState(java.lang.String customerState)
	{
		this._customerState = customerState;
	} //-- void setCustomerState(java.lang.String) 

	/**
	 * Sets the value of field 'ERPOrderId'. The field 'ERPOrderId'
	 * has the following description: to be store in extension
	 * table at Integration
	 * 
	 * @param ERPOrderId the value of field 'ERPOrderId'.
	 */
	public void setERPOrderId(java.lang.String ERPOrderId)
	{
		this._ERPOrderId = ERPOrderId;
	} //-- void setERPOrderId(java.lang.String) 

	/**
	 * Sets the value of field 'isAlternativeOrder'. The field
	 * 'isAlternativeOrder' has the following description:
	 * alternative order. Mfr order
	 * 
	 * @param isAlternativeOrder the value of field
	 * 'isAlternativeOrder'.
	 */
	public void setIsAlternativeOrder(IsAlternativeOrderType isAlternativeOrder)
	{
		// Null clears the value. No flag is kept for this field.
		this._isAlternativeOrder = isAlternativeOrder;
	} //-- void setIsAlternativeOrder(com.quaronor.eai.xml.order.types.IsAlternativeOrderType) 

	/**
	 * Sets the value of field 'orderType'.
	 * 
	 * @param orderType the value of field 'orderType'.
	 */
	public void setOrderType(OrderTypeType orderType)
	{
		this._orderType = orderType;
	} //-- void setOrderType(OrderTypeType) 

	/**
	 * Sets the value of field 'processedDateTime'. The field
	 * 'processedDateTime' has the following description: new field
	 * in order header. A Order Processed Date millisec format
	 * 
	 * @param processedDateTime the value of field
	 * 'processedDateTime'.
	 */
	public void setProcessedDateTime(java.lang.String processedDateTime)
	{
		// No format check. Any string, including an empty one, is accepted.
		this._processedDateTime = processedDateTime;
	} //-- void setProcessedDateTime(java.lang.String) 

	/**
	 * Sets the value of field 'specialInstructions'. The field
	 * 'specialInstructions' has the following description: Text
	 * field for user inputs
	 * 
	 * @param specialInstructions the value of field
	 * 'specialInstructions'.
	 */
	public void setSpecialInstructions(java.lang.String specialInstructions)
	{
		this._specialInstructions = specialInstructions;
	} //-- void setSpecialInstructions(java.lang.String) 

	/**
	 * Sets the value of field 'stage'. The field 'stage' has the
	 * following description: Status of the order
	 * 
	 * @param stage the value of field 'stage'.
	 */
	public void setStage(StageType stage)
	{
		// Stores the reference as given. Null marks the stage absent.
		this._stage = stage;
	} //-- void setStage(com.quaronor.eai.xml.order.types.StageType) 

	/**
	 * Sets the value of field 'supplierCode'. The field
	 * 'supplierCode' has the following description: Cost center
	 * supplier code. TBD
	 * 
	 * @param supplierCode the value of field 'supplierCode'.
	 */
	public void setSupplierCode(java.lang.String supplierCode)
	{
		this._supplierCode = supplierCode;
	} //-- void setSupplierCode(java.lang.String) 

	/**
	 * Sets the value of field 'supplierReference'. The field
	 * 'supplierReference' has the following description: Cost
	 * center supplier reference. TBD
	 * 
	 * @param supplierReference the value of field
	 * 'supplierReference'.
	 */
	public void setSupplierReference(java.lang.String supplierReference)
	{
		this._supplierReference = supplierReference;
	} //-- void setSupplierReference(java.lang.String) 

	/**
	 * Sets the value of field 'supplierRepId'. The field
	 * 'supplierRepId' has the following description: Cost center
	 * supplier code representative. TBD
	 * 
	 * @param supplierRepId the value of field 'supplierRepId'.
	 */
	public void setSupplierRepId(java.lang.String supplierRepId)
	{
		this._supplierRepId = supplierRepId;
	} //-- void setSupplierRepId(java.lang.String) 

	/**
	 * Sets the value of field 'type'. The field 'type' has the
	 * following description: type of Order
	 * 
	 * @param type the value of field 'type'.
	 */
	public void setType(TypeType type)
	{
		this._type = type;
	} //-- void setType(com.quaronor.eai.xml.order.types.TypeType) 

	/**
	 * Sets the value of field 'webCreatedDateTime'. The field
	 * 'webCreatedDateTime' has the following description: Web
	 * order created timestamp
	 * 
	 * @param webCreatedDateTime the value of field
	 * 'webCreatedDateTime'.
	 */
	public void setWebCreatedDateTime(java.lang.String webCreatedDateTime)
	{
		this._webCreatedDateTime = webCreatedDateTime;
	} //-- void setWebCreatedDateTime(java.lang.String) 

	/**
	 * Sets the value of field 'webOrderId'. The field 'webOrderId'
	 * has the following description: B2B web order. This is
	 * also check if it exist in DB (ERP). Important only in Update
	 * messages
	 * 
	 * @param webOrderId the value of field 'webOrderId'.
	 */
	public void setWebOrderId(int webOrderId)
	{
		this._webOrderId = webOrderId;
		// The flag is set whatever the value, so setWebOrderId(0) makes hasWebOrderId true.
		this._has_webOrderId = true;
	} //-- void setWebOrderId(int) 

	/**
	 * Method unmarshal
	 * 
	 * 
	 * 
	 * @param reader
	 */
	public static OrderHdr unmarshal(java.io.Reader reader)
	throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
	{
		// Static factory. The reader stays open; the caller closes it.
		return (OrderHdr) org.exolab.castor.xml.Unmarshaller.unmarshal(OrderHdr.class, reader);
	} //-- OrderHdr unmarshal(java.io.Reader) 

	/**
	 * Method validate
	 * 
	 */
	public void validate()
	throws org.exolab.castor.xml.ValidationException
	{
		// A new Validator is made on each call, so concurrent calls do not share one.
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	} //-- void validate() 

}
