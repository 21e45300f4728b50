/*
 * Round-trips a small directory tree through ZipUtil. compressZip returns the path of the archive
 * it wrote into the deposit folder, and that path becomes the source of a second ZipUtil whose
 * freeZip extracts into another folder.
 */
package com.taldatia.nms.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * compressZip packs a directory tree into <deposit>/<dir>.zip, freeZip unpacks it again.
 */
public class ZipUtilTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void packsAndUnpacksADirectory() throws Exception {
        File dir = folder.newFolder("reports");
        new File(dir, "2024").mkdir();
        Files.write(new File(dir, "a.txt").toPath(), "告警".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "2024/b.txt").toPath(), "b".getBytes(StandardCharsets.UTF_8));

        // The constructor takes source then destination in both directions: here the source is the
        // directory, and for extraction it is the zip path returned by this call.
        String zip = new ZipUtil(dir.getPath(), folder.newFolder("zips").getPath()).compressZip();
        File out = folder.newFolder("out");
        new ZipUtil(zip, out.getPath()).freeZip();

        // The extracted files sit under reports/, so entries keep the top directory's name; the
        // UTF-8 text and the nested 2024 folder must survive unchanged.
        assertEquals("告警", new String(Files.readAllBytes(new File(out, "reports/a.txt").toPath()), StandardCharsets.UTF_8));
        assertEquals("b", new String(Files.readAllBytes(new File(out, "reports/2024/b.txt").toPath()), StandardCharsets.UTF_8));
    }
}
