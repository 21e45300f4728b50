/*
 * Backs up every row of one entity class that matches a filter to a delimited text file and, when
 * configured, deletes those rows afterwards. run opens the data file under the data directory plus
 * the class's simple name, then starts a writer thread and a reader thread that share a bounded
 * queue. The reader counts the matching rows, publishes the total through sum and startSignal, and
 * pages rows into the queue; the writer waits for that total, writes a header taken from the first
 * object's getters, then one line per row. When the writer ends it sets backupComplete and opens
 * deleteSignal, and the reader deletes only after a full write.
 */
package com.taldatia.nms.cronjob;

import com.taldatia.nms.common.DatePeriod;
import com.taldatia.nms.db.components.service.JPAContext;
import com.taldatia.nms.db.components.service.JPAUtil;
import com.taldatia.nms.valueobject.BObject;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * 导出数据任务
 */
public class DataBackupLoader implements Runnable {

	private static final Logger _logger = Logger.getLogger(DataBackupLoader.class);

	/**
	 * Query filter shared with the reader; run adds a createDate entry before the threads start.
	 */
	Map<String, Object> parmMap = new HashMap<String, Object>(11);

	/**
	 * Entity class resolved in the constructor; its simple name names the query entity, the output
	 * subdirectory and the file.
	 */
	Class cls;

	/**
	 * Taken from cron.backup.dataDir, or DEFAULT_ROOT_DIR when that key is missing; run extends it
	 * with the class's simple name.
	 */
	String rootDataDir = null;

	/**
	 * Captured at construction, so the file timestamp and the createDate cut-off are the same
	 * instant.
	 */
	Date cronJobDate = new Date();

	private int loaderQCap = 5000; //导出队列的缓存数量

	/**
	 * Bounded to loaderQCap: the reader's put blocks once 5000 rows wait unwritten, capping memory
	 * while the writer catches up.
	 */
	private BlockingQueue<BObject> loadQ = new LinkedBlockingQueue<BObject>(loaderQCap);

	/**
	 * Opened by the reader once sum holds the row count; the reader opens it again in finally, so
	 * the writer is released even if counting throws.
	 */
	final CountDownLatch startSignal = new CountDownLatch(1); //任务发号信步

	/**
	 * Opened by the writer when it ends; the reader waits on it and deletes rows only if
	 * backupComplete is set.
	 */
	final CountDownLatch deleteSignal = new CountDownLatch(1); //删除数据命令

	/**
	 * Written by the reader before startSignal opens and read by the writer after it; it stays 0
	 * if counting fails.
	 */
	private volatile long sum; //数据总数

	/**
	 * Set by the writer once every row is written and the file is flushed and closed.
	 */
	private volatile boolean backupComplete;

	/**
	 * The writer thread, interrupted by the reader when reading fails.
	 */
	private volatile Thread writerThread;

	public DataBackupLoader(String className) {
		// Fails with CronJobException when className cannot be loaded, so no loader exists without
		// a valid class.
		try {
			this.cls = Class.forName(className);
		} catch (ClassNotFoundException e) {
			_logger.error("The class :" + className + " does not exist!");
			throw new CronJobException(e);
		}
		this.rootDataDir = ConfigurationForCron.getInstance().getDataDir();
		if (this.rootDataDir == null)
			this.rootDataDir = CronJobConstant.DEFAULT_ROOT_DIR;
	}

	/**
	 * Builds <class>_backup_<yyyyMMdd>_<HHmmss><datafile suffix> from cronJobDate.
	 */
	private String createBackupFileName(String classname) {
		// Both patterns format the same cronJobDate; e.g. class Alarm at 14:05:09 gives
		// Alarm_backup_ then the yyyyMMdd date, then _140509 and the configured suffix, and a
		// missing suffix key appends the text null.
		SimpleDateFormat dateFormat = new SimpleDateFormat(CronJobConstant.DATEFORMAT_FOR_FILENAME);
		SimpleDateFormat timeFormat = new SimpleDateFormat(CronJobConstant.TIMEFORMAT_FOR_FILENAME);
		String date = dateFormat.format(cronJobDate);
		String time = timeFormat.format(cronJobDate);
		String backup_filename = classname + "_backup_" + date + "_" + time + ConfigurationForCron.getInstance().getDatafileSuffix();
		return backup_filename;
	}

