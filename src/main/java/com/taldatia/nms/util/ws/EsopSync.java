/*
 * SOAP service with four notifications that each take a file name. The customer-all, product-all
 * and product-new calls run the private FTP step and then hand the name to ProcessFile.readCSV.
 * The new-customer call only prints its argument. main publishes an instance at a local address.
 */
package com.taldatia.nms.util.ws;

import com.taldatia.nms.datasync.pbosstemp.ProcessFile;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.xml.ws.Endpoint;

@WebService(targetNamespace="http://ws.apache.org/axis2")
public class EsopSync {
    @WebMethod
    public void notifyAllCustomerReady(String fileName){
       //获取FTP文件
        getftpfile(fileName);
        new ProcessFile().readCSV(fileName);
    }



    @WebMethod
    public void notifyNewCustomerReady(@WebParam(partName="fileName",mode= WebParam.Mode.IN) String file){
        System.out.println(file);
    }


    @WebMethod
    public void notifyAllProductReady(String fileName){
        //获取FTP文件
        getftpfile(fileName);
        new ProcessFile().readCSV(fileName);
    }

    @WebMethod
    public void notifyNewProductReady(String fileName){
        //获取FTP文件
        getftpfile(fileName);
        new ProcessFile().readCSV(fileName);
    }

    private void getftpfile(String filename) {
        //TODO get Ftp File
    }



    public static void main(String[] args) {
        EsopSync esop=new EsopSync();
        // Endpoint.create builds the endpoint unbound, and publish then binds it to the address
        // and starts serving.
        Endpoint ep=Endpoint.create(esop);
        ep.publish("http://127.0.0.1:9999/EsopSync");

    }
}
