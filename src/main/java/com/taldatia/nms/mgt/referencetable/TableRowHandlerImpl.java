/*
 * Turns one spreadsheet row, given as a caret-separated header string and a matching
 * caret-separated value string, into a customer or product entity and returns a validation message
 * for it. handleRow picks the import method from the second underscore-separated part of the file
 * name, and for CUST files also the third part. Each import method fills a Reference holder
 * through its setters by reflection, checks required columns, loads the stored entity by DN or
 * creates one, and copies and maps fields onto it. The constructor's lookup maps and the passed-in
 * circuit and device lists translate and validate values, and a caller-supplied Set shared across
 * rows collects accepted DNs. Problems come back as concatenated text pieces ending in '-', and an
 * empty string means none.
 */
package com.taldatia.nms.mgt.referencetable;

import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.db.components.service.JPASupport;
import com.taldatia.nms.db.components.service.JPAUtil;
import com.taldatia.nms.mgt.TableRowHandler;
import com.taldatia.nms.util.ReportUtil;
import com.taldatia.nms.util.TableRow;
import com.taldatia.nms.valueobject.domain.RCustomer;
import com.taldatia.nms.valueobject.domain.RProduct;
import com.taldatia.nms.valueobject.domain.RProductInternet;
import com.taldatia.nms.valueobject.domain.RProductMSGLine;
import com.taldatia.nms.valueobject.domain.RProductPBXLine;
import com.taldatia.nms.valueobject.domain.RProductRentline;
import com.taldatia.nms.valueobject.domain.RproductGprsline;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 处理读取Excel一行数据
 */
public class TableRowHandlerImpl implements TableRowHandler {
    /**
     * Only its name is read: handleRow splits it on "_" to pick the import path, so a name outside
     * that pattern either returns "" or throws inside handleRow.
     */
    private java.io.File fileObject;


    /**
     * Assigned by the four-argument handleRow or setJpaSupport; only importRProductRentline reads
     * it, for its DN lookup through JPAUtil.
     */
    private JPASupport jpaSupport;

    /**
     * Both the MMS and SMS labels map to 4, so both create an RProductMSGLine in importRProduct
     * when no product exists yet.
     */
    private Map businessTypeMap = new HashMap(); //传输专线 1  GPRS专线 3 彩信专线 4 短信专线 4 互联网专线 5 语音专线 6
    /**
     * Circuit level label to area type; importRProductRentline falls back to 2 for any other
     * label.
     */
    private Map businessProperty = new HashMap();
    /**
     * Service label to customer level; importRcustomer falls back to 2 when the label is missing
     * or unknown.
     */
    private Map customerLevelMap = new HashMap();
    /**
     * Transmission access label to carry-type code, held as strings because setCarryType receives
     * a String; unknown labels default to "0".
     */
    private Map carryTypeMap = new HashMap();
    /**
     * Known circuit numbers, matched exactly against each trimmed comma-separated entry.
     */
    private List<String> circuitNoList;
    /**
     * Known device names consulted by volidateDevice.
     */
    private List<String> deviceList;
    private List<String> portList;
    /**
     * Maps a city or county ID from the sheet to the value stored as city or region; an ID absent
     * here ends the customer import with a message.
     */
    private Map cityRegionMap; //城市区域映射
    /**
     * Maps the region value from cityRegionMap to its region DN; a missing or empty entry also
     * ends the customer import.
     */
    private Map localCityRegionMap; //城市区域映射代码DN
    /**
     * Supplied by the caller and never created in this class, so it must be set before an import
     * reaches its set check; it accumulates DNs across every row handled by this instance.
     */
    private Set set;
    private String dn;


    public TableRowHandlerImpl() {
    }

