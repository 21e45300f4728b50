package com.taldatia.nms.ext.ui;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.naming.InitialContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Probes of the locally run servers, and the commands that start and stop them. The command lines
 * are written for Windows ("cmd.exe /c x.bat"); elsewhere getCommand turns them into the Linux
 * script of ScriptNames with "start" or "stop". The Linux scripts keep the id of the process they
 * start in "<name>.id" in the working directory (admin.id for the admin server).
 */
public class SystemControllerUtil {

    private static Log logger = LogFactory.getLog(SystemControllerUtil.class);

    private static final boolean WINDOWS = System.getProperty("os.name").startsWith("Windows");

    private static final Map<String, String> LINUX_COMMANDS = new HashMap<String, String>();

    static {
        linux(ScriptNames.WINDOWS_MYSQL_START, ScriptNames.LINUX_MYSQL_START + " start");
        linux(ScriptNames.WINDOWS_MYSQL_STOP, ScriptNames.LINUX_MYSQL_START + " stop");
        linux(ScriptNames.WINDOWS_ACTIVEMQ_START, ScriptNames.LINUX_ACTIVEMQ_START + " start");
        linux(ScriptNames.WINDOWS_ACTIVEMQ_STOP, ScriptNames.LINUX_ACTIVEMQ_START + " stop");
        linux(ScriptNames.WINDOWS_NODEMANAGER_START, ScriptNames.LINUX_NODEMANAGER_START + " start");
        linux(ScriptNames.WINDOWS_ADMINSERVER_START, ScriptNames.LINUX_ADMINSERVER_START + " start");
    }

    private static void linux(String windowsScript, String linuxScript) {
        LINUX_COMMANDS.put("cmd.exe /c " + windowsScript, "sh " + linuxScript);
    }

    /**
     * The command as given on Windows; elsewhere its Linux script, or the command unchanged when
     * ScriptNames has none for it.
     */
    public static String getCommand(String windowsCommand) {
        if (WINDOWS || !LINUX_COMMANDS.containsKey(windowsCommand))
            return windowsCommand;
        return LINUX_COMMANDS.get(windowsCommand);
    }

    /**
     * True when something accepts connections on the port of this machine.
     */
    public static boolean testPort(int port) {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress("127.0.0.1", port), 1000);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * The admin server binds its services in its naming service (port 2099) once they have
     * started, so it counts as started when that naming service lists a binding.
     */
    public static boolean isAdminServerStarted() {
        InitialContext context = null;
        try {
            context = new InitialContext();
            return context.list("").hasMore();
        } catch (Exception e) {
            logger.debug(e);
            return false;
        } finally {
            if (context != null) {
                try {
                    context.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * True when the URL answers with an HTTP status.
     */
    public static boolean testHttpURL(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            try {
                return connection.getResponseCode() > 0;
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Stops the admin server and the node manager whose process ids their scripts wrote to
     * admin.id and nodemanager.id.
     */
    public static void stopAllServer() {
        for (String idFile : new String[]{"admin.id", "nodemanager.id"}) {
            File file = new File(idFile);
            if (!file.exists())
                continue;
            try {
                long pid = Long.parseLong(new String(Files.readAllBytes(file.toPath())).trim());
                ProcessHandle.of(pid).ifPresent(ProcessHandle::destroy);
                file.delete();
            } catch (Exception e) {
                logger.error("cannot stop the process of " + idFile, e);
            }
        }
    }
}
