package com.quaronor.eai.xml.order.types;

/**
 * Do not claim the vendor bonus (Y/N).
 * Enumeration in the style of Castor 1.x generated types.
 */
public class NoClaimBonusType implements java.io.Serializable {


	  //--------------------------/
	 //- Class/Member Variables -/
	//--------------------------/

	/**
	 * The instance of the 'Y' type
	 */
	public static final NoClaimBonusType Y = new NoClaimBonusType("Y");

	/**
	 * The instance of the 'N' type
	 */
	public static final NoClaimBonusType N = new NoClaimBonusType("N");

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

	private NoClaimBonusType(java.lang.String value) {
		super();
		this.stringValue = value;
	} //-- com.quaronor.eai.xml.order.types.NoClaimBonusType(java.lang.String)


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
		// Relies on Y and N being created first, since _memberTable is declared after them.
		// Hashtable refuses null values.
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
		// Keeps a single instance per value after deserialization, so == against Y and N stays
		// valid.
		return valueOf(this.stringValue);
	} //-- java.lang.Object readResolve() 

	/**
	 * Method toString
	 * 
	 * @return the String representation of this NoClaimBonusType
	 */
	public java.lang.String toString()
	{
		// Returns the exact key of the member table, so the text round-trips through valueOf.
		return this.stringValue;
	} //-- java.lang.String toString() 

	/**
	 * Method valueOf
	 * 
	 * @param string
	 * @return the NoClaimBonusType value of parameter 'string'
	 */
	public static NoClaimBonusType valueOf(java.lang.String string)
	{
		java.lang.Object obj = null;
		// Matching is exact and case-sensitive. Null, "" and "y" throw IllegalArgumentException.
		if (string != null) obj = _memberTable.get(string);
		if (obj == null) {
			String err = "'" + string + "' is not a valid NoClaimBonusType";
			throw new IllegalArgumentException(err);
		}
		return (NoClaimBonusType) obj;
	} //-- com.quaronor.eai.xml.order.types.NoClaimBonusType valueOf(java.lang.String) 

}
