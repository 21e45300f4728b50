/*
 * Deletes files in a directory tree that are older than a given number of days and whose names
 * match a simple wildcard pattern. main checks the arguments and passes age, directory and pattern
 * to cleanByTime, which turns the age into a cutoff Date for the recursive cleanDir. cleanDir
 * filters names with match, and the shared SimpleDateFormat both prints the cutoff and parses a
 * fixed lower bound.
 */
package com.taldatia.nms.tools;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FSCleaner {
    public static void main(String[] args) {
        // At least four arguments are needed; with fewer only the usage example prints, and a
        // first argument other than time does nothing.
        if (args == null || args.length <= 3) {
            System.out.println("exp:  FSCleaner time 30d \\data\\sqlitedb *.db");
        } else {
            if (args[0].equals("time")) {
                cleanByTime(args[1], args[2], args[3]);
            }
        }

    }

    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private static void cleanByTime(String timeStr, String dir, String filePatten) {
        // Only ages ending in d are handled; other suffixes return without cleaning, and a
        // non-numeric day count throws NumberFormatException outside the try.
        if (timeStr.endsWith("d")) {
            String days = timeStr.substring(0, timeStr.length() - 1);
            int dayNumber = Integer.parseInt(days);
            // The long literals make the product long, so 30d gives 30 × 86,400,000 =
            // 2,592,000,000 ms before now without int overflow.
            Date dateLine = new Date(System.currentTimeMillis() - dayNumber * 24l * 3600l * 1000l);
            System.out.println("Clean files before : " + sdf.format(dateLine));
            File root = new File(dir);
            try {
                cleanDir(root, dateLine, filePatten);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    private static void cleanDir(File root, Date dayLine, String filePatten) throws Exception {
        File[] files = root.listFiles();
        if (files != null) {
            for (File file : files) {
                // Directories are always descended into, whatever their names; plain files failing
                // the pattern are skipped.
                if (file.isDirectory() || !match(file.getName(), filePatten)) {
                    if (file.isDirectory()) {
                        cleanDir(file, dayLine, filePatten);
                    }
                } else {
                    long lastModified = file.lastModified();
                    Date date = new Date(lastModified);
                    // A file is deleted only when modified before the cutoff and after a fixed
                    // lower bound, re-parsed on each check; a failed delete prints nothing.
                    if (date.before(dayLine) && date.after(sdf.parse("2014-1-1 11:11:11"))) {
                        if (file.delete()) {
                            System.out.println(file.getAbsolutePath() + " deleted !");
                        }
                    }
                }

            }
        }
    }

    /**
     * The first matching rule wins: any pattern beginning with *.* accepts everything, *x* tests
     * containment, *.ext tests that suffix, prefix* tests the prefix, and anything else is a plain
     * suffix test. So *.db matches fff.db but not db.db2.
     */
    private static boolean match(String txt, String patten) {
        if (patten.startsWith("*.*")) {
            return true;
        } else if (patten.startsWith("*") && patten.endsWith("*")) {
            return txt.contains(patten.substring(1, patten.length() - 1));
        } else if (patten.startsWith("*.")){
            return txt.endsWith(patten.substring(patten.indexOf("*") + 1));
        } else if (patten.endsWith("*")) {
            return txt.startsWith(patten.substring(0, patten.length() - 1));
        } else {
            return txt.endsWith(patten);
        }
    }

    /**
     * Prints match results for five sample names: true, false, false, false, true.
     */
    public static void mafin(String[] args) {
        System.out.println(match("abc.log.13-234", "*log*"));
        System.out.println(match("asdfasdff.txt", "*.db"));
        System.out.println(match("asdfasdff.db2", "*.db"));
        System.out.println(match("db.db2", "*.db"));
        System.out.println(match("fff.db", "*.db"));
    }
}