	/**
	 * @param directory 目录名
	 * @param fileName 文件名
	 * @param ext 后缀名
	 * @throws IOException
	 *             创建控制文件
	 */
	@Deprecated
	private void createControlFile(String directory, String fileName, String ext)
			throws IOException {
		// Writes a file at directory/fileName+ext that holds a single line separator.
		String controlFile = directory + File.separatorChar + fileName + ext;
		_logger.debug("Creating control file " + controlFile);

		BufferedWriter _writer = new BufferedWriter(new FileWriter(controlFile));
		_writer.newLine();
		_writer.flush();
		_writer.close();
		_logger.trace("Created control file:" + controlFile);
	}

	/**
	 * @param directory 目录名
	 * @param fileName  文件名
	 * @return 填充数据文件的writer
	 * @throws UnsupportedEncodingException
	 * @throws FileNotFoundException
	 * 
	 *             创建数据文件
	 */
	private BufferedWriter getDataFileWriter(String directory, String fileName)
			throws UnsupportedEncodingException, FileNotFoundException {
		File dir = new File(directory);
		// Missing directories are created together with any missing parents; if creation fails,
		// the job aborts with CronJobException before any file is opened.
		if ((!dir.exists()) && (!dir.mkdirs())) {
			_logger.warn("Could not locate the backup data directory:" + directory);
			throw new CronJobException("Could not locate the backup data directory:" + directory);
		}

		String dataFile = directory + File.separatorChar + fileName;
		_logger.debug("Creating backup data file " + dataFile);

		// FileOutputStream replaces any existing file of the same name; text is encoded in
		// CronJobConstant.CHARSET.
		OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(dataFile), CronJobConstant.CHARSET);
		BufferedWriter _writer = new BufferedWriter(osw);
		return _writer;
	}

	/**
	 * Reader thread: counts, pages and queues the rows matching paramMap, then optionally deletes
	 * them, using a read-only JPAContext it creates in its constructor.
	 */
	class QloaderWorker extends Thread {
		private BlockingQueue<BObject> storeQueue = null;
		JPAContext context = null;
		private String strSql = null;
		private Class cls = null;
		private Map paramMap = null;
		private Map valueMap = new HashMap(11);
		private int start = 0;
		private int limit = 1000;
		private boolean isdelete = false;

		public QloaderWorker(BlockingQueue<BObject> storeQueue, Class cls, Map paramMap, int limit) {
			this.storeQueue = storeQueue;
			this.cls = cls;
			this.paramMap = paramMap;
			this.limit = limit;
			init();
		}

		private void init() {
			this.context = JPAContext.prepareReadOnlyContext();
			// The delete flag is read once, at construction.
			this.setIsdelete(ConfigurationForCron.getInstance().getDeleteFlag());
		}

		public boolean isIsdelete() {
			return isdelete;
		}

		public void setIsdelete(boolean isdelete) {
			this.isdelete = isdelete;
		}

		/**
		 * Releases the context only if run never did; run sets context to null after releasing it,
		 * so it is not released twice.
		 */
		@Override
		protected void finalize() {
			if (context != null)
				context.release();
		}

		/**
		 * Each query starts from a fresh copy of paramMap, so entries left in valueMap by a
		 * previous call do not carry over.
		 */
		private void resetValueMap() {
			valueMap.clear();
			valueMap.putAll(paramMap);
		}

		
		private long getRecordCount() throws Exception {
			resetValueMap();
			return JPAUtil.getInstance().findObjectsCount(context, cls, valueMap);
		}

		private void deleteRecordAfterBackup() throws Exception {
			resetValueMap();

			// The alias is the simple name plus 1, e.g. Alarm1; the $Where placeholder goes to
			// executeQL with the same filter used for counting and reading.
			String cls1 = new StringBuffer().append(cls.getSimpleName()).append("1").toString();
			strSql = new StringBuffer().append("delete ").append(" from ")
					.append(cls.getSimpleName()).append(" ").append(cls1)
					.append(" where (1=1) $Where").toString();

			JPAUtil.getInstance().executeQL(context, strSql, cls1, valueMap);
		}

		public void run() {
			List<BObject> obj_list = null;
			try {
				/*
				 * 加入startSignal,等待获得计数才加载数据
				 * 
				 */
				DataBackupLoader.this.sum=getRecordCount();
				// Opens the gate for the writer now that sum is set; the writer must not read sum
				// before this.
				DataBackupLoader.this.startSignal.countDown();
				long count = DataBackupLoader.this.sum;
				_logger.info("Total number of " + cls.getSimpleName() + " is : " + count);

				_logger.info("Begin to extract records from database............");
				String cls1 = new StringBuffer().append(cls.getSimpleName())
						.append("1").toString();
				strSql = new StringBuffer().append("select ").append(cls1)
						.append(" from ").append(cls.getSimpleName()).append(" ")
						.append(cls1).append(" where (1=1) $Where").toString();

				// Reads pages of limit rows from offset start; e.g. count 2500 with limit 1000
				// reads offsets 0 and 1000, then 2000 with limit cut to 500, after which count
				// reaches 0.
				while (count > 0) {
					resetValueMap();
					if (count < limit)
						limit = (int) count;
					obj_list = JPAUtil.getInstance().findObjects(context, strSql, cls1, valueMap, start, limit);

					if (!obj_list.isEmpty()) {
						Iterator objIterator = obj_list.iterator();
						while (objIterator.hasNext()) {
							BObject obj = (BObject) objIterator.next();
							// put blocks while the queue is full, pacing the reader to the writer.
							storeQueue.put(obj);
						}
					}

					count = count - limit;
					start += limit;
				}
				_logger.info("Finished extracting records from database!");

				// 捕获所有写完成的信号，即调用了全部的countDown方法后，才允许运行下一步的方法
				if (this.isIsdelete()) {
					// Waits until the writer ends, successful or not, and deletes only when
					// backupComplete says every row reached the file.
					DataBackupLoader.this.deleteSignal.await();
					if (DataBackupLoader.this.backupComplete) {
						_logger.info("Begin to delete all the objects which have been backuped");
						deleteRecordAfterBackup();
						_logger.info("Delete all the records backuped.......");
					} else {
						_logger.error("Backup file was not completely written, records are not deleted");
					}
				}
			} catch (Exception e1) {
				_logger.error("从数据库中导出数据出错：" + e1.getMessage());
				// Interrupting the writer breaks it out of its blocking wait, so it does not wait
				// for rows that will never arrive, and it ends with backupComplete false.
				Thread writer = DataBackupLoader.this.writerThread;
				if (writer != null)
					writer.interrupt();
			} finally {
				// A no-op once the latch is open; it matters when getRecordCount threw before the
				// first countDown.
				DataBackupLoader.this.startSignal.countDown();
				context.release();
				context = null;
				obj_list = null;
			}
		}
	}

	/**
	 * Writer thread: turns each queued object into one separator-delimited line, using the getters
	 * of the first object's class for both the header and every row.
	 */
	protected class BakFileWriterWorker extends Thread {
		private BlockingQueue<BObject> storeQueue = null;
		private BufferedWriter _writer = null;
		/**
		 * Pattern from cron.backup.dateformat, applied to Date values in rows.
		 */
		private SimpleDateFormat sdf = new SimpleDateFormat(ConfigurationForCron.getInstance().getDateFormat());

		public BakFileWriterWorker(BlockingQueue<BObject> storeQueue, BufferedWriter writer) {
			this.storeQueue = storeQueue;
			_writer = writer;
		}
		
		public void run() {
			boolean written = false;
			try {
				DataBackupLoader.this.startSignal.await();//如果未获取到数据总数，是不会执行下一步的写方法的
				long count =DataBackupLoader.this.sum;				
				if (count <= 0) { written = true; return; } // no rows (or the count failed): nothing will be queued
				// The first object decides the columns.
				BObject bobject = storeQueue.take();

				Method[] methods = bobject.getClass().getMethods();

				ArrayList<String> fieldname_array = new ArrayList<String>();
				Map<String, Method> field2Method = new HashMap<String, Method>();
				// Every public get or is method becomes a column named by stripping the prefix:
				// getName gives Name, isActive gives Active, and the inherited getClass gives
				// Class. Header and rows walk the same list, so columns line up whatever order
				// getMethods returns.
				for (Method method : methods) {
					String mname = method.getName();
					if (mname.startsWith("get")) {
						String fname = StringUtils.substringAfter(mname, "get");
						fieldname_array.add(fname);
						field2Method.put(fname, method);
					}else if(mname.startsWith("is")){
						String fname = StringUtils.substringAfter(mname, "is");
						fieldname_array.add(fname);
						field2Method.put(fname, method);
					}
				}

				StringBuffer field_record = new StringBuffer();
				Iterator fieldNameIterator = fieldname_array.iterator();
				while (fieldNameIterator.hasNext()) {
					Object fieldname = (String) fieldNameIterator.next();
					// Each name is followed by FIELD_SEPARATOR, including the last, so every line
					// ends with a separator.
					field_record.append(fieldname).append(CronJobConstant.FIELD_SEPARATOR);
				}
				_writer.write(field_record.toString());
				_writer.newLine();
				_logger.info("Finished write the Fields names to backup file!");
				_logger.info("Begin to write the value records.");

				Object fieldname;
				// take blocks and never returns null, so this loop ends only through the return
				// below or an exception.
				do {
					// 每行记录
					field_record =new StringBuffer();
					Iterator valueFieldIterator = fieldname_array
							.iterator();
					while (valueFieldIterator.hasNext()) {
						fieldname = (String) valueFieldIterator
								.next();
						Method method = field2Method
								.get(fieldname);
						Object result = null;
						// A getter that throws or cannot be called puts a fixed error marker in
						// its column, and the row is still written.
						try {
							result = method.invoke(bobject,
									(Object[]) null);
						} catch (InvocationTargetException e) {
							_logger.warn("方法" + fieldname
									+ "获取值出错！");
							result = "数据出错";
						} catch (IllegalArgumentException e) {
							_logger
									.warn("方法"
											+ fieldname
											+ "获取值出错！缺少参数！");
							result = "数据出错";
						} catch (IllegalAccessException e) {
							_logger.warn("方法" + fieldname
									+ "不可访问，获取值出错！");
							result = "数据出错";
						}
                        // Dates use sdf; other values are appended as text, and a null value
                        // becomes the text null.
                        if (result instanceof Date) {
                            result = sdf.format(result);
                        }
                        field_record.append(result).append(CronJobConstant.FIELD_SEPARATOR);
                    }
                    _writer.write(field_record.toString());
                    _writer.newLine();
                    count--;
                    // Stops after exactly sum rows; apart from the empty case, this is the only
                    // path that sets written.
                    if(count==0){
                        _logger.info("Finished write the Fields data to backup file!");
                        written = true;
                        return;
                    }
                }while ((bobject = loadQ.take()) != null);
            } catch (InterruptedException e) {
                _logger.error("写文件被中断"+e);
                e.printStackTrace();
            } catch (IOException e) {
                _logger.error("写文件出错"+e);
                e.printStackTrace();
            }finally{
                try {
                    _writer.flush();
                    _writer.close();
                    // Marked complete only after every row is written and flush and close
                    // succeed; the reader deletes only when it is set.
                    backupComplete = written;
                } catch (IOException e) {
                    _logger.warn(e.getMessage());
                    e.printStackTrace();
                }
                // Opened on every exit path, so a reader waiting to delete is always released.
                deleteSignal.countDown();
            }
        }
    }

	public void run() {
		DatePeriod dp = new DatePeriod();
		dp.setEndDate(cronJobDate);
		// Filter for count, read and delete: createDate within a period ending at cronJobDate.
		parmMap.put("createDate", dp);

		String backup_filename = createBackupFileName(cls.getSimpleName());
		BufferedWriter _writer = null;

		// directory path: root path + separator char + class name
		rootDataDir = new StringBuffer(rootDataDir).append(File.separatorChar).append(cls.getSimpleName()).toString();
		try {
			_writer = getDataFileWriter(rootDataDir, backup_filename);

			BakFileWriterWorker bww = new BakFileWriterWorker(this.loadQ, _writer);
			QloaderWorker qlw = new QloaderWorker(this.loadQ, cls, parmMap, ConfigurationForCron.getInstance().getBatchsize());
			// Set before either thread starts, so the reader can interrupt the writer on its first
			// failure; start order does not matter because the writer waits on startSignal.
			writerThread = bww;
			bww.start();
			qlw.start();

			// Waits for the writer, then the reader, which may still be deleting after the writer
			// ends.
			bww.join();
			qlw.join();
		} catch (UnsupportedEncodingException e) {
			_logger.error(e);
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			_logger.error(e);
			e.printStackTrace();
		} catch (InterruptedException e) {
			_logger.error(e);
			e.printStackTrace();
		} finally {
			// Closes the writer again in case the writer thread never ran; closing an already
			// closed BufferedWriter has no effect.
			if (_writer != null) {
				try {
					_writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public static void main(String... args) {
	}
}
