/*
 * Downloads the file a FileData describes into the system temp directory and returns it; ftp is
 * the only protocol supported. The caller owns the local copy, and ASBPonAdapter deletes it after
 * parsing.
 */
package com.taldatia.nms.node.file;

import com.taldatia.nms.util.protocol.FtpFunc;

import java.io.File;
import java.io.IOException;

public class FileDataHelper {

	public static File readFileToLoacal(FileData fileData) throws Exception{
		// A null protocol fails here with NullPointerException before any connection is made.
		if (fileData.getProtocal().equals(FileData.PROTOCAL_FTP)){
			FtpFunc ftpFunc = new FtpFunc(fileData.getHost(),fileData.getUsername(),fileData.getPassword(),fileData.getPort());
			ftpFunc.connect();
			try {
				String sysTempDir = System.getProperty("java.io.tmpdir");
				String localPath = resolveInDir(sysTempDir, fileData.getFileName());
				ftpFunc.downloadFile(fileData.getFullPath(),localPath);
				return new File(localPath);
			}catch (Exception e){
				throw e;
			}finally {
				// Runs whether the download succeeded or threw, so the FTP session is closed
				// either way.
				ftpFunc.disconnect();
			}
		}else{
			throw new Exception("protocal : "+fileData.getProtocal()+" not supported !!! ");
		}
	}

	private static String resolveInDir(String dir, String fileName) throws IOException {
		String localPath = dir+"/"+fileName;
		File base = new File(dir).getCanonicalFile();
		File target = new File(localPath).getCanonicalFile();
		// Canonical forms are compared, so .. segments or links cannot leave the directory. With
		// dir /tmp, the name ../x resolves to /x and is rejected, and the name . resolves to /tmp
		// itself and is rejected too. The joined path is returned unresolved.
		if (target.equals(base) || !target.toPath().startsWith(base.toPath())) {
			throw new IOException("invalid file name : "+fileName);
		}
		return localPath;
	}
}
