package com.quaronor.eai.documentrepository;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields are bound directly. propOrder fixes the element order to mailboxid then password.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "authenticateUser", propOrder = {
    "mailboxid",
    "password"
})
public class AuthenticateUser {

    protected String mailboxid;
    protected String password;

    /**
     * Gets the value of the mailboxid property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMailboxid() {
        return mailboxid;
    }

    /**
     * Sets the value of the mailboxid property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMailboxid(String value) {
        this.mailboxid = value;
    }

    /**
     * Gets the value of the password property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPassword() {
        return password;
    }

    /**
     * Sets the value of the password property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPassword(String value) {
        this.password = value;
    }

}
