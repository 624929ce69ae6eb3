/*
 * Calls one SOAP operation through a JAX-WS generated service. The constructor reads the endpoint
 * address from Config. Each call to enterprisePortalAccessReq builds a fresh service proxy from
 * the endpoint's ?wsdl document, points the port at that same endpoint and invokes
 * enterprisePortalAccess. Failures are printed and come back to the caller as a null response, not
 * as an exception.
 */
package com.quaronor.eai.webservices;

import com.quaronor.config.Config;
import com.quaronor.exception.MetException;
import com.quaronor.webservices.epsso.EnterprisePortalAccessReq;
import com.quaronor.webservices.epsso.EnterprisePortalAccessResp;
import com.quaronor.webservices.epsso.MyIGAData;
import com.quaronor.webservices.epsso.MyIGADataserviceServiceagent;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;

public class EnterprisePortalSSOWSClient {

	private String endpointURL;
	private static final String serviceNamespaceURL = "http://xmlns.example.com/1431068278986";
	private static final String serviceName = "myIGADataservice.serviceagent";

	public EnterprisePortalSSOWSClient() throws MetException {
		setEndPointURL();
	}

	public String getEndpointURL() {
		return endpointURL;
	}

	public void setEndPointURL() {
		this.endpointURL = Config.WEB_SERVICES_URL_EP_SSO;
	}

	public EnterprisePortalAccessResp enterprisePortalAccessReq(EnterprisePortalAccessReq enterprisePortalAccessReq) {
		URL baseUrl;
		URL wsdlURL = null;
		baseUrl = MyIGADataserviceServiceagent.class.getResource(".");
		try {
			wsdlURL = new URL(baseUrl, endpointURL + "?wsdl");
		} catch (MalformedURLException ex) {
			ex.printStackTrace();
		}

		MyIGADataserviceServiceagent service = new MyIGADataserviceServiceagent(wsdlURL, new QName(serviceNamespaceURL, serviceName));
		MyIGAData port = service.getMyIGADataEndpoint1();
		BindingProvider bp = (BindingProvider) port;
		// Forces requests to endpointURL even when the WSDL advertises a different address.
		bp.getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, endpointURL);
		EnterprisePortalAccessResp enterprisePortalAccessResp = null;

		try {
			// Any failure during the call, a service fault included, leaves the returned response
			// null.
			enterprisePortalAccessResp = port.enterprisePortalAccess(enterprisePortalAccessReq);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return enterprisePortalAccessResp;

	}
}
