/*
 * Keeps a java.util.Properties bound to one file. load resolves the path, creates the directory
 * and an empty file when either is missing, and reads the file. setProperty changes only the
 * in-memory values until save rewrites the whole file. isPropertiesExisted checks the same path
 * without creating anything.
 */
package com.taldatia.nms.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Properties;

public class LocalProperties {

	private Properties _roperties;
	private File _file;

	private LocalProperties(final Properties pro, final File file) {
		_roperties = pro;
		_file = file;
	}

	public void setProperty(final String key, final String value) {
		_roperties.setProperty(key, value);
	}

	public String getProperty(final String key) {
		return _roperties.getProperty(key);
	}

	public String getProperty(final String key, final String _default) {
		String value = _roperties.getProperty(key);
		if (value == null)
			value = _default;
		return value;
	}

	/**
	 * A missing or non-integer value gives the default; e.g. "12" gives 12, while "12a" or ""
	 * gives _default.
	 */
	public int getIntProperty(final String key, final int _default) {
		final String p = getProperty(key);
		if (p == null)
			return _default;
		try {
			return Integer.parseInt(p);
		} catch (Exception ex) {
			return _default;
		}
	}

	public void save() {
		try {
			// store on an OutputStream writes ISO 8859-1 with unicode escapes plus comment lines,
			// replacing the file's previous content; failures are only printed.
			final PrintStream writer = new PrintStream(_file);
			_roperties.store(writer, "");
			writer.close();
		} catch (Exception ex1) {
			ex1.printStackTrace();
		}
	}

	public static LocalProperties load(final String fileName) {
		return load(null, fileName);
	}

	public static boolean isPropertiesExisted(final String fileName) {
		return isPropertiesExisted(null, fileName);
	}

	/**
	 * With a directory given, a missing directory returns false at once; otherwise the file is
	 * looked up under it, or relative to the working directory when dir is null.
	 */
	public static boolean isPropertiesExisted(final String dir, String fileName) {
		if (dir != null) {
			File path = new File(dir);
			if (!path.exists()) {
				return false;
			}
			fileName = dir + File.separator + fileName;
		}

		File file = new File(fileName);
		if (!file.exists())
			return false;

		return true;
	}

	public static LocalProperties load(final String dir, String fileName) {
		Properties pro = null;
		if (dir != null) {
			File path = new File(dir);
			if (!path.exists()) {
				path.mkdirs();
			}
			fileName = dir + File.separator + fileName;
		}
		File file = new File(fileName);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}

		pro = new Properties();
        try {
      		// Properties.load on a raw stream reads ISO 8859-1. A read failure is printed, and the
      		// returned object then holds whatever was loaded, possibly nothing.
      		FileInputStream fis = new FileInputStream(file);
    		try {
    			pro.load(fis);
    		} finally {
    			fis.close();
    		}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return new LocalProperties(pro, file);
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		Enumeration keys = _roperties.keys();
		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			String value = _roperties.getProperty(key);
			sb.append(key);
			sb.append(" = ");
			sb.append(value);
			sb.append('\n');
		}
		return sb.toString();
	}

	public static void main(String[] args) {
		LocalProperties localproperties = LocalProperties.load("view", "test.properties");
		localproperties.setProperty("t1", "t2");
		localproperties.setProperty("t3", "t4");
		localproperties.save();
	}
}
