package com.quaronor.eai.xml.order;

import java.util.ArrayList;

/**
 * Order Representation at Integration
 */
public class Order implements java.io.Serializable {


	  //--------------------------/
	 //- Class/Member Variables -/
	//--------------------------/

	/**
	 * Header details of an order
	 */
	private OrderHdr _orderHdr;

	/**
	 * Line items associated with an order
	 */
	private java.util.List _lineItemList;


	  //----------------/
	 //- Constructors -/
	//----------------/

	public Order() {
		super();
		// The list is created here, so it is never null. Every accessor below relies on that and
		// does no null check.
		_lineItemList = new ArrayList();
	}


	  //-----------/
	 //- Methods -/
	//-----------/

	/**
	 * Method addLineItem
	 * 
	 * 
	 * 
	 * @param vLineItem
	 * @throws java.lang.IndexOutOfBoundsException if the index
	 * given is outside the bounds of the collection
	 */
	public void addLineItem(LineItem vLineItem)
	throws java.lang.IndexOutOfBoundsException
	{
		// Null items and duplicates are accepted. Insertion order is kept.
		_lineItemList.add(vLineItem);
	} //-- void addLineItem(LineItem) 

	/**
	 * Method addLineItem
	 * 
	 * 
	 * 
	 * @param index
	 * @param vLineItem
	 * @throws java.lang.IndexOutOfBoundsException if the index
	 * given is outside the bounds of the collection
	 */
	public void addLineItem(int index, LineItem vLineItem)
	throws java.lang.IndexOutOfBoundsException
	{
		// The index may equal the current size, which appends. Outside 0..size, ArrayList throws
		// IndexOutOfBoundsException.
		_lineItemList.add(index, vLineItem);
	} //-- void addLineItem(int, LineItem) 

	/**
	 * Method enumerateLineItem
	 * 
	 * 
	 * 
	 * @return an Enumeration over all LineItem elements
	 */
	public java.util.Enumeration enumerateLineItem()
	{
		// Backed by the live list. Changing the list while enumerating can throw
		// ConcurrentModificationException.
		return java.util.Collections.enumeration(_lineItemList);
	} //-- java.util.Enumeration enumerateLineItem() 

	/**
	 * Method getLineItem
	 * 
	 * 
	 * 
	 * @param index
	 * @throws java.lang.IndexOutOfBoundsException if the index
	 * given is outside the bounds of the collection
	 * @return the value of the LineItem at the given index
	 */
	public LineItem getLineItem(int index)
	throws java.lang.IndexOutOfBoundsException
	{
		// check bounds for index
		if (index < 0 || index >= _lineItemList.size()) {
			// On an empty list the message reads "not in range [0..-1]".
			throw new IndexOutOfBoundsException("getLineItem: Index value '" + index + "' not in range [0.." + (_lineItemList.size() - 1) + "]");
		}

		return (LineItem) _lineItemList.get(index);
	} //-- LineItem getLineItem(int) 

	/**
	 * Method getLineItem
	 * 
	 * 
	 * 
	 * @return this collection as an Array
	 */
	public LineItem[] getLineItem()
	{
		// A zero-length array makes toArray allocate one of the right size. The array is new, but
		// its elements are the same LineItem objects.
		LineItem[] array = new LineItem[0];
		return (LineItem[]) this._lineItemList.toArray(array);
	} //-- LineItem[] getLineItem() 

	/**
	 * Method getLineItemCount
	 * 
	 * 
	 * 
	 * @return the size of this collection
	 */
	public int getLineItemCount()
	{
		return this._lineItemList.size();
	} //-- int getLineItemCount() 

