/*
 * Wraps the Host Support Server SOAP service for one six-character customer id and one state. The
 * constructor stores the customer id, and setting the state picks the endpoint URL and the list of
 * state prefixes from Config. It then builds the binding and checks it with healthCheck before the
 * object is usable. The list, fetch and archive calls each send a state prefix joined to the
 * customer id. Each logs the outcome to the shared trace in a finally block, so a log line is
 * written even when the remote call throws.
 */
package com.quaronor.eai.hostsupport.wsclient;

import com.quaronor.config.Config;
import com.quaronor.exception.MetException;
import com.quaronor.integration.hss.websrvc.HSSService;
import com.quaronor.integration.hss.websrvc.HSSServiceServiceLocator;
import com.quaronor.integration.hss.websrvc.HSSServiceSoapBindingStub;
import com.quaronor.integration.hss.websrvc.MetFile;
import com.quaronor.integration.hss.websrvc.WSResponse;
import com.quaronor.model.field.StateId;
import com.quaronor.util.log.Trace;
import com.quaronor.util.system.Log;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.xml.rpc.ServiceException;

/**
 * Client for the Host Support Server web services
 **/

public class HostSupportWSClient {

	/**
	 * Only a six-character value is ever stored here; see setCustId.
	 */
	private String			custId;

	private StateId			stateId;

	/**
	 * String prefixes parsed from the state's comma-separated Config entry; getFileNameMap and
	 * getSentFileNameMap iterate it, so it must be set before they are called.
	 */
	private List			statePrefix;

	private String			endpointURL;

	/**
	 * Remote stub built by locateService against endpointURL; every remote call goes through it.
	 */
	private HSSService		binding;

	private static final Trace	trace	= new Trace(HostSupportWSClient.class);

	/**
	 * setStateId must run before locateService because it is what fills endpointURL.
	 */
	public HostSupportWSClient(String newCustId, StateId stateId) throws MetException {
		setCustId(newCustId);
		setStateId(stateId);
		try {
			binding = locateService(endpointURL);
			// A null reply to the health call counts as the service being down.
			if (healthCheck() == null) {
				throw new MetException("Web Services not available or running on Host Support Server - [State: "
						+ this.stateId.getShortName() + ", URL: " + endpointURL + "]");
			}
		}
		catch (Exception e) {
			// This also catches the MetException thrown just above, so that message reaches
			// callers only as the cause of the connection-failed exception.
			throw new MetException("Connection failed. Host Support Server - [State: " + this.stateId.getShortName()
					+ ", URL: " + endpointURL + "]", e);
		}
	}

	public final HSSService getSoapService() {
		return binding;
	}

	public final void setSoapService(HSSService newSoapService) {
		binding = newSoapService;
	}

	public final String getCustId() {
		return custId;
	}

	public final void setCustId(String newCustId) {
		// A value of any other length, or null, is only logged, and the previous custId is kept
		// (null on a new instance).
		if (newCustId != null && newCustId.length() == 6) {
			custId = newCustId;
		} else {
			Log.warn(this, "Attempted to set the customerId to - [" + newCustId + "]");
		}
	}

	public final StateId getStateId() {
		return stateId;
	}

