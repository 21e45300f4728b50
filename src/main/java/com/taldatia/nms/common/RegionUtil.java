package com.taldatia.nms.common;

import com.taldatia.nms.valueobject.domain.RRegion;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * The region tree held in memory, loaded from region.txt in the working directory.
 */
public class RegionUtil {

    private static final String REGION_FILE = "region.txt";

    private static Map<String, RRegion> regions = new HashMap<String, RRegion>();

    /**
     * Reads region.txt (UTF-8): one region per line, tab-separated "dn name type parentdn code",
     * type 1 province, 2 prefecture, 3 county; lines starting with # are comments. Replaces the
     * regions held before.
     */
    public static void initRegionData() throws FileNotFoundException, Exception {
        Map<String, RRegion> map = new HashMap<String, RRegion>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(REGION_FILE), "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().length() == 0 || line.startsWith("#"))
                    continue;
                String[] cols = line.split("\t", -1);
                RRegion region = new RRegion();
                region.setDn(cols[0]);
                region.setName(cols[1]);
                region.setType(Integer.parseInt(cols[2]));
                if (cols[3].length() > 0)
                    region.setParentRegionDn(cols[3]);
                region.setCode(cols[4]);
                map.put(region.getDn(), region);
            }
        } finally {
            reader.close();
        }
        regions = map;
    }

    /**
     * The region with this dn, or null when none is loaded under it.
     */
    public static RRegion getRegionByDn(String dn) {
        return regions.get(dn);
    }
}
