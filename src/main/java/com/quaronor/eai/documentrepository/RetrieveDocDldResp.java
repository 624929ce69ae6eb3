/*
 * Response bean carrying one optional string, which JAXB writes as the element Payload with a
 * capital P.
 */
package com.quaronor.eai.documentrepository;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "retrieveDocDldResp", propOrder = {
    "payload"
})
public class RetrieveDocDldResp {

    // The element is not marked required, so a null payload causes JAXB to leave it out rather
    // than fail.
    @XmlElement(name = "Payload")
    protected String payload;

    public String getPayload() {
        return payload;
    }

    public void setPayload(String value) {
        this.payload = value;
    }

}
