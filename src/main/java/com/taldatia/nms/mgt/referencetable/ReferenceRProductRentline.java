/*
 * Carries one record as thirteen independent string properties behind plain getter and setter
 * pairs. None of the accessors validates or converts input, so each property is null until set and
 * returns exactly the value last stored.
 */
package com.taldatia.nms.mgt.referencetable;

/**
 * One row of a leased-line (LEASED) reference file; the fields are named like the file's columns.
 * Every field is a String.
 */
public class ReferenceRProductRentline {
	/**
	 * As in the other reference rows, upper-case accessors such as getPRODUCT_EXAMPLES_LOGO expose
	 * properties named exactly like the fields, because introspection leaves unchanged a name
	 * whose first two letters are capitals.
	 */
	private String PRODUCT_EXAMPLES_LOGO;
	/**
	 * The A_ and Z_ fields form parallel groups: customer address, business equipment name and
	 * business equipment port each appear once per prefix. The names are not fully symmetric,
	 * since the A side has A_CUSTOMERS where the Z side has Z_CUSTOMERS_NAME.
	 */
	private String A_CUSTOMERS;
	private String A_CUSTOMERS_ADDRESS;
	private String Z_CUSTOMERS_NAME;
	private String Z_CUSTOMERS_ADDRESS;
	private String TRANSMISSION_ACCESS;
	private String CIRCUIT_LEVEL;
	private String A_BUSINESS_EQUIP_NAME;
	private String A_BUSINESS_EQUIP_PORT;
	private String Z_BUSINESS_EQUIP_NAME;
	private String Z_BUSINESS_EQUIP_PORT;
	private String TRANS_CIRCUIT;
	/**
	 * Held as free text with no unit or numeric form, so any comparison or sum of bandwidths has
	 * to parse the value first.
	 */
	private String BUSINESS_BANDWIDTH;

	public String getPRODUCT_EXAMPLES_LOGO() {
		return PRODUCT_EXAMPLES_LOGO;
	}
	public void setPRODUCT_EXAMPLES_LOGO(String value) {
		PRODUCT_EXAMPLES_LOGO = value;
	}
	public String getA_CUSTOMERS() {
		return A_CUSTOMERS;
	}
	public void setA_CUSTOMERS(String value) {
		A_CUSTOMERS = value;
	}
	public String getA_CUSTOMERS_ADDRESS() {
		return A_CUSTOMERS_ADDRESS;
	}
	public void setA_CUSTOMERS_ADDRESS(String value) {
		A_CUSTOMERS_ADDRESS = value;
	}
	public String getZ_CUSTOMERS_NAME() {
		return Z_CUSTOMERS_NAME;
	}
	public void setZ_CUSTOMERS_NAME(String value) {
		Z_CUSTOMERS_NAME = value;
	}
	public String getZ_CUSTOMERS_ADDRESS() {
		return Z_CUSTOMERS_ADDRESS;
	}
	public void setZ_CUSTOMERS_ADDRESS(String value) {
		Z_CUSTOMERS_ADDRESS = value;
	}
	public String getTRANSMISSION_ACCESS() {
		return TRANSMISSION_ACCESS;
	}
	public void setTRANSMISSION_ACCESS(String value) {
		TRANSMISSION_ACCESS = value;
	}
	public String getCIRCUIT_LEVEL() {
		return CIRCUIT_LEVEL;
	}
	public void setCIRCUIT_LEVEL(String value) {
		CIRCUIT_LEVEL = value;
	}
	public String getA_BUSINESS_EQUIP_NAME() {
		return A_BUSINESS_EQUIP_NAME;
	}
	public void setA_BUSINESS_EQUIP_NAME(String value) {
		A_BUSINESS_EQUIP_NAME = value;
	}
	public String getA_BUSINESS_EQUIP_PORT() {
		return A_BUSINESS_EQUIP_PORT;
	}
	public void setA_BUSINESS_EQUIP_PORT(String value) {
		A_BUSINESS_EQUIP_PORT = value;
	}
	public String getZ_BUSINESS_EQUIP_NAME() {
		return Z_BUSINESS_EQUIP_NAME;
	}
	public void setZ_BUSINESS_EQUIP_NAME(String value) {
		Z_BUSINESS_EQUIP_NAME = value;
	}
	public String getZ_BUSINESS_EQUIP_PORT() {
		return Z_BUSINESS_EQUIP_PORT;
	}
	public void setZ_BUSINESS_EQUIP_PORT(String value) {
		Z_BUSINESS_EQUIP_PORT = value;
	}
	public String getTRANS_CIRCUIT() {
		return TRANS_CIRCUIT;
	}
	public void setTRANS_CIRCUIT(String value) {
		TRANS_CIRCUIT = value;
	}
	public String getBUSINESS_BANDWIDTH() {
		return BUSINESS_BANDWIDTH;
	}
	public void setBUSINESS_BANDWIDTH(String value) {
		BUSINESS_BANDWIDTH = value;
	}
}
