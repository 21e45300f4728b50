/*
 * Holds the file names of scripts that start and stop the local services, as .bat names for
 * Windows and .sh names for Linux. The Linux set defines start names only, and the Windows node
 * manager and admin server also have start names only.
 */
package com.taldatia.nms.ext.ui;

public class ScriptNames {
	
	public static final String WINDOWS_MYSQL_START = "startMySQL_1.bat";
	public static final String WINDOWS_MYSQL_STOP = "stopMySQL_1.bat";
	public static final String WINDOWS_TOMCAT_START = "startTomcatInstance_5_2.bat";
	public static final String WINDOWS_TOMCAT_STOP = "stopTomcatInstance_5.bat";
	public static final String WINDOWS_ACTIVEMQ_START = "startActiveMQ_2.bat";
	public static final String WINDOWS_ACTIVEMQ_STOP = "stopActiveMQ_2.bat";
	public static final String WINDOWS_NODEMANAGER_START = "NodeManager.bat";
	public static final String WINDOWS_ADMINSERVER_START = "startMainServer_3.bat";
	public static final String LINUX_MYSQL_START = "mysql.sh";
	public static final String LINUX_ACTIVEMQ_START = "activemq.sh";
	public static final String LINUX_NODEMANAGER_START = "NodeManager.sh";
	public static final String LINUX_ADMINSERVER_START = "AdminServer.sh";
}
