package com.quaronor.eai.xml.order.types;

/**
 * Alternative (Mfr) order (Y/N).
 * Enumeration in the style of Castor 1.x generated types.
 */
public class IsAlternativeOrderType implements java.io.Serializable {


	  //--------------------------/
	 //- Class/Member Variables -/
	//--------------------------/

	/**
	 * The instance of the 'Y' type
	 */
	public static final IsAlternativeOrderType Y = new IsAlternativeOrderType("Y");

	/**
	 * The instance of the 'N' type
	 */
	public static final IsAlternativeOrderType N = new IsAlternativeOrderType("N");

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

	private IsAlternativeOrderType(java.lang.String value) {
		super();
		this.stringValue = value;
	} //-- com.quaronor.eai.xml.order.types.IsAlternativeOrderType(java.lang.String)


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
		// Runs after Y and N are built because _memberTable is declared after them. A null value
		// would make Hashtable throw during class loading.
		members.put("Y", Y);
		members.put("N", N);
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
		// Deserialized copies resolve to the shared Y or N instance, so identity comparisons keep
		// working.
		return valueOf(this.stringValue);
	} //-- java.lang.Object readResolve() 

	/**
	 * Method toString
	 * 
	 * @return the String representation of this IsAlternativeOrderType
	 */
	public java.lang.String toString()
	{
		// Returns the table key, so valueOf(x.toString()) gives back x.
		return this.stringValue;
	} //-- java.lang.String toString() 

	/**
	 * Method valueOf
	 * 
	 * @param string
	 * @return the IsAlternativeOrderType value of parameter 'string'
	 */
	public static IsAlternativeOrderType valueOf(java.lang.String string)
	{
		java.lang.Object obj = null;
		// Only exact "Y" or "N" match. "y", "" and null all throw IllegalArgumentException.
		if (string != null) obj = _memberTable.get(string);
		if (obj == null) {
			String err = "'" + string + "' is not a valid IsAlternativeOrderType";
			throw new IllegalArgumentException(err);
		}
		return (IsAlternativeOrderType) obj;
	} //-- com.quaronor.eai.xml.order.types.IsAlternativeOrderType valueOf(java.lang.String) 

}