	public final void setStateId(StateId newStateId) {
		this.stateId = newStateId;
		// States share three endpoints: NSW, ACT and WA use the NSW URL, VIC, SA and TAS use the
		// VIC URL, and QLD and NT use the QLD URL. Each state still gets its own prefix list. A
		// state outside these eight leaves both fields unchanged.
		if (StateId.NSW.equals(newStateId)) {
			endpointURL = Config.WEB_SERVICES_URL_HSS_NSW;
			statePrefix = parseStatePrefixStr(Config.HSS_STATE_PREFIX_NSW);
		} else if (StateId.ACT.equals(newStateId)) {
			endpointURL = Config.WEB_SERVICES_URL_HSS_NSW;
			statePrefix = parseStatePrefixStr(Config.HSS_STATE_PREFIX_ACT);
		} else if (StateId.WA.equals(newStateId)) {
			endpointURL = Config.WEB_SERVICES_URL_HSS_NSW;
			statePrefix = parseStatePrefixStr(Config.HSS_STATE_PREFIX_WA);
		} else if (StateId.VIC.equals(newStateId)) {
			endpointURL = Config.WEB_SERVICES_URL_HSS_VIC;
			statePrefix = parseStatePrefixStr(Config.HSS_STATE_PREFIX_VIC);
		} else if (StateId.SA.equals(newStateId)) {
			endpointURL = Config.WEB_SERVICES_URL_HSS_VIC;
			statePrefix = parseStatePrefixStr(Config.HSS_STATE_PREFIX_SA);
		} else if (StateId.TAS.equals(newStateId)) {
			endpointURL = Config.WEB_SERVICES_URL_HSS_VIC;
			statePrefix = parseStatePrefixStr(Config.HSS_STATE_PREFIX_TAS);
		} else if (StateId.QLD.equals(newStateId)) {
			endpointURL = Config.WEB_SERVICES_URL_HSS_QLD;
			statePrefix = parseStatePrefixStr(Config.HSS_STATE_PREFIX_QLD);
		} else if (StateId.NT.equals(newStateId)) {
			endpointURL = Config.WEB_SERVICES_URL_HSS_QLD;
			statePrefix = parseStatePrefixStr(Config.HSS_STATE_PREFIX_NT);
		}
	}

	public List getStatePrefix() {
		return statePrefix;
	}

	public String getEndpointURL() {
		return endpointURL;
	}

	private List parseStatePrefixStr(String statePrefixMappingsStr) {
		List statePrefixMap = new ArrayList();
		// StringTokenizer drops empty tokens, and each token is trimmed, so " AB, ,CD" yields [AB,
		// CD].
		StringTokenizer st = new StringTokenizer(statePrefixMappingsStr, ",");
		while (st.hasMoreTokens()) {
			statePrefixMap.add(st.nextToken().trim());
		}
		return statePrefixMap;
	}

	public final String healthCheck() throws RemoteException, ServiceException {
		return binding.areYouThere();
	}

	public final HashMap getFileNameMap() throws RemoteException, ServiceException {
		// Keys are the prefixes and values are lists from getFileNameList. There is one remote
		// call per prefix, and a repeated prefix overwrites its earlier entry.
		HashMap fileNameMap = new HashMap();
		Iterator iter = statePrefix.iterator();
		while (iter.hasNext()) {
			String statePrefix = (String) iter.next();
			fileNameMap.put(statePrefix, getFileNameList(statePrefix));
		}
		return fileNameMap;
	}

	public final List getFileNameList(String statePrefix) throws RemoteException, ServiceException {
		Object[] fileNameQueuedArr = null;
		List fileNameList = new ArrayList();
		WSResponse response = null;
		try {
			// The service key is the prefix followed by the customer id, so "AB" and "123456"
			// query "AB123456".
			response = binding.listFilesQueued(statePrefix + custId);
		}
		finally {
			// If the remote call threw, response is still null here. The failure is logged as
			// "Null response" and the exception still propagates after the finally block.
			if (response != null && response.isStatus()) {
				trace.put("Retrieved Host File list for customer - [statePrefix: " + statePrefix + ", customerId: "
						+ custId + "]");
				fileNameQueuedArr = response.getFiles();
				if (fileNameQueuedArr != null && fileNameQueuedArr.length > 0) {
					// Arrays.asList returns a fixed-size list backed by the response array. A
					// failed or empty reply returns the empty ArrayList created above.
					fileNameList = Arrays.asList(fileNameQueuedArr);
				}
			} else {
				trace.put("Fail to get file name list via web services for customer - [statePrefix: " + statePrefix
						+ ", customerId: " + custId + "] . Error msg - [" + getErrorMessage(response) + "]");
			}
			trace.write();
		}
		return fileNameList;
	}

	public final HashMap getSentFileNameMap() throws RemoteException, ServiceException {
		HashMap fileNameMap = new HashMap();
		Iterator iter = statePrefix.iterator();
		while (iter.hasNext()) {
			String statePrefix = (String) iter.next();
			fileNameMap.put(statePrefix, getSentFileNameList(statePrefix));
		}
		return fileNameMap;
	}

