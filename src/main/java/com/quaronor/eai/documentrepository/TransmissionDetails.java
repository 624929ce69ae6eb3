package com.quaronor.eai.documentrepository;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "transmissionDetails", propOrder = {
    "transmissionId",
    "transmissionName",
    "invoices",
    "timeCreated",
    "previouslyTransmitted"
})
public class TransmissionDetails {

    protected String transmissionId;
    protected String transmissionName;
    // Each repeated invoices element becomes one entry in this list. No wrapper element is
    // declared, so the entries appear directly in sequence.
    protected List<Invoice> invoices;
    protected String timeCreated;
    // This is a Boolean wrapper rather than a boolean, so an absent element stays null instead of
    // reading as false. Unboxing isPreviouslyTransmitted() directly throws NullPointerException
    // when it is null.
    protected Boolean previouslyTransmitted;

    /**
     * Gets the value of the transmissionId property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getTransmissionId() {
        return transmissionId;
    }

    /**
     * Sets the value of the transmissionId property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setTransmissionId(String value) {
        this.transmissionId = value;
    }

    /**
     * Gets the value of the transmissionName property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getTransmissionName() {
        return transmissionName;
    }

    /**
     * Sets the value of the transmissionName property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setTransmissionName(String value) {
        this.transmissionName = value;
    }

    /**
     * Gets the value of the invoices property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the invoices property.</p>
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getInvoices().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link Invoice }
     *
     *
     */
    public List<Invoice> getInvoices() {
        // Creating the list lazily means callers never get null and can add to it in place. A
        // document without invoices yields an empty list here.
        if (invoices == null) {
            invoices = new ArrayList<Invoice>();
        }
        return this.invoices;
    }

    /**
     * Gets the value of the timeCreated property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getTimeCreated() {
        return timeCreated;
    }

    /**
     * Sets the value of the timeCreated property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setTimeCreated(String value) {
        this.timeCreated = value;
    }

    /**
     * Gets the value of the previouslyTransmitted property.
     *
     * @return possible object is {@link Boolean }
     *
     */
    public Boolean isPreviouslyTransmitted() {
        return previouslyTransmitted;
    }

    /**
     * Sets the value of the previouslyTransmitted property.
     *
     * @param value allowed object is {@link Boolean }
     *
     */
    public void setPreviouslyTransmitted(Boolean value) {
        this.previouslyTransmitted = value;
    }

}
