/*
 * Holds the backup job's settings as Properties under keys prefixed cron.backup. and exposes a
 * typed getter for each key. The working instance comes from the Spring bean configurationForCron,
 * so SpringContext must already hold an application context when getInstance is first called. The
 * properties live in one static field shared by every instance, filled either through setProps or
 * by the file loader init.
 */
package com.taldatia.nms.cronjob;

import com.taldatia.nms.common.Detect;
import com.taldatia.nms.common.SpringContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class ConfigurationForCron {
	
	protected static final Logger _logger = Logger.getLogger(ConfigurationForCron.class);

	/**
	 * Cached after the first getInstance call; later calls return it without asking Spring again.
	 */
	private static ConfigurationForCron instance;
	/**
	 * Static, so setProps on any instance replaces the settings seen by all of them; it stays
	 * empty until setProps or init fills it.
	 */
	private static Properties props = new Properties();
	
	/* Default Specified Constants */
	public static final String DEFAULT_CONF_FILE = "./conf/appserver/schedule-task.cfg";
	
	/* Cron Job Property name */
	public static final String TOP_LEVER = "cron.";
	public static final String BACKUP_LEVER = "backup.";
	public static final String SUFFIX_LEVER ="suffix.";
	
	/**
	 * Full key, e.g. cron.backup.isDelete; the suffix keys nest one level further, as in
	 * cron.backup.suffix.datafile.
	 */
	public static final String DELETE_FLAG = TOP_LEVER + BACKUP_LEVER + "isDelete";
	public static final String DATA_DIR = TOP_LEVER + BACKUP_LEVER + "dataDir";
	public static final String DATAFILE_SUFFIX = TOP_LEVER + BACKUP_LEVER + SUFFIX_LEVER + "datafile";
	public static final String CONTFILE_SUFFIX = TOP_LEVER + BACKUP_LEVER + SUFFIX_LEVER + "contfile";
	public static final String SEPARATOR = TOP_LEVER + BACKUP_LEVER + "separator";
	public static final String BATCHSIZE = TOP_LEVER + BACKUP_LEVER + "batchsize";
	public static final String DATEFORMAT = TOP_LEVER + BACKUP_LEVER + "dateformat";
	
	
	/********* Constructor Methods **********/
	public static ConfigurationForCron getInstance() {
		if (instance == null) {
			instance = (ConfigurationForCron) SpringContext.getInstance()
					.getApplicationContext().getBean("configurationForCron");
		}
		return instance;
	}

	/**
	 * Loads filename, or DEFAULT_CONF_FILE when filename is empty, into a new Properties; if the
	 * file does not exist, the current props are kept unchanged.
	 */
	@Deprecated
	public static void init(String filename) throws FileNotFoundException, IOException{
		File conf = null;
		if(Detect.notEmpty(filename)){
			conf = new File(filename);
		}else{
			conf = new File(DEFAULT_CONF_FILE);
		}
		
		if(conf.exists()){
			props = new Properties();
			FileInputStream in = new FileInputStream(conf);
			try {
				props.load(in);
			} finally {
				in.close();
			}
		}
		
	}

	/************ Attribute Methods ************/
	public Properties getProps() {
		return props;
	}

	public void setProps(Properties props) {
		ConfigurationForCron.props = props;
	}
	
	//deleteFlag
	public boolean getDeleteFlag(){
		// Boolean.valueOf gives true only for the text true in any letter case; a missing key or
		// any other value yields false.
		return Boolean.valueOf(props.getProperty(DELETE_FLAG));
	}
	
	//backup data directory
	public String getDataDir(){
		return props.getProperty(DATA_DIR);
	}
	
	//datafilesuffix
	public String getDatafileSuffix(){
		return props.getProperty(DATAFILE_SUFFIX);
	}
	
	//contfilesuffix
	public String getContfileSuffix(){
		return props.getProperty(CONTFILE_SUFFIX);
	}
	
	//seperator
	public String getSeparator(){
		return props.getProperty(SEPARATOR);
	}

	/**
	 * A missing key passes null to Integer.valueOf, which throws NumberFormatException; the value
	 * becomes the reader's page size.
	 */
	public Integer getBatchsize(){
		return Integer.valueOf(props.getProperty(BATCHSIZE));
	}
    
    //dateFormat
    public String getDateFormat(){
        return props.getProperty(DATEFORMAT);
    }
	
	/**
	 * Builds a context from schedule-task.xml and registers it with SpringContext before calling
	 * getInstance, the order getInstance needs.
	 */
	@Test
	public void	test(){
		String[] locations = {"schedule-task.xml"};
		ApplicationContext appctx = new ClassPathXmlApplicationContext(locations);
		SpringContext.getInstance().setApplicationContext(appctx);		
		System.out.println(ConfigurationForCron.getInstance().getDataDir());
		System.out.println(ConfigurationForCron.getInstance().getDeleteFlag());
	}

}
