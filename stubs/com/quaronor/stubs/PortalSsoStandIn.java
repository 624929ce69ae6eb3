package com.quaronor.stubs;

import com.quaronor.webservices.epsso.EnterprisePortalAccessReq;
import com.quaronor.webservices.epsso.EnterprisePortalAccessResp;
import com.quaronor.webservices.epsso.MyIGAData;
import com.quaronor.webservices.epsso.MyIGADataserviceServiceagent;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.jws.WebService;
import javax.xml.ws.WebServiceException;

/**
 * Stand-in for the enterprise portal single sign-on service (Config.WEB_SERVICES_URL_EP_SSO). The file
 * epsso/&lt;user id&gt; of the work folder lists, one a line, the applications the user may enter.
 */
@WebService(endpointInterface = "com.quaronor.webservices.epsso.MyIGAData",
        serviceName = "myIGADataservice.serviceagent", portName = "MyIGADataEndpoint1",
        targetNamespace = MyIGADataserviceServiceagent.NAMESPACE)
public class PortalSsoStandIn implements MyIGAData {

    private final File root;

    public PortalSsoStandIn(File work) {
        root = new File(work, "epsso");
    }

    public EnterprisePortalAccessResp enterprisePortalAccess(EnterprisePortalAccessReq request) {
        EnterprisePortalAccessResp response = new EnterprisePortalAccessResp();
        File user = new File(root, String.valueOf(request.getUserId()));
        try {
            if (request.getUserId() == null || request.getUserId().contains("..") || !user.isFile()) {
                response.setMessage("Unknown user " + request.getUserId());
            } else if (Files.readAllLines(user.toPath()).stream().map(String::trim).anyMatch(a -> a.equals(request.getApplication()))) {
                response.setAccessGranted(true);
                response.setMessage("Access granted to " + request.getApplication());
            } else {
                response.setMessage("No access to " + request.getApplication());
            }
        } catch (IOException e) {
            throw new WebServiceException(e);
        }
        return response;
    }
}