    /**
     * 设置文件、地图
     *
     * @param passFile               ：文件Excel
     * @param dataMap                ：存放电路、设备、端口列表的地图
     * @param passCityRegionMap      ：区域 映射
     * @param passLocalCityRegionMap ：区域代码DN 映射
     */
    public TableRowHandlerImpl(java.io.File passFile, Map dataMap, Map passCityRegionMap, Map passLocalCityRegionMap) {
        this.fileObject = passFile;
        localCityRegionMap = passLocalCityRegionMap;
        cityRegionMap = passCityRegionMap;
        // dataMap must hold List<String> entries under "circuit", "device" and "port"; a missing
        // circuit or device key leaves the list null, and the first contains call on it throws,
        // which handleRow turns into a message.
        circuitNoList = (List<String>) dataMap.get("circuit");
        deviceList = (List<String>) dataMap.get("device");
        portList = (List<String>) dataMap.get("port");
        //初始化地图
        businessTypeMap.put("传输专线", 1);
        businessTypeMap.put("GPRS专线", 3);
        businessTypeMap.put("彩信专线", 4);
        businessTypeMap.put("短信专线", 4);
        businessTypeMap.put("互联网专线", 5);
        businessTypeMap.put("语音专线", 6);

        businessProperty.put("省际二级", 0);
        businessProperty.put("省内二级", 1);

        customerLevelMap.put("标准", 2);
        customerLevelMap.put("铜牌", 3);
        customerLevelMap.put("银牌", 4);
        customerLevelMap.put("金牌", 5);


        carryTypeMap.put("裸纤", "3");
        carryTypeMap.put("SDH", "0");
        carryTypeMap.put("PON", "1");
        carryTypeMap.put("PDH", "3");
        carryTypeMap.put("MSTP", "3");
        carryTypeMap.put("PTN", "2");
    }

    /**
     * Stores jpaSupport and set on the instance before delegating, so later calls to
     * handleRow(row) reuse them.
     */
    @Override
    public String handleRow(TableRow row, JPASupport jpaSupport, Set set, String dn) throws Exception {
        this.jpaSupport = jpaSupport;
        this.setSet(set);
        return handleRow(row);
    }


    @Override
    public String handleRow(TableRow row) {

        // Only index 0 of columns and rowData is read, so the whole row arrives as one
        // caret-joined string. Keys split without a limit lose trailing empty parts, while values
        // split with -1 keep them: header "A^B" with values "x^" gives values ["x", ""], so B
        // still receives an empty string.
        String fieldKeyList[] = row.getColumns().get(0).split("\\^"); //列KEY
        String fieldValueList[] = row.getRowData().get(0).split("\\^",-1);  //列VALUE
        try {

            // For "P_LEASED_Q" the rentline import runs, "P_INTERNET_Q" the internet import,
            // "P_CUST_BUSINESS" the product import, "P_CUST_INFO" the customer import, and any
            // other second part returns "". A name with too few parts, such as "P_CUST", throws
            // ArrayIndexOutOfBoundsException, which the catch below handles.
            if (fileObject.getName().split("_")[1].equals("LEASED")) {
                return importRProductRentline(fieldKeyList, fieldValueList);

            } else if (fileObject.getName().split("_")[1].equals("INTERNET")) {

                return importRProductInternet(fieldKeyList, fieldValueList);
            } else if (fileObject.getName().split("_")[1].equals("CUST")
                    && !fileObject.getName().split("_")[2].equals("BUSINESS")) {//客户资料表
                return importRcustomer(fieldKeyList, fieldValueList);

            } else if (fileObject.getName().split("_")[1].equals("CUST")
                    && fileObject.getName().split("_")[2].equals("BUSINESS")) {//客户业务表
                return importRProduct(fieldKeyList, fieldValueList);

            } else {
                return "";
            }


        } catch (Exception e) {
            // Every exception from an import, including reflection and lookup failures, is printed
            // and returned as its toString text, so callers see failures as an ordinary message
            // rather than a thrown exception.
            e.printStackTrace();
            return e.toString();
        }


    }

