/*
 * Builds RCustomer resources from row maps and adds one to the resource buffer only when its
 * district number resolves to a known RRegion. parseRowObject takes name and code from two columns
 * and forms the dn as "PBOSS", the separator and the code. getRegion turns the district number
 * into a name through PBossUtil's subregion table, then finds that name in a name-to-region cache
 * that is filled once from the buffer and kept for the parser's life.
 */
package com.taldatia.nms.datasync.pbosstemp;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.datasync.DataParser;
import com.taldatia.nms.mgt.ResourceBuffer;
import com.taldatia.nms.util.TableRow;
import com.taldatia.nms.valueobject.BObject;
import com.taldatia.nms.valueobject.domain.RCustomer;
import com.taldatia.nms.valueobject.domain.RRegion;

import java.util.HashMap;
import java.util.List;

public class PBossCustomerDataParser extends DataParser {
    public void parseRowObject(Object data,ResourceBuffer context) throws Exception {
        RCustomer customer = new RCustomer();
        HashMap<String,String> map = (HashMap<String, String>) data;
        customer.setName(map.get("业务覆盖区名称"));
        customer.setCode(map.get("业务覆盖区编号"));
        customer.setDn(getEmsDn() + SysUtil.DN_SEPERATOR + customer.getCode());
        RRegion region = null;
        try {
            region = getRegion(context,map.get("业务覆盖区所在城市") , map.get("业务覆盖区所在区县"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (region!=null){
            customer.setRegiondn(region.getDn());
            context.addResource(customer);
        }
    }

    @Override
    public void parseTableRowObject(TableRow row, ResourceBuffer context) throws Exception {

    }

    @Override
    public String getEmsDn() {
        return "PBOSS";
    }

    private HashMap<String, RRegion> allregions =null;

    /**
     * Only dist is used, and city is ignored. Example: dist "2" matches the subregion row whose
     * first field is "2", and that row's third field is the name looked up. If two regions share a
     * name, the later one in the list wins.
     */
    public RRegion getRegion(ResourceBuffer context,String city,String dist) throws Exception {
        if (allregions==null){
            allregions = new HashMap<String, RRegion>();
            List regions = context.findAllObject(RRegion.class);
            for (Object obj : regions) {
                allregions.put(((RRegion)obj).getName(),(RRegion)obj);
            }
        }
        String cityname = PBossUtil.findSubRegionNameByNumber(dist);
        BObject bo = allregions.get(cityname);
        if (bo!=null)
            return (RRegion) bo;
        return null;
    }
}
