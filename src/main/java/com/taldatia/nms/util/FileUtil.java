package com.taldatia.nms.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileUtil {

    /**
     * Turns one line of a copied text file into the line written.
     */
    public interface LineAdapter {
        String convert(String line);
    }

    /**
     * Copies the file byte for byte, replacing the destination.
     */
    public static void copyFile(File src, File dest) throws IOException {
        Files.copy(src.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * Copies a text file line by line, read in inEncoding and written in outEncoding; each line
     * passes through the adapter first when one is given. Lines end with the platform separator.
     */
    public static void copyFile(File src, File dest, LineAdapter adapter, String inEncoding, String outEncoding) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(src), inEncoding));
            try {
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(dest), outEncoding));
                try {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        writer.write(adapter == null ? line : adapter.convert(line));
                        writer.newLine();
                    }
                } finally {
                    writer.close();
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