    /**
     * 导入客户资料表数据.
     *
     * @param fieldKeyList   ：字段列表
     * @param fieldValueList ：字段值列表
     * @return 返回异常字符
     * @throws Exception *
     */
    public String importRcustomer(String[] fieldKeyList, String[] fieldValueList) throws Exception {

        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        // Instantiated through the context class loader and its no-argument constructor;
        // newInstance throws if none is accessible.
        Class clazz = loader.loadClass("com.taldatia.nms.mgt.referencetable.ReferenceRCustomer");

        ReferenceRCustomer referenceRCustomer = (ReferenceRCustomer) clazz.newInstance();

        // invoke needs the target to be an instance of the methods' declaring class, so the
        // context loader must resolve the same ReferenceRCustomer class as this class's own
        // loader.
        Method[] methodArray = ReferenceRCustomer.class.getDeclaredMethods();
        //设置对象属性值
        for (int k = 0; k < fieldKeyList.length; k++) {
            for (int m = 0; m < methodArray.length; m++) {
                // Method.toString gives text like "public void
                // ...setCUSTOMERS_NUM(java.lang.String)", upper-cased here, so a header key
                // matches only when written in upper case and equal to the setter suffix: key
                // "CUSTOMERS_NUM" finds "SETCUSTOMERS_NUM(". A value array shorter than the keys
                // throws at this index.
                if (methodArray[m].toString().toUpperCase().indexOf("SET" + fieldKeyList[k] + "(") != -1) {
                    methodArray[m].invoke(referenceRCustomer, fieldValueList[k]);
                }
            }
        }
        //只记录第一个为空的必填字段
        String exceptionStr = "";
        // A missing required field does not stop the row: processing continues, and this text is
        // what the method finally returns unless a city or county lookup returns earlier.
        if (referenceRCustomer.getCUSTOMERS_NUM() == null || referenceRCustomer.getCUSTOMERS_NUM().equals(""))
            exceptionStr += "CUSTOMERS_NUM不可以为空-";
        else if (referenceRCustomer.getCUSTOMERS_NAME() == null || referenceRCustomer.getCUSTOMERS_NAME().equals(""))
            exceptionStr += "CUSTOMERS_NAME不可以为空-";
        else if (referenceRCustomer.getCUSTOMERS_CITY_ID() == null || referenceRCustomer.getCUSTOMERS_CITY_ID().equals(""))
            exceptionStr += "CUSTOMERS_CITY_ID不可以为空-";
        else if (referenceRCustomer.getCUSTOMERS_COUNTY_ID() == null || referenceRCustomer.getCUSTOMERS_COUNTY_ID().equals(""))
            exceptionStr += "CUSTOMERS_COUNTY_ID不可以为空-";
        //先查看数据库中存在这个对象
        RCustomer rcustomer = JpaClient.getInstance().findObjectByDN(RCustomer.class, referenceRCustomer.getCUSTOMERS_NUM());
        // Keyed by customer number; a stored customer is updated in place, otherwise a new
        // RCustomer is filled.
        if (rcustomer == null)
            rcustomer = new RCustomer();

        rcustomer.setCode(referenceRCustomer.getCUSTOMERS_NUM());
        rcustomer.setDn(referenceRCustomer.getCUSTOMERS_NUM());
        rcustomer.setName(referenceRCustomer.getCUSTOMERS_NAME());
        rcustomer.setAddress(referenceRCustomer.getCUSTOMERS_ADDRESS());
        Integer customerLevel = (Integer) customerLevelMap.get(referenceRCustomer.getCUSTOMERS_SERVER());
        // For example "金牌" maps to 5, while a blank or unknown label gives 2.
        rcustomer.setCustomerlevel(customerLevel == null ? 2 : customerLevel.shortValue()); //默认为标准
        if (referenceRCustomer.getCUSTOMERS_CITY_ID() != null && !referenceRCustomer.getCUSTOMERS_CITY_ID().equals(""))
        {
            // Returning here discards any required-field message gathered above; the caller gets
            // only the unknown-ID text.
            if (cityRegionMap.get(referenceRCustomer.getCUSTOMERS_CITY_ID()) == null)
                return referenceRCustomer.getCUSTOMERS_CITY_ID() + "数据库中不存在";
            rcustomer.setCity(cityRegionMap.get(referenceRCustomer.getCUSTOMERS_CITY_ID()).toString());
        }
        if (referenceRCustomer.getCUSTOMERS_COUNTY_ID() != null && !referenceRCustomer.getCUSTOMERS_COUNTY_ID().equals("")) {
            if (cityRegionMap.get(referenceRCustomer.getCUSTOMERS_COUNTY_ID()) == null)
                return referenceRCustomer.getCUSTOMERS_COUNTY_ID() + "数据库中不存在";
            rcustomer.setRegion(cityRegionMap.get(referenceRCustomer.getCUSTOMERS_COUNTY_ID()).toString());
            // The region DN takes two lookups: county ID "C1" gives region value "R1" through
            // cityRegionMap, then "R1" is looked up in localCityRegionMap; a missing or empty DN
            // returns "R1" followed by the not-found suffix.
            String region = (String) localCityRegionMap.get(cityRegionMap.get(referenceRCustomer.getCUSTOMERS_COUNTY_ID()).toString());
            if (region != null && region.length() > 0) {
                rcustomer.setRegiondn(localCityRegionMap.get(cityRegionMap.get(referenceRCustomer.getCUSTOMERS_COUNTY_ID()).toString()).toString());
            } else {
                return cityRegionMap.get(referenceRCustomer.getCUSTOMERS_COUNTY_ID()).toString() + "数据库中不存在";
            }
        }
        //客户经理信息
        rcustomer.setCustomermgr(referenceRCustomer.getCUSTOMERS_MANAGER());
        rcustomer.setCustomermgrphone(referenceRCustomer.getCUSTOMERS_MANAGER_TEL());
        //客户联系人信息
        rcustomer.setGroupcontactor(referenceRCustomer.getCUSTOMERS_CONTACT());
        rcustomer.setGroupcontactorphone(referenceRCustomer.getCUSTOMERS_CONTACT_TEL());


        try {
            // Any non-empty customer DN is added to the shared set; a DN repeated across rows
            // stays a single entry.
            if (rcustomer.getDn() != null && rcustomer.getDn().length() > 0 && !set.contains(rcustomer.getDn())) {
                set.add(rcustomer.getDn());
            }

            return exceptionStr;
        } catch (Exception e) {
            throw e;
        }

    }