	public final List getSentFileNameList(String statePrefix) throws RemoteException, ServiceException {
		Object[] sentFileNameArr = null;
		List sentFileNameList = new ArrayList();
		WSResponse response = null;
		try {
			// Same flow as getFileNameList, but it asks for the files already sent.
			response = binding.listFileSent(statePrefix + custId);
		}
		finally {
			if (response != null && response.isStatus()) {
				trace.put("Retrieved Sent Host File list for customer - [statePrefix: " + statePrefix + ", customerId: "
						+ custId + "]");
				sentFileNameArr = response.getFiles();
				if (sentFileNameArr != null && sentFileNameArr.length > 0) {
					sentFileNameList = Arrays.asList(sentFileNameArr);
				}
			} else {
				trace.put("Fail to get sent file name via web services for customer - [statePrefix: " + statePrefix
						+ ", customerId: " + custId + "] . Error msg - [" + getErrorMessage(response) + "]");
			}
			trace.write();
		}
		return sentFileNameList;
	}

	private String getErrorMessage(WSResponse response) {
		// Used only for log text; it falls back to "Null response" when the reply or its message
		// is absent.
		String errorMsg = "Null response";
		if (response != null && response.getMessage() != null) {
			errorMsg = response.getMessage();
		}
		return errorMsg;
	}

	private static final HSSService locateService(String endPointURL) throws ServiceException {
		HSSServiceSoapBindingStub binding = null;
		try {
			HSSServiceServiceLocator hssWSService = new HSSServiceServiceLocator();
			hssWSService.setHSSServiceEndpointAddress(endPointURL);
			// The cast to the concrete stub is what exposes setTimeout.
			binding = (HSSServiceSoapBindingStub) hssWSService.getHSSService();
		}
		catch (ServiceException jre) {
			jre.printStackTrace();
			throw jre;
		}
		// The timeout comes from Config as a string; Integer.parseInt throws NumberFormatException
		// if it is not numeric.
		binding.setTimeout(Integer.parseInt(Config.WEB_SERVICES_HSS_TIMEOUT));
		return binding;
	}

	public final MetFile getNextFileQueued(String statePrefix) throws RemoteException, ServiceException {
		MetFile metFile = null;
		WSResponse response = null;
		try {
			response = binding.getNextFileQueued(statePrefix + custId);
		}
		finally {
			// A successful status is taken to carry at least one file, and only the first element
			// is used. On failure the method returns null.
			if (response != null && response.isStatus()) {
				metFile = (MetFile) response.getFiles()[0];
				trace.put("Retrieved next Host File for customer - [statePrefix: " + statePrefix + ", customerId: "
						+ custId + "], HostFile - [" + metFile.getFileName() + "]");
			} else {
				trace.put("Fail to get next file via web services for customer - [statePrefix: " + statePrefix
						+ ", customerId: " + custId + "] . Error msg - [" + getErrorMessage(response) + "]");
			}
			trace.write();
		}
		return metFile;
	}

	public final MetFile getLastFileQueued(String statePrefix) throws RemoteException, ServiceException {
		MetFile metFile = null;
		WSResponse response = null;
		try {
			// Despite the method name, this asks the service for the last file sent, not the last
			// file queued.
			response = binding.getLastFileSent(statePrefix + custId);
		}
		finally {
			if (response != null && response.isStatus()) {
				metFile = (MetFile) response.getFiles()[0];
				trace.put("Retrieved last sent Host File for customer - [statePrefix: " + statePrefix
						+ ", customerId: " + custId + "], HostFile - [" + metFile.getFileName() + "]");
			} else {
				trace.put("Fail to get last file sent via web services for customer - [statePrefix: " + statePrefix
						+ ", customerId: " + custId + "] . Error msg - [" + getErrorMessage(response) + "]");
			}
			trace.write();
		}
		return metFile;
	}

	public final void archiveLastReadFile(String fileName) throws RemoteException, ServiceException {
		boolean archiveSuccess = false;
		try {
			// archiveSuccess stays false if this call throws, so the finally block logs a failure
			// before the exception propagates.
			archiveSuccess = binding.archiveLastReadFile(fileName);

		}
		finally {
			if (archiveSuccess) {
				trace.put("Archived the last read file - [" + fileName + "]");
			} else {
				trace.put("Fail to archive the last read file - [" + fileName + "]");
			}
			trace.write();
		}
	}

}
