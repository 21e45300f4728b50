/*
 * Managed instance bound to one FTP account and remote directory. On its schedule, getFile
 * connects, finds the DUMP_RES*.xml file with the latest timestamp and publishes a FILE message.
 * That message's FileData repeats the host, port, login and path, so ASBPonAdapter can download
 * the file on its own connection. syncNBI answers nodemastermessage commands with an asbponreply
 * message carrying the text abc, and isAlive reports true unconditionally.
 */
package com.taldatia.nms.node.test;

import com.taldatia.nms.node.CommandMessage;
import com.taldatia.nms.node.MIMessage;
import com.taldatia.nms.node.ManagedInstance;
import com.taldatia.nms.node.annotations.OnCommandMessage;
import com.taldatia.nms.node.annotations.OnSchedule;
import com.taldatia.nms.node.file.FileData;
import com.taldatia.nms.util.protocol.FtpFunc;

import java.io.IOException;

import org.apache.commons.net.ftp.FTPFile;

public class ASBPonInterface extends ManagedInstance {
    private String ftpHost ;
    private String ftpUser ;
    private String ftpPassword ;
    private String path;

    /**
     * Defaults to 0 until setFtpPort is called; it is passed unchanged to FtpFunc and copied into
     * each FileData.
     */
    protected int ftpPort;

    public int getFtpPort() {
        return ftpPort;
    }

    public void setFtpPort(int ftpPort) {
        this.ftpPort = ftpPort;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFtpHost() {
        return ftpHost;
    }

    public void setFtpHost(String ftpHost) {
        this.ftpHost = ftpHost;
    }

    public String getFtpUser() {
        return ftpUser;
    }

    public void setFtpUser(String ftpUser) {
        this.ftpUser = ftpUser;
    }

    public String getFtpPassword() {
        return ftpPassword;
    }

    public void setFtpPassword(String ftpPassword) {
        this.ftpPassword = ftpPassword;
    }

    @Override
    public boolean isAlive() throws Exception {
        return true;
    }

    @Override
    public void startup() throws Throwable {
        System.out.println("ASBPonInterface started");
        System.out.println("ftpHost = "+ftpHost);
        System.out.println("ftpUser = "+ftpUser);
    }

    @Override
    public void shutdown() {

    }

    public static void main(String[] args) throws Exception {
    }
    @OnCommandMessage(command = "nodemastermessage",concurrent = true,threadPoolSize = 10)
    public void syncNBI(CommandMessage message){
        System.out.println("Receive message : "+message);
        try {
            // Published on the bridge topic keyed by this instance's DName. A send failure is
            // logged and not rethrown, so the command handler does not fail because of it.
            this.getNodeContext().getMessageDelegation().sendInstanceBridgeTopicMessage(getDName(),
                    getNodeContext().createMIMessage(this, "asbponreply", "abc"));
        } catch (Exception e) {
            logger.error(e,e);
        }
    }

    @OnSchedule(cronExpression = "0 * 11 * * ?")
    public void getFile() throws IOException {

        FtpFunc ftpFunc = new FtpFunc(getFtpHost(), getFtpUser(), getFtpPassword(), getFtpPort());
        try {
            // If connect returns false, nothing is listed or sent, though the finally block still
            // disconnects.
            if (ftpFunc.connect()){
                String[] names = ftpFunc.getAllFileNames(path);
                FTPFile remoteFile = null;
                if (names!=null) {
                    for (String name : names) {
                        // Listings may return full paths. Only names starting with / are cut to
                        // their last segment; for example, /dump/DUMP_RES_2.xml becomes
                        // DUMP_RES_2.xml.
                        if (name.startsWith("/")){
                            name = name.substring(name.lastIndexOf("/")+1);
                        }
                        if (name.startsWith("DUMP_RES") && name.endsWith(".xml")){
                            // A second listing of the single file supplies the FTPFile whose
                            // timestamp is compared.
                            FTPFile[] fs = ftpFunc.getFtpClient().listFiles(path+"/"+name);
                            FTPFile f = fs[0];
                            // Keeps the newest match. Since before() is strict, when two
                            // timestamps are equal the file listed first wins.
                            if (remoteFile==null || remoteFile.getTimestamp().before(f.getTimestamp())){
                                remoteFile = f;
                            }
                        }
                    }
                }
                if (remoteFile !=null ){
                    FileData fileData = new FileData();
                    fileData.setFileType(FileData.FILE_TYPE_XML);
                    String fileName = remoteFile.getName();
                    if (fileName.startsWith("/")){
                        fileName = fileName.substring(fileName.lastIndexOf("/")+1);
                    }
                    // The remote path is rebuilt from the configured directory, while the bare
                    // name becomes the local file name in the temp directory.
                    fileData.setFullPath(path+"/"+fileName);
                    fileData.setFileName(fileName);
                    fileData.setProtocal(FileData.PROTOCAL_FTP);
                    fileData.setUsername(getFtpUser());
                    fileData.setPassword(getFtpPassword());
                    fileData.setHost(getFtpHost());
                    fileData.setPort(getFtpPort());
                    MIMessage miMessage = this.getNodeContext().createMIMessage(this, "FILE",fileData);
                    try {
                        // A send failure is logged and not rethrown, so getFile returns normally.
                        this.getNodeContext().getMessageDelegation().sendInstanceBridgeTopicMessage(getDName(),miMessage );
                    } catch (Exception e) {
                        logger.error(e,e);
                    }

                }
            }

        } catch (IOException e) {
            // Only IOException is caught here; anything else propagates after the finally block
            // disconnects.
            logger.error(e,e);
        }finally {
            ftpFunc.disconnect();
        }

    }
}
