/*
 * Finds backed-up business objects of a given class whose creation date falls within a period, by
 * reading delimited text backup files. findBObject checks its arguments and calls init, which
 * stores the period, the target class and that class's data directory in instance fields.
 * locateDateFile then picks backup file names by the timestamps embedded in them.
 * extractObjectFromDataFile turns each file's rows into objects through the class's setters and
 * keeps those created within the period. Because the state lives in fields that init sets, each
 * search replaces the period and class of the previous one.
 */
package com.taldatia.nms.cronjob;

import com.taldatia.nms.common.DatePeriod;
import com.taldatia.nms.valueobject.BObject;
import com.taldatia.nms.valueobject.alarm.Curralarm;
import com.taldatia.nms.valueobject.alarm.FProductalarm;

import edu.emory.mathcs.backport.java.util.Arrays;
import edu.emory.mathcs.backport.java.util.Collections;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.junit.Test;

public class DataBackupSearcher {

	private static final Logger _logger = Logger.getLogger(DataBackupSearcher.class);

	/**
	 * Parses and formats the timestamp embedded in backup file names, for example
	 * "20120202_000000".
	 */
	private static final SimpleDateFormat SDF_FOR_FILENAME = new SimpleDateFormat("yyyyMMdd'_'HHmmss");

	/**
	 * Locates that timestamp inside a file name: eight digits, one punctuation character, then six
	 * digits.
	 */
	private static final String DATE_PATTERN_FOR_FILENAM = "\\d{8}\\p{Punct}\\d{6}";

	/**
	 * Format for Date-typed values in data rows, read from the cron configuration when the class
	 * is loaded.
	 */
	private static final SimpleDateFormat SDF_FOR_FIELD = new SimpleDateFormat(ConfigurationForCron.getInstance().getDateFormat());

	private String rootDataDir;
	
	private Class cls;
	
	private String dataDir;
	
	private DatePeriod condDatePeriod ;
	
	
	/**
	 * Sets the search period, the class and the data directory, which is the root directory plus
	 * the class's simple name; with no root configured, Curralarm gives "./backup_data" +
	 * separator + "Curralarm".
	 */
	private void init(Date startDate, Date endDate, Class cls) {
		this.condDatePeriod = new DatePeriod();
		condDatePeriod.setStartDate(startDate);
		condDatePeriod.setEndDate(endDate);
		
		this.cls = cls;
		rootDataDir = ConfigurationForCron.getInstance().getDataDir();

		// 为空时采用默认配置文件目录(工作路径下的“.\backup_data”目录)
		if (rootDataDir == null) {
			rootDataDir = "./backup_data";
		}
		
		this.dataDir = rootDataDir+File.separatorChar+cls.getSimpleName();
	}

	/**
	 * Returns null when the file does not exist, so a missing file counts as holding no objects;
	 * an unsupported encoding or a failed open becomes CronJobException. Content is read as
	 * GB2312.
	 */
	private BufferedReader getDataFileReader(String directory , String fileName) {
		String dataFile = directory + File.separatorChar + fileName;

		File dataf = new File(dataFile);
		if (!dataf.exists()) {
			return null;
		}
		_logger.debug("Reading backup data file " +dataFile);

		InputStreamReader osw = null;
		BufferedReader _reader = null;
		try {
			osw = new InputStreamReader(new FileInputStream(dataf), "gb2312");

			_reader = new BufferedReader(osw);

		} catch (UnsupportedEncodingException e) {
			_logger.error(e.getMessage());
			throw new CronJobException("文件编码不支持", e);
		} catch (FileNotFoundException e) {
			_logger.error(e.getMessage());
			throw new CronJobException("不存在文件:" + dataFile, e);
		}
		return _reader;
	}
	
