/*
 * Mutable holder for a local path and a file format string; the setters store values as given,
 * with no checks.
 */
package com.taldatia.nms.corba.constants;

public class FileDataStructures {

    private String localPath;

    private String fileFormat;

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public String getFileFormat() {
		return fileFormat;
	}

	public void setFileFormat(String fileFormat) {
		this.fileFormat = fileFormat;
	}

}
