/*
 * Saves Report and ReportSchedule entities and produces the spreadsheet bytes that go with a
 * report. saveObject persists a report, then stores its bytes through BinaryObjectUtil under the
 * key "REPORT" followed by the saved id; getOutputTypes reads them back under the same key.
 * Schedules are saved with a fresh UUID dn and handed to AutoNmsReportMgmt, and start re-adds
 * every stored schedule when the service starts. Each write opens a JPAContext from the session
 * key, ends it after the save, rolls back on error and releases it in finally.
 */
package com.taldatia.nms.db.components.service.report;

import com.taldatia.nms.db.api.report.ReportRemoteIFC;
import com.taldatia.nms.db.components.service.BinaryObjectUtil;
import com.taldatia.nms.db.components.service.DBUtil;
import com.taldatia.nms.db.components.service.JPAContext;
import com.taldatia.nms.db.components.service.JPAUtil;
import com.taldatia.nms.db.components.service.reportSchedule.AutoNmsReportMgmt;
import com.taldatia.nms.db.components.service.reportSchedule.ReportConst;
import com.taldatia.nms.report.api.ReportGenerator;
import com.taldatia.nms.report.api.data.DataProvider;
import com.taldatia.nms.report.api.data.DataProviderFactory;
import com.taldatia.nms.report.api.data.DataStreamProvider;
import com.taldatia.nms.report.api.data.DataStreamProviderFactory;
import com.taldatia.nms.report.api.data.ReportGeneratorFactory;
import com.taldatia.nms.report.service.alarm.AlarmVipStatReportGeneratorAll;
import com.taldatia.nms.util.JVMRegistry;
import com.taldatia.nms.valueobject.BObject;
import com.taldatia.nms.valueobject.domain.Report;
import com.taldatia.nms.valueobject.domain.ReportSchedule;

import gxlu.afx.system.common.service.DefaultServiceImpl;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

public class ReportRemoteImpl extends DefaultServiceImpl implements ReportRemoteIFC {
	public ReportRemoteImpl() throws RemoteException {
		super();
		// Registers this instance in JVMRegistry, keyed by its fully qualified class name.
		JVMRegistry.getInstance().registerObject(this.getClass().getName(), this);
	}

	public String getJndiNamePrefix() {
		return "nms.report";
	}


