/*
 * Holds one record of reference data as thirty-two String fields, each with a plain getter and
 * setter that neither validate nor convert the value nor derive anything from it. Callers fill an
 * instance one field at a time and read it back. Nothing in the class links one field to another,
 * so any agreement between the flag fields and the values they describe, or between the two GGSN
 * groups, has to be kept by whoever fills the object. Unset fields stay null, and with no equals
 * or hashCode defined, two instances compare by identity.
 */
package com.taldatia.nms.mgt.referencetable;

/**
 * The accessor names copy the upper-case underscore field names exactly (getCUSTOMERS_NAME,
 * setSCOND_GGSN_GRE_KEY). Any code that maps columns to properties by these names breaks if a
 * field or its accessor is renamed on only one side.
 */
public class ReferenceRproductGprsline {

    /**
     * The key is held as text, so no numeric range or format is enforced here, and empty or null
     * values are accepted like any other.
     */
    private String ID;//主键id
    private String CUSTOMERS_NAME;//客户名称
    private String PRODUCT_EXAMPLES_LOGO;//接入产品实例标识
    private String ACCESS_POINT_NAME;//接入点名称
    private String ACCESS_POINT_NAME_ID;//接入点名称标识
    private String BUSINESS_BANDWIDTH_ID;//业务带宽标识
    private String BUSINESS_OPEN_RANGE;//业务开通范围
    private String BUSINESS_LOAD_WAY;//业务承载方式
    private String CORRELATION_PROD_EXA_LOGO;//关联用户接入产品实例标识
    private String IP_ADDR_ASSIGNMENT_WAY;//IP地址分配方式
    /**
     * Although the value is a count, it is stored as text. A caller that needs arithmetic must
     * parse it and deal with non-numeric or null content itself.
     */
    private String ADDRESS_COUNT;//地址数量
    /**
     * Flag fields such as this one are free text, not booleans. The class accepts any spelling, so
     * the meaning of each value is set by whatever produces and reads the data.
     */
    private String IS_DOUBLE_GGSN;//是否双GGSN
    private String TRANSMISSION_ACS_WAY;//传送接入方式
    private String COM_SERVER_IP_ADDR;//专线服务器IP地址
    /**
     * The fields from here to the first GRE key and the five fields starting at SCOND_GGSN have
     * the same shape. They are set independently, so filling one group neither fills nor clears
     * the other.
     */
    private String FIRST_GGSN;//第一个GGSN
    private String FIRST_GGSN_GRE_LOCAL_ADDR;//第一个GGSN GRE本端地址
    private String FIRST_GGSN_GRE_ENTER_ADDR;//第一个GGSN GRE对端地址
    private String FIRST_GGSN_GRE_NAME;//第一个GGSN GRE名称
    private String FIRST_GGSN_GRE_KEY;//第一个GGSN GRE Key
    private String SCOND_GGSN;//第二个GGSN
    private String SCOND_GGSN_GRE_LOCAL_ADDR;//第二个GGSN GRE本端地址
    private String SCOND_GGSN_GRE_ENTER_ADDR;//第二个GGSN GRE对端地址
    private String SCOND_GGSN_GRE_NAME;//第二个GGSN GRE名称
    private String SCOND_GGSN_GRE_KEY;//第二个GGSN GRE Key
    private String TERMINAL_IP;//提供终端IP地址
    private String IS_CLIENT_RADIUS;//是否配置客户缺省的Radius认证模板
    private String RADIUS_SERVER_ADDRESS;//Radius认证服务器地址
    private String IS_TERMINAL_VISIT;//是否提供终端访问
    private String TRANS_CIRCUIT;//传送电路
    private String OPTICAL_PATH;//光路路由
    /**
     * The date is kept as an unparsed String with no format check. Sorting or comparing on this
     * field is therefore textual unless the caller converts it first.
     */
    private String ACCESS_CUSTOMER_DATE;//接入客户日期
    /**
     * The getter and setter for this field repeat its spelling exactly, so callers must use
     * getDISCRIPTION and setDISCRIPTION as written.
     */
    private String DISCRIPTION;//描述

    /**
     * Returns the stored reference. Because String is immutable, a caller cannot change this
     * object's state through the returned value.
     */
    public String getID() {
        return ID;
    }

    /**
     * Assigns with no null or blank check, so getID later returns exactly what was passed,
     * including null.
     */
    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCUSTOMERS_NAME() {
        return CUSTOMERS_NAME;
    }

    public void setCUSTOMERS_NAME(String CUSTOMERS_NAME) {
        this.CUSTOMERS_NAME = CUSTOMERS_NAME;
    }

    public String getPRODUCT_EXAMPLES_LOGO() {
        return PRODUCT_EXAMPLES_LOGO;
    }

