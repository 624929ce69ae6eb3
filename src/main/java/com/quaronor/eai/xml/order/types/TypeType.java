package com.quaronor.eai.xml.order.types;

/**
 * Type of the order: the codes of <code>model.field.OrderType</code>: G grocery, L liquor,
 * P Powernet order, W web order (chosen here).
 * Enumeration in the style of Castor 1.x generated types.
 */
public class TypeType implements java.io.Serializable {


	  //--------------------------/
	 //- Class/Member Variables -/
	//--------------------------/

	/**
	 * The instance of the 'G' type
	 */
	public static final TypeType G = new TypeType("G");

	/**
	 * The instance of the 'L' type
	 */
	public static final TypeType L = new TypeType("L");

	/**
	 * The instance of the 'P' type
	 */
	public static final TypeType P = new TypeType("P");

	/**
	 * The instance of the 'W' type
	 */
	public static final TypeType W = new TypeType("W");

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

	private TypeType(java.lang.String value) {
		// Called only by the four constants; outside code obtains instances through valueOf.
		super();
		this.stringValue = value;
	} //-- com.quaronor.eai.xml.order.types.TypeType(java.lang.String)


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
		// _memberTable is declared after the constants and static fields initialise in source
		// order, so G, L, P and W are already set here.
		java.util.Hashtable members = new java.util.Hashtable();
		members.put("G", G);
		members.put("L", L);
		members.put("P", P);
		members.put("W", W);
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
		// Returning the shared constant keeps == working after deserialisation. An unknown code
		// throws IllegalArgumentException.
		return valueOf(this.stringValue);
	} //-- java.lang.Object readResolve() 

	/**
	 * Method toString
	 * 
	 * @return the String representation of this TypeType
	 */
	public java.lang.String toString()
	{
		return this.stringValue;
	} //-- java.lang.String toString() 

	/**
	 * Method valueOf
	 * 
	 * @param string
	 * @return the TypeType value of parameter 'string'
	 */
	public static TypeType valueOf(java.lang.String string)
	{
		java.lang.Object obj = null;
		// Lookup is exact and case-sensitive: "w" is rejected like null.
		if (string != null) obj = _memberTable.get(string);
		if (obj == null) {
			String err = "'" + string + "' is not a valid TypeType";
			throw new IllegalArgumentException(err);
		}
		return (TypeType) obj;
	} //-- com.quaronor.eai.xml.order.types.TypeType valueOf(java.lang.String) 

}
