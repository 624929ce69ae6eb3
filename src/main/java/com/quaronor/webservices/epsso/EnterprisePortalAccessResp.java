/*
 * JAXB reply bean of enterprisePortalAccess. It is read from the XML straight into its fields,
 * accessGranted first and then message.
 */
package com.quaronor.webservices.epsso;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The answer to an access request: granted or not, and why.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "enterprisePortalAccessResp", propOrder = {"accessGranted", "message"})
public class EnterprisePortalAccessResp {

    // This is a primitive, so it reads false when the reply leaves it out; message is then null.
    protected boolean accessGranted;
    protected String message;

    public boolean isAccessGranted() { return accessGranted; }
    public void setAccessGranted(boolean value) { accessGranted = value; }
    public String getMessage() { return message; }
    public void setMessage(String value) { message = value; }
}
