/*
 * Carries one record as ten independent string properties behind plain getter and setter pairs. No
 * accessor validates, trims, converts or defaults anything, so a property stays null until its
 * setter runs, and any value, empty or null, is stored and returned exactly as given.
 */
package com.taldatia.nms.mgt.referencetable;

/**
 * One row of an internet-line (INTERNET) reference file; the fields are named like the file's columns.
 * Every field is a String.
 */
public class ReferenceRProductInternet {
	/**
	 * Under JavaBeans introspection, a name whose first two letters are capitals keeps its case,
	 * so getPRODUCT_EXAMPLES_LOGO exposes a property named PRODUCT_EXAMPLES_LOGO. Renaming a field
	 * together with its accessor changes the property name that bean-based mapping tools see.
	 */
	private String PRODUCT_EXAMPLES_LOGO;
	private String CUSTOMER_SRV_ACS_ADDRE;
	private String BUREAU_EQUIP;
	private String BUREAU_PORT;
	private String CIRCUIT;
	private String CUSTOMERS_EQUIP;
	private String CUSTOMERS_PORT;
	private String MOBILE_ACCESS_DEV;
	private String MOBILE_ACCESS_PORT;
	/**
	 * Kept as text; nothing here parses it or checks that it holds an address.
	 */
	private String CLIENT_IP;

	public String getPRODUCT_EXAMPLES_LOGO() {
		return PRODUCT_EXAMPLES_LOGO;
	}
	public void setPRODUCT_EXAMPLES_LOGO(String value) {
		PRODUCT_EXAMPLES_LOGO = value;
	}
	public String getCUSTOMER_SRV_ACS_ADDRE() {
		return CUSTOMER_SRV_ACS_ADDRE;
	}
	public void setCUSTOMER_SRV_ACS_ADDRE(String value) {
		CUSTOMER_SRV_ACS_ADDRE = value;
	}
	public String getBUREAU_EQUIP() {
		return BUREAU_EQUIP;
	}
	public void setBUREAU_EQUIP(String value) {
		BUREAU_EQUIP = value;
	}
	public String getBUREAU_PORT() {
		return BUREAU_PORT;
	}
	public void setBUREAU_PORT(String value) {
		BUREAU_PORT = value;
	}
	public String getCIRCUIT() {
		return CIRCUIT;
	}
	public void setCIRCUIT(String value) {
		CIRCUIT = value;
	}
	public String getCUSTOMERS_EQUIP() {
		return CUSTOMERS_EQUIP;
	}
	public void setCUSTOMERS_EQUIP(String value) {
		CUSTOMERS_EQUIP = value;
	}
	public String getCUSTOMERS_PORT() {
		return CUSTOMERS_PORT;
	}
	public void setCUSTOMERS_PORT(String value) {
		CUSTOMERS_PORT = value;
	}
	public String getMOBILE_ACCESS_DEV() {
		return MOBILE_ACCESS_DEV;
	}
	public void setMOBILE_ACCESS_DEV(String value) {
		MOBILE_ACCESS_DEV = value;
	}
	public String getMOBILE_ACCESS_PORT() {
		return MOBILE_ACCESS_PORT;
	}
	public void setMOBILE_ACCESS_PORT(String value) {
		MOBILE_ACCESS_PORT = value;
	}
	public String getCLIENT_IP() {
		return CLIENT_IP;
	}
	public void setCLIENT_IP(String value) {
		CLIENT_IP = value;
	}
}
