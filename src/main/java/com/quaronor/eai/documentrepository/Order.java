/*
 * Request bean for the order element, holding three required strings that JAXB writes in the order
 * mailboxid, password, ordrpc01.
 */
package com.quaronor.eai.documentrepository;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access means JAXB reads and writes the protected fields directly, so any logic added to
 * the getters or setters will not run during marshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "order", propOrder = {
    "mailboxid",
    "password",
    "ordrpc01"
})
public class Order {

    // required = true declares the element mandatory (minOccurs 1) in any schema generated from
    // this class.
    @XmlElement(required = true)
    protected String mailboxid;
    @XmlElement(required = true)
    protected String password;
    @XmlElement(required = true)
    protected String ordrpc01;

    public String getMailboxid() {
        return mailboxid;
    }

    public void setMailboxid(String value) {
        this.mailboxid = value;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String value) {
        this.password = value;
    }

    public String getOrdrpc01() {
        return ordrpc01;
    }

    public void setOrdrpc01(String value) {
        this.ordrpc01 = value;
    }

}
