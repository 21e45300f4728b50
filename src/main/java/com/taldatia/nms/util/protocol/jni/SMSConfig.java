/*
 * Holds SMS gateway settings read once from the classpath resource sms.conf into a lazily created
 * shared instance. The constructor loads the properties and fills the gateway host, port, user
 * name and password only when the facility is zed3gs8. Otherwise, or when the file cannot be read,
 * those fields keep null and 0. Setters let callers override values after loading.
 */
package com.taldatia.nms.util.protocol.jni;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class SMSConfig {
    // singleton
    private static SMSConfig instance;

    /**
     * Defaults to zed3gs8 when the sms.facility key is absent, and stays null if the file could
     * not be read.
     */
    String facilityType = null;

    public String getFacilityType() {
        return facilityType;
    }

    public void setFacilityType(String facilityType) {
        this.facilityType = facilityType;
    }

    public String getZed3gs8_userName() {
        return zed3gs8_userName;
    }

    public void setZed3gs8_userName(String zed3gs8_userName) {
        this.zed3gs8_userName = zed3gs8_userName;
    }

    public String getZed3gs8_password() {
        return zed3gs8_password;
    }

    public void setZed3gs8_password(String zed3gs8_password) {
        this.zed3gs8_password = zed3gs8_password;
    }

    public String getZed3gs8_host() {
        return zed3gs8_host;
    }

    public void setZed3gs8_host(String zed3gs8_host) {
        this.zed3gs8_host = zed3gs8_host;
    }

    public int getZed3gs8_port() {
        return zed3gs8_port;
    }

    public void setZed3gs8_port(int zed3gs8_port) {
        this.zed3gs8_port = zed3gs8_port;
    }

    String zed3gs8_userName = null;
    String zed3gs8_password = null;
    String zed3gs8_host = null;
    int zed3gs8_port;
    private Properties props;


    protected SMSConfig() {
        props = new Properties();
        String filename = "sms.conf";
        try (InputStream is = this.getClass().getClassLoader().getResourceAsStream(filename)) {
            if (is == null) {
                throw new IOException(filename);
            }
            props.load(is);
            facilityType = props.getProperty("sms.facility", "zed3gs8");
            // The value is trimmed before comparison, so spaces around it in the file still select
            // this branch. Any other facility leaves the gateway fields unset.
            if (facilityType.trim().equals("zed3gs8")) {
                zed3gs8_host = props.getProperty("sms.zed3gs8.host", "192.168.0.100");
                String portStr = props.getProperty("sms.zed3gs8.port", "8010");
                // A non-numeric port throws NumberFormatException, which is not caught here and
                // propagates out of getInstance.
                zed3gs8_port = Integer.parseInt(portStr);
                zed3gs8_userName = props.getProperty("sms.zed3gs8.username", "smsuser");
                zed3gs8_password = props.getProperty("sms.zed3gs8.password", "changeme");
            }
        } catch (IOException ioex) {
            // Reached both when the resource is missing, through the IOException thrown above, and
            // when loading fails. The instance is still created with whatever was set before the
            // failure.
            System.err.println("Could find the configuration file " + filename);
        }
    }

    /**
     * Synchronized so that concurrent first calls build and load only one instance.
     */
    public static synchronized SMSConfig getInstance() {
        if (instance == null) {
            instance = new SMSConfig();
        }
        return instance;
    }

    public static void main(String[] args) {

    }
}
