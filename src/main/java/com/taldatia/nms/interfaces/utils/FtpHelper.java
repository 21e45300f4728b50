/*
 * Uploads one local file to an FTP server through FtpFunc, using one shared instance. Each call
 * opens a new connection, creates the remote directory, uploads the file and disconnects in a
 * finally block.
 */
package com.taldatia.nms.interfaces.utils;

import com.taldatia.nms.util.protocol.FtpFunc;

import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FtpHelper {

    private static Log logger = LogFactory.getLog(FtpHelper.class);
    private static FtpHelper fileHelper = null;
    private FtpHelper(){};
    /**
     * The instance is created on the first call, and later calls return that same object.
     */
    public static FtpHelper getIntance(){
        if(fileHelper == null){
            fileHelper = new FtpHelper();
        }
        return fileHelper;
    }

    /**
     * Synchronized on the shared instance, so uploads run one at a time. An IOException from
     * connecting, creating the directory or uploading is logged and not thrown, so the caller gets
     * no failure signal.
     */
    public synchronized void uploadData(String host,String user,String password,String remotePath,String fileName,String localAbsoluteFile){
         FtpFunc ftp = new FtpFunc(host,user,password);
        try {
            ftp.connect();
            ftp.createDirecroty(remotePath, ftp.getFtpClient());
            logger.info("host:"+host+"user:"+user);
            logger.info("remotePath :"+remotePath+" fileName :"+fileName +" localAbsoluteFile :"+localAbsoluteFile);
            ftp.uploadFile(remotePath, fileName, localAbsoluteFile);
        } catch (IOException e) {
            logger.error(e,e);
        }finally {
            // Runs whether or not the upload succeeded, and a failure to disconnect is only
            // logged.
            try {
                ftp.disconnect();
            } catch (IOException e) {
                logger.error(e,e);
            }
        }
    }

}
