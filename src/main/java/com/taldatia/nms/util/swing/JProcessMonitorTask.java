/*
 * Abstract base for a background job whose subclass supplies run and reports through setProgress
 * and setNote, which update a ProgressMonitor and a JProgressBar, both on a 0 to 100 scale. start
 * consults the doInPrepare hook, resets progress to 0 and launches run on a new thread; main shows
 * a demo dialog whose RUN button starts a 100-step task.
 */
package com.taldatia.nms.util.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JProgressBar;
import javax.swing.ProgressMonitor;

public   abstract  class   JProcessMonitorTask extends PropertyChangeSupport implements Runnable {
    private boolean running;
    private Thread looper;
    private ProgressMonitor monitor;
    private JProgressBar bar;
    private int value;
    private   Component parent = null ;

    public JProcessMonitorTask(Component parent) {
        // The parent component becomes the source of the property change events.
        super(parent);
        // Monitor and bar exist only with a parent; every update method checks each for null.
        if (parent != null)
        {
            monitor = new ProgressMonitor(parent, "", "", 0, 100);
            monitor.setProgress(0);
            bar = new JProgressBar(0,100) ;
            bar.setValue(0);
        }
        this.parent = parent ;
        running = false;
    }

    /**
     * Hook for subclasses; returning false makes start do nothing.
     */
    public boolean  doInPrepare()
    {
        return  true ;
    }

    public void start() {
        if (!doInPrepare())
            return  ;
        // On the first call running is false, so looper is not read while it is still null.
        if (!running || !looper.isAlive()) {
            value = 0;
            if (monitor != null)
                monitor.setProgress(value);
            if (bar != null)
                bar.setValue(value);

            // running stays set after a run; start() runs again once the looper thread has ended.
            running = true;
            looper = new Thread(this);
            looper.start();
        }
    }

    public void setProgress(int value)
    {
        if (monitor != null)
            monitor.setProgress(value);
        if (bar != null)
            bar.setValue(value);
    }

    public void setNote(String note)
    {
        if (monitor != null)
            monitor.setNote(note);
        if (bar != null)
        {
            bar.setString(note);
            bar.setName(note);
        }
    }

    public  ProgressMonitor getProgressMonitor()
    {
        return  monitor ;
    }

    public  JProgressBar    getBar()
    {
        return bar ;

    }

    public   static   void  main(String[] args)
    {
        JDialog dlg = new JDialog();

        JButton btn = new JButton("RUN") ;
        dlg.getContentPane().setLayout(new BorderLayout());
        dlg.getContentPane().add(btn,BorderLayout.NORTH);

        final JProcessMonitorTask task ;
        task = new JProcessMonitorTask(dlg){
            @Override
            public void run() {
                // Each step sleeps 100 ms, so a run takes about 10 seconds; i = 0 sets progress 1
                // and i = 99 sets 100.
                for (int i=0;i<100;i++)
                {
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                    System.out.println(i);
                    setProgress(i + 1);
                    setNote(i + "% finished");
                }

            }
        };
        // The bar is null only for a null parent, which the dialog here never is.
        if (task.getBar() != null)
        {
            dlg.getContentPane().add(task.getBar(),BorderLayout.CENTER);
        }

        btn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                task.start();
            }
        });


        dlg.setSize(100,100);
        dlg.setLocation(500,500);
        dlg.setVisible(true);


    }

}
