/*
 * Builds RProductSubDistrict resources from row maps and links each to an existing RCustomer
 * through the coverage-area code column. On the first row, every RCustomer in the buffer is cached
 * by code in allcus, and that cache is never refreshed. So customers must already be in the buffer
 * before this parser runs, or every product is dropped. Code, name, onuname and the dn suffix all
 * come from the same device-name column.
 */
package com.taldatia.nms.datasync.pbosstemp;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.datasync.DataParser;
import com.taldatia.nms.mgt.ResourceBuffer;
import com.taldatia.nms.util.TableRow;
import com.taldatia.nms.valueobject.domain.RCustomer;
import com.taldatia.nms.valueobject.domain.RProductSubDistrict;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Deprecated
public class PBossProductDataParser extends DataParser {
    private Log logger = LogFactory.getLog(PBossProductDataParser.class);
    public void parseRowObject(Object data,ResourceBuffer context) throws Exception {
        if (allcus==null){
            allcus = new HashMap<String, RCustomer>();
            List cuss = null;
            try {
                cuss = context.findAllObject(RCustomer.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (Object obj : cuss) {
                allcus.put(((RCustomer)obj).getCode(),(RCustomer)obj);
            }
        }
        RProductSubDistrict product = new RProductSubDistrict();
        HashMap<String,String> map = (HashMap<String, String>) data;
        product.setCode(map.get("设备名称"));
        product.setName(map.get("设备名称"));
        product.setZaddress(map.get("设备安装地址"));
        product.setOnuname(map.get("设备名称"));
        product.setDn(getEmsDn() + SysUtil.DN_SEPERATOR + map.get("设备名称"));
        product.setProducttype("10");
        // The new RCustomer only carries the code, and it is replaced at once by the cached
        // instance for that code, or by null.
        RCustomer customer = new RCustomer();
        customer.setCode(map.get("业务覆盖区编号"));
        customer = allcus.get(customer.getCode());
        if (customer!=null){
            product.setCustomerdn(customer.getDn());
            product.setCustomername(customer.getName());

            context.addResource(product);
        }else{
            logger.debug("Failed to find customer:" + map.get("业务覆盖区编号") + " onu=" + product.getName());
        }
    }

    @Override
    public void parseTableRowObject(TableRow row, ResourceBuffer context) throws Exception {

    }

    @Override
    public String getEmsDn() {
        return "PBOSS";
    }
    /**
     * Holds customers by code, and it stays null until the first parseRowObject call.
     */
    HashMap<String,RCustomer> allcus= null;

}
