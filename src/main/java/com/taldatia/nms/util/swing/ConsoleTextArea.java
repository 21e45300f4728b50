package com.taldatia.nms.util.swing;

import java.io.OutputStream;
import java.io.PrintStream;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * A text area that shows what the program prints: System.out and System.err are redirected into
 * it (still printed to the console as well).
 */
public class ConsoleTextArea extends JTextArea {

    public ConsoleTextArea() {
        System.setOut(new PrintStream(new AreaStream(System.out), true));
        System.setErr(new PrintStream(new AreaStream(System.err), true));
    }

    private class AreaStream extends OutputStream {
        private final PrintStream console;

        AreaStream(PrintStream console) {
            this.console = console;
        }

        public void write(int b) {
            write(new byte[]{(byte) b}, 0, 1);
        }

        public void write(byte[] b, int off, int len) {
            console.write(b, off, len);
            final String text = new String(b, off, len);
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    append(text);
                }
            });
        }
    }
}