    /**
     * 导入业务数据表.
     *
     * @param fieldKeyList   ：字段列表
     * @param fieldValueList ：字段值列表
     * @return 返回异常字符
     * @throws Exception *
     */
    public String importRProduct(String[] fieldKeyList, String[] fieldValueList) throws Exception {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        Class clazz = loader.loadClass("com.taldatia.nms.mgt.referencetable.ReferenceRProduct");

        ReferenceRProduct referenceRProduct = (ReferenceRProduct) clazz.newInstance();


        Method[] methodArray = clazz.getDeclaredMethods();
        int k, m;
        //设置对象属性值
        for (k = 0; k < fieldKeyList.length; k++) {
            for (m = 0; m < methodArray.length; m++) {
                // Same upper-case setter matching as importRcustomer; here the methods come from
                // the class just loaded.
                if (methodArray[m].toString().toUpperCase().indexOf("SET" + fieldKeyList[k] + "(") != -1) {
                    methodArray[m].invoke(referenceRProduct, fieldValueList[k]);
                }
            }


        }
        //只记录第一个为空的必填字段
        String exceptionStr = "";
        // As in the customer import, only the first missing required field is named, and the row
        // still continues.
        if (referenceRProduct.getCUSTOMERS_NUM() == null || referenceRProduct.getCUSTOMERS_NUM().equals(""))
            exceptionStr += "CUSTOMERS_NUM不可以为空-";
        else if (referenceRProduct.getPRODUCT_EXAMPLES_LOGO() == null || referenceRProduct.getPRODUCT_EXAMPLES_LOGO().equals(""))
            exceptionStr += "PRODUCT_EXAMPLES_LOGO不可以为空-";
        else if (referenceRProduct.getBUSINESS_DESCRIBE() == null || referenceRProduct.getBUSINESS_DESCRIBE().equals(""))
            exceptionStr += "BUSINESS_DESCRIBE不可以为空-";
        else if (referenceRProduct.getBUSINESS_TYPE() == null || referenceRProduct.getBUSINESS_TYPE().equals(""))
            exceptionStr += "BUSINESS_TYPE不可以为空-";
        else if (referenceRProduct.getBSNS_SECURITY_LEVEL() == null || referenceRProduct.getBSNS_SECURITY_LEVEL().equals(""))
            exceptionStr += "BSNS_SECURITY_LEVEL不可以为空-";


        //产品类型
        Integer productType = (Integer) businessTypeMap.get(referenceRProduct.getBUSINESS_TYPE());
        RProduct rproduct = null;
        rproduct = JpaClient.getInstance().findObjectByDN(RProduct.class, referenceRProduct.getPRODUCT_EXAMPLES_LOGO());
        // A product found by DN is reused whatever its subclass; only when none exists does
        // productType choose the subclass, with null (blank or unknown type) falling to
        // RProductRentline. For example "GPRS专线" gives 3 and a new RproductGprsline.
        if (rproduct == null && (productType == null || productType == 1)) {
            rproduct = new RProductRentline();
        } else if (rproduct == null && productType == 3) {
            rproduct = new RproductGprsline();
        } else if (rproduct == null && productType == 4) {
            rproduct = new RProductMSGLine();
        } else if (rproduct == null && productType == 5) {
            rproduct = new RProductInternet();
        } else if (rproduct == null && productType == 6) {
            rproduct = new RProductPBXLine();
        } else if (rproduct == null) {
            return "";
        }

        rproduct.setCustomerdn(referenceRProduct.getCUSTOMERS_NUM());
        rproduct.setDn(referenceRProduct.getPRODUCT_EXAMPLES_LOGO());
        rproduct.setCode(referenceRProduct.getPRODUCT_EXAMPLES_LOGO());
        rproduct.setName(referenceRProduct.getBUSINESS_DESCRIBE());
        rproduct.setTag1(referenceRProduct.getDATASOURCE());
        // A null productType is stored as "1", matching the rentline subclass created above for
        // that case.
        rproduct.setProducttype(productType == null ? "1" : productType.toString());
        rproduct.setProductspecname(referenceRProduct.getBUSINESS_DESCRIBE());
        // BSNS_SECURITY_LEVEL is translated through ReportUtil.slaLevelRevMap; a missing or
        // unknown level gives "3".
        Integer slaLevel = (Integer) ReportUtil.slaLevelRevMap.get(referenceRProduct.getBSNS_SECURITY_LEVEL());
        rproduct.setSlalevel(slaLevel == null ? "3" : slaLevel.toString());
        rproduct.setCustomername(referenceRProduct.getCUSTOMERS_NAME());
        rproduct.setCity(referenceRProduct.getA_POINT_ADDRESS_CITY());
        rproduct.setRegion(referenceRProduct.getA_POINT_ADDRESS_COUNTY());
        rproduct.setAaddress(referenceRProduct.getA_POINT_ADDRESS());
        rproduct.setServiceopendate(referenceRProduct.getBUSINESS_START_DATE());
        rproduct.setServicestopdate(referenceRProduct.getBUSINESS_END_DATE());
        try {
            // Unlike the other imports, the DN is collected only when DATASOURCE is exactly "2";
            // other rows return their message without touching the set.
            if (referenceRProduct.getDATASOURCE() != null && referenceRProduct.getDATASOURCE().equals("2")
                    && rproduct.getDn() != null && rproduct.getDn().length() > 0 && !set.contains(rproduct.getDn())) {
                set.add(rproduct.getDn());
            }

            return exceptionStr;
        } catch (Exception e) {
            throw e;
        }

    }

