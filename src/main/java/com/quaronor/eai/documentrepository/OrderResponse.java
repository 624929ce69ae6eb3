package com.quaronor.eai.documentrepository;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binds the fields directly, so each element name comes from its field name. Renaming a field
 * without updating propOrder makes context creation fail.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "orderResponse", propOrder = {
    "batchNo",
    "orderStatus",
    "mailboxResponse"
})
public class OrderResponse {

    // All three elements are marked mandatory, so the schema expects batchNo, orderStatus and
    // mailboxResponse in that order in every order reply.
    @XmlElement(required = true)
    protected String batchNo;
    @XmlElement(required = true)
    protected String orderStatus;
    @XmlElement(required = true)
    protected String mailboxResponse;

    /**
     * Gets the value of the batchNo property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getBatchNo() {
        return batchNo;
    }

    /**
     * Sets the value of the batchNo property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setBatchNo(String value) {
        this.batchNo = value;
    }

    /**
     * Gets the value of the orderStatus property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getOrderStatus() {
        return orderStatus;
    }

    /**
     * Sets the value of the orderStatus property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setOrderStatus(String value) {
        this.orderStatus = value;
    }

    /**
     * Gets the value of the mailboxResponse property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getMailboxResponse() {
        return mailboxResponse;
    }

    /**
     * Sets the value of the mailboxResponse property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setMailboxResponse(String value) {
        this.mailboxResponse = value;
    }

}
