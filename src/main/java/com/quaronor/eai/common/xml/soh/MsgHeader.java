/*
 * Holds the eight string fields of a message header as a serializable bean and converts it to and
 * from XML with Castor. The setters and getters only store and return the fields. marshal writes
 * the current field values through Castor's Marshaller to a Writer or a SAX ContentHandler, and
 * the static unmarshal builds a new instance from a Reader. validate runs Castor's Validator over
 * the object, and isValid reports the outcome as a boolean.
 */
package com.quaronor.eai.common.xml.soh;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

public class MsgHeader implements java.io.Serializable {

    /**
     * Each header field is null until its setter is called; no defaults are assigned.
     */
    private String _banner;

    private String _version;

    private String _source;

    private String _target;

    private String _msgType;

    private String _state;

    private String _branch;

    private String _pillar;

    public MsgHeader() {
        super();
    }

    public String getBanner() {
        return _banner;
    }

    public String getBranch() {
        return _branch;
    }

    public String getMsgType() {
        return _msgType;
    }

    public String getPillar() {
        return _pillar;
    }

    public String getSource() {
        return _source;
    }

    public String getState() {
        return _state;
    }

    public String getTarget() {
        return _target;
    }

    public String getVersion() {
        return _version;
    }

    /**
     * Turns a ValidationException from validate into false, so callers can test without a try
     * block; other exceptions still propagate.
     */
    public boolean isValid() {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    public void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        // Castor's static Marshaller writes this object as XML; the checked exceptions pass
        // marshalling and validation errors to the caller.
        Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException,
            org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, handler);
    }

    public void setBanner(String banner) {
        this._banner = banner;
    }

    public void setBranch(String branch) {
        this._branch = branch;
    }

    public void setMsgType(String msgType) {
        this._msgType = msgType;
    }

    public void setPillar(String pillar) {
        this._pillar = pillar;
    }

    public void setSource(String source) {
        this._source = source;
    }

    public void setState(String state) {
        this._state = state;
    }

    public void setTarget(String target) {
        this._target = target;
    }

    public void setVersion(String version) {
        this._version = version;
    }

    public static com.quaronor.eai.common.xml.soh.MsgHeader unmarshal(java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        // The cast is needed because Castor's Unmarshaller returns Object; the class argument
        // tells it which type to build from the reader.
        return (com.quaronor.eai.common.xml.soh.MsgHeader) Unmarshaller.unmarshal(
                com.quaronor.eai.common.xml.soh.MsgHeader.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
