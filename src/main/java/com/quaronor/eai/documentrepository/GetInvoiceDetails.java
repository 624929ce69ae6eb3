package com.quaronor.eai.documentrepository;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Request element shared by all three ALMInvoice operations. propOrder fixes the order mailboxid,
 * password, docGUID.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getInvoiceDetails", propOrder = {
    "mailboxid",
    "password",
    "docGUID"
})
public class GetInvoiceDetails {

    protected String mailboxid;
    protected String password;
    // Set only for docDownload, where it selects the document. Otherwise it is left null.
    protected String docGUID;

    public String getMailboxid() {
        return mailboxid;
    }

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

    /**
     * Gets the value of the docGUID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDocGUID() {
        return docGUID;
    }

    /**
     * Sets the value of the docGUID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDocGUID(String value) {
        this.docGUID = value;
    }

}
