/*
 * Runs FSCleaner's main in time mode over a temporary tree whose files have set modification
 * times, then checks which files it deleted for a suffix pattern and for a prefix pattern.
 */
package com.taldatia.nms.tools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * "FSCleaner time 30d dir pattern" deletes, in the whole tree, the matching files last changed
 * more than 30 days ago, but none changed before its 2014 bound.
 */
public class FSCleanerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void deletesOldMatchingFiles() throws Exception {
        File old = file("old.db", "2020-05-01");
        File oldInSub = file("sub/old2.db", "2020-05-01");
        // No time is set, so the file keeps its creation time and is newer than 30 days.
        File fresh = file("fresh.db", null);
        // Old enough to delete, but its name does not match "*.db".
        File other = file("old.txt", "2020-05-01");
        // Older than 30 days and matching, yet kept because it was changed before the lower bound.
        File beforeBound = file("ancient.db", "2013-06-01");

        FSCleaner.main(new String[]{"time", "30d", folder.getRoot().getPath(), "*.db"});

        assertFalse(old.exists());
        assertFalse(oldInSub.exists());
        assertTrue(fresh.exists());
        assertTrue(other.exists());
        assertTrue(beforeBound.exists());
    }

    @Test
    public void aPrefixPatternDeletesOnlyFilesWithThatPrefix() throws Exception {
        File old = file("nms-1.log", "2020-05-01");
        File other = file("other.log", "2020-05-01");

        // "nms-*" matches on the start of the name, so other.log is kept although it is just as
        // old.
        FSCleaner.main(new String[]{"time", "30d", folder.getRoot().getPath(), "nms-*"});

        assertFalse(old.exists());
        assertTrue(other.exists());
    }

    /**
     * Creates the file with one byte, making parent folders such as "sub" as needed. When
     * lastModified is given it sets that day at midnight as the modification time; with null it
     * keeps the current time.
     */
    private File file(String name, String lastModified) throws Exception {
        File file = new File(folder.getRoot(), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1});
        if (lastModified != null)
            file.setLastModified(new SimpleDateFormat("yyyy-MM-dd").parse(lastModified).getTime());
        return file;
    }
}
