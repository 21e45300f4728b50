package com.taldatia.nms.util.swing;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.ProgressMonitor;

/**
 * A demo to test ProgressMonitor.
 * ProgressMonitor is a class useful to show a progress (0%-100%)
 * of a running long task.
 */

public class ProgressMonitorDemo extends JFrame {

    public static void main(String[] arg) {
        new ProgressMonitorDemo();
    }

    public ProgressMonitorDemo() {
        // Build the GUI
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // Exiting the JVM also ends the task thread.
                System.exit(0);
            }
        });
        setLocation(200, 150);
        Container pane = getContentPane();
        // Create a ProgressMonitor
        ProgressMonitor monitor = new ProgressMonitor(
                this,
                "Monitoring thread execution",
                "",
                0,
                100);
        monitor.setProgress(0);
        // Main program window
        JLabel label = new JLabel("Window of main program");
        // Null layout, so the label bounds and the window size are computed by hand.
        pane.setLayout(null);

        Insets insets = pane.getInsets();
        Dimension dim = label.getPreferredSize();
        int x = insets.left + 20;
        int y = insets.top + 20;
        label.setBounds(x, y, dim.width, dim.height);
        pane.add(label);
        // The window fits the label with margins. For example, zero insets and a 150x16 label give
        // x=20, width 20+150+20=190 and height 20+16+40=76.
        int width = (x + dim.width + 20) + insets.left;
        int height = (y + dim.height + 40) + insets.bottom;
        // A thread to be monitored
        ProgressMonitorDemoTask task = new ProgressMonitorDemoTask(monitor);
        task.start();

        setSize(width, height);
        setVisible(true);
    }

}
