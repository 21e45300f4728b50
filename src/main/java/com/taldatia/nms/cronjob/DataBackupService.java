/*
 * Starts one DataBackupLoader per configured table name on the injected TaskExecutor, which must
 * be set before dataBackupStart.
 */
package com.taldatia.nms.cronjob;

import java.util.ArrayList;
import java.util.List;

import org.springframework.core.task.TaskExecutor;

public class DataBackupService {

	private TaskExecutor taskExecutor;
	private List tableList = new ArrayList();
	
	
	public List getTableList() {
		return tableList;
	}
	public void setTableList(List tableList) {
		this.tableList = tableList;
	}
	public TaskExecutor getTaskExecutor() {
		return taskExecutor;
	}
	public void setTaskExecutor(TaskExecutor taskExecutor) {
		this.taskExecutor = taskExecutor;
	}
	public void dataBackupStart(){
		for (Object jobunit : tableList) {
			// Each entry must be a String, or the cast throws ClassCastException.
			Thread jobUnitThread = new Thread(new DataBackupLoader((String)jobunit));
			jobUnitThread.setDaemon(true);
			taskExecutor.execute(jobUnitThread);
		}
	}
}
