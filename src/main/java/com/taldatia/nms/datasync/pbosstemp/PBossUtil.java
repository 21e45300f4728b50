/*
 * Holds two fixed region tables as rows of three strings and stores them as RRegion rows. The two
 * find methods scan a table and return a row's third field. synctodb writes each region row as a
 * level-2 child of dn "X", except the "X" row itself, which is written as level 1. It then writes
 * each subregion row as a level-3 child whose parent dn is that row's letter field. main starts
 * the NMS main service with empty properties and then runs synctodb.
 */
package com.taldatia.nms.datasync.pbosstemp;

import com.taldatia.nms.db.components.service.JPAContext;
import com.taldatia.nms.db.components.service.JPAUtil;
import com.taldatia.nms.service.main.NMSMainService;
import com.taldatia.nms.valueobject.domain.RRegion;

import java.util.Properties;

public class PBossUtil {

    /**
     * Matches the second field, which is the letter, not the numeric first field. The first match
     * wins, and null is returned when nothing matches.
     */
    public static String findRegionNameByCode(String code){
        for (String[] region : regions) {
            if (region[1].equals(code)){
                return region[2];
            }
        }
        return null;
    }
    /**
     * Linear scan on the first field. Returns null for an unknown number, and then
     * PBossCustomerDataParser skips the customer.
     */
    public static String findSubRegionNameByNumber(String number){
        for (String[] region : subregions) {
            if (region[0].equals(number)){
                return region[2];
            }
        }
        return null;
    }
    /**
     * Each row is number, letter, name. The letter becomes the region's dn in synctodb, so
     * subregion letters must match one of these.
     */
    public static String regions[][] = {
            //编码	首字母	中文
            {"1","X","江西省"},
            {"701","A","鹰潭市"},
            {"790","B","新余市"},
            {"799","L","萍乡市"},
            {"798","K","景德镇市"},
            {"797","J","赣州市"},
            {"796","H","吉安市"},
            {"795","G","宜春市"},
            {"794","F","抚州市"},
            {"793","E","上饶市"},
            {"792","D","九江市"},
            {"791","C","南昌市"}
    };

