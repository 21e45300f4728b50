/*
 * Converts pipe-separated PBOSS rows into RProductSubDistrict records, and links each one to an
 * existing RCustomer by the coverage-area code column. Both constructors set the separator, and
 * the parser from createDataParser then gets one row at a time along with a ResourceBuffer. On the
 * first row the parser loads every RCustomer from the buffer into a map keyed by code, and it
 * reuses that map for all later rows of the same parser instance. A row whose code matches no
 * customer is logged at debug level and dropped.
 */
package com.taldatia.nms.mgt;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.datasync.DataParser;
import com.taldatia.nms.util.TableRow;
import com.taldatia.nms.valueobject.domain.RCustomer;
import com.taldatia.nms.valueobject.domain.RProductSubDistrict;

import java.awt.Component;
import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ProcessPBOSSPonProductTask extends GenericDataSyncTask {


    public ProcessPBOSSPonProductTask(File file, Component parent) {
        super(file, parent);
        // The backslash escapes the pipe, which alone would mean regex alternation, so fields are
        // split on a literal '|'.
        getFileParser().setSeperator("\\|");
    }

    public ProcessPBOSSPonProductTask(List<File> file, Component parent) {
        super(file, parent);
        getFileParser().setSeperator("\\|");
    }

    @Override
    public DataParser createDataParser() {
        DataParser parser = new DataParser(){
            private Log logger = LogFactory.getLog(ProcessPBOSSPonProductTask.class);
            // Customers keyed by code, filled lazily on the first row; null means not yet loaded.
            HashMap<String,RCustomer> allcus = null;
            @Override
            public void parseTableRowObject(TableRow row, ResourceBuffer context) throws Exception {
                if(allcus == null){
                    allcus = new HashMap<String, RCustomer>();
                    List cuss = null;
                    try {
                        cuss = context.findAllObject(RCustomer.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The map goes back to null before rethrowing, so the next row tries the
                        // load again instead of using an empty map.
                        allcus = null;
                        throw e;
                    }
                    for (Object o : cuss) {
                        allcus.put( ((RCustomer) o).getCode() , ((RCustomer) o));
                    }
                }



                RProductSubDistrict product = new RProductSubDistrict();
                product.setCode(row.getValue("设备名称"));
                product.setName(row.getValue("设备名称"));
                product.setZaddress(row.getValue("设备安装地址"));


                product.setOnuname(row.getValue("设备名称"));
                // The DN is "PBOSS", then the separator, then the device name, so two rows with
                // the same device name give the same DN.
                product.setDn(getEmsDn()+ SysUtil.DN_SEPERATOR + row.getValue("设备名称"));
                product.setProducttype(String.valueOf(5));
                Date current = new Date();
                product.setCreateDate(current);
                product.setUpdateDate(current);

                RCustomer customer = new RCustomer();
                customer.setCode(row.getValue("业务覆盖区编号"));
                // The temporary customer only carries the code; it is replaced by the map lookup,
                // which is null when no customer has that code.
                customer = allcus.get(customer.getCode());
                if(customer != null){
                    product.setCustomerdn(customer.getDn());
                    product.setCustomername(customer.getName());
                    // Only products with a matched customer reach the buffer.
                    context.addResource(product);
                }else{
                    logger.debug("Failed to find customer:" + row.getValue("业务覆盖区编号") + " onu=" + product.getName());
                }

            }

            @Override
            public String getEmsDn() {
                return "PBOSS";
            }

        };

        return parser;
    }
}
