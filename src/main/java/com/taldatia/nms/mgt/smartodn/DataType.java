/*
 * Holds the string constant that names the logical-connection data type.
 */
package com.taldatia.nms.mgt.smartodn;

public class DataType {
    public static final String DATA_TYPE_LOGICALCONNECTION = "DATA_TYPE_LOGICALCONNECTION" ;

}
