/*
 * Prints the JVM's total, free and maximum heap to a shared stream that defaults to standard
 * error, in units of 1,000,000 bytes.
 */
package com.taldatia.nms.mgt.smartodn;

import java.io.PrintStream;

/**
 * 用于跟踪内存使用情况
 *
 */
public class MemoryInstrument {

	private static PrintStream out = new PrintStream(System.err) ;
	public PrintStream getOut() {
		return out;
	}

	/**
	 * Although an instance method, it replaces the static stream, so every later print from any
	 * caller goes to the new stream.
	 */
	public void setOut(PrintStream out) {
		MemoryInstrument.out = out;
	}

	public static void startMonitor(){
		printMemoryMessage() ;
	}
	public static void endMonitor(){
		printMemoryMessage() ;
	}
	/**
	* 打印内存相关信息
	*/
	public static void printMemoryMessage (){
	    // Integer division truncates, so 268,435,456 bytes prints as 268M.
	    long total = (Runtime.getRuntime().totalMemory())/1000000 ;
	    long free = (Runtime.getRuntime().freeMemory())/1000000 ;
	    long max = (Runtime.getRuntime().maxMemory())/1000000 ;
	 
	    out.println("Total Memory = "+total+"M");
	    out.println("Free Memory = "+free+"M");
	    out.println("Max Memory = "+max+"M");
	    out.println();
	}
}
