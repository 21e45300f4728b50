/*
 * Appends text lines to ../logs/name.yyyy-MM-dd.log, relative to the working directory, and
 * switches files on the first write that sees a new date. All public methods are synchronized on
 * the instance, so calls on one writer do not interleave. Two writers with the same name open the
 * same file independently.
 */
package com.taldatia.nms.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class DailyFileWriter {
	private String name = null;
	private FileWriter fw = null;
	private String currentDate = null;
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private Lock lock = new ReentrantLock();
	private boolean append = true;

	public DailyFileWriter(String name) {
		this.name = name;
	}

	public synchronized void write(final String info) throws IOException {
        // Errors, including failure to open the file, are printed rather than thrown, and the
        // finally block flushes every line straight to the file.
        try {
			final String date = sdf.format(new Date());
			// roll over to a new file when the date changes
			if (!date.equals(this.currentDate)) {
				if (this.fw != null) {
					this.fw.flush();
					this.fw.close();
					this.fw = null;
				}
				this.fw = new FileWriter(new File("../logs/"+name+"." + date)+".log", append);
				this.currentDate = date;

			}
			this.fw.write((info + "\n"));
		} catch (final Exception e) {
			e.printStackTrace();
		}finally{
			if (this.fw != null)
				this.fw.flush();
		}
	}

	public synchronized void close() {

		if (this.fw != null)
			try {
				this.fw.close();
			} catch (final IOException e) {
				e.printStackTrace();
			}
		this.fw = null;
		// Clearing the date makes the next write reopen the file in append mode instead of using
		// the closed writer.
		this.currentDate = null;
	}

	public synchronized void flush() throws IOException {
		if(this.fw != null)
			this.fw.flush();
	}

	public static void main(final String[] args) throws IOException, InterruptedException {
		final DailyFileWriter fw = new DailyFileWriter("changejava111");
		final DailyFileWriter fw2 = new DailyFileWriter("changejava111");
		for (int i = 0; i < 9999; i++) {
			fw.write("abcde:" + i + "\n");
		}
		for (int i = 0; i < 9999; i++) {
			fw2.write("fghijk:" + i + "\n");
		}

	}

}
