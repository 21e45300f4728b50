package com.taldatia.nms.ext.ui;

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.Charset;

import javax.swing.JTextArea;

/**
 * Text area of a console view: write appends text at once (so the caller can read the new length
 * and line count right after), getOut gives a stream whose output is appended the same way.
 */
public class ConsoleTextArea extends JTextArea {

    private final PrintStream out = new PrintStream(new OutputStream() {
        public void write(int b) {
            write(new byte[]{(byte) b}, 0, 1);
        }

        public void write(byte[] b, int off, int len) {
            ConsoleTextArea.this.write(new String(b, off, len, Charset.defaultCharset()));
        }
    }, true);

    public void write(String text) {
        append(text);
    }

    public PrintStream getOut() {
        return out;
    }
}
