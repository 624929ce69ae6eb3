/*
 * Service endpoint interface that a JAX-WS proxy implements at run time. Its one operation sends
 * an EnterprisePortalAccessReq as the whole SOAP body (BARE style) and returns the
 * EnterprisePortalAccessResp body. Both are qualified by the namespace of the service agent.
 */
package com.quaronor.webservices.epsso;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

/**
 * Port of the enterprise portal single sign-on data service.
 */
@WebService(name = "MyIGAData", targetNamespace = MyIGADataserviceServiceagent.NAMESPACE)
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface MyIGAData {

    /**
     * The action string is sent as the SOAPAction of each call.
     */
    @WebMethod(action = "/MyIGAData/enterprisePortalAccess")
    @WebResult(name = "enterprisePortalAccessResp", targetNamespace = MyIGADataserviceServiceagent.NAMESPACE, partName = "parameter")
    EnterprisePortalAccessResp enterprisePortalAccess(
        @WebParam(name = "enterprisePortalAccessReq", targetNamespace = MyIGADataserviceServiceagent.NAMESPACE, partName = "parameter")
        EnterprisePortalAccessReq request);
}
