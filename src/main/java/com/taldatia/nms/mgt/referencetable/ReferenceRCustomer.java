/*
 * Carries one customer record as plain string fields with a getter and setter for each, holding
 * the customer's number, name, address, level, industry, city and county ids, contacts with phone
 * numbers, and a description. No field is checked, converted or defaulted here, so each one stays
 * null until its setter is called.
 */
package com.taldatia.nms.mgt.referencetable;

public class ReferenceRCustomer {
	/**
	 * Every field, ids and phone numbers included, is a String; any parsing or format check must
	 * happen where the record is filled or read.
	 */
	private String ID;
	private String CUSTOMERS_NUM;
	private String CUSTOMERS_NAME;
	private String CUSTOMERS_ADDRESS;
	private String CUSTOMERS_LEVEL;
	private String CUSTOMERS_SERVER;
	private String CUSTOMERS_INDUSTRY;
	private String CUSTOMERS_CITY_ID;
	private String CUSTOMERS_COUNTY_ID;
	private String CUSTOMERS_CONTACT;
	private String CUSTOMERS_CONTACT_TEL;
	private String CUSTOMERS_MANAGER;
	private String CUSTOMERS_MANAGER_TEL;
	/**
	 * This field and the one below use different prefixes, GROUP_CUST and GRP_CUST, and their
	 * accessor names follow each spelling exactly.
	 */
	private String GROUP_CUST_DEP_CONTACT;
	private String GRP_CUST_DEP_CONTACT_TEL;
	private String DISCRIPTION;
	
	/**
	 * Accessor names repeat the upper-case field names, for example getCUSTOMERS_NUM, so code that
	 * finds properties by name must use these exact forms; renaming a field means renaming its
	 * pair of accessors too.
	 */
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getCUSTOMERS_NUM() {
		return CUSTOMERS_NUM;
	}
	public void setCUSTOMERS_NUM(String cUSTOMERS_NUM) {
		CUSTOMERS_NUM = cUSTOMERS_NUM;
	}
	public String getCUSTOMERS_NAME() {
		return CUSTOMERS_NAME;
	}
	public void setCUSTOMERS_NAME(String cUSTOMERS_NAME) {
		CUSTOMERS_NAME = cUSTOMERS_NAME;
	}
	public String getCUSTOMERS_ADDRESS() {
		return CUSTOMERS_ADDRESS;
	}
	public void setCUSTOMERS_ADDRESS(String cUSTOMERS_ADDRESS) {
		CUSTOMERS_ADDRESS = cUSTOMERS_ADDRESS;
	}
	public String getCUSTOMERS_LEVEL() {
		return CUSTOMERS_LEVEL;
	}
	public void setCUSTOMERS_LEVEL(String cUSTOMERS_LEVEL) {
		CUSTOMERS_LEVEL = cUSTOMERS_LEVEL;
	}
	public String getCUSTOMERS_SERVER() {
		return CUSTOMERS_SERVER;
	}
	public void setCUSTOMERS_SERVER(String cUSTOMERS_SERVER) {
		CUSTOMERS_SERVER = cUSTOMERS_SERVER;
	}
	public String getCUSTOMERS_INDUSTRY() {
		return CUSTOMERS_INDUSTRY;
	}
	public void setCUSTOMERS_INDUSTRY(String cUSTOMERS_INDUSTRY) {
		CUSTOMERS_INDUSTRY = cUSTOMERS_INDUSTRY;
	}
	public String getCUSTOMERS_CITY_ID() {
		return CUSTOMERS_CITY_ID;
	}
	public void setCUSTOMERS_CITY_ID(String cUSTOMERS_CITY_ID) {
		CUSTOMERS_CITY_ID = cUSTOMERS_CITY_ID;
	}
	public String getCUSTOMERS_COUNTY_ID() {
		return CUSTOMERS_COUNTY_ID;
	}
	public void setCUSTOMERS_COUNTY_ID(String cUSTOMERS_COUNTY_ID) {
		CUSTOMERS_COUNTY_ID = cUSTOMERS_COUNTY_ID;
	}
	public String getCUSTOMERS_CONTACT() {
		return CUSTOMERS_CONTACT;
	}
	public void setCUSTOMERS_CONTACT(String cUSTOMERS_CONTACT) {
		CUSTOMERS_CONTACT = cUSTOMERS_CONTACT;
	}
	public String getCUSTOMERS_CONTACT_TEL() {
		return CUSTOMERS_CONTACT_TEL;
	}
	public void setCUSTOMERS_CONTACT_TEL(String cUSTOMERS_CONTACT_TEL) {
		CUSTOMERS_CONTACT_TEL = cUSTOMERS_CONTACT_TEL;
	}
	public String getCUSTOMERS_MANAGER() {
		return CUSTOMERS_MANAGER;
	}
	public void setCUSTOMERS_MANAGER(String cUSTOMERS_MANAGER) {
		CUSTOMERS_MANAGER = cUSTOMERS_MANAGER;
	}
	public String getCUSTOMERS_MANAGER_TEL() {
		return CUSTOMERS_MANAGER_TEL;
	}
	public void setCUSTOMERS_MANAGER_TEL(String cUSTOMERS_MANAGER_TEL) {
		CUSTOMERS_MANAGER_TEL = cUSTOMERS_MANAGER_TEL;
	}
	public String getGROUP_CUST_DEP_CONTACT() {
		return GROUP_CUST_DEP_CONTACT;
	}
	public void setGROUP_CUST_DEP_CONTACT(String gROUP_CUST_DEP_CONTACT) {
		GROUP_CUST_DEP_CONTACT = gROUP_CUST_DEP_CONTACT;
	}
	public String getGRP_CUST_DEP_CONTACT_TEL() {
		return GRP_CUST_DEP_CONTACT_TEL;
	}
	public void setGRP_CUST_DEP_CONTACT_TEL(String gRP_CUST_DEP_CONTACT_TEL) {
		GRP_CUST_DEP_CONTACT_TEL = gRP_CUST_DEP_CONTACT_TEL;
	}
	/**
	 * Spelled as the field is, so callers must use getDISCRIPTION and setDISCRIPTION.
	 */
	public String getDISCRIPTION() {
		return DISCRIPTION;
	}
	public void setDISCRIPTION(String dISCRIPTION) {
		DISCRIPTION = dISCRIPTION;
	}
	
	
}
