/*
 * Copies a directory tree while re-encoding text from one charset to another and recreates
 * subdirectories under the target; main converts gb2312 to utf-8 between two fixed paths.
 */
package com.taldatia.nms.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

public class FileEncodingTranslator {

	public static void main(final String[] args) {
		final String fromdir = "D:\\works\\xpon-Dev\\NETHERE\\core\\frameworks\\java\\src\\vendor\\afx\\framework";
		final String todir = "D:\\works\\xpon-Dev\\NETHERE\\core\\frameworks\\java\\src\\vendor\\afx\\framework2";
		final File file = new File(fromdir);
		final File to = new File(todir);
		if (file.isDirectory()) {

			final File[] sbfiles = file.listFiles();
			for (final File f : sbfiles) {
				if (f != null)
					FileEncodingTranslator.transFile(f, to, "gb2312", "utf-8");
			}
		}

	}

	private static void transFile(final File f, final File to, final String fromencoding, final String toencoding) {

		if (!to.exists())
			to.mkdirs();
		// A subdirectory maps to a same-named directory inside the target, so from/a/b.txt ends up
		// as to/a/b.txt; the nested target directory is created by the next call.
		if (f.isDirectory()) {
			final File nf = new File(to + File.separator + f.getName());
			final File[] fs = f.listFiles();
			for (final File tf : fs) {
				if (tf != null)
					FileEncodingTranslator.transFile(tf, nf, fromencoding, toencoding);
			}

		} else
			// is a file
			try {
				BufferedReader reader;

				reader = new BufferedReader(new InputStreamReader(new FileInputStream(f), fromencoding));
				try {
					final OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(to.getAbsolutePath() + File.separator + f.getName()), toencoding);
					try {
						String t = null;
						// readLine drops the original line endings, so every line, the last one
						// included, is written with a single newline; an existing target file is
						// overwritten.
						while ((t = reader.readLine()) != null) {
							writer.append(t + "\n");
						}
						writer.flush();
					} finally {
						writer.close();
					}
				} finally {
					reader.close();
				}

			} catch (final UnsupportedEncodingException e) {
				// A file that fails is reported and skipped, and the walk continues with the
				// remaining files.
				e.printStackTrace();
			} catch (final Exception e) {
				e.printStackTrace();
			}

	}

}
