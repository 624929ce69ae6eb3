package com.quaronor.eai.common.xml.soh.types;

/**
 * Result of a stock on hand request: SUCCESS or FAILURE (chosen here).
 * Enumeration in the style of Castor 1.x generated types.
 */
public class ResultType implements java.io.Serializable {


	  //--------------------------/
	 //- Class/Member Variables -/
	//--------------------------/

	/**
	 * The instance of the 'SUCCESS' type
	 */
	public static final ResultType SUCCESS = new ResultType("SUCCESS");

	/**
	 * The instance of the 'FAILURE' type
	 */
	public static final ResultType FAILURE = new ResultType("FAILURE");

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

	private ResultType(java.lang.String value) {
		super();
		this.stringValue = value;
	} //-- com.quaronor.eai.common.xml.soh.types.ResultType(java.lang.String)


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
		// Runs after SUCCESS and FAILURE are built because _memberTable is declared after them.
		// Declared first, it would put null values, and Hashtable rejects those with a
		// NullPointerException.
		java.util.Hashtable members = new java.util.Hashtable();
		members.put("SUCCESS", SUCCESS);
		members.put("FAILURE", FAILURE);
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
		// Keeps one instance per value after deserialization, so == comparisons with the constants
		// still hold.
		return valueOf(this.stringValue);
	} //-- java.lang.Object readResolve() 

	/**
	 * Method toString
	 * 
	 * @return the String representation of this ResultType
	 */
	public java.lang.String toString()
	{
		// Returns the key the table uses, so valueOf(x.toString()) is x.
		return this.stringValue;
	} //-- java.lang.String toString() 

	/**
	 * Method valueOf
	 * 
	 * @param string
	 * @return the ResultType value of parameter 'string'
	 */
	public static ResultType valueOf(java.lang.String string)
	{
		java.lang.Object obj = null;
		// The lookup is case-sensitive. Null and unknown texts both end in
		// IllegalArgumentException.
		if (string != null) obj = _memberTable.get(string);
		if (obj == null) {
			String err = "'" + string + "' is not a valid ResultType";
			throw new IllegalArgumentException(err);
		}
		return (ResultType) obj;
	} //-- com.quaronor.eai.common.xml.soh.types.ResultType valueOf(java.lang.String) 

}
