package com.taldatia.nms.util.protocol;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

/**
 * An FTP session to one server: connect, transfer files in binary mode (passive), disconnect.
 */
public class FtpFunc {

    private static Log logger = LogFactory.getLog(FtpFunc.class);

    private String host;
    private String user;
    private String password;
    private int port;
    private FTPClient ftpClient = new FTPClient();

    /**
     * On the port of the system property ftp.port, 21 when unset.
     */
    public FtpFunc(String host, String user, String password) {
        this(host, user, password, Integer.getInteger("ftp.port", FTP.DEFAULT_PORT));
    }

    public FtpFunc(String host, String user, String password, int port) {
        this.host = host;
        this.user = user;
        this.password = password;
        this.port = port;
    }

    public FTPClient getFtpClient() {
        return ftpClient;
    }

    /**
     * Connects and logs in; true when logged in. Returns true at once when already connected.
     */
    public boolean connect() throws IOException {
        if (ftpClient.isConnected())
            return true;
        ftpClient.connect(host, port);
        if (!FTPReply.isPositiveCompletion(ftpClient.getReplyCode())) {
            ftpClient.disconnect();
            logger.error("FTP server " + host + ":" + port + " refused connection");
            return false;
        }
        if (!ftpClient.login(user, password)) {
            logger.error("FTP login failed for " + user + "@" + host + ":" + port);
            ftpClient.disconnect();
            return false;
        }
        ftpClient.enterLocalPassiveMode();
        ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
        return true;
    }

    public void disconnect() throws IOException {
        if (ftpClient.isConnected()) {
            try {
                ftpClient.logout();
            } finally {
                ftpClient.disconnect();
            }
        }
    }

    /**
     * Downloads the remote file to the local path.
     */
    public void downloadFile(String remoteFile, String localFile) throws IOException {
        OutputStream out = new FileOutputStream(localFile);
        try {
            if (!ftpClient.retrieveFile(remoteFile, out))
                throw new IOException("download " + remoteFile + " failed: " + ftpClient.getReplyString());
        } finally {
            out.close();
        }
    }

    /**
     * Uploads the local file as remoteDir/fileName.
     */
    public void uploadFile(String remoteDir, String fileName, String localFile) throws IOException {
        InputStream in = new FileInputStream(new File(localFile));
        try {
            String remote = remoteDir.endsWith("/") ? remoteDir + fileName : remoteDir + "/" + fileName;
            if (!ftpClient.storeFile(remote, in))
                throw new IOException("upload " + remote + " failed: " + ftpClient.getReplyString());
        } finally {
            in.close();
        }
    }

    /**
     * Creates the remote directory path step by step (like mkdir -p); parts that exist are kept.
     */
    public void createDirecroty(String path, FTPClient client) throws IOException {
        String dir = path.startsWith("/") ? "" : null;
        for (String part : path.split("/")) {
            if (part.length() == 0)
                continue;
            dir = dir == null ? part : dir + "/" + part;
            client.makeDirectory(dir);
        }
    }

    /**
     * The names listed in the remote directory.
     */
    public String[] getAllFileNames(String dir) throws IOException {
        return ftpClient.listNames(dir);
    }

    /**
     * The entries of the remote directory.
     */
    public List<FTPFile> getAllFiles(String dir) throws IOException {
        return Arrays.asList(ftpClient.listFiles(dir));
    }
}
