/*
 * Checks whether local services answer on their ports, plus a helper that retries a check.
 */
package com.taldatia.nms.ext.ui;

public class ComponentUtil {

	public static boolean checkAdminServerStatus(){
		if (!SystemControllerUtil.testPort(2099)) 
			return false;
		return SystemControllerUtil.isAdminServerStarted();
	}
	public static boolean checkActiveMQStatus(){
		return SystemControllerUtil.testPort(61616);
	}
	
	public static boolean checkMysqlStatus(){
		return SystemControllerUtil.testPort(3306);
	}
	
	public static boolean checkTomcatStatus(){
		if (!SystemControllerUtil.testPort(8080))
			return false;
		
		return SystemControllerUtil.testHttpURL("http://127.0.0.1:8080");
	}
	
	public static interface Tryable{
		public boolean doTry();
	}
	
	/**
	 * Returns true once doTry equals result, or false after times mismatches, sleeping period
	 * between tries: times 3 with no match tries three times and sleeps twice. With times of zero
	 * or less it retries until a match, and an interrupted sleep is ignored.
	 */
	public static boolean tryUntil(boolean result,Tryable tryable,int times,long period){
		int time = 0 ; 
		while (true) {
			boolean b = tryable.doTry();
			if (b == result) {
				return true;
			} else {
				time ++ ; 
				if (time == times){
					return false;
				}
			}
			try {
				Thread.sleep(period);
			} catch (InterruptedException e) {
			}
		}
	}
}
