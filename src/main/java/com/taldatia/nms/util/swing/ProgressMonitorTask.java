/*
 * Background import that reads three sheets of an Excel file, turns customer rows and matched
 * product lines into domain objects, and passes them to DataSyncService.syncData, whose state
 * changes drive the ProgressMonitor through syncStateChange. run builds RCustomer objects from the
 * first sheet, keys product and circuit rows by trimmed dn, and emits one RProductRentline per
 * circuit row whose dn is also a product. The DataParser given to syncData resolves each
 * customer's district, tags every object and adds it to the ResourceBuffer.
 */
package com.taldatia.nms.util.swing;

import com.taldatia.nms.businessimport.provider.impl.ExcelProvider;
import com.taldatia.nms.businessimport.test.vo.Customer;
import com.taldatia.nms.businessimport.test.vo.ProductRentline;
import com.taldatia.nms.datasync.DataParser;
import com.taldatia.nms.datasync.DataSyncException;
import com.taldatia.nms.datasync.DataSyncService;
import com.taldatia.nms.datasync.SyncContext;
import com.taldatia.nms.datasync.SyncStateChangeListener;
import com.taldatia.nms.mgt.ResourceBuffer;
import com.taldatia.nms.util.TableRow;
import com.taldatia.nms.valueobject.BObject;
import com.taldatia.nms.valueobject.domain.RCustomer;
import com.taldatia.nms.valueobject.domain.RProductRentline;
import com.taldatia.nms.valueobject.domain.RRegion;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.ProgressMonitor;

import org.springframework.beans.BeanUtils;

class ProgressMonitorTask implements Runnable, SyncStateChangeListener{
    private boolean running;
    private Thread looper;
    private ProgressMonitor monitor;
    private int value;
    private String filePath;

    ProgressMonitorTask(ProgressMonitor monitor, String filePath) {
        this.monitor = monitor;
        this.filePath = filePath;
        running = false;
    }

    public void start() {
        // running is set here and never cleared, so a second start on the same task does nothing.
        if (!running) {
            value = 0;
            monitor.setProgress(value);
            running = true;
            looper = new Thread(this);
            looper.start();
        }
    }

