package com.quaronor.integration.hss.websrvc;

import java.rmi.RemoteException;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * Host Support Server: the queue of host files waiting for a customer (key = state prefix + customer id).
 */
@WebService(name = "HSSService", targetNamespace = HSSServiceServiceLocator.NAMESPACE)
@SOAPBinding(style = SOAPBinding.Style.RPC)
@XmlSeeAlso({MetFile.class})
public interface HSSService {

    /** Health check: a greeting when the server runs */
    @WebMethod
    String areYouThere() throws RemoteException;

    /** Names of the files queued for a key */
    @WebMethod
    WSResponse listFilesQueued(@WebParam(name = "key") String key) throws RemoteException;

    /** Names of the files sent (read) for a key */
    @WebMethod
    WSResponse listFileSent(@WebParam(name = "key") String key) throws RemoteException;

    /** The oldest queued file of a key as a MetFile; it counts as sent from then on */
    @WebMethod
    WSResponse getNextFileQueued(@WebParam(name = "key") String key) throws RemoteException;

    /** The file last sent for a key as a MetFile */
    @WebMethod
    WSResponse getLastFileSent(@WebParam(name = "key") String key) throws RemoteException;

    /** Moves a sent file to the archive */
    @WebMethod
    boolean archiveLastReadFile(@WebParam(name = "fileName") String fileName) throws RemoteException;
}
