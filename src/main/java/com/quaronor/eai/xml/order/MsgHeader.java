package com.quaronor.eai.xml.order;

/**
 * Class MsgHeader.
 */
public class MsgHeader implements java.io.Serializable {


	  //--------------------------/
	 //- Class/Member Variables -/
	//--------------------------/

	/**
	 * SOE User Information: Full Name
	 */
	private java.lang.String _banner;

	/**
	 * hardcoded message informatio from B2B
	 */
	private java.lang.String _version;

	/**
	 * hardcoded message informatio from  B2B
	 */
	private java.lang.String _source;

	/**
	 * hardcoded message informatio from  B2B
	 */
	private java.lang.String _target;

	/**
	 * hardcoded message informatio from  B2B
	 */
	private java.lang.String _msgType;

	/**
	 * This is a hardcoded Information. TODO: Check is this neeed?
	 */
	private java.lang.String _state;

	/**
	 * This is a hardcoded Information. TODO: Check is this
	 * neeed?
	 */
	private java.lang.String _branch;

	/**
	 * No description is given for this field. It is stored as given, and null means absent.
	 */
	private java.lang.String _pillar;


	  //----------------/
	 //- Constructors -/
	//----------------/

	public MsgHeader() {
		// Every field is a String and starts as null. There are no _has_ flags, so null is the
		// only "absent" marker.
		super();
	}


	  //-----------/
	 //- Methods -/
	//-----------/

	/**
	 * Returns the value of field 'banner'. The field 'banner' has
	 * the following description: SOE User Information: Full Name
	 * 
	 * @return the value of field 'banner'.
	 */
	public java.lang.String getBanner()
	{
		// Returns the stored reference. The value may be null if the message carried no banner.
		return this._banner;
	} //-- java.lang.String getBanner() 

	/**
	 * Returns the value of field 'branch'. The field 'branch' has
	 * the following description: This is a hardcoded Information.
	 * TODO: Check is this
	 * neeed?
	 * 
	 * @return the value of field 'branch'.
	 */
	public java.lang.String getBranch()
	{
		return this._branch;
	} //-- java.lang.String getBranch() 

	/**
	 * Returns the value of field 'msgType'. The field 'msgType'
	 * has the following description: hardcoded message informatio
	 * from  B2B
	 * 
	 * @return the value of field 'msgType'.
	 */
	public java.lang.String getMsgType()
	{
		return this._msgType;
	} //-- java.lang.String getMsgType() 

	/**
	 * Returns the value of field 'pillar'.
	 * 
	 * @return the value of field 'pillar'.
	 */
	public java.lang.String getPillar()
	{
		return this._pillar;
	} //-- java.lang.String getPillar() 

	/**
	 * Returns the value of field 'source'. The field 'source' has
	 * the following description: hardcoded message informatio from
	 * B2B
	 * 
	 * @return the value of field 'source'.
	 */
	public java.lang.String getSource()
	{
		return this._source;
	} //-- java.lang.String getSource() 

	/**
	 * Returns the value of field 'state'. The field 'state' has
	 * the following description: This is a hardcoded Information.
	 * TODO: Check is this
	 * neeed?
	 * 
	 * @return the value of field 'state'.
	 */
	public java.lang.String getState()
	{
		return this._state;
	} //-- java.lang.String getState() 

	/**
	 * Returns the value of field 'target'. The field 'target' has
	 * the following description: hardcoded message informatio from
	 * B2B
	 * 
	 * @return the value of field 'target'.
	 */
	public java.lang.String getTarget()
	{
		return this._target;
	} //-- java.lang.String getTarget() 

	/**
	 * Returns the value of field 'version'. The field 'version'
	 * has the following description: hardcoded message informatio
	 * from B2B
	 * 
	 * @return the value of field 'version'.
	 */
	public java.lang.String getVersion()
	{
		return this._version;
	} //-- java.lang.String getVersion() 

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
			// ValidationException is turned into false and its detail is dropped. Use validate to
			// get the message.
			validate();
		}
		catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	} //-- boolean isValid() 

	/**
	 * Method marshal
	 * 
	 * @param out
	 */
	public void marshal(java.io.Writer out)
	throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
	{
		// Declared to throw ValidationException, so an invalid header can fail while marshalling.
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
	 * Sets the value of field 'banner'. The field 'banner' has the
	 * following description: SOE User Information: Full Name
	 * 
	 * @param banner the value of field 'banner'.
	 */
	public void setBanner(java.lang.String banner)
	{
		// No trimming or checking is done. Empty and null strings are stored unchanged.
		this._banner = banner;
	} //-- void setBanner(java.lang.String) 

	/**
	 * Sets the value of field 'branch'. The field 'branch' has the
	 * following description: This is a hardcoded Information.
	 * TODO: Check is this
	 * neeed?
	 * 
	 * @param branch the value of field 'branch'.
	 */
	public void setBranch(java.lang.String branch)
	{
		this._branch = branch;
	} //-- void setBranch(java.lang.String) 

	/**
	 * Sets the value of field 'msgType'. The field 'msgType' has
	 * the following description: hardcoded message informatio from
	 * B2B
	 * 
	 * @param msgType the value of field 'msgType'.
	 */
	public void setMsgType(java.lang.String msgType)
	{
		this._msgType = msgType;
	} //-- void setMsgType(java.lang.String) 

	/**
	 * Sets the value of field 'pillar'.
	 * 
	 * @param pillar the value of field 'pillar'.
	 */
	public void setPillar(java.lang.String pillar)
	{
		// Stored as given. Null clears the field.
		this._pillar = pillar;
	} //-- void setPillar(java.lang.String) 

	/**
	 * Sets the value of field 'source'. The field 'source' has the
	 * following description: hardcoded message informatio from B2B
	 * 
	 * @param source the value of field 'source'.
	 */
	public void setSource(java.lang.String source)
	{
		this._source = source;
	} //-- void setSource(java.lang.String) 

	/**
	 * Sets the value of field 'state'. The field 'state' has the
	 * following description: This is a hardcoded Information.
	 * TODO: Check is this
	 * neeed?
	 * 
	 * @param state the value of field 'state'.
	 */
	public void setState(java.lang.String state)
	{
		this._state = state;
	} //-- void setState(java.lang.String) 

	/**
	 * Sets the value of field 'target'. The field 'target' has the
	 * following description: hardcoded message informatio from B2B
	 * 
	 * @param target the value of field 'target'.
	 */
	public void setTarget(java.lang.String target)
	{
		this._target = target;
	} //-- void setTarget(java.lang.String) 

	/**
	 * Sets the value of field 'version'. The field 'version' has
	 * the following description: hardcoded message informatio from
	 * B2B
	 * 
	 * @param version the value of field 'version'.
	 */
	public void setVersion(java.lang.String version)
	{
		this._version = version;
	} //-- void setVersion(java.lang.String) 

	/**
	 * Method unmarshal
	 * 
	 * 
	 * 
	 * @param reader
	 */
	public static MsgHeader unmarshal(java.io.Reader reader)
	throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
	{
		// Static factory. The caller keeps ownership of the reader and must close it.
		return (MsgHeader) org.exolab.castor.xml.Unmarshaller.unmarshal(MsgHeader.class, reader);
	} //-- MsgHeader unmarshal(java.io.Reader) 

	/**
	 * Method validate
	 * 
	 */
	public void validate()
	throws org.exolab.castor.xml.ValidationException
	{
		// A fresh Validator is made per call, so repeated calls do not share state.
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	} //-- void validate() 

}