	/**
	 * 从文件中提取指定对象列表
	 * @param filename
	 * @return
	 * @throws IllegalAccessException 
	 * @throws InstantiationException 
	 */
	private List<BObject> extractObjectFromDataFile(String filename) throws InstantiationException, IllegalAccessException {
		List<BObject> bobjectList = new LinkedList<BObject>();
		// Returns null rather than an empty list when the file is missing, empty or unreadable;
		// findBObject skips null results.
		BufferedReader _reader = getDataFileReader(dataDir, filename);
		if(_reader == null){
			return null;
		}
		try {
			String record = _reader.readLine();
			if(record == null){
				_logger.warn("文件："+filename+"为空！！！");
				return null;
			}
			_logger.info(record);
			// The header line names one field per column, split on FIELD_SEPARATOR like the rows.
			// Column i of each data row maps to header i.
			String[] fieldnames = StringUtils.splitPreserveAllTokens(record, CronJobConstant.FIELD_SEPARATOR);
			_logger.info(Arrays.asList(fieldnames));
			
			// Maps each public setter by its name without "set", so setCreateDate is keyed
			// "CreateDate"; header names must match that casing exactly or the column is ignored.
			Method[] methods = cls.getMethods();
			Map field2Method = new HashMap();
			for (Method method : methods) {
				String mname = method.getName();
				if(mname.startsWith("set")){
					String fname = StringUtils.substringAfter(mname, "set");
					field2Method.put(fname, method);
				}
			}
			
			// Each remaining line becomes one new instance made with the class's no-argument
			// constructor.
			while ((record = _reader.readLine()) != null) {
				BObject bobject = (BObject)cls.newInstance();
				String[] fieldvalues = StringUtils.splitPreserveAllTokens(record,
						CronJobConstant.FIELD_SEPARATOR);
				
				Boolean success = true;
				// Columns holding "null" or nothing are skipped, so those fields keep their
				// defaults.
				for (int i = 0; i < fieldvalues.length; i++) {
					if(fieldvalues[i].equals("null") || fieldvalues[i].equals(""))
						continue;
					
					String fieldname = fieldnames[i];
					Method method = (Method) field2Method.get(fieldname);
					if(method != null){
						try {
							// The setter's single parameter type picks the conversion: Date uses
							// SDF_FOR_FIELD, each primitive its parse method, char the first
							// character, and any other type a constructor taking a String.
							Class paramType = method.getParameterTypes()[0];
							if(paramType == Date.class)
								method.invoke(bobject, SDF_FOR_FIELD.parse(fieldvalues[i]));
							else if(paramType.isPrimitive()){
								if(paramType == boolean.class)
									method.invoke(bobject, Boolean.parseBoolean(fieldvalues[i]));
								else if(paramType == short.class)
									method.invoke(bobject, Short.parseShort(fieldvalues[i]));
								else if(paramType == int.class)
									method.invoke(bobject, Integer.parseInt(fieldvalues[i]));
								else if(paramType == long.class)
									method.invoke(bobject, Long.parseLong(fieldvalues[i]));
								else if(paramType == float.class)
									method.invoke(bobject, Float.parseFloat(fieldvalues[i]));
								else if(paramType == double.class)
									method.invoke(bobject, Double.parseDouble(fieldvalues[i]));
								else if(paramType == char.class)
									method.invoke(bobject, fieldvalues[i].charAt(0));
							}else {
								// A String or Integer parameter is built as new Integer("42") and
								// so on; a type with no String constructor throws
								// NoSuchMethodException and drops the row.
								Constructor c = paramType.getConstructor(String.class);
								Object value = c.newInstance(fieldvalues[i]);
								method.invoke(bobject, value);
							}
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
							_logger.error("error on field:" + fieldname + " and method: " + method.getName()
									+ " with param :" + method.getParameterTypes());
							// Any conversion failure, including NumberFormatException (an
							// IllegalArgumentException) from a non-numeric value, stops this row's
							// remaining fields and drops the row; later rows are still read.
							success = false;
							break;
						} catch (InvocationTargetException e) {
							e.printStackTrace();
							_logger.error("error on field:" + fieldname + " and method: " + method.getName()
									+ " with param :" + method.getParameterTypes());
							success = false;
							break;
						} catch (SecurityException e) {
							e.printStackTrace();
							_logger.error("error on field:" + fieldname + " and method: " + method.getName()
									+ " with param :" + method.getParameterTypes());
							success = false;
							break;
						} catch (NoSuchMethodException e) {
							e.printStackTrace();
							_logger.error("error on field:" + fieldname + " and method: " + method.getName()
									+ " with param :" + method.getParameterTypes());
							success = false;
							break;
						} catch (ParseException e) {
							e.printStackTrace();
							_logger.error("error on field:" + fieldname + " and method: " + method.getName()
									+ " with param :" + method.getParameterTypes());
							success = false;
							break;
						} 
					}
				}
				// Only rows whose fields all converted are checked against the period.
				if(success){
					if(condition_match(bobject, condDatePeriod))
						bobjectList.add(bobject);
				}
				
			}
		} catch (IOException e1) {
			_logger.warn("读取文件："+filename+"出错");
			e1.printStackTrace();
			return null;
		} finally {
			try {
				// Runs on every exit path, including the early null returns inside the try.
				_reader.close();
			} catch (IOException e) {
				_logger.warn(e.getMessage());
			}
		}
		_logger.info("Data File "+filename+" parse finished.....");
		return bobjectList;
	}

	/**
	 * Both bounds are inclusive: an object created exactly at the start or end date matches. The
	 * object's creation date must be non-null.
	 */
	private boolean condition_match(BObject bobject, DatePeriod condition) {
		Date createDate = bobject.getCreateDate();
		if(createDate.compareTo(condition.getStartDate()) >=0 && createDate.compareTo(condition.getEndDate()) <=0)
			return true;
		return false;
	}