    /**
     * 导入专线数据表.
     *
     * @param fieldKeyList   ：字段列表
     * @param fieldValueList ：字段值列表
     * @return 返回异常字符
     * @throws Exception *
     */
    public String importRProductRentline(String[] fieldKeyList, String[] fieldValueList) throws Exception {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        Class clazz = loader.loadClass("com.taldatia.nms.mgt.referencetable.ReferenceRProductRentline");

        ReferenceRProductRentline refRentLine = (ReferenceRProductRentline) clazz.newInstance();


        Method[] methodArray = clazz.getDeclaredMethods();
        int k, m;
        /**设置对象属性值*/
        for (k = 0; k < fieldKeyList.length; k++) {
            for (m = 0; m < methodArray.length; m++) {
                if (methodArray[m].toString().toUpperCase().indexOf("SET" + fieldKeyList[k] + "(") != -1) {
                    // The k < length guard lets a header longer than the values leave the extra
                    // setters uncalled, unlike the other imports.
                    if (k < fieldValueList.length)
                        try {
                            methodArray[m].invoke(refRentLine, fieldValueList[k]);
                        } catch (Exception e) {
                            e.printStackTrace();
                            System.out.println("k:" + k);
                            System.out.println("fieldKeyList[k]:" + fieldKeyList[k]);
                            System.out.println("m:" + m);
                            System.out.println("methodArray[m]:" + methodArray[m].toString().toUpperCase());
                            methodArray[m].invoke(refRentLine, fieldValueList[k]);
                        }
                }
            }


        }


        /**检查存入错误信息，只记录第一个为空的必填字段*/
        String exceptionStr = "";
        if (refRentLine.getPRODUCT_EXAMPLES_LOGO() == null || refRentLine.getPRODUCT_EXAMPLES_LOGO().equals(""))
            exceptionStr += "PRODUCT_EXAMPLES_LOGO不可以为空-";
        else if (refRentLine.getA_CUSTOMERS() == null || refRentLine.getA_CUSTOMERS().equals(""))
            exceptionStr += "A_CUSTOMERS不可以为空-";
        else if (refRentLine.getA_CUSTOMERS_ADDRESS() == null || refRentLine.getA_CUSTOMERS_ADDRESS().equals(""))
            exceptionStr += "A_CUSTOMERS_ADDRESS不可以为空-";
        else if (refRentLine.getZ_CUSTOMERS_NAME() == null || refRentLine.getZ_CUSTOMERS_NAME().equals(""))
            exceptionStr += "Z_CUSTOMERS_NAME不可以为空-";
        else if (refRentLine.getZ_CUSTOMERS_ADDRESS() == null || refRentLine.getZ_CUSTOMERS_ADDRESS().equals(""))
            exceptionStr += "Z_CUSTOMERS_ADDRESS不可以为空-";
        else if (refRentLine.getTRANSMISSION_ACCESS() == null || refRentLine.getTRANSMISSION_ACCESS().equals(""))
            exceptionStr += "TRANSMISSION_ACCESS不可以为空-";
        else if (refRentLine.getCIRCUIT_LEVEL() == null || refRentLine.getCIRCUIT_LEVEL().equals(""))
            exceptionStr += "CIRCUIT_LEVEL不可以为空-";


        RProductRentline rentLine = null;

        // Goes through JPAUtil with the stored jpaSupport, so this path needs jpaSupport assigned
        // first.
        RProduct rp = (RProduct) JPAUtil.getInstance().findObjectByDn(jpaSupport, -1l, RProduct.class, refRentLine.getPRODUCT_EXAMPLES_LOGO());
        boolean flag = false;
        // Three outcomes: a stored rentline is updated and flag set; a stored product of another
        // subclass makes the row return "" and drops any messages; no stored product leads to a
        // new rentline below with flag left false.
        if (rp != null && rp instanceof RProductRentline) {
            rentLine = (RProductRentline) rp;
            flag = true;
        } else if (rp != null && !(rp instanceof RProductRentline)) {
            return "";
        }


        if (rentLine == null) rentLine = new RProductRentline();

        rentLine.setCode(refRentLine.getPRODUCT_EXAMPLES_LOGO());
        rentLine.setDn(refRentLine.getPRODUCT_EXAMPLES_LOGO());
        rentLine.setAcustomername(refRentLine.getA_CUSTOMERS());
        rentLine.setAcustomeraddress(refRentLine.getA_CUSTOMERS_ADDRESS());
        // Built before the comma trimming below, so this keeps the full device list, e.g.
        // "D1,D2<>P1"; a null name or port appears as the text "null".
        rentLine.setAend1info(refRentLine.getA_BUSINESS_EQUIP_NAME() + "<>" + refRentLine.getA_BUSINESS_EQUIP_PORT());
        //在这里保存的是最原始的传输路由记录

        rentLine.setCircuitcode(refRentLine.getTRANS_CIRCUIT());

        rentLine.setZcustomername(refRentLine.getZ_CUSTOMERS_NAME());
        rentLine.setZcustomeraddress(refRentLine.getZ_CUSTOMERS_ADDRESS());
        rentLine.setZend1info(refRentLine.getZ_BUSINESS_EQUIP_NAME() + "<>" + refRentLine.getZ_BUSINESS_EQUIP_PORT());
        String carrytype = (String) carryTypeMap.get(refRentLine.getTRANSMISSION_ACCESS());
        // For example "PTN" gives "2", while a blank or unknown access type gives "0".
        rentLine.setCarryType(carrytype == null ? "0" : carrytype);//默认SDH
        Integer businessPropert = (Integer) businessProperty.get(refRentLine.getCIRCUIT_LEVEL());

        // "省际二级" gives 0, "省内二级" gives 1 and anything else 2; the same number is stored both as
        // the Integer area type and as text.
        if (businessPropert == null) businessPropert = 2;
        rentLine.setAreatype(businessPropert);
        rentLine.setKuaQuType(businessPropert.toString());

        try {
            //设备名含多个时只取第一个
            if (refRentLine.getBUSINESS_BANDWIDTH() != null && refRentLine.getA_BUSINESS_EQUIP_NAME() != null
                    && refRentLine.getA_BUSINESS_EQUIP_NAME().contains(",")) {
                // Trimming to the first name happens only when BUSINESS_BANDWIDTH is non-null:
                // "D1,D2" becomes "D1" and only "D1" is checked against deviceList. Without a
                // bandwidth the whole "D1,D2" is looked up as one name.
                String[] abusinessQuipName = refRentLine.getA_BUSINESS_EQUIP_NAME().split(",");
                refRentLine.setA_BUSINESS_EQUIP_NAME(abusinessQuipName[0]);
            }
            // Device and port results are appended after any required-field message, so one row
            // can report several problems.
            exceptionStr = exceptionStr + volidateDevice(refRentLine.getA_BUSINESS_EQUIP_NAME(), "A_BUSINESS_EQUIP_NAME");
            exceptionStr = exceptionStr + volidatePort(refRentLine.getA_BUSINESS_EQUIP_PORT(), "A_BUSINESS_EQUIP_PORT");


            if (refRentLine.getBUSINESS_BANDWIDTH() != null && refRentLine.getZ_BUSINESS_EQUIP_NAME() != null
                    && refRentLine.getZ_BUSINESS_EQUIP_NAME().contains(",")) {
                String zbusinessQuipName[] = refRentLine.getZ_BUSINESS_EQUIP_NAME().split(",");
                refRentLine.setZ_BUSINESS_EQUIP_NAME(zbusinessQuipName[0]);
            }
            exceptionStr = exceptionStr + volidateDevice(refRentLine.getZ_BUSINESS_EQUIP_NAME(), "Z_BUSINESS_EQUIP_NAME");
            exceptionStr = exceptionStr + volidatePort(refRentLine.getZ_BUSINESS_EQUIP_PORT(), "Z_BUSINESS_EQUIP_PORT");
            //电路编号检查
            String transcirs[] = null;
            // Each circuit piece is trimmed for the lookup and empty pieces are skipped, but the
            // message shows the untrimmed piece: "C1, C9" with C9 unknown appends "Circuit- C9"
            // plus the not-found suffix.
            if (refRentLine.getTRANS_CIRCUIT() != null)
                transcirs = refRentLine.getTRANS_CIRCUIT().split(",");
            if (transcirs != null) {
                for (int i = 0; i < transcirs.length; i++) {
                    if (transcirs[i] != null && transcirs[i].length() > 0 && !circuitNoList.contains(transcirs[i].trim()))
                        exceptionStr += "Circuit-" + transcirs[i] + "不存在-";
                }
            }
            // Only rows that updated a stored rentline (flag true) add their DN to the set; newly
            // created rentlines never do.
            if (flag && rentLine.getDn() != null && rentLine.getDn().length() > 0 && !set.contains(rentLine.getDn())) {
                set.add(rentLine.getDn());
                // Each DN added here is printed together with the code-source location of this
                // class.
                System.out.println("dn:" + rentLine.getDn());
                System.out.println(TableRowHandlerImpl.class.getProtectionDomain().getCodeSource().getLocation());


            }

            return exceptionStr;

        } catch (Exception e) {
            throw e;
        }

    }

