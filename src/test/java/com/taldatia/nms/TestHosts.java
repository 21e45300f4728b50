package com.taldatia.nms;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.apache.activemq.broker.BrokerService;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/**
 * The hosts the tests start on loopback: free ports, an embedded ActiveMQ broker and an FTP server.
 */
public final class TestHosts {

    private TestHosts() {
    }

    public static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /** A started broker, neither persistent nor on JMX, listening on url. */
    public static BrokerService startBroker(String url) throws Exception {
        BrokerService broker = new BrokerService();
        broker.setPersistent(false);
        broker.setUseJmx(false);
        broker.addConnector(url);
        broker.start();
        return broker;
    }

    /** A started FTP server on 127.0.0.1:port with the user nms/nms, whose home is home. */
    public static FtpServer startFtp(int port, String home, boolean writable) throws Exception {
        FtpServerFactory serverFactory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(port);
        serverFactory.addListener("default", listener.createListener());
        BaseUser user = new BaseUser();
        user.setName("nms");
        user.setPassword("nms");
        user.setHomeDirectory(home);
        if (writable) {
            List<Authority> write = new ArrayList<Authority>();
            write.add(new WritePermission());
            user.setAuthorities(write);
        }
        serverFactory.getUserManager().save(user);
        FtpServer ftp = serverFactory.createServer();
        ftp.start();
        return ftp;
    }
}