    public void setPRODUCT_EXAMPLES_LOGO(String PRODUCT_EXAMPLES_LOGO) {
        this.PRODUCT_EXAMPLES_LOGO = PRODUCT_EXAMPLES_LOGO;
    }

    public String getACCESS_POINT_NAME() {
        return ACCESS_POINT_NAME;
    }

    public void setACCESS_POINT_NAME(String ACCESS_POINT_NAME) {
        this.ACCESS_POINT_NAME = ACCESS_POINT_NAME;
    }

    public String getACCESS_POINT_NAME_ID() {
        return ACCESS_POINT_NAME_ID;
    }

    public void setACCESS_POINT_NAME_ID(String ACCESS_POINT_NAME_ID) {
        this.ACCESS_POINT_NAME_ID = ACCESS_POINT_NAME_ID;
    }

    public String getBUSINESS_BANDWIDTH_ID() {
        return BUSINESS_BANDWIDTH_ID;
    }

    public void setBUSINESS_BANDWIDTH_ID(String BUSINESS_BANDWIDTH_ID) {
        this.BUSINESS_BANDWIDTH_ID = BUSINESS_BANDWIDTH_ID;
    }

    public String getBUSINESS_OPEN_RANGE() {
        return BUSINESS_OPEN_RANGE;
    }

    public void setBUSINESS_OPEN_RANGE(String BUSINESS_OPEN_RANGE) {
        this.BUSINESS_OPEN_RANGE = BUSINESS_OPEN_RANGE;
    }

    public String getBUSINESS_LOAD_WAY() {
        return BUSINESS_LOAD_WAY;
    }

    public void setBUSINESS_LOAD_WAY(String BUSINESS_LOAD_WAY) {
        this.BUSINESS_LOAD_WAY = BUSINESS_LOAD_WAY;
    }

    public String getCORRELATION_PROD_EXA_LOGO() {
        return CORRELATION_PROD_EXA_LOGO;
    }

    public void setCORRELATION_PROD_EXA_LOGO(String CORRELATION_PROD_EXA_LOGO) {
        this.CORRELATION_PROD_EXA_LOGO = CORRELATION_PROD_EXA_LOGO;
    }

    public String getIP_ADDR_ASSIGNMENT_WAY() {
        return IP_ADDR_ASSIGNMENT_WAY;
    }

    public void setIP_ADDR_ASSIGNMENT_WAY(String IP_ADDR_ASSIGNMENT_WAY) {
        this.IP_ADDR_ASSIGNMENT_WAY = IP_ADDR_ASSIGNMENT_WAY;
    }

    /**
     * Returns the text as set, or null if it was never set. No default of zero is applied.
     */
    public String getADDRESS_COUNT() {
        return ADDRESS_COUNT;
    }

    public void setADDRESS_COUNT(String ADDRESS_COUNT) {
        this.ADDRESS_COUNT = ADDRESS_COUNT;
    }

    public String getIS_DOUBLE_GGSN() {
        return IS_DOUBLE_GGSN;
    }

    public void setIS_DOUBLE_GGSN(String IS_DOUBLE_GGSN) {
        this.IS_DOUBLE_GGSN = IS_DOUBLE_GGSN;
    }

    public String getTRANSMISSION_ACS_WAY() {
        return TRANSMISSION_ACS_WAY;
    }

    public void setTRANSMISSION_ACS_WAY(String TRANSMISSION_ACS_WAY) {
        this.TRANSMISSION_ACS_WAY = TRANSMISSION_ACS_WAY;
    }

    public String getCOM_SERVER_IP_ADDR() {
        return COM_SERVER_IP_ADDR;
    }

    public void setCOM_SERVER_IP_ADDR(String COM_SERVER_IP_ADDR) {
        this.COM_SERVER_IP_ADDR = COM_SERVER_IP_ADDR;
    }

    public String getFIRST_GGSN() {
        return FIRST_GGSN;
    }

    public void setFIRST_GGSN(String FIRST_GGSN) {
        this.FIRST_GGSN = FIRST_GGSN;
    }

    public String getFIRST_GGSN_GRE_LOCAL_ADDR() {
        return FIRST_GGSN_GRE_LOCAL_ADDR;
    }

    public void setFIRST_GGSN_GRE_LOCAL_ADDR(String FIRST_GGSN_GRE_LOCAL_ADDR) {
        this.FIRST_GGSN_GRE_LOCAL_ADDR = FIRST_GGSN_GRE_LOCAL_ADDR;
    }

    public String getFIRST_GGSN_GRE_ENTER_ADDR() {
        return FIRST_GGSN_GRE_ENTER_ADDR;
    }

    public void setFIRST_GGSN_GRE_ENTER_ADDR(String FIRST_GGSN_GRE_ENTER_ADDR) {
        this.FIRST_GGSN_GRE_ENTER_ADDR = FIRST_GGSN_GRE_ENTER_ADDR;
    }

