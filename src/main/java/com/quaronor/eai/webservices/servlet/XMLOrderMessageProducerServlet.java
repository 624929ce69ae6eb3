/*
 * Starts an order message producer when the container initialises the servlet. A failure during
 * start-up is logged and rethrown as a ServletException. GET and POST requests return without
 * doing anything, and restart has an empty body.
 */
package com.quaronor.eai.webservices.servlet;

import com.quaronor.eai.webservices.XMLOrderMessageProducer;
import com.quaronor.util.system.Log;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This servlet publishes Order data to Integration.
 */
public class XMLOrderMessageProducerServlet extends HttpServlet {

    private static XMLOrderMessageProducer xmlOrderMessageProducer;

    /**
     * Creates the Order Message Producer and starts producing messages
     */
    public void init() throws ServletException {
        Log.info(this, "Starting XMLOrderMessageProducerServlet");
        try {
            // The instance from getInstance is kept in a static field, so every servlet instance
            // shares the last one that was started.
            xmlOrderMessageProducer = XMLOrderMessageProducer.getInstance();
            xmlOrderMessageProducer.start();
        } catch (Exception e) {
            Log.error(this, "Failed to initialise XMLOrderMessageProducer due to:", e);
            throw new ServletException(e);
        }
    }

    public void restart() {	}

    public void doGet(HttpServletRequest req, HttpServletResponse resp)
            throws ServletException, IOException {
    }

    public void doPost(HttpServletRequest req, HttpServletResponse resp)
    throws ServletException, IOException {
        doGet(req, resp);
    }
}
