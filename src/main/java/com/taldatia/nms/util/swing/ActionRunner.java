/*
 * Swing harness that shows a RUN row for each public method marked with the nested Action
 * annotation, beside a scrolling ConsoleTextArea. Under JUnit, initUI runs as the @Before step and
 * go as the test; go reflects over the methods, adds the rows, then shows the frame and sleeps to
 * keep it open.
 */
package com.taldatia.nms.util.swing;

import com.taldatia.nms.util.log.LogUtil;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

import org.junit.Before;
import org.junit.Test;

public class ActionRunner extends JFrame {

    private JPanel leftPanel = null ;
    ConsoleTextArea area = null ;


    public ActionRunner()
    {
        try {
            initUI();
        } catch (IOException e) {
            LogUtil.error(getClass(),e,e);
        }
    }

    @Before
    public  void initUI() throws IOException {

        // Guards against a second build: the constructor has already run initUI, so the JUnit
        // @Before call returns here.
        if (area != null)
            return;
        area = new ConsoleTextArea();
        // Zero rows and one column stack each added panel in a single vertical column.
        leftPanel = new JPanel(new GridLayout(0,1));

        JButton clear = new JButton("clear");
        clear.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                area.setText("");
            }
        });

        JPanel buttonPanel = new JPanel();
        buttonPanel.add(clear);
        leftPanel.add(buttonPanel);

        JPanel l = new JPanel(new BorderLayout());
        l.add(leftPanel,BorderLayout.NORTH);
        JScrollPane jsCrollpane= new JScrollPane(area);
        JSplitPane pane =new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
                l,
                jsCrollpane);
        getContentPane().add(pane);

    }



    @Test
    public  void    go()
    {
        // getMethods returns only public methods, inherited ones included, so an annotated method
        // must be public to get a row.
        Method[]    methods = getClass().getMethods();
        for (int i = 0; i < methods.length; i++) {
            Method method = methods[i];
            Action action = method.getAnnotation(Action.class);
            if (action != null)
                addAction(action , method);



        }




        pack();
        setSize(800,800) ;
        setLocation(100,50) ;
        setVisible(true);
        try {
            // Keeps the test thread alive for 1,000,000 ms, about 16.7 minutes, so the window
            // stays usable.
            Thread.sleep(1000000L);
        } catch (InterruptedException e) {
            LogUtil.error(getClass(),e, e);
        }
    }



    public static void main(String[] args) throws Exception {

    }






    public void addAction(Action action, final Method method) {
        JPanel actionPanel = new JPanel() ;
        // An empty annotation name falls back to the method name.
        actionPanel.add(new JLabel(action.name().isEmpty() ? method.getName() : action.name())) ;

        JButton run = new JButton("RUN") ;
        run.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    // Invoked with no arguments on this frame, so annotated methods must take no
                    // parameters.
                    method.invoke(ActionRunner.this);
                } catch (IllegalAccessException e1) {
                    LogUtil.error(getClass(),e1,e1);
                } catch (InvocationTargetException e1) {
                    LogUtil.error(getClass(),e1,e1);
                }
            }
        });
        actionPanel.add(run) ;
        JButton stop = new JButton("STOP") ;
        actionPanel.add(stop) ;
        leftPanel.add(actionPanel);

    }


    /**
     * RUNTIME retention is what lets getAnnotation in go see the annotation.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public    @interface  Action{
        String  name() default "" ;
    }

}
