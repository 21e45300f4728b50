/*
 * Publishes EsopSync and SheetStateSync with the JAX-WS Endpoint API on a free local port and
 * posts hand-built SOAP 1.1 envelopes to each with HttpURLConnection. Only the response text is
 * checked: a notifyNewCustomerReadyResponse element from the first, and a return element holding
 * OpDetail's default string from the second. Both endpoints are stopped even when a call fails.
 */
package com.taldatia.nms.util.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import javax.xml.ws.Endpoint;

import org.junit.Test;

/**
 * EsopSync and SheetStateSync published with JAX-WS as their mains do, on a free port, and
 * called with SOAP requests.
 */
public class WebServicesTest {

    @Test
    public void publishedServicesAnswer() throws Exception {
        ServerSocket socket = new ServerSocket(0);
        String base = "http://127.0.0.1:" + socket.getLocalPort();
        socket.close();
        Endpoint esop = Endpoint.publish(base + "/EsopSync", new EsopSync());
        Endpoint sheet = Endpoint.publish(base + "/SheetStateSync", new SheetStateSync());
        try {
            String notified = call(base + "/EsopSync", "<ns:notifyNewCustomerReady xmlns:ns=\"http://ws.apache.org/axis2\">"
                    + "<arg0>customer.csv</arg0></ns:notifyNewCustomerReady>");
            assertTrue(notified, notified.contains("notifyNewCustomerReadyResponse"));
            String synced = call(base + "/SheetStateSync", "<ns:syncSheetState xmlns:ns=\"http://service.eoms.chinamobile.com/SheetStateSync\">"
                    + "<ns:opDetail><opDetail><recordInfo/></opDetail></ns:opDetail></ns:syncSheetState>");
            // Class name followed by @ is the form of Object.toString, so the return element
            // carries the default string of an OpDetail object.
            assertTrue(synced, synced.contains("<return>" + OpDetail.class.getName() + "@"));
        } finally {
            esop.stop();
            sheet.stop();
        }
    }

    /**
     * Wraps the body in a SOAP envelope, posts it, and returns the whole response as one string;
     * any HTTP status other than 200 fails the test before the body is read.
     */
    private static String call(String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        // text/xml is the SOAP 1.1 content type, and the charset matches the UTF-8 bytes written
        // below.
        connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        OutputStream out = connection.getOutputStream();
        out.write(("<S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Body>" + body
                + "</S:Body></S:Envelope>").getBytes(StandardCharsets.UTF_8));
        out.close();
        assertEquals(200, connection.getResponseCode());
        InputStream in = connection.getInputStream();
        try {
            // The \A delimiter matches only at the start of input, so next returns the entire
            // stream as one token; an empty body would make it throw instead.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } finally {
            in.close();
        }
    }
}
