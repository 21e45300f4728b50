/*
 * Turns each row of a pipe-separated PBOSS file into an RCustomer of type 3 and adds it to the
 * ResourceBuffer, but only when a region can be found. getRegion loads every RRegion once into a
 * name map. It then maps the district value to a region name through
 * PBossUtil.findSubRegionNameByNumber. Rows whose lookup fails or finds nothing are dropped
 * silently, apart from a printed stack trace on exceptions.
 */
package com.taldatia.nms.mgt;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.datasync.DataParser;
import com.taldatia.nms.datasync.pbosstemp.PBossUtil;
import com.taldatia.nms.util.TableRow;
import com.taldatia.nms.valueobject.BObject;
import com.taldatia.nms.valueobject.domain.RCustomer;
import com.taldatia.nms.valueobject.domain.RRegion;

import java.awt.Component;
import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ProcessPBOSSPonCustomerTask extends GenericDataSyncTask {

    public ProcessPBOSSPonCustomerTask() {
    }

    public ProcessPBOSSPonCustomerTask(File file, Component parent) {
        super(file, parent);
        // "\\|" is the regular-expression form of a literal pipe character.
        this.getFileParser().setSeperator("\\|");
    }

    public ProcessPBOSSPonCustomerTask(List<File> file, Component parent) {
        super(file, parent);
        this.getFileParser().setSeperator("\\|");
    }

    @Override
    public DataParser createDataParser() {
        DataParser parser = new DataParser() {

            @Override
            public void parseTableRowObject(TableRow row, ResourceBuffer context) throws Exception {
                RCustomer customer = new RCustomer();
                customer.setCustomertype((short) 3);
                customer.setUpdateDate(new Date());
                customer.setCreateDate(new Date());
                customer.setName(row.getValue("业务覆盖区名称"));
                customer.setCode(row.getValue("业务覆盖区编号"));
                // The customer DN is "PBOSS", the separator and the 业务覆盖区编号 value.
                customer.setDn(getEmsDn() + SysUtil.DN_SEPERATOR + customer.getCode());
                RRegion region = null;
                try {
                    // Lookup exceptions are printed and leave region null, so that row is skipped
                    // rather than aborting the file.
                    region = getRegion(context, row.getValue("业务覆盖区所在城市"), row.getValue("业务覆盖区所在区县"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Customers without a region are never added.
                if (region != null) {
                    customer.setRegiondn(region.getDn());
                    context.addResource(customer);
                }
            }

            @Override
            public String getEmsDn() {
                return "PBOSS";
            }

            // Holds all regions keyed by name. It stays null until the first getRegion call fills
            // it, and it is reused for all later rows. When names repeat, the last region loaded
            // wins.
            private HashMap<String, RRegion> allregions = null;

            public RRegion getRegion(ResourceBuffer context, String city, String dist) throws Exception {
                if (allregions == null) {
                    allregions = new HashMap<String, RRegion>();
                    List regions = context.findAllObject(RRegion.class);
                    for (Object obj : regions) {
                        allregions.put(((RRegion) obj).getName(), (RRegion) obj);
                    }
                }

                // Only the district value drives the lookup; its mapped name must equal an RRegion
                // name exactly, otherwise null is returned.
                String cityname = PBossUtil.findSubRegionNameByNumber(dist);
                BObject bo = allregions.get(cityname);
                if (bo != null)
                    return ((RRegion) bo);
                return null;
            }
        };
        return parser;
    }
}