    /**
     * Each row is number, parent letter, name. The number is used as both dn and code, and the
     * letter must be a dn from regions.
     */
    public static String subregions[][] = {{"138","J","黄金区"},//县区
        {"136","L","安源城东"},
        {"137","L","安源城西"},
        {"135","F","抚州市区"},
        {"4","C","南昌市"},
        {"5","D","九江市"},
        {"6","E","上饶市"},
        {"7","F","抚州市"},
        {"8","G","宜春市"},
        {"9","H","吉安市"},
        {"10","J","赣州市"},
        {"11","K","景德镇市"},
        {"12","L","萍乡市"},
        {"3","B","新余市"},
        {"2","A","鹰潭市"},
        {"15","A","余江县"},
        {"14","A","贵溪市"},
        {"13","A","月湖区"},
        {"19","B","分宜县"},
        {"18","B","新余城南"},
        {"34","C","安义县"},
        {"33","C","进贤县"},
        {"32","C","南昌县"},
        {"31","C","新建县"},
        {"27","C","湾里区"},
        {"26","C","东湖区"},
        {"24","C","红谷滩区"},
        {"23","C","青云谱区"},
        {"22","C","青山湖区"},
        {"21","C","西湖区"},
        {"52","D","共青县"},
        {"53","D","十里区"},
        {"54","D","浔阳区"},
        {"51","D","修水县"},
        {"50","D","武宁县"},
        {"49","D","瑞昌市"},
        {"48","D","彭泽县"},
        {"47","D","都昌县"},
        {"46","D","湖口县"},
        {"45","D","星子县"},
        {"44","D","庐山县"},
        {"43","D","永修县"},
        {"42","D","德安县"},
        {"41","D","九江县"},
        {"66","E","上饶县"},
        {"65","E","玉山县"},
        {"64","E","弋阳县"},
        {"63","E","万年县"},
        {"62","E","铅山县"},
        {"61","E","鄱阳县"},
        {"60","E","德兴市"},
        {"59","E","婺源县"},
        {"58","E","余干县"},
        {"57","E","横峰县"},
        {"56","E","广丰县"},
        {"55","E","信州区"},
        {"80","F","乐安县"},
        {"79","F","广昌县"},
        {"78","F","金溪县"},
        {"77","F","资溪县"},
        {"76","F","黎川县"},
        {"75","F","宜黄县"},
        {"74","F","南丰县"},
        {"73","F","崇仁县"},
        {"72","F","东乡县"},
        {"71","F","南城县"},
        {"70","F","临川区"},
        {"91","G","万载县"},
        {"90","G","铜鼓县"},
        {"89","G","宜丰县"},
        {"88","G","上高县"},
        {"87","G","高安市"},
        {"86","G","奉新县"},
        {"85","G","靖安县"},
        {"84","G","丰城市"},
        {"83","G","樟树市"},
        {"82","G","袁州区"},
        {"105","H","青原区"},
        {"103","H","井冈山"},
        {"102","H","万安县"},
        {"101","H","永新县"},
        {"100","H","遂川县"},
        {"99","H","泰和县"},
        {"98","H","安福县"},
        {"97","H","永丰县"},
        {"96","H","峡江县"},
        {"95","H","新干县"},
        {"94","H","吉水县"},
        {"93","H","吉安县"},
        {"92","H","吉州区"},
        {"123","J","赣县"},
        {"122","J","会昌县"},
        {"121","J","石城县"},
        {"120","J","全南县"},
        {"119","J","安远县"},
        {"118","J","寻乌县"},
        {"117","J","上犹县"},
        {"116","J","兴国县"},
        {"115","J","宁都县"},
        {"114","J","瑞金市"},
        {"113","J","于都县"},
        {"112","J","定南县"},
        {"111","J","龙南县"},
        {"110","J","信丰县"},
        {"109","J","大余县"},
        {"108","J","崇义县"},
        {"107","J","南康市"},
        {"106","J","章贡区"},
        {"128","K","景德镇城东"},
        {"127","K","景德镇城西"},
        {"126","K","乐平市"},
        {"125","K","浮梁县"},
        {"133","L","莲花县"},
        {"132","L","芦溪县"},
        {"131","L","上栗县"},
        {"130","L","湘东区"},
        {"16","A","龙虎山区"},
        {"37","C","昌北区"},
        {"38","C","昌东区"},
        {"20","B","新余城北"}
    };
    /**
     * Regions are written before subregions, all in one JPA context. If a store throws, end is
     * skipped, but release still runs.
     */
    public static void synctodb() throws Exception {
        JPAContext context = JPAContext.prepareContext(-1L);
        try {
        for (String[] rg : regions) {
            RRegion region = new RRegion();
            region.setName(rg[2]);
            region.setDn(rg[1]);
            region.setCode(rg[0]);

            // Example: the row with letter "J" gets type 2 and parent "X", while the "X" row gets
            // type 1 and no parent.
            if (!region.getDn().equals("X")){
                region.setType(2);
                region.setParentRegionDn("X");
            }else{
                region.setType(1);
            }
            JPAUtil.getInstance().storeObjectByDn(context, -1L, region);
        }

        // Example: row {"138","J",...} is stored with dn and code "138", parent "J" and type 3.
        for (String[] rg : subregions) {
            RRegion region = new RRegion();
            region.setName(rg[2]);
            region.setDn(rg[0]);
            region.setCode(rg[0]);
            region.setParentRegionDn(rg[1]);
            region.setType(3);
            JPAUtil.getInstance().storeObjectByDn(context, -1L, region);
        }
        context.end();
        } finally {
            context.release();
        }

    }

    /**
     * The service is started before synctodb prepares its JPA context.
     */
    public static void main(String[] args) throws Exception {
        NMSMainService service = new NMSMainService();
        service.setProperties(new Properties());
        service.start();
        synctodb();
    }

}
