/*
 * Declares a public no-argument init method whose body is empty.
 */
package com.taldatia.nms.report.util;

public class ProductReportData  {

    public void init(){

    }
}
