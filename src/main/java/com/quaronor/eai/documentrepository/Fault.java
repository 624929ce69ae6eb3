/*
 * Holds the detail of a document repository service fault, which JAXB reads and writes through its
 * message field rather than the accessors.
 */
package com.quaronor.eai.documentrepository;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Fault detail of the document repository service.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Fault", propOrder = {"message"})
public class Fault {

    protected String message;

    public String getMessage() { return message; }
    public void setMessage(String value) { message = value; }
}
