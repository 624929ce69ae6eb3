package com.quaronor.eai.xml.order.types;

/**
 * Turn-in order type: the codes of <code>model.field.TurnInOrderType</code>: T turn-in,
 * B bonus, O override, 0 normal order; blank when not set.
 * Enumeration in the style of Castor 1.x generated types.
 */
public class OrderTypeType implements java.io.Serializable {


	  //--------------------------/
	 //- Class/Member Variables -/
	//--------------------------/

	/**
	 * The instance of the 'T' type
	 */
	public static final OrderTypeType T = new OrderTypeType("T");

	/**
	 * The instance of the 'B' type
	 */
	public static final OrderTypeType B = new OrderTypeType("B");

	/**
	 * The instance of the 'O' type
	 */
	public static final OrderTypeType O = new OrderTypeType("O");

	/**
	 * The instance of the '0' type
	 */
	public static final OrderTypeType VALUE_0 = new OrderTypeType("0");

	/**
	 * The instance of the ' ' type
	 */
	public static final OrderTypeType VALUE_BLANK = new OrderTypeType(" ");

	/**
	 * Field _memberTable: value to instance
	 */
	private static java.util.Hashtable _memberTable = init();

	/**
	 * Field stringValue
	 */
	private java.lang.String stringValue = null;


	  //----------------/
	 //- Constructors -/
	//----------------/

	private OrderTypeType(java.lang.String value) {
		super();
		this.stringValue = value;
	} //-- com.quaronor.eai.xml.order.types.OrderTypeType(java.lang.String)


	  //-----------/
	 //- Methods -/
	//-----------/

	/**
	 * Method init
	 * 
	 * @return the initialized Hashtable for the member table
	 */
	private static java.util.Hashtable init()
	{
		java.util.Hashtable members = new java.util.Hashtable();
		// All five constants are created before this runs because _memberTable is declared after
		// them. Hashtable rejects null values.
		members.put("T", T);
		members.put("B", B);
		members.put("O", O);
		// The digit "0" and the letter "O" are distinct members.
		members.put("0", VALUE_0);
		// Blank is a single space. "" and longer runs of spaces are not members, and valueOf
		// rejects them.
		members.put(" ", VALUE_BLANK);
		return members;
	} //-- java.util.Hashtable init() 

	/**
	 * Method readResolve: replaces a deserialized object with the
	 * constant instance
	 * 
	 * @return the constant instance
	 */
	private java.lang.Object readResolve()
	{
		// Resolves deserialized copies to the shared constants, so == comparisons still hold.
		return valueOf(this.stringValue);
	} //-- java.lang.Object readResolve() 

	/**
	 * Method toString
	 * 
	 * @return the String representation of this OrderTypeType
	 */
	public java.lang.String toString()
	{
		// VALUE_BLANK gives " ", the same single space its key holds.
		return this.stringValue;
	} //-- java.lang.String toString() 

	/**
	 * Method valueOf
	 * 
	 * @param string
	 * @return the OrderTypeType value of parameter 'string'
	 */
	public static OrderTypeType valueOf(java.lang.String string)
	{
		java.lang.Object obj = null;
		// Lookup is exact. Null, "" and lowercase letters throw IllegalArgumentException.
		if (string != null) obj = _memberTable.get(string);
		if (obj == null) {
			String err = "'" + string + "' is not a valid OrderTypeType";
			throw new IllegalArgumentException(err);
		}
		return (OrderTypeType) obj;
	} //-- com.quaronor.eai.xml.order.types.OrderTypeType valueOf(java.lang.String) 

}