	/**
	 * Returns the value of field 'orderHdr'. The field 'orderHdr'
	 * has the following description: Header details of an order
	 * 
	 * @return the value of field 'orderHdr'.
	 */
	public OrderHdr getOrderHdr()
	{
		return this._orderHdr;
	} //-- OrderHdr getOrderHdr() 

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
			validate();
		}
		catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	} //-- boolean isValid() 

	/**
	 * Method iterateLineItem
	 * 
	 * 
	 * 
	 * @return an Iterator over all LineItem elements
	 */
	public java.util.Iterator iterateLineItem()
	{
		// The iterator works on the live list, so its remove() takes items out of this order.
		return _lineItemList.iterator();
	} //-- java.util.Iterator iterateLineItem() 

	/**
	 * Method marshal
	 * 
	 * @param out
	 */
	public void marshal(java.io.Writer out)
	throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
	{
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
	 * Method removeAllLineItem
	 * 
	 */
	public void removeAllLineItem()
	{
		_lineItemList.clear();
	} //-- void removeAllLineItem() 

	/**
	 * Method removeLineItem
	 * 
	 * 
	 * 
	 * @param vLineItem
	 * @return true if the object was removed from the collection.
	 */
	public boolean removeLineItem(LineItem vLineItem)
	{
		// Removes the first match by equals. LineItem does not override equals, so only the same
		// object matches.
		boolean removed = _lineItemList.remove(vLineItem);
		return removed;
	} //-- boolean removeLineItem(LineItem) 

	/**
	 * Method removeLineItemAt
	 * 
	 * 
	 * 
	 * @param index
	 * @return the element removed from the collection
	 */
	public LineItem removeLineItemAt(int index)
	{
		// No bounds check of its own. ArrayList throws IndexOutOfBoundsException for a bad index.
		java.lang.Object obj = _lineItemList.remove(index);
		return (LineItem) obj;
	} //-- LineItem removeLineItemAt(int) 

	/**
	 * Method setLineItem
	 * 
	 * 
	 * 
	 * @param index
	 * @param vLineItem
	 * @throws java.lang.IndexOutOfBoundsException if the index
	 * given is outside the bounds of the collection
	 */
	public void setLineItem(int index, LineItem vLineItem)
	throws java.lang.IndexOutOfBoundsException
	{
		// check bounds for index
		if (index < 0 || index >= _lineItemList.size()) {
			// Unlike addLineItem(int, LineItem), index == size is rejected. Only existing
			// positions can be replaced.
			throw new IndexOutOfBoundsException("setLineItem: Index value '" + index + "' not in range [0.." + (_lineItemList.size() - 1) + "]");
		}

		_lineItemList.set(index, vLineItem);
	} //-- void setLineItem(int, LineItem) 

	/**
	 * Method setLineItem
	 * 
	 * 
	 * 
	 * @param vLineItemArray
	 */
	public void setLineItem(LineItem[] vLineItemArray)
	{
		//-- copy array
		_lineItemList.clear();

		// The list is cleared before this loop. A null array therefore throws here and leaves the
		// order with no line items.
		for (int i = 0; i < vLineItemArray.length; i++) {
			_lineItemList.add(vLineItemArray[i]);
		}
	} //-- void setLineItem(LineItem[]) 

	/**
	 * Sets the value of field 'orderHdr'. The field 'orderHdr' has
	 * the following description: Header details of an order
	 * 
	 * @param orderHdr the value of field 'orderHdr'.
	 */
	public void setOrderHdr(OrderHdr orderHdr)
	{
		// May be null. Nothing here requires a header.
		this._orderHdr = orderHdr;
	} //-- void setOrderHdr(OrderHdr) 

	/**
	 * Method unmarshal
	 * 
	 * 
	 * 
	 * @param reader
	 */
	public static Order unmarshal(java.io.Reader reader)
	throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
	{
		return (Order) org.exolab.castor.xml.Unmarshaller.unmarshal(Order.class, reader);
	} //-- Order unmarshal(java.io.Reader) 

	/**
	 * Method validate
	 * 
	 */
	public void validate()
	throws org.exolab.castor.xml.ValidationException
	{
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	} //-- void validate() 

}
