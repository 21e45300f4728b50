/*
 * Defaults and formats used by the backup job.
 */
package com.taldatia.nms.cronjob;

public class CronJobConstant {
	
	public static final String DEFAULT_ROOT_DIR = "./backup_data";

	public static final Boolean DEFAULT_DELETE_FLAG = true;
		
	public static final String DATEFORMAT_FOR_FILENAME = "yyyyMMdd";
	public static final String TIMEFORMAT_FOR_FILENAME = "HHmmss";
	
	public static final String CHARSET = "gb2312";
	
	/**
	 * Resolved once when the class is first loaded, so the configuration bean must already be
	 * reachable; a missing separator key falls back to a tab.
	 */
	public static final String FIELD_SEPARATOR = 
		(ConfigurationForCron.getInstance().getSeparator()!=null) ? ConfigurationForCron.getInstance().getSeparator() : "\t";
	
	
}