	/**
	 * 定位日期文件
	 * @param datePeriod
	 * @return
	 */
	private List<String> locateDateFile(DatePeriod datePeriod) {
		DatePeriod dp = datePeriod;
		File dir = new File(dataDir);
		if(!dir.exists()){
			throw new CronJobException("数据目录："+dataDir+" 不存在!");
		}
		
		// Only names ending in the configured data file suffix are considered.
		String[] fileNameList = dir.list(new FilenameFilter() {
			
			@Override
			public boolean accept(File dir, String name) {
				if(name.endsWith(ConfigurationForCron.getInstance().getDatafileSuffix()))
					return true;
				return false;
			}
		});
		
		List<Date> dateList = new java.util.ArrayList<Date>();
		Pattern r = Pattern.compile(DATE_PATTERN_FOR_FILENAM);

		// Names without a timestamp are skipped; a timestamp that fails to parse is logged and
		// skipped.
		for (String fileName : fileNameList) {
			Matcher m = r.matcher(fileName);
			if (m.find()) {
				try {
					dateList.add(SDF_FOR_FILENAME.parse(m.group(0)));
				} catch (ParseException e) {
					_logger.warn("获取文件中日期时候转换格式出错");
					e.printStackTrace();
				}
			}
		}
		System.out.println(dateList);
		// Inserting the period bounds into the sorted backup timestamps shows where the period
		// falls among the backups.
		dateList.add(dp.getStartDate());
		dateList.add(dp.getEndDate());
		Collections.sort(dateList);
		System.out.println(dateList);
		// Keeps timestamps from the start bound up to but not including the end bound, then adds
		// the first one after the end bound. Backups of Feb 1, Mar 1 and Apr 20 with period Feb 2
		// to Apr 12 sort to [Feb 1, Feb 2, Mar 1, Apr 12, Apr 20], giving [Feb 2, Mar 1] plus Apr
		// 20. The start bound itself yields a name; if no such file exists, reading it returns
		// null.
		List<Date> filtedDateList = dateList.subList(dateList.indexOf(dp.getStartDate()), dateList.indexOf(dp.getEndDate()));
		
		if(dateList.indexOf(dp.getEndDate())<dateList.size() -1){
			filtedDateList.add(dateList.get(dateList.indexOf(dp.getEndDate())+1));
		}
		System.out.println(filtedDateList);
		List<String> filtedFileNameList = new ArrayList<String>();
		if(!filtedDateList.isEmpty()){
			
			for (Date date : filtedDateList) {
				// Names are rebuilt as simple class name + "_backup_" + timestamp + suffix, so
				// only files named this way are read.
				filtedFileNameList.add(new StringBuffer().append(cls.getSimpleName())
						.append("_backup_").append(SDF_FOR_FILENAME.format(date))
						.append(ConfigurationForCron.getInstance().getDatafileSuffix()).toString());
			}
		}
		return filtedFileNameList;
	}

	/**
	 * Reads every located file in order and joins their matches; returns an empty list when
	 * nothing matches. Instantiation or access failures while building objects become
	 * CronJobException.
	 */
	public List<BObject> findBObject(Date startDate, Date endDate, Class cls, Map condMap) {
		if(startDate == null || endDate==null){
			_logger.error("时间参数不能同时为空！");
			throw new CronJobException("时间参数不能同时为空！");
		}
		if(cls ==null){
			_logger.error("查找对象类型不能为空！");
			throw new CronJobException("查找对象类型不能为空！");
		}
		// Must run before locateDateFile and extractObjectFromDataFile, which read dataDir, cls
		// and condDatePeriod.
		this.init(startDate, endDate, cls);	
		List<BObject> resultList = new LinkedList<BObject>();
		try {
			List<String> fileNames = locateDateFile(this.condDatePeriod);
			for (String filename : fileNames) {
				List<BObject> objectList = this.extractObjectFromDataFile(filename);
				if(objectList !=null && !objectList.isEmpty()){
					_logger.info("文件 ："+filename+" 中找到 ："+objectList.size()+" 个符合条件的对象");
					resultList.addAll(objectList);
				}
			}
			return resultList;
		} catch (InstantiationException e) {
			_logger.error("实例化类："+cls.getName()+"时候出错");
			throw new CronJobException("实例化类："+cls.getName()+"时候出错");
		} catch (IllegalAccessException e) {
			_logger.error("实例化类："+cls.getName()+"时候出错");
			throw new CronJobException("实例化类："+cls.getName()+"时候出错");
		}
	}
	
	/**
	 * Searches a fixed period for two alarm classes and prints the IDs found; results depend on
	 * the backup files present on disk.
	 */
	@Test
	public void findBObject() throws ParseException{
		Date startDate = SDF_FOR_FILENAME.parse("20120202_000000");
		Date endDate = SDF_FOR_FILENAME.parse("20120412_111309");
		List<BObject> resultList = this.findBObject(startDate, endDate, Curralarm.class, null);
		if(resultList !=null && !resultList.isEmpty()){
			System.out.println("文件 中找到 ："+resultList.size()+" 个符合条件的对象，他们的ID分别为：");
			for (BObject ob : resultList) {
				System.out.println(ob.getId());
			}
		}
		
		resultList = this.findBObject(startDate, endDate, FProductalarm.class, null);
		if(resultList !=null && !resultList.isEmpty()){
			System.out.println("文件 中找到 ："+resultList.size()+" 个符合条件的对象，他们的ID分别为：");
			for (BObject ob : resultList) {
				System.out.println(ob.getId());
			}
		}
	}
}