    public String getFIRST_GGSN_GRE_NAME() {
        return FIRST_GGSN_GRE_NAME;
    }

    public void setFIRST_GGSN_GRE_NAME(String FIRST_GGSN_GRE_NAME) {
        this.FIRST_GGSN_GRE_NAME = FIRST_GGSN_GRE_NAME;
    }

    public String getFIRST_GGSN_GRE_KEY() {
        return FIRST_GGSN_GRE_KEY;
    }

    public void setFIRST_GGSN_GRE_KEY(String FIRST_GGSN_GRE_KEY) {
        this.FIRST_GGSN_GRE_KEY = FIRST_GGSN_GRE_KEY;
    }

    public String getSCOND_GGSN() {
        return SCOND_GGSN;
    }

    /**
     * Changes only this one field. The GRE fields of the second group and IS_DOUBLE_GGSN stay as
     * they were.
     */
    public void setSCOND_GGSN(String SCOND_GGSN) {
        this.SCOND_GGSN = SCOND_GGSN;
    }

    public String getSCOND_GGSN_GRE_LOCAL_ADDR() {
        return SCOND_GGSN_GRE_LOCAL_ADDR;
    }

    public void setSCOND_GGSN_GRE_LOCAL_ADDR(String SCOND_GGSN_GRE_LOCAL_ADDR) {
        this.SCOND_GGSN_GRE_LOCAL_ADDR = SCOND_GGSN_GRE_LOCAL_ADDR;
    }

    public String getSCOND_GGSN_GRE_ENTER_ADDR() {
        return SCOND_GGSN_GRE_ENTER_ADDR;
    }

    public void setSCOND_GGSN_GRE_ENTER_ADDR(String SCOND_GGSN_GRE_ENTER_ADDR) {
        this.SCOND_GGSN_GRE_ENTER_ADDR = SCOND_GGSN_GRE_ENTER_ADDR;
    }

    public String getSCOND_GGSN_GRE_NAME() {
        return SCOND_GGSN_GRE_NAME;
    }

    public void setSCOND_GGSN_GRE_NAME(String SCOND_GGSN_GRE_NAME) {
        this.SCOND_GGSN_GRE_NAME = SCOND_GGSN_GRE_NAME;
    }

    public String getSCOND_GGSN_GRE_KEY() {
        return SCOND_GGSN_GRE_KEY;
    }

    public void setSCOND_GGSN_GRE_KEY(String SCOND_GGSN_GRE_KEY) {
        this.SCOND_GGSN_GRE_KEY = SCOND_GGSN_GRE_KEY;
    }

    public String getTERMINAL_IP() {
        return TERMINAL_IP;
    }

    public void setTERMINAL_IP(String TERMINAL_IP) {
        this.TERMINAL_IP = TERMINAL_IP;
    }

    public String getIS_CLIENT_RADIUS() {
        return IS_CLIENT_RADIUS;
    }

    public void setIS_CLIENT_RADIUS(String IS_CLIENT_RADIUS) {
        this.IS_CLIENT_RADIUS = IS_CLIENT_RADIUS;
    }

    public String getRADIUS_SERVER_ADDRESS() {
        return RADIUS_SERVER_ADDRESS;
    }

    public void setRADIUS_SERVER_ADDRESS(String RADIUS_SERVER_ADDRESS) {
        this.RADIUS_SERVER_ADDRESS = RADIUS_SERVER_ADDRESS;
    }

    public String getIS_TERMINAL_VISIT() {
        return IS_TERMINAL_VISIT;
    }

    public void setIS_TERMINAL_VISIT(String IS_TERMINAL_VISIT) {
        this.IS_TERMINAL_VISIT = IS_TERMINAL_VISIT;
    }

    public String getTRANS_CIRCUIT() {
        return TRANS_CIRCUIT;
    }

    public void setTRANS_CIRCUIT(String TRANS_CIRCUIT) {
        this.TRANS_CIRCUIT = TRANS_CIRCUIT;
    }

    public String getOPTICAL_PATH() {
        return OPTICAL_PATH;
    }

    public void setOPTICAL_PATH(String OPTICAL_PATH) {
        this.OPTICAL_PATH = OPTICAL_PATH;
    }

    /**
     * Returns the date text exactly as stored, with no parsing or reformatting.
     */
    public String getACCESS_CUSTOMER_DATE() {
        return ACCESS_CUSTOMER_DATE;
    }

    public void setACCESS_CUSTOMER_DATE(String ACCESS_CUSTOMER_DATE) {
        this.ACCESS_CUSTOMER_DATE = ACCESS_CUSTOMER_DATE;
    }

    public String getDISCRIPTION() {
        return DISCRIPTION;
    }

    public void setDISCRIPTION(String DISCRIPTION) {
        this.DISCRIPTION = DISCRIPTION;
    }
}
