package com.quaronor.webservices.epsso;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;

/**
 * Client view of the enterprise portal single sign-on service; the WSDL is read from the location given.
 */
@WebServiceClient(name = "myIGADataservice.serviceagent", targetNamespace = MyIGADataserviceServiceagent.NAMESPACE)
public class MyIGADataserviceServiceagent extends Service {

    /**
     * Shared by the port, request and response annotations; changing it renames every element on
     * the wire.
     */
    public static final String NAMESPACE = "http://xmlns.example.com/1431068278986";

    /**
     * serviceName must name a service in the WSDL at wsdlLocation, which is read here.
     */
    public MyIGADataserviceServiceagent(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    @WebEndpoint(name = "MyIGADataEndpoint1")
    public MyIGAData getMyIGADataEndpoint1() {
        // The port name must match an endpoint in that WSDL, or getPort fails.
        return super.getPort(new QName(NAMESPACE, "MyIGADataEndpoint1"), MyIGAData.class);
    }
}
