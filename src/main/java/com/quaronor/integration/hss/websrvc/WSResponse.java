/*
 * Result envelope of the list and get operations of HSSService, bound field by field in the order
 * status, files, message.
 */
package com.quaronor.integration.hss.websrvc;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Answer of the Host Support Server: success, the files (names or MetFiles) and a message.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WSResponse", propOrder = {"status", "files", "message"})
public class WSResponse {

    protected boolean status;
    // Declared as Object[] so that one type can carry plain file names from the list calls and
    // MetFile objects from the get calls.
    protected Object[] files;
    protected String message;

    public boolean isStatus() { return status; }
    public void setStatus(boolean value) { status = value; }
    public Object[] getFiles() { return files; }
    public void setFiles(Object[] value) { files = value; }
    public String getMessage() { return message; }
    public void setMessage(String value) { message = value; }
}
