package com.quaronor.eai.xml.order.types;

/**
 * Status of an order line: the codes of <code>model.field.OrderLineStatus</code>, single
 * digits (5 partial quantity, 1 and 2 out of stock; the others chosen by that class).
 * Enumeration in the style of Castor 1.x generated types.
 */
public class StatusType implements java.io.Serializable {


	  //--------------------------/
	 //- Class/Member Variables -/
	//--------------------------/

	/**
	 * The instance of the '0' type
	 */
	public static final StatusType VALUE_0 = new StatusType("0");

	/**
	 * The instance of the '1' type
	 */
	public static final StatusType VALUE_1 = new StatusType("1");

	/**
	 * The instance of the '2' type
	 */
	public static final StatusType VALUE_2 = new StatusType("2");

	/**
	 * The instance of the '3' type
	 */
	public static final StatusType VALUE_3 = new StatusType("3");

	/**
	 * The instance of the '4' type
	 */
	public static final StatusType VALUE_4 = new StatusType("4");

	/**
	 * The instance of the '5' type
	 */
	public static final StatusType VALUE_5 = new StatusType("5");

	/**
	 * The instance of the '6' type
	 */
	public static final StatusType VALUE_6 = new StatusType("6");

	/**
	 * The instance of the '7' type
	 */
	public static final StatusType VALUE_7 = new StatusType("7");

	/**
	 * The instance of the '8' type
	 */
	public static final StatusType VALUE_8 = new StatusType("8");

	/**
	 * The instance of the '9' type
	 */
	public static final StatusType VALUE_9 = new StatusType("9");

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

	private StatusType(java.lang.String value) {
		// Called only by the VALUE_ constants; outside code obtains instances through valueOf.
		super();
		this.stringValue = value;
	} //-- com.quaronor.eai.xml.order.types.StatusType(java.lang.String)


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
		// Static fields initialise in source order, and _memberTable is declared after the ten
		// constants, so they are already set here. Declaring it earlier would store nulls.
		java.util.Hashtable members = new java.util.Hashtable();
		// Keys are one-character strings. "05", " 5" or "10" are not members, and valueOf rejects
		// them.
		members.put("0", VALUE_0);
		members.put("1", VALUE_1);
		members.put("2", VALUE_2);
		members.put("3", VALUE_3);
		members.put("4", VALUE_4);
		members.put("5", VALUE_5);
		members.put("6", VALUE_6);
		members.put("7", VALUE_7);
		members.put("8", VALUE_8);
		members.put("9", VALUE_9);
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
		// Deserialisation builds a fresh object; returning the shared constant keeps ==
		// comparisons working. An unknown code in the stream fails with IllegalArgumentException.
		return valueOf(this.stringValue);
	} //-- java.lang.Object readResolve() 

	/**
	 * Method toString
	 * 
	 * @return the String representation of this StatusType
	 */
	public java.lang.String toString()
	{
		return this.stringValue;
	} //-- java.lang.String toString() 

	/**
	 * Method valueOf
	 * 
	 * @param string
	 * @return the StatusType value of parameter 'string'
	 */
	public static StatusType valueOf(java.lang.String string)
	{
		java.lang.Object obj = null;
		// Null and unknown codes both end in IllegalArgumentException; nothing is trimmed or
		// padded first.
		if (string != null) obj = _memberTable.get(string);
		if (obj == null) {
			String err = "'" + string + "' is not a valid StatusType";
			throw new IllegalArgumentException(err);
		}
		// The table holds only StatusType values, so this cast cannot fail.
		return (StatusType) obj;
	} //-- com.quaronor.eai.xml.order.types.StatusType valueOf(java.lang.String) 

}
