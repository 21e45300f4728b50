/*
 * Carries one product record as plain string fields with a getter and setter for each: the
 * customer it belongs to, business type, product logo, data source, the addresses of its A and Z
 * endpoints with their city and county, a technical contact, start and end dates, and a security
 * level. No field is checked or converted here, so each one stays null until its setter is called.
 */
package com.taldatia.nms.mgt.referencetable;

public class ReferenceRProduct {
	private String ID;
	private String CUSTOMERS_NAME;
	private String CUSTOMERS_NUM;
	private String BUSINESS_TYPE;
	private String PRODUCT_EXAMPLES_LOGO;
 
//数据源
	private String DATASOURCE;
	/**
	 * The A and Z endpoints each have an address, a county and a city field; the Z fields list
	 * county before city, but each accessor pair matches its field by name, not by position.
	 */
	private String A_POINT_ADDRESS;
	private String A_POINT_ADDRESS_CITY;
	private String A_POINT_ADDRESS_COUNTY;
	private String Z_POINT_ADDRESS;
 	private String Z_POINT_ADDRESS_COUNTY;
 	private String Z_POINT_ADDRESS_CITY;
	private String TECHNICAL_CONTACT;
	private String TECHNICAL_CONTACT_TEL;
	private String BUSINESS_DESCRIBE;
	/**
	 * Dates are kept as raw strings, so their format and whether the end falls after the start are
	 * not checked here.
	 */
	private String BUSINESS_START_DATE;
	private String BUSINESS_END_DATE;
	private String BSNS_SECURITY_LEVEL;
	/**
	 * Accessor names repeat the upper-case field names, for example getDATASOURCE, so code that
	 * finds properties by name must use these exact forms.
	 */
	public String getDATASOURCE() {
		return DATASOURCE;
	}
	public void setDATASOURCE(String dATASOURCE) {
		DATASOURCE = dATASOURCE;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getCUSTOMERS_NAME() {
		return CUSTOMERS_NAME;
	}
	public void setCUSTOMERS_NAME(String cUSTOMERS_NAME) {
		CUSTOMERS_NAME = cUSTOMERS_NAME;
	}
	public String getCUSTOMERS_NUM() {
		return CUSTOMERS_NUM;
	}
	public void setCUSTOMERS_NUM(String cUSTOMERS_NUM) {
		CUSTOMERS_NUM = cUSTOMERS_NUM;
	}
	public String getBUSINESS_TYPE() {
		return BUSINESS_TYPE;
	}
	public void setBUSINESS_TYPE(String bUSINESS_TYPE) {
		BUSINESS_TYPE = bUSINESS_TYPE;
	}
	public String getPRODUCT_EXAMPLES_LOGO() {
		return PRODUCT_EXAMPLES_LOGO;
	}
	public void setPRODUCT_EXAMPLES_LOGO(String pRODUCT_EXAMPLES_LOGO) {
		PRODUCT_EXAMPLES_LOGO = pRODUCT_EXAMPLES_LOGO;
	}
	public String getA_POINT_ADDRESS() {
		return A_POINT_ADDRESS;
	}
	public void setA_POINT_ADDRESS(String a_POINT_ADDRESS) {
		A_POINT_ADDRESS = a_POINT_ADDRESS;
	}
	public String getA_POINT_ADDRESS_CITY() {
		return A_POINT_ADDRESS_CITY;
	}
	public void setA_POINT_ADDRESS_CITY(String a_POINT_ADDRESS_CITY) {
		A_POINT_ADDRESS_CITY = a_POINT_ADDRESS_CITY;
	}
	public String getA_POINT_ADDRESS_COUNTY() {
		return A_POINT_ADDRESS_COUNTY;
	}
	public void setA_POINT_ADDRESS_COUNTY(String a_POINT_ADDRESS_COUNTY) {
		A_POINT_ADDRESS_COUNTY = a_POINT_ADDRESS_COUNTY;
	}
	public String getZ_POINT_ADDRESS() {
		return Z_POINT_ADDRESS;
	}
	public void setZ_POINT_ADDRESS(String z_POINT_ADDRESS) {
		Z_POINT_ADDRESS = z_POINT_ADDRESS;
	}
	public String getZ_POINT_ADDRESS_CITY() {
		return Z_POINT_ADDRESS_CITY;
	}
	public void setZ_POINT_ADDRESS_CITY(String z_POINT_ADDRESS_CITY) {
		Z_POINT_ADDRESS_CITY = z_POINT_ADDRESS_CITY;
	}
	public String getZ_POINT_ADDRESS_COUNTY() {
		return Z_POINT_ADDRESS_COUNTY;
	}
	public void setZ_POINT_ADDRESS_COUNTY(String z_POINT_ADDRESS_COUNTY) {
		Z_POINT_ADDRESS_COUNTY = z_POINT_ADDRESS_COUNTY;
	}
	public String getTECHNICAL_CONTACT() {
		return TECHNICAL_CONTACT;
	}
	public void setTECHNICAL_CONTACT(String tECHNICAL_CONTACT) {
		TECHNICAL_CONTACT = tECHNICAL_CONTACT;
	}
	public String getTECHNICAL_CONTACT_TEL() {
		return TECHNICAL_CONTACT_TEL;
	}
	public void setTECHNICAL_CONTACT_TEL(String tECHNICAL_CONTACT_TEL) {
		TECHNICAL_CONTACT_TEL = tECHNICAL_CONTACT_TEL;
	}
	public String getBUSINESS_DESCRIBE() {
		return BUSINESS_DESCRIBE;
	}
	public void setBUSINESS_DESCRIBE(String bUSINESS_DESCRIBE) {
		BUSINESS_DESCRIBE = bUSINESS_DESCRIBE;
	}
	public String getBUSINESS_START_DATE() {
		return BUSINESS_START_DATE;
	}
	public void setBUSINESS_START_DATE(String bUSINESS_START_DATE) {
		BUSINESS_START_DATE = bUSINESS_START_DATE;
	}
	public String getBUSINESS_END_DATE() {
		return BUSINESS_END_DATE;
	}
	public void setBUSINESS_END_DATE(String bUSINESS_END_DATE) {
		BUSINESS_END_DATE = bUSINESS_END_DATE;
	}
	/**
	 * Named with the BSNS prefix as the field is, so callers must use getBSNS_SECURITY_LEVEL and
	 * setBSNS_SECURITY_LEVEL.
	 */
	public String getBSNS_SECURITY_LEVEL() {
		return BSNS_SECURITY_LEVEL;
	}
	public void setBSNS_SECURITY_LEVEL(String bSNS_SECURITY_LEVEL) {
		BSNS_SECURITY_LEVEL = bSNS_SECURITY_LEVEL;
	}
}
