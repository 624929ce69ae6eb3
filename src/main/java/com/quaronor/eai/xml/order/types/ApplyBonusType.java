package com.quaronor.eai.xml.order.types;

/**
 * Indicates if bonus is applicable to a product item (Y/N).
 * Enumeration in the style of Castor 1.x generated types.
 */
public class ApplyBonusType implements java.io.Serializable {


	  //--------------------------/
	 //- Class/Member Variables -/
	//--------------------------/

	/**
	 * The instance of the 'Y' type
	 */
	public static final ApplyBonusType Y = new ApplyBonusType("Y");

	/**
	 * The instance of the 'N' type
	 */
	public static final ApplyBonusType N = new ApplyBonusType("N");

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

	private ApplyBonusType(java.lang.String value) {
		super();
		this.stringValue = value;
	} //-- com.quaronor.eai.xml.order.types.ApplyBonusType(java.lang.String)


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
		// Runs after Y and N exist because _memberTable is declared after them. Declared first, it
		// would put nulls, and Hashtable throws on those.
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
		// Maps a deserialized copy back to Y or N, so == comparisons with the constants still
		// hold.
		return valueOf(this.stringValue);
	} //-- java.lang.Object readResolve() 

	/**
	 * Method toString
	 * 
	 * @return the String representation of this ApplyBonusType
	 */
	public java.lang.String toString()
	{
		// The text written to XML and the key valueOf expects.
		return this.stringValue;
	} //-- java.lang.String toString() 

	/**
	 * Method valueOf
	 * 
	 * @param string
	 * @return the ApplyBonusType value of parameter 'string'
	 */
	public static ApplyBonusType valueOf(java.lang.String string)
	{
		java.lang.Object obj = null;
		// Case-sensitive: "y" and null are rejected with IllegalArgumentException.
		if (string != null) obj = _memberTable.get(string);
		if (obj == null) {
			String err = "'" + string + "' is not a valid ApplyBonusType";
			throw new IllegalArgumentException(err);
		}
		return (ApplyBonusType) obj;
	} //-- com.quaronor.eai.xml.order.types.ApplyBonusType valueOf(java.lang.String) 

}