    /**
     * 导入互联网专线表
     *
     * @param fieldKeyList   ：字段列表
     * @param fieldValueList ：字段值列表
     * @return 返回异常字符
     * @throws Exception *
     */
    public String importRProductInternet(String[] fieldKeyList, String[] fieldValueList) throws Exception {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        Class clazz = loader.loadClass("com.taldatia.nms.mgt.referencetable.ReferenceRProductInternet");

        ReferenceRProductInternet internetLine = (ReferenceRProductInternet) clazz.newInstance();


        Method[] methodArray = clazz.getDeclaredMethods();
        //设置对象属性值
        for (int k = 0; k < fieldKeyList.length; k++) {
            for (int m = 0; m < methodArray.length; m++) {
                if (methodArray[m].toString().toUpperCase().indexOf("SET" + fieldKeyList[k] + "(") != -1) {
                    // No length guard here: a value array shorter than the keys throws, and
                    // handleRow returns the exception text.
                    methodArray[m].invoke(internetLine, fieldValueList[k]);
                }
            }
        }

        String exceptionStr = "";
        // These two checks are independent, so both messages can appear together, unlike the
        // first-missing-only checks in the other imports.
        if (internetLine.getCUSTOMER_SRV_ACS_ADDRE() == null || internetLine.getCUSTOMER_SRV_ACS_ADDRE().equals(""))
            exceptionStr += "CUSTOMER_SRV_ACS_ADDRE不可以为空-";
        if (internetLine.getPRODUCT_EXAMPLES_LOGO() == null || internetLine.getPRODUCT_EXAMPLES_LOGO().equals(""))
            exceptionStr += "PRODUCT_EXAMPLES_LOGO不可以为空-";


        RProductInternet rproductInternate = null;

        rproductInternate = JpaClient.getInstance().findObjectByDN(RProductInternet.class, internetLine.getPRODUCT_EXAMPLES_LOGO());

        // A stored internet product with this DN is updated in place; otherwise a new one is
        // filled.
        if (rproductInternate == null)
            rproductInternate = new RProductInternet();

        rproductInternate.setCode(internetLine.getPRODUCT_EXAMPLES_LOGO());
        rproductInternate.setDn(internetLine.getPRODUCT_EXAMPLES_LOGO());
        //对端机房端
        rproductInternate.setBasestation1info(internetLine.getBUREAU_EQUIP() + "<>" + internetLine.getBUREAU_PORT());
        //传输电路编号：多个
        rproductInternate.setCircuitno(internetLine.getCIRCUIT());
        //用户接入地址
        rproductInternate.setZcustomeraddress(internetLine.getCUSTOMER_SRV_ACS_ADDRE());

        //客户端1
        rproductInternate.setCustomer1info(internetLine.getCUSTOMERS_EQUIP() + "<>" + internetLine.getCUSTOMERS_PORT());

        //客户端2
        rproductInternate.setCustomer2info(internetLine.getMOBILE_ACCESS_DEV() + "<>" + internetLine.getMOBILE_ACCESS_PORT());
        //地址分配
        rproductInternate.setAddressdistribute(internetLine.getCLIENT_IP());

        try {
            //设备校验
            exceptionStr += volidateDevice(internetLine.getCUSTOMERS_EQUIP(), "CUSTOMERS_EQUIP");
            exceptionStr += volidatePort(internetLine.getCUSTOMERS_PORT(), "CUSTOMERS_PORT");
            exceptionStr += volidateDevice(internetLine.getMOBILE_ACCESS_DEV(), "MOBILE_ACCESS_DEV");
            exceptionStr += volidatePort(internetLine.getMOBILE_ACCESS_PORT(), "MOBILE_ACCESS_PORT");


            // Same split, trim and skip-empty rule as the rentline circuit check; this path never
            // adds to the shared set.
            String transcirs[] = null;
            if (internetLine.getCIRCUIT() != null)
                transcirs = internetLine.getCIRCUIT().split(",");
            if (transcirs != null) {
                for (int i = 0; i < transcirs.length; i++) {
                    if (transcirs[i] != null && transcirs[i].length() > 0 && !circuitNoList.contains(transcirs[i].trim()))
                        exceptionStr += "Circuit-" + transcirs[i] + "不存在-";
                }
            }

            return exceptionStr;
        } catch (Exception e) {
            throw e;
        }

    }

    /**
     * Null or empty names pass; any other name not in deviceList yields the column name followed
     * by the fixed mismatch text ending in '-'.
     */
    public String volidateDevice(String deviceName, String column) {
        String exceptionStr = "";
        if (!deviceList.contains(deviceName) && deviceName != null && !deviceName.equals(""))
            exceptionStr += column + "与数据库数据不匹配-";

        return exceptionStr;
    }

    /**
     * Returns an empty string for every input, so port columns never add a message.
     */
    public String volidatePort(String portName, String column) {
        String exceptionStr = "";
        return exceptionStr;
    }



    public Set getSet() {
        return set;
    }

    /**
     * The set is held by reference, so import methods add DNs straight into the caller's set.
     */
    public void setSet(Set set) {
        this.set = set;
    }

    public String getDn() {
        return dn;
    }

    public void setDn(String dn) {
        this.dn = dn;
    }

    public JPASupport getJpaSupport() {
        return jpaSupport;
    }

    /**
     * importRProductRentline needs this value; setting it here stands in for passing it through
     * the four-argument handleRow.
     */
    public void setJpaSupport(JPASupport jpaSupport) {
        this.jpaSupport = jpaSupport;
    }
}
