/*
 * Runs one shell command in a base directory as soon as Spring has set its properties, and judges
 * the outcome from the command's output. execute starts the process and returns at once. Two
 * ReadCMDProcess threads then read stdout and stderr, echo every line, pass it to the optional
 * handler, and set returnCode when a line contains the success or failure prompt. Callers poll
 * getReturnCode, which stays -1 until a prompt is seen.
 */
package com.taldatia.nms.ext;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.springframework.beans.factory.InitializingBean;

public class CMDBean implements InitializingBean {
	
	/**
	 * Text whose appearance in an output line marks success; while it is null, no prompt checks
	 * run at all.
	 */
	private String successPrompt;

	private String failPrompt;
	
	private String baseDir = "";
	
	private String command;
	
	/**
	 * Callbacks run on the reader threads; an exception thrown by a callback is printed and
	 * reading continues.
	 */
	public interface CMDProcessOutputHandler{
		public void handleOutputline(String line)  throws Exception;
		public void handleErrorline(String line) throws Exception;
		public void handleSuccess() throws Exception;
		public void handleFailure() throws Exception;
	}
	
	private CMDProcessOutputHandler cmdProcessOutputHandler = null;
	
	public static final int RETURN_CODE_SUCCESS = 0;
	
	public static final int RETURN_CODE_FAILURE = 1;
	
	/**
	 * Written by the reader threads and read by other threads, so it is volatile; -1 means no
	 * prompt has been seen yet.
	 */
	private volatile int returnCode = -1;

	
	
	

	public int getReturnCode() {
		return returnCode;
	}

	public CMDProcessOutputHandler getCmdProcessOutputHandler() {
		return cmdProcessOutputHandler;
	}

	public void setCmdProcessOutputHandler(
			CMDProcessOutputHandler cmdProcessOutputHandler) {
		this.cmdProcessOutputHandler = cmdProcessOutputHandler;
	}

	public String getSuccessPrompt() {
		return successPrompt;
	}

	public void setSuccessPrompt(String successPrompt) {
		this.successPrompt = successPrompt;
	}

	public String getFailPrompt() {
		return failPrompt;
	}

	public void setFailPrompt(String failPrompt) {
		this.failPrompt = failPrompt;
	}

	public String getBaseDir() {
		return baseDir;
	}

	public void setBaseDir(String baseDir) {
		this.baseDir = baseDir;
	}

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	/**
	 * Does not wait for the process to finish; the outcome arrives later through returnCode and
	 * the handler.
	 */
	public void execute() throws IOException{
		Runtime runtime = Runtime.getRuntime();
		File dir = new File(this.baseDir);
		System.out.println(dir.isDirectory());
		Process process = runtime.exec(command,null,dir);
		
		if (process == null) {
			System.out.println("Fatal Error!! Please Contact Support Engineer ," +
					"The command : " + command + " cannot be exceute.");
			return ;
		}
		
		System.out.println(process.toString());
		
		// stdout and stderr get separate threads so that a full pipe on one stream cannot stall
		// the child while the other is being read.
		ReadCMDProcess  readProcess = new ReadCMDProcess(process,
				process.getInputStream(),ReadCMDProcess.TYPE_INPUT_STREAM);
		readProcess.start();
		
		ReadCMDProcess  readProcess2 = new ReadCMDProcess(process,
				process.getErrorStream(),ReadCMDProcess.TYPE_ERROR_STREAM);
		readProcess2.start();

	
		
	}
	
	/**
	 * Spring calls this after injection, so the command runs as soon as the bean is created.
	 */
	public void afterPropertiesSet() throws Exception {
		this.execute();
		
	}
	
	/**
	 * The type field decides which handler line method receives each line; the prompt checks are
	 * the same for both streams.
	 */
	class ReadCMDProcess extends Thread{

		Process _process = null;

		InputStream inputStream = null;
		
		public static final int TYPE_INPUT_STREAM = 0;
		public static final int TYPE_ERROR_STREAM = 1;
		
		int type = TYPE_INPUT_STREAM;
		ReadCMDProcess(Process _process,InputStream inputStream,int type){
			this._process = _process;
			this.inputStream = inputStream;
			this.type = type;
		}

		public Process getProcess(){
			return this._process;
		}

		public void run() {
			BufferedReader br = null;
			try {

				InputStreamReader output = new InputStreamReader(inputStream);
				br = new BufferedReader(output);
				String line = null;
				// Each reader has its own flag, so stdout and stderr can each set returnCode once,
				// and the later write wins.
				boolean matched = false;

				while ( (line = br.readLine()) != null) {

					System.out.println(line);
					if (cmdProcessOutputHandler != null){
						try{
							if (this.type == TYPE_INPUT_STREAM){
								cmdProcessOutputHandler.handleOutputline(line);
							}else if (this.type == TYPE_ERROR_STREAM){
								cmdProcessOutputHandler.handleErrorline(line);
							}
						}
						catch(Exception e){
							e.printStackTrace();
						}
					}
					
					// failPrompt is checked only when successPrompt is set. A match on either
					// ends the prompt checks; the stream is still read to its end. The success
					// test runs first, so a line holding both counts as success.
					if (successPrompt != null && !matched){
						if (line.contains(successPrompt)){
							returnCode = RETURN_CODE_SUCCESS;
							try {
								if (cmdProcessOutputHandler != null){
									cmdProcessOutputHandler.handleSuccess();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							matched = true;
						}else if(failPrompt != null && line.contains(failPrompt)){
							returnCode = RETURN_CODE_FAILURE;
							try {
								if (cmdProcessOutputHandler != null){
									cmdProcessOutputHandler.handleFailure();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							matched = true;
						}
							
					}
				}




			} catch (IOException ioe) {
				ioe.printStackTrace();
			} finally {
				if (br != null) {
					try {
						br.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}		

	}
	
	public static void main(String[] args) throws IOException {
		CMDBean bean = new CMDBean();
		bean.setCommand("cmd.exe /c start.bat");
		bean.setBaseDir("D:\\newsvn\\xpon-Dev\\NETHERE\\project\\smartodn\\java\\server\\deploy\\");
		bean.setSuccessPrompt("Admin Server has started completely!");
		bean.execute();
		
	}

}