    public void run() {
        final DataSyncService service = new DataSyncService();
        // Registering before syncData lets every state change reach syncStateChange and the
        // monitor.
        service.addSyncStateChangeListener(this);
        ExcelProvider provider = new ExcelProvider();
        provider.setFilePath(filePath);
        // The same provider is reconfigured three times, once per sheet, so each getAllData call
        // reads with the settings made just before it.
        provider.setShellIndex(0);
        provider.setLabelIndex(0);
        provider.setDataIndex(4);
        provider.setBeanClassName("com.taldatia.nms.businessimport.test.vo.Customer");
        // Keys are bean property names and values the header text they are read from; the map is
        // cleared and refilled for each later sheet.
        Map<String,String> propertyMap = new HashMap<String, String>();
        propertyMap.put("dn","客户编号");
        propertyMap.put("name","客户名称");
        propertyMap.put("address","客户地址");
        propertyMap.put("postcode","客户邮编");
        propertyMap.put("customerlevel","客户等级");
        propertyMap.put("city","客户所在城市");
        propertyMap.put("region","客户所在区县");
        propertyMap.put("customermgr","客户经理");
        propertyMap.put("customermgrphone","客户经理联系电话");
        propertyMap.put("customermgremail","客户经理邮箱");
        propertyMap.put("businesscontactor","客户联系人");
        propertyMap.put("businesscontactorphone","客户联系人联系方式");
        propertyMap.put("businesscontactoremail","客户联系人邮箱");
        provider.setPropertyMap(propertyMap);
        List<Object> datalist = new ArrayList<Object>();
        List<Object> customerList = provider.getAllData();
        if ( null != customerList && !customerList.isEmpty() ) {
            for ( Object item : customerList ) {
                RCustomer rc = new RCustomer();
                // Excluded fields keep RCustomer's own values; customerlevel is excluded because
                // the source holds a letter while RCustomer takes the Short set on the next line.
                BeanUtils.copyProperties(item, rc, new String[]{"createDate","updateDate","fromWhere","userObject","version","id","oid","customerlevel","regionId","ycoordinate","xcoordinate","customertype","staffcount","companyscale","companytype","trade","datasource"});
                rc.setCustomerlevel(getCustomerLevel(((Customer)item).getCustomerlevel()));
                datalist.add(rc);
            }
        }

        provider.setShellIndex(1);
        provider.setLabelIndex(0);
        provider.setDataIndex(5);
        provider.setBeanClassName("com.taldatia.nms.businessimport.test.vo.ProductRentline");
        propertyMap.clear();
        propertyMap.put("customerdn","客户编号");
        propertyMap.put("dn","产品编号");
        propertyMap.put("name","产品名称");
        propertyMap.put("producttype","产品类型");
        propertyMap.put("productspecname","产品描述");
        propertyMap.put("slalevel","SLA等级");
        propertyMap.put("createDate","业务开通时间");
        propertyMap.put("updateDate","业务结束时间");
        propertyMap.put("businesscontactor","集团客户部联系人");
        propertyMap.put("businesscontactorphone","集团客户部联系人联系方式");
        propertyMap.put("creator","开通人员");
        propertyMap.put("comments","备注");
        provider.setPropertyMap(propertyMap);
        // Product rows keyed by trimmed dn; a repeated dn keeps the last row read.
        Map<String,Object> productMap = transMap(provider.getAllData());

        // The bean class name is not changed here, so this sheet is also read as ProductRentline,
        // which the cast in the loop below relies on.
        provider.setShellIndex(2);
        provider.setLabelIndex(1);
        provider.setDataIndex(6);
        propertyMap.clear();
        propertyMap.put("dn","1");
        propertyMap.put("acustomername","A端客户名称");
        propertyMap.put("acustomeraddress","A端客户地址");
        propertyMap.put("circuitcode","电路代号一");
        propertyMap.put("zcustomername","Z端客户名称");
        propertyMap.put("zcustomeraddress","Z端客户地址");
        propertyMap.put("accessbandwidth","速率");
        provider.setPropertyMap(propertyMap);
        Map<String,Object> jkzxMap = transMap(provider.getAllData());
        // datalist holds only RCustomer objects at this point, so this map is customers keyed by
        // trimmed dn, used to fill customername.
        Map<String,Object> customerMap = transMap(datalist);
        if ( null != jkzxMap && !jkzxMap.isEmpty() ) {
            for ( Map.Entry<String,Object> entry : jkzxMap.entrySet() ) {
                String dn = entry.getKey().trim();
                ProductRentline line = (ProductRentline)entry.getValue();
                // Circuit rows with no product of the same dn are dropped; a circuit dn "X1 "
                // trims to "X1" and matches a product keyed "X1".
                if ( productMap.containsKey(dn) ) {
                    RProductRentline rpr = new RProductRentline();
                    // Product fields are copied first; the circuit row only fills fields the
                    // product left null or empty, so product values win.
                    BeanUtils.copyProperties(productMap.get(dn),rpr,new String[]{"createDate","updateDate","fromWhere","userObject","version","id","oid","alarmSeverity"});
                    try {
                        // dn counts as empty when it is only whitespace; the fields below only
                        // check for null or the empty string.
                        if ( null == rpr.getDn() || "".equals(rpr.getDn().trim()) ) {
                            org.apache.commons.beanutils.BeanUtils.setProperty(rpr,"dn",line.getDn());
                        }

                        if ( null == rpr.getAcustomername() || "".equals(rpr.getAcustomername())  ) {
                            org.apache.commons.beanutils.BeanUtils.setProperty(rpr,"acustomername",line.getAcustomername());
                        }

                        if ( null == rpr.getAcustomeraddress() || "".equals(rpr.getAcustomeraddress())  ) {
                            org.apache.commons.beanutils.BeanUtils.setProperty(rpr,"acustomeraddress",line.getAcustomeraddress());
                        }
                        if ( null == rpr.getCircuitcode() || "".equals(rpr.getCircuitcode())  ) {
                            org.apache.commons.beanutils.BeanUtils.setProperty(rpr,"circuitcode",line.getCircuitcode());
                        }
                        if ( null == rpr.getZcustomername() || "".equals(rpr.getZcustomername())  ) {
                            org.apache.commons.beanutils.BeanUtils.setProperty(rpr,"zcustomername",line.getZcustomername());
                        }

                        if ( null == rpr.getZcustomeraddress() || "".equals(rpr.getZcustomeraddress())  ) {
                            org.apache.commons.beanutils.BeanUtils.setProperty(rpr,"zcustomeraddress",line.getZcustomeraddress());
                        }

                        if ( null == rpr.getAccessbandwidth() || "".equals(rpr.getAccessbandwidth())  ) {
                            org.apache.commons.beanutils.BeanUtils.setProperty(rpr,"accessbandwidth",line.getAccessbandwidth());
                        }
                        // The customer name comes from the customer sheet, matched by the
                        // product's customerdn.
                        RCustomer customer = (RCustomer)customerMap.get(rpr.getCustomerdn());
                        if ( null != customer && null != customer.getName() ) {
                            org.apache.commons.beanutils.BeanUtils.setProperty(rpr,"customername",customer.getName());
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                    datalist.add(rpr);
                }
            }
        }
        try {
            service.syncData(datalist, new DataParser() {
                @Override
                public void parseRowObject(Object row, ResourceBuffer context) throws Exception {
                    // Only customers get region and code handling; product lines go straight to
                    // tagging.
                    if ( row instanceof RCustomer ) {
                        RCustomer rc = (RCustomer)row;
                        String city = escapeQuotes(rc.getCity());
                        String region = escapeQuotes(rc.getRegion());
                        // Takes the first type 2 region whose name contains the city text, then
                        // looks for the district among its type 3 children by the region text.
                        List regions = context.findObjects("select c from RRegion c where c.type = "+2+" and c.name like '%"+city+"%'");
                        if ( regions != null && regions.size() > 0 ) {
                            RRegion cityRegion = (RRegion)regions.get(0);
                            regions = context.findObjects("select c from RRegion c where c.type = "+3+" and parentregiondn = '"+escapeQuotes(cityRegion.getDn())+"' and name like '%"+region+"%'");
                            if ( regions != null && regions.size() > 0 ) {
                                RRegion disRegion = (RRegion)regions.get(0);
                                rc.setRegiondn(disRegion.getDn());
                            }
                        }
                        rc.setCode(rc.getDn());
                    }
                    ((BObject)row).setTag1("TEMPLATE");
                    // Every row, customer or product line, carries the TEMPLATE tag when it is
                    // added to the buffer.
                    context.addResource((BObject)row);
                }

                @Override
                public void parseTableRowObject(TableRow row, ResourceBuffer context) throws Exception {

                }

                @Override
                public String getEmsDn() {
                    return "Template";
                }
            });
        } catch (DataSyncException e) {
            e.printStackTrace();
            // The monitor is closed before the dialog so the progress window does not stay open
            // behind the error.
            monitor.close();
            JOptionPane.showMessageDialog(null, "导入失败:" + e.getMessage());
        }
    }

    // Doubles single quotes so imported values cannot break out of the query literal
    private static String escapeQuotes(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Letters are matched ignoring case: A is 5, B 4, C 3, D 2, anything else 0; for example "b"
     * gives 4.
     */
    public Short getCustomerLevel(String level) {
        Short customerLevel = (short)0;
        if ( level.equalsIgnoreCase("A") ) customerLevel = (short)5;
        else if ( level.equalsIgnoreCase("B") ) customerLevel = (short)4;
        else if ( level.equalsIgnoreCase("C") ) customerLevel = (short)3;
        else if ( level.equalsIgnoreCase("D") ) customerLevel = (short)2;
        return customerLevel;
    }

    /**
     * Keys ProductRentline and RCustomer objects by trimmed dn and skips other types; a null or
     * empty list gives an empty map, and a later duplicate dn replaces the earlier entry.
     */
    public Map<String,Object> transMap(List<Object> list) {
        Map<String,Object> map = new HashMap<String, Object>();
        if ( null != list && !list.isEmpty() ) {
            for ( Object o : list ) {
                if ( o instanceof ProductRentline ) {
                    map.put(((ProductRentline)o).getDn().trim(),o);
                } else if ( o instanceof RCustomer ) {
                    map.put(((RCustomer)o).getDn().trim(),o);
                }
            }
        }
        return map;
    }

    public void syncStateChange(SyncContext ctx) {
        int currentIndex = ctx.getCurrentIndex();
        int total = ctx.getTotalSize();
        // Percent done counting the current row: index 4 of 10 gives (4+1)*100/10 = 50, index 0 of
        // 3 gives 33 by integer division, and the last index gives 100.
        int usg = (currentIndex+1)*100/total;
        monitor.setProgress(usg);
        monitor.setNote(ctx.getState()+"  " + usg + "% finished");
    }
}
