package com.quaronor.stubs;

import com.quaronor.eai.xml.order.Msg;
import com.quaronor.integration.ws.portal.RequestHandlerServiceStub;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.jws.WebService;
import javax.xml.ws.WebServiceException;

/**
 * Stand-in for the portal's order-processing RequestHandlerService (Config.WEB_SERVICES_URL_ORDER_PROCESSING and
 * _WL): each message must parse as an order Msg; it is kept in orderprocessing/ of the work folder as
 * &lt;msgtype&gt;_&lt;state&gt;_&lt;web order id&gt;_&lt;time&gt;.xml, and the answer names the orders received and the file.
 * A message that does not parse gives a SOAP fault.
 */
@WebService(endpointInterface = "com.quaronor.integration.ws.portal.RequestHandlerServiceStub$RequestHandlerService",
        serviceName = "RequestHandlerService", portName = "RequestHandlerServicePort", targetNamespace = RequestHandlerServiceStub.NAMESPACE)
public class OrderProcessingStandIn implements RequestHandlerServiceStub.RequestHandlerService {

    private final File dir;

    public OrderProcessingStandIn(File work) {
        dir = new File(work, "orderprocessing");
        dir.mkdirs();
    }

    public synchronized RequestHandlerServiceStub.ExecuteALMServiceResponse executeALMService(RequestHandlerServiceStub.ExecuteALMService request) {
        try {
            Msg msg = Msg.unmarshal(new StringReader(request.getXmlMessage()));
            StringBuilder name = new StringBuilder();
            for (RequestHandlerServiceStub.KvPair p : request.getParams()) {
                name.append(p.getValue()).append('_');
            }
            name.append(new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date())).append(".xml");
            File file = new File(dir, name.toString());
            Files.write(file.toPath(), request.getXmlMessage().getBytes(StandardCharsets.UTF_8));
            System.out.println("ORDER MESSAGE " + file.getName() + ":\n" + request.getXmlMessage());
            RequestHandlerServiceStub.ExecuteALMServiceResponse response = new RequestHandlerServiceStub.ExecuteALMServiceResponse();
            response.set_return("Received " + msg.getOrder().length + " order(s) of web order "
                    + msg.getOrder()[0].getOrderHdr().getWebOrderId() + ", kept as " + file.getName());
            return response;
        } catch (IOException | org.exolab.castor.xml.MarshalException | org.exolab.castor.xml.ValidationException e) {
            throw new WebServiceException("Message not accepted: " + e.getMessage(), e);
        }
    }
}
