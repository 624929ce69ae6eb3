/*
 * JAXB request bean for enterprisePortalAccess. Its two strings are marshalled straight from the
 * fields, userId first and then application, as propOrder sets.
 */
package com.quaronor.webservices.epsso;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Asks whether a portal user may enter an application of the enterprise portal.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "enterprisePortalAccessReq", propOrder = {"userId", "application"})
public class EnterprisePortalAccessReq {

    // Either field may be null; the bean checks nothing before the request is sent.
    protected String userId;
    protected String application;

    public String getUserId() { return userId; }
    public void setUserId(String value) { userId = value; }
    public String getApplication() { return application; }
    public void setApplication(String value) { application = value; }
}
