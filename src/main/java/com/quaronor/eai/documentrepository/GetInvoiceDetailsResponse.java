package com.quaronor.eai.documentrepository;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response to docDetails, holding one TransmissionDetails per document.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getInvoiceDetailsResponse", propOrder = {
    "_return"
})
public class GetInvoiceDetailsResponse {

    @XmlElement(name = "return")
    protected List<TransmissionDetails> _return;

    /**
     * Gets the value of the return property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the return property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getReturn().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TransmissionDetails }
     * 
     * 
     */
    public List<TransmissionDetails> getReturn() {
        // Never returns null. An absent element gives an empty list.
        if (_return == null) {
            _return = new ArrayList<TransmissionDetails>();
        }
        return this._return;
    }

}
