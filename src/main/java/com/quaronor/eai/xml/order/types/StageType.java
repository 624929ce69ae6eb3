package com.quaronor.eai.xml.order.types;

/**
 * Stage of the order: the codes of <code>model.field.OrderStage</code>: R received,
 * P processed, I invoiced (fixed by the code); E extracted, C cancelled, X rejected,
 * A archived (chosen here).
 * Enumeration in the style of Castor 1.x generated types.
 */
public class StageType implements java.io.Serializable {


	  //--------------------------/
	 //- Class/Member Variables -/
	//--------------------------/

	/**
	 * The instance of the 'R' type
	 */
	public static final StageType R = new StageType("R");

	/**
	 * The instance of the 'P' type
	 */
	public static final StageType P = new StageType("P");

	/**
	 * The instance of the 'I' type
	 */
	public static final StageType I = new StageType("I");

	/**
	 * The instance of the 'E' type
	 */
	public static final StageType E = new StageType("E");

	/**
	 * The instance of the 'C' type
	 */
	public static final StageType C = new StageType("C");

	/**
	 * The instance of the 'X' type
	 */
	public static final StageType X = new StageType("X");

	/**
	 * The instance of the 'A' type
	 */
	public static final StageType A = new StageType("A");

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

	private StageType(java.lang.String value) {
		// Called only by the constants above; outside code obtains instances through valueOf.
		super();
		this.stringValue = value;
	} //-- com.quaronor.eai.xml.order.types.StageType(java.lang.String)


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
		// Static fields initialise in source order, and _memberTable is declared after the
		// constants, so they are already set here. Moving _memberTable above them would fill the
		// table with nulls.
		java.util.Hashtable members = new java.util.Hashtable();
		members.put("R", R);
		members.put("P", P);
		members.put("I", I);
		members.put("E", E);
		members.put("C", C);
		members.put("X", X);
		members.put("A", A);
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
		// comparisons working. A stream holding an unknown code fails with
		// IllegalArgumentException.
		return valueOf(this.stringValue);
	} //-- java.lang.Object readResolve() 

	/**
	 * Method toString
	 * 
	 * @return the String representation of this StageType
	 */
	public java.lang.String toString()
	{
		return this.stringValue;
	} //-- java.lang.String toString() 

	/**
	 * Method valueOf
	 * 
	 * @param string
	 * @return the StageType value of parameter 'string'
	 */
	public static StageType valueOf(java.lang.String string)
	{
		java.lang.Object obj = null;
		// Lookup is exact and case-sensitive: "r" or " R" is rejected like null.
		if (string != null) obj = _memberTable.get(string);
		if (obj == null) {
			String err = "'" + string + "' is not a valid StageType";
			throw new IllegalArgumentException(err);
		}
		// The table holds only StageType values, so this cast cannot fail.
		return (StageType) obj;
	} //-- com.quaronor.eai.xml.order.types.StageType valueOf(java.lang.String) 

}
