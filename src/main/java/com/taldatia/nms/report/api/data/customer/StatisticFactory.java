/*
 * Counts the customers stored through JpaClient, first by level and then, for levels 5, 4, 3 and
 * 2, by customer type, and returns the result as five statistic objects. Regions are loaded first
 * into a map from region dn to region name, so that local customers can be counted per region
 * name. All customers are then loaded and tallied in a single pass. The level totals and the four
 * per-level breakdowns are placed in a fixed-order array. If either load throws, the stack trace
 * is printed and null is returned instead of partial data.
 */
package com.taldatia.nms.report.api.data.customer;

import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.report.api.data.AbstractCustomerStatistic;
import com.taldatia.nms.valueobject.domain.RCustomer;
import com.taldatia.nms.valueobject.domain.RRegion;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Statiscal data factory
 */
public class StatisticFactory {

    /**
     * Get statiscal data
     * @param statisType     statiscal type
     * @return               statiscal data
     */
    public static AbstractCustomerStatistic[] getStatisticData(int statisType){
        // Only statisType 0 produces data; any other value returns null. Type 0 also returns null
        // when a database load fails.
        AbstractCustomerStatistic[] data = null;
        if(statisType == 0)
            data = getRegionLevel();

        return data;

    }

    /**
     * Generate a statiscal data by region level
     * @return      statiscal data by region level
     */
    private static AbstractCustomerStatistic[] getRegionLevel(){

        List regionList = null;
        // Maps region dn to region name; it is filled before any customer is read, because local
        // counts are keyed by name, not dn.
        Map regionMap = new HashMap();
        RRegion region = null;

        //get region data
        try{
            // A failure is printed and no statistic data is returned.
            regionList = JpaClient.getInstance().findAllObjects(RRegion.class);
            // A null or empty region list leaves the map empty; the loop then does not run.
            for(int i = 0; regionList != null && regionList.size() > 0 && i < regionList.size(); i++){
                region = (RRegion)regionList.get(i);
                regionMap.put(region.getDn(), region.getName());
            }
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
        //create object of statiscal data
        AbstractCustomerStatistic data[] = new AbstractCustomerStatistic[5];
        List list = null;
        // The five objects get types 10, 20, 30, 40 and 50, in the same order as their array
        // indexes 0 to 4.
        CustomerLevelStatistic level = new CustomerLevelStatistic();
        level.setStatisticType(10);
        CustomerPropertyStatistic gold = new CustomerPropertyStatistic();
        gold.setStatisticType(20);
        CustomerPropertyStatistic silve = new CustomerPropertyStatistic();
        silve.setStatisticType(30);
        CustomerPropertyStatistic copper = new CustomerPropertyStatistic();
        copper.setStatisticType(40);
        CustomerPropertyStatistic stand = new CustomerPropertyStatistic();
        stand.setStatisticType(50);
        // Running level totals, copied into level only after the loop finishes.
        int goldenNumber = 0;
        int silverNumber = 0;
        int copperNumber = 0;
        int standardNumnber = 0;
        //get consumer data
        try{
            // If this fails, the failure is printed and no statistic data is returned.
            list = JpaClient.getInstance().findAllObjects(RCustomer.class);
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
        Map goldMap = null;
        // Each customer enters at most one level branch. A null level, or any level other than 5,
        // 4, 3 or 2, is counted nowhere.
        for(int k = 0; list != null && list.size() > 0 && k < list.size(); k++){
            RCustomer rc = (RCustomer)list.get(k);
            if(rc.getCustomerlevel() != null && rc.getCustomerlevel().intValue() == 5){  //gold
                goldenNumber = goldenNumber + 1;
                // Type 0 goes to group and type 1 to city. Type 2 with a non-empty region dn goes
                // to the per-region map. Any other case counts only in the level total; for
                // example, a level-5, type-2 customer with an empty dn raises goldenNumber but
                // leaves gold unchanged.
                if(rc.getCustomertype() != null && rc.getCustomertype().intValue() == 0)  //group customer
                    gold.setGroupCustomerNumber(gold.getGroupCustomerNumber() + 1);
                else if(rc.getCustomertype() != null && rc.getCustomertype().intValue() == 1)  //city customer
                    gold.setCityCustomerNumber(gold.getCityCustomerNumber() + 1);
                else if(rc.getCustomertype() != null && rc.getCustomertype().intValue() == 2 && rc.getRegiondn() != null && !rc.getRegiondn().isEmpty()){  //local customer
                    String regionDn = rc.getRegiondn();
                    // A dn that is not in regionMap gives a null name, and the HashMap keeps that
                    // count under a null key. Regions that share a name share one count.
                    String regionName = (String)regionMap.get(regionDn);
                    goldMap = gold.getLocalCustomerNumber();
                    // The first customer seen in a region stores 1, and each later one adds 1. For
                    // example, three gold local customers in one region leave that entry at 3.
                    Integer count = (Integer)goldMap.get(regionName);
                    if(count == null)
                        goldMap.put(regionName, 1);
                    else
                        goldMap.put(regionName, count.intValue() + 1);
                    // getLocalCustomerNumber returns the field's own map, so the put above has
                    // already updated it; this stores the same reference again.
                    gold.setLocalCustomerNumber(goldMap);
                }
            }
            else if(rc.getCustomerlevel() != null && rc.getCustomerlevel().intValue() == 4){  //sliver
                // Same branching as the gold case, applied to level 4 and the silve object.
                silverNumber = silverNumber + 1;
                if(rc.getCustomertype() != null && rc.getCustomertype().intValue() == 0)  //group customer
                    silve.setGroupCustomerNumber(silve.getGroupCustomerNumber() + 1);
                else if(rc.getCustomertype() != null && rc.getCustomertype().intValue() == 1)  //city customer
                    silve.setCityCustomerNumber(silve.getCityCustomerNumber() + 1);
                else if(rc.getCustomertype() != null && rc.getCustomertype().intValue() == 2 && rc.getRegiondn() != null && !rc.getRegiondn().isEmpty()){  //local customer
                    String regionDn = rc.getRegiondn();
                    String regionName = (String)regionMap.get(regionDn);
                    // goldMap is reused to hold whichever level's map is being updated.
                    goldMap = silve.getLocalCustomerNumber();
                    Integer count = (Integer)goldMap.get(regionName);
                    if(count == null)
                        goldMap.put(regionName, 1);
                    else
                        goldMap.put(regionName, count.intValue() + 1);
                    silve.setLocalCustomerNumber(goldMap);
                }
            }
            else if(rc.getCustomerlevel() != null && rc.getCustomerlevel().intValue() == 3){  //copper
                // Same branching for level 3 and the copper object.
                copperNumber = copperNumber + 1;
                if(rc.getCustomertype() != null && rc.getCustomertype().intValue() == 0)  //group customer
                    copper.setGroupCustomerNumber(copper.getGroupCustomerNumber() + 1);
                else if(rc.getCustomertype() != null && rc.getCustomertype().intValue() == 1)  //city customer
                    copper.setCityCustomerNumber(copper.getCityCustomerNumber() + 1);
                else if(rc.getCustomertype() != null && rc.getCustomertype().intValue() == 2 && rc.getRegiondn() != null && !rc.getRegiondn().isEmpty()){  //local customer
                    String regionDn = rc.getRegiondn();
                    String regionName = (String)regionMap.get(regionDn);
                    goldMap = copper.getLocalCustomerNumber();
                    Integer count = (Integer)goldMap.get(regionName);
                    if(count == null)
                        goldMap.put(regionName, 1);
                    else
                        goldMap.put(regionName, count.intValue() + 1);
                    copper.setLocalCustomerNumber(goldMap);
                }
            }
            else if(rc.getCustomerlevel() != null && rc.getCustomerlevel().intValue() == 2){  //standard
                // Same branching for level 2 and the stand object.
                standardNumnber = standardNumnber + 1;
                if(rc.getCustomertype() != null && rc.getCustomertype().intValue() == 0)  //group customer
                    stand.setGroupCustomerNumber(stand.getGroupCustomerNumber() + 1);
                else if(rc.getCustomertype() != null && rc.getCustomertype().intValue() == 1)  //city customer
                    stand.setCityCustomerNumber(stand.getCityCustomerNumber() + 1);
                else if(rc.getCustomertype() != null && rc.getCustomertype().intValue() == 2 && rc.getRegiondn() != null && !rc.getRegiondn().isEmpty()){  //local customer
                    String regionDn = rc.getRegiondn();
                    String regionName = (String)regionMap.get(regionDn);
                    goldMap = stand.getLocalCustomerNumber();
                    Integer count = (Integer)goldMap.get(regionName);
                    if(count == null)
                        goldMap.put(regionName, 1);
                    else
                        goldMap.put(regionName, count.intValue() + 1);
                    stand.setLocalCustomerNumber(goldMap);
                }
            }
        }
        // The four totals add up to the customers with levels 2 to 5, which can be fewer than the
        // size of the list.
        level.setGoldenNumber(goldenNumber);
        level.setSilverNumber(silverNumber);
        level.setCopperNumber(copperNumber);
        level.setStandardNumnber(standardNumnber);
        // Index 0 holds the level totals; indexes 1 to 4 hold the type breakdowns for levels 5, 4,
        // 3 and 2.
        data[0] = level;
        data[1] = gold;
        data[2] = silve;
        data[3] = copper;
        data[4] = stand;
        return data;
    }

    public static void main(String[] arg){
        // Runs the type-0 computation and discards the result; it needs JpaClient to reach the
        // database.
        getStatisticData(0);
    }
}
