/*
 * Builds the system info tab as a Swing panel: four command buttons and a status label across the
 * top, and a vertical list of per-component rows below. Callers attach actions through the button
 * getters and write to the shared status label, while addComponent appends one ComponentInfoUI row
 * for each component. Each row subscribes to its component's ComponentStatus and redraws itself on
 * the Swing event thread whenever that status changes. A row maps status codes 0 to 4 to fixed
 * texts and any other code to a fallback text.
 */
package com.taldatia.nms.ext.ui;

import com.taldatia.nms.ext.ui.components.AbstractComponent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * System info tab: Start, Stop, Refresh and Restart for all components, an overall status line,
 * and one row per component showing its current status.
 */
public class SystemInfoPanel extends JPanel {

    private final JButton btnStart = new JButton("启动");
    private final JButton btnStop = new JButton("停止");
    private final JButton btnRefresh = new JButton("刷新");
    private final JButton btnRestart = new JButton("重启");
    private final JLabel lbStatus = new JLabel(" ");
    /**
     * Rows stack top to bottom; the constructor places this panel at NORTH of a holder, so rows
     * keep their preferred height instead of stretching over the whole center area.
     */
    private final JPanel componentsPanel = new JPanel();

    public SystemInfoPanel() {
        super(new BorderLayout());
        JPanel top = new JPanel(new BorderLayout());
        JPanel buttons = new JPanel();
        buttons.add(btnStart);
        buttons.add(btnStop);
        buttons.add(btnRefresh);
        buttons.add(btnRestart);
        top.add(buttons, BorderLayout.NORTH);
        lbStatus.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
        top.add(lbStatus, BorderLayout.SOUTH);
        add(top, BorderLayout.NORTH);
        componentsPanel.setLayout(new BoxLayout(componentsPanel, BoxLayout.Y_AXIS));
        JPanel holder = new JPanel(new BorderLayout());
        holder.add(componentsPanel, BorderLayout.NORTH);
        add(holder, BorderLayout.CENTER);
    }

    public JButton getBtnStart() {
        return btnStart;
    }

    public JButton getBtnStop() {
        return btnStop;
    }

    public JButton getBtnRefresh() {
        return btnRefresh;
    }

    public JButton getBtnRestart() {
        return btnRestart;
    }

    public JLabel getLbStatus() {
        return lbStatus;
    }

    /**
     * Appends the row below earlier ones; revalidate makes the layout account for the new row even
     * when the panel is already showing.
     */
    public void addComponent(ComponentInfoUI componentInfo) {
        componentsPanel.add(componentInfo);
        componentsPanel.revalidate();
    }

    /**
     * One row: the component's name and its status, kept up to date from its ComponentStatus.
     */
    public static class ComponentInfoUI extends JPanel {

        /**
         * Indexed by status code, so the order here must match the codes; show uses this text only
         * for 0 up to length minus 1.
         */
        private static final String[] STATUS_TEXT = {"已启动", "已停止", "正在启动...", "正在停止...", "检查中..."};

        private final JLabel lbStatus = new JLabel();

        public ComponentInfoUI(AbstractComponent component) {
            super(new GridLayout(1, 2));
            setBorder(BorderFactory.createEmptyBorder(3, 10, 3, 10));
            add(new JLabel(component.getName()));
            add(lbStatus);
            // Kept final so the listener below can read it and fetch the current code when it
            // runs.
            final ComponentStatus status = component.getComponentStatus();
            show(status.getStatus());
            status.addPropertyChangeListener(new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent evt) {
                    // The status may change on any thread, and Swing labels should only be touched
                    // on the event thread. The task re-reads getStatus when it runs, so two quick
                    // changes both display the latest code.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            show(status.getStatus());
                        }
                    });
                }
            });
        }

        private void show(int status) {
            // For example, status 3 shows STATUS_TEXT[3], while -1 or 5 falls outside the array
            // and shows the fallback text.
            lbStatus.setText(status >= 0 && status < STATUS_TEXT.length ? STATUS_TEXT[status] : "未知");
            // Code 0 is shown in dark green (RGB 0,150,0), code 1 in red, and every other code in
            // black.
            lbStatus.setForeground(status == 0 ? new Color(0, 150, 0) : status == 1 ? Color.RED : Color.BLACK);
        }
    }
}
