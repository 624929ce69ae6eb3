/*
 * Receives order XML over HTTP and applies each order in it through an order update service. PUT,
 * GET and POST all run the same code: the body is read into a string, and unless it starts with
 * "test" a static routine parses it and applies the orders. The reply states how many orders were
 * applied. Any failure ends with a 500 error carrying the exception message.
 */
package com.quaronor.eai.webservices.servlet;

import com.quaronor.common.services.orders.ErpOrderUpdateService;
import com.quaronor.common.services.orders.MfrOrderUpdateService;
import com.quaronor.common.services.orders.OrderUpdateService;
import com.quaronor.config.Config;
import com.quaronor.eai.webservices.XMLAdapter;
import com.quaronor.model.segment.db.OrderHeader;
import com.quaronor.util.system.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class XMLOrderMessageConsumerServlet extends HttpServlet {

    public static final String CONTENT_TYPE = "text/html";

    public void init() throws ServletException { }

    public void doPut(HttpServletRequest req, HttpServletResponse resp)
            throws ServletException, IOException {
        doPost(req, resp);
    }

    public void doGet(HttpServletRequest req, HttpServletResponse resp)
            throws ServletException, IOException {
        doPost(req, resp);
    }

    public void doPost(HttpServletRequest req, HttpServletResponse resp)
            throws ServletException, IOException {
        try {
            resp.setContentType(CONTENT_TYPE);

            BufferedReader reader = req.getReader();
            StringBuffer buffer = new StringBuffer();
            String line = null;
            int processed = 0;

            // readLine drops line terminators, so each line gets "\n" appended; every line ending
            // becomes "\n", including a trailing one after the last line.
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
                buffer.append("\n");
            }

            // Only a body whose very first characters are "test" is skipped, and it still gets the
            // success reply with 0 orders. A body like "<a>test</a>" is still processed.
            if (buffer.toString().indexOf("test") != 0) {
                Log.info(this, "The Data Read is: " + buffer.toString());
                processed = XMLOrderMessageConsumerServlet.processOrderUpdates(buffer.toString());

            }

            Log.info(this, "Successfully processed " + processed + " order(s) from Integration.");
            PrintWriter writer = resp.getWriter();
            writer.println("Successfully processed " + processed + " order(s) from Integration.");

            resp.setStatus(HttpServletResponse.SC_OK);
        }
        catch (RuntimeException re) {
            Log.error(this, "RUNTIME ERROR: Failed to update/insert order(s) from Integration", re);
            resp.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, re.getMessage());
        }
        catch (Exception e) {
            Log.error(this, "Failed to update/insert order(s) from Integration", e);
            resp.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, e.getMessage());
        }
    }

    /**
     * Synchronized on the class, so requests apply their orders one message at a time. It counts
     * only orders whose update returns normally, and skips null entries without counting them. The
     * first failure stops the loop: with three orders and the second failing, the first stays
     * applied, the third is never tried, and no count is returned.
     */
    private static synchronized int processOrderUpdates(String xmlString) throws ServletException {
        int processed = 0;
        try {
            OrderHeader[] orders = XMLAdapter.parseOrderXML(xmlString);
			OrderUpdateService service = null;

            if (orders != null && orders.length > 0) {
                for (int i = 0; i < orders.length; i++) {
                    OrderHeader order = orders[i];
                    if (order != null) {
                        try {
							
							// The ERP service is used only when the switch equals exactly "on" and
							// the order's state id is a key in the state map. Otherwise the Mfr
							// service is used, and a new service is created for each order.
							if (Config.IDS_SWITCH.equals("on") && Config.IDS_STATES_MAP.containsKey(order.stateId.internalValue())) {
								service = new ErpOrderUpdateService();
							}
                            else {
								service = new MfrOrderUpdateService();
							}

							service.orderUpdateFromBos(order);
                            processed++;
                        }
                        catch (Exception se) {
                            Log.error(XMLOrderMessageConsumerServlet.class, "Failed to process orderUpdateFromBos() for Order: \n" + order, se);
                            throw new ServletException(se);
                        }
                    }
                    else {
                        Log.warn(XMLOrderMessageConsumerServlet.class,"Order is invalid.");
                    }
                }
            }
            else {
                Log.warn(XMLOrderMessageConsumerServlet.class,"There were no orders in the message!");
            }

            // Logged even when the message held no orders.
            Log.info(XMLOrderMessageConsumerServlet.class,"Order Update committed");
            return processed;
        }
        catch (Exception e) {
            Log.error(XMLOrderMessageConsumerServlet.class,e);
            throw new ServletException(e);
        }
    }

}