	/**
	 * @param sessionKey AFX login Key
	 * @param obj        The object which will save/update
	 */
	public BObject saveObject(long sessionKey, BObject obj) throws RemoteException, Exception {
		JPAContext context = JPAContext.prepareContext(sessionKey);
		BObject result = null;
		try {
			if(obj instanceof Report){
				Report rep1 = (Report)obj;
				// For the ALARM_IMPORTANCE_CUSTOMER spec type, the VIP spreadsheet is built from
				// the report's level, property, region and time range before anything is saved. A
				// false result becomes an exception, so no report is stored without its file.
				if(rep1.getSpecType()==ReportConst.ALARM_IMPORTANCE_CUSTOMER){
					Date report_start = ((Report)obj).getStarttime();
					Date report_end = ((Report)obj).getEndtime();
					String level = ((Report)obj).getCustoemrLevel();
					String propety = ((Report)obj).getCustomerProperty();
					String region = ((Report)obj).getCustomerRegion();
					try{
						if (!AlarmVipStatReportGeneratorAll.createAlarmVipXls(level,propety,region,report_start,report_end))
							throw new Exception("alarm_Vip.xls could not be created");
					}catch(Exception e){
						e.printStackTrace();
						throw e;
					}
					(((Report)obj)).setFilename("alarm_Vip.xls");
				}else {
					(((Report)obj)).setFilename("report.xls");
				}
			}
			// The filename has already been set, so the stored record carries it. The context is
			// ended before any bytes are produced, and the code below uses the saved result's id.
			result = JPAUtil.getInstance().saveObject(context, sessionKey, obj);
			System.err.println("reportRemoteimpl    save report  !!!");
			context.end();
			FileInputStream in = null;
			if (obj instanceof Report) {
				Report rep2 = (Report) obj;
				// There are three ways to get the bytes. The VIP type reads the file written
				// before the save. Spec type 40 gets a stream from DataStreamProviderFactory.
				// Every other type generates the bytes in memory and returns early.
				if(rep2.getSpecType() == ReportConst.ALARM_IMPORTANCE_CUSTOMER){
					in = new FileInputStream("./report/Alarm_Vip/alarm_Vip.xls");
				}else if(rep2.getSpecType()==40 ){
					Report new_report = (Report)result;
					DataStreamProvider provider = DataStreamProviderFactory.getDataProvider(((Report) result).getSpecType());
					in = provider.getReportStreamData(new_report);
				}else{
					Report new_report = (Report)result;
					System.err.println("report.getSpecType():"+new_report.getSpecType());
					DataProvider provider = DataProviderFactory.getDataProvider(new_report.getSpecType());
					System.err.println("get provider sucess!!:");
					try{
						ReportGenerator gen = ReportGeneratorFactory.getReportGenerator(new_report.getSpecType());
						// The bytes are stored under "REPORT" plus the id, so id 17 gives
						// "REPORT17". Any Throwable is wrapped in an Exception so the outer catch
						// rolls back and rethrows.
						byte[] bytes = gen.generateXlsReport(provider.getReportData(new_report));
						BinaryObjectUtil.saveObject("REPORT"+result.getId(),bytes);
						return result;
					}
					catch (Throwable t) {
						t.printStackTrace();
						throw new Exception(t);
					}
				}
				try {
					// The buffer is sized by available() and filled with one read call. Any
					// Throwable here, including a null stream, is printed and not rethrown, so the
					// report stays saved without stored bytes.
					byte xx[] = new byte[in.available()];
					in.read(xx);
					in.close();
					BinaryObjectUtil.saveObject("REPORT"+result.getId(),xx);
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			context.rollback();
			throw e;
		} finally {
			context.release();
		}
		return result;
	}

	/**
	 * The casts run before the try, so a non-Report object throws ClassCastException before
	 * anything is saved. The report name is always overwritten with "report".
	 */
	public BObject saveBObject(long sessionKey, BObject obj) throws RemoteException, Exception {

		JPAContext context = JPAContext.prepareContext(sessionKey);
		BObject result = null;
		((Report) obj).getPeriodType();
		((Report) obj).setReportName("report");
		try {
			result = JPAUtil.getInstance().saveObject(context, sessionKey, obj);
			System.err.println("reportRemoteimpl    save report  !!!");
			context.end();
			FileInputStream in = null;
			if (obj instanceof Report) {
				Report rep1 = (Report) obj;
				Report new_report = (Report)result;
				System.err.println("report.getSpecType():"+new_report.getSpecType());
				// The data provider is created by reflection from a fixed class name, while the
				// generator is still chosen by spec type.
				DataProvider provider = (DataProvider) Class.forName("com.taldatia.itmanager2.report.CustomerSnapshortDataProvider").newInstance();
				System.err.println("get provider sucess!!:");

				try{
					// Bytes go under the same "REPORT" plus id key that getOutputTypes reads.
					ReportGenerator gen = ReportGeneratorFactory.getReportGenerator(new_report.getSpecType());
					byte[] xx  = gen.generateXlsReport(provider.getReportData(new_report));
					BinaryObjectUtil.saveObject("REPORT"+result.getId(),xx);
				}
				catch (Throwable t) {
					t.printStackTrace();
					if (in == null) throw new Exception(t);
					try {
						byte xx[] = new byte[in.available()];
						in.read(xx);
						in.close();
						BinaryObjectUtil.saveObject("REPORT"+result.getId(),xx);
					} catch (Throwable tt) {
						tt.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			context.rollback();
			throw e;
		} finally {
			context.release();
		}
		return result;
	}

	/**
	 * 保存配置好定时发送的报表
	 */
	public ReportSchedule saveReportSchedule(long sessionKey, ReportSchedule rs, Report report) throws RemoteException, Exception {

		// The schedule is saved first so its dn can be written into the report's tag1, which binds
		// the two. The report gets its own UUID dn, and both saves share one context.
		// AutoNmsReportMgmt is told only after end, so a failed save never registers the schedule.
		JPAContext context = JPAContext.prepareContext(sessionKey);
		try {
			{
				String dn = UUID.randomUUID().toString();
				rs.setDn(dn);
				rs = (ReportSchedule) JPAUtil.getInstance().saveObject(context, sessionKey, rs);
				//将report与reportSchedule绑定
				report.setTag1(rs.getDn());
				String reportdn = UUID.randomUUID().toString();
				report.setDn(reportdn);
				JPAUtil.getInstance().saveObject(context, sessionKey, report);
				context.end();
				AutoNmsReportMgmt.getInstance().addReportSchedule(rs);
			}
		} catch (Exception e) {
			logger.error(e,e);
			e.printStackTrace();
			context.rollback();
			throw e;
		}finally {
			context.release();
		}
		return rs;
	}

	public BObject saveReportSchedule(final long sessionKey, final BObject obj) throws RemoteException, Exception {
		BObject result = null;
		boolean flag = false;
		JPAContext context = JPAContext.prepareContext(sessionKey);

		// AutoNmsReportMgmt is reached by reflection; getInstance is static, so the target passed
		// to invoke is not used.
		Class clazz = Class.forName("com.taldatia.nms.db.components.service.reportSchedule.AutoNmsReportMgmt");
		Method me = clazz.getMethod("getInstance");
		Object o = me.invoke(clazz);
		// Whether the object is new is decided before the save, from a null id. New objects get a
		// UUID dn and are added to the scheduler, while existing ones are updated there. The
		// result is cast to ReportSchedule, so obj must be one.
		if (obj.getId() == null) {
			String dn = UUID.randomUUID().toString();
			obj.setDn(dn);
			flag = true;
		}
		try {
			result = JPAUtil.getInstance().saveObject(context, sessionKey, obj);
			context.end();
			if (flag) {
				Method addMethod = clazz.getDeclaredMethod("addReportSchedule", new Class[]{com.taldatia.nms.valueobject.domain.ReportSchedule.class});
				addMethod.invoke(o, new Object[]{(ReportSchedule) result});
			} else {
				Method updateMethod = clazz.getDeclaredMethod("updateReportSchedule", new Class[]{com.taldatia.nms.valueobject.domain.ReportSchedule.class});
				updateMethod.invoke(o, new Object[]{(ReportSchedule) result});
			}
		} catch (Exception e) {
			context.rollback();
			throw e;
		}
		finally {
			context.release();
		}

		return result;
	}

	/**
	 * Returns a two-slot array. Slot 0 holds the bytes stored under "REPORT" plus the id, or null
	 * if reading fails; slot 1 is always null.
	 */
	public Object[] getOutputTypes(Long id) {
		Object o[] = new Object[2];
		byte yy[] = null;
		yy = null;
		byte xx[] = null;
		try {
			yy = (byte[]) BinaryObjectUtil.readObject("REPORT" + id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		o[0] = yy;
		return o;
	}


	public void start() {
		try {
			Properties pros = this.getProperties();
			String springxml = pros.getProperty("spring");
			logger.debug("spring = " + springxml);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			// Every stored schedule is added to AutoNmsReportMgmt at startup. Any failure is
			// printed and swallowed, so the service still starts, possibly with none of them
			// added.
			List scheduleList = findAllObjects(ReportSchedule.class);
			if (scheduleList != null && scheduleList.size() > 0) {
				System.err.println("get reportSchedule from db  size:" + scheduleList.size());
				for (int k = 0; k < scheduleList.size(); k++) {
					ReportSchedule schedule = (ReportSchedule) scheduleList.get(k);
					AutoNmsReportMgmt.getInstance().addReportSchedule(schedule);
				}
				System.err.println("report schedule has start");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public List findAllObjects(Class cls) throws Exception {
		List result = null;
		// Uses a read-only context, ended after the query and rolled back if the query throws.
		JPAContext context = JPAContext.prepareReadOnlyContext();
		try {
			result = DBUtil.getInstance().queryAllObjects(context, cls);
			context.end();
		} catch (Exception e) {
			context.rollback();
			throw e;
		} finally {
			context.release();
		}
		return result;
	}

	/**
	 * Delegates to JPAUtil with a read-only context; on error it rolls back and rethrows.
	 */
	public List<Object> findObjectsByMapTable(Class cls, BObject bobj, Class mapClass, String[] mapkeys) throws Exception {
		List result = null;
		JPAContext context = JPAContext.prepareReadOnlyContext();
		try {
			result = JPAUtil.getInstance().findObjectsByMapTable(context, cls, bobj, mapClass, mapkeys);
		} catch (Exception ex) {
			context.rollback();
			throw ex;
		} finally {
			context.release();
		}
		return result;
	}

	//当删除的是reportschedule时，将起从定时报表列表里删除
	public void deleteObject(long _sessionKey, Class cls, BObject obj) throws Exception {
		JPAContext context = JPAContext.prepareContext(_sessionKey);
		try {
			BObject obj1 = null;
			// The persistent copy is loaded first, and both the delete and the scheduler removal
			// use that loaded object rather than the caller's.
			obj1 = JPAUtil.getInstance().loadObject(context, obj);
			JPAUtil.getInstance().deleteObject(context, _sessionKey, obj1);
			context.end();

			// Classes are compared by identity, so passing a subclass as cls matches neither
			// branch.
			if (cls == ReportSchedule.class) {
				ReportSchedule schedule = (ReportSchedule) obj1;
				AutoNmsReportMgmt.getInstance().removeReportSchedule(schedule);

			}
			if (cls == Report.class) {
				//代表删除的是普通报表，所以删除它所对应的文件
				File file = new File("../BO/" + "BINARYOBJECT_" + "REPORT" + obj.getId());
				// The file name is built from the caller's object id. File.delete returns false
				// rather than throwing when the file is missing, and that result is ignored.
				file.delete();
			}

		} catch (Exception e) {
			context.rollback();
			throw e;
		} finally {
			context.release();
		}
	}


}
