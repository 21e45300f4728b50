/*
 * Document-style SOAP service with one operation. It prints the received OpDetail and returns its
 * string form. main publishes it locally.
 */
package com.taldatia.nms.util.ws;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.ws.Endpoint;

@WebService(targetNamespace = "http://service.eoms.chinamobile.com/SheetStateSync")
@SOAPBinding(style = SOAPBinding.Style.DOCUMENT)
public class SheetStateSync {
    @WebMethod
    public String syncSheetState(@WebParam(name = "opDetail",mode = WebParam.Mode.IN,targetNamespace = "http://service.eoms.chinamobile.com/SheetStateSync")OpDetail opDetail) {

        System.out.println("please wait......"+opDetail);

        // Concatenating with an empty string gives "null" for a null opDetail instead of throwing.
        return opDetail+"";
    }

    public static void main(String[] args) {
        Endpoint ep = Endpoint.create(new SheetStateSync());
        ep.publish("http://127.0.0.1:9999/SheetStateSync");
    }
}
