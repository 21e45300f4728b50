/*
 * Serializable description of a file to fetch. It holds the transfer protocol, host, port and
 * login, the remote path, the name to save it under, its format, a vendor version and a free-form
 * map. ASBPonInterface fills one for the newest dump it finds and sends it inside a FILE message.
 * ASBPonAdapter then hands it to FileDataHelper, which acts only when the protocol is ftp.
 */
package com.taldatia.nms.node.file;

import java.io.Serializable;
import java.util.HashMap;

public class FileData implements Serializable {

	/**
	 * Set explicitly so the serialized stream version does not depend on the class hash the JVM
	 * would otherwise compute.
	 */
	private static final long serialVersionUID = -1;
	
	/**
	 * Of these protocol values, FileDataHelper.readFileToLoacal handles only PROTOCAL_FTP and
	 * throws for the rest.
	 */
	public static final String PROTOCAL_FTP = "ftp";
	public static final String PROTOCAL_HTTP = "http";
	public static final String PROTOCAL_HTTPS = "https";
	public static final String PROTOCAL_SSH = "ssh";
	public static final String PROTOCAL_RMI = "rmi";
	public static final String PROTOCAL_JMS = "jms";

	public static final String FILE_TYPE_CSV = "csv";
	public static final String FILE_TYPE_TXT = "txt";
	public static final String FILE_TYPE_XML = "xml";
	public static final String FILE_TYPE_JSON = "json";
	
	/**
	 * 传输协议: ftp, http, https, ssh, rmi, jms 
	 */
	private String protocal;
	/**
	 * FileDataHelper uses this as the local name inside the system temp directory and rejects
	 * names that resolve outside it.
	 */
	private String fileName;
	/**
	 * 如果是ftp, 则为远程服务器上的完整路径， 如果是http, 则是http URL
	 */
	private String fullPath;
	private String host;
	/**
	 * Stays 0 until setPort is called.
	 */
	protected int port;
	private String username;
	private String password;
	/**
	 * 文件类型：  csv, txt, xml,json
	 */
	private String fileType;
	private String vendorVersion;

	private HashMap dataMap;
	
	public String getProtocal() {
		return protocal;
	}
	public void setProtocal(String protocal) {
		this.protocal = protocal;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public String getFullPath() {
		return fullPath;
	}
	public int getPort() {
		return port;
	}
	public void setPort(int port) {
		this.port = port;
	}
	public void setFullPath(String fullPath) {
		this.fullPath = fullPath;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getFileType() {
		return fileType;
	}
	public void setFileType(String fileType) {
		this.fileType = fileType;
	}
	public String getVendorVersion() {
		return vendorVersion;
	}
	public void setVendorVersion(String vendorVersion) {
		this.vendorVersion = vendorVersion;
	}
	public HashMap getDataMap() {
		return dataMap;
	}
	public void setDataMap(HashMap dataMap) {
		this.dataMap = dataMap;
	}
	public String getHost() {
		return host;
	}
	public void setHost(String host) {
		this.host = host;
	}
	
}
