/*
 * Carries one host-file name between client and server; JAXB binds the field directly, and
 * HSSService lists this class in XmlSeeAlso so it can appear inside WSResponse files.
 */
package com.quaronor.integration.hss.websrvc;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A host file of the Host Support Server.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MetFile", propOrder = {"fileName"})
public class MetFile {

    protected String fileName;

    public String getFileName() { return fileName; }
    public void setFileName(String value) { fileName = value; }
}
