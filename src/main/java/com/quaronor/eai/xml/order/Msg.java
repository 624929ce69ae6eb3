package com.quaronor.eai.xml.order;

import java.util.ArrayList;

/**
 * Order message between the web and Integration: a message header
 * and the orders it carries
 */
public class Msg implements java.io.Serializable {


	  //--------------------------/
	 //- Class/Member Variables -/
	//--------------------------/

	/**
	 * Header of the message
	 */
	private MsgHeader _msgHeader;

	/**
	 * Orders carried by the message
	 */
	private java.util.List _orderList;


	  //----------------/
	 //- Constructors -/
	//----------------/

	public Msg() {
		super();
		// Created here so getOrder gives an empty array before any addOrder.
		_orderList = new ArrayList();
	}


	  //-----------/
	 //- Methods -/
	//-----------/

	/**
	 * Method addOrder
	 * 
	 * @param vOrder
	 */
	public void addOrder(Order vOrder)
	{
		_orderList.add(vOrder);
	} //-- void addOrder(Order) 

	/**
	 * Returns the value of field 'msgHeader'.
	 * 
	 * @return the value of field 'msgHeader'.
	 */
	public MsgHeader getMsgHeader()
	{
		return this._msgHeader;
	} //-- MsgHeader getMsgHeader() 

	/**
	 * Method getOrder
	 * 
	 * @return this collection as an Array
	 */
	public Order[] getOrder()
	{
		Order[] array = new Order[0];
		// Returns a new array in the order of addition. Changing it does not change the message.
		return (Order[]) this._orderList.toArray(array);
	} //-- Order[] getOrder() 

	/**
	 * Method marshal: writes through a StAX writer, as Castor's default
	 * serializer (the JDK's internal Xerces) is closed on Java 17
	 * 
	 * @param out
	 */
	public void marshal(java.io.Writer out)
	throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
	{
		try {
			// The StAX writer wraps out. The caller keeps ownership of out, which is never closed
			// here.
			javax.xml.stream.XMLStreamWriter writer = javax.xml.stream.XMLOutputFactory.newInstance().createXMLStreamWriter(out);
			org.exolab.castor.xml.Marshaller marshaller = new org.exolab.castor.xml.Marshaller();
			marshaller.setXmlStreamWriter(writer);
			marshaller.marshal(this);
			// Without this, output may remain in the writer's buffer and never reach out.
			writer.flush();
		}
		catch (javax.xml.stream.XMLStreamException e) {
			// Wraps StAX errors so callers see only Castor exceptions.
			throw new org.exolab.castor.xml.MarshalException(e);
		}
	} //-- void marshal(java.io.Writer) 

	/**
	 * Sets the value of field 'msgHeader'.
	 * 
	 * @param msgHeader the value of field 'msgHeader'.
	 */
	public void setMsgHeader(MsgHeader msgHeader)
	{
		this._msgHeader = msgHeader;
	} //-- void setMsgHeader(MsgHeader) 

	/**
	 * Method unmarshal
	 * 
	 * @param reader
	 */
	public static Msg unmarshal(java.io.Reader reader)
	throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
	{
		return (Msg) org.exolab.castor.xml.Unmarshaller.unmarshal(Msg.class, reader);
	} //-- Msg unmarshal(java.io.Reader) 

	/**
	 * Method validate
	 * 
	 */
	public void validate()
	throws org.exolab.castor.xml.ValidationException
	{
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		// Checks the occurrence limits set in the descriptors. For example, a message without a
		// msgHeader fails.
		validator.validate(this);
	} //-- void validate() 

}
