/*
 * Swing form that copies one Java source file into a new package. At startup the four text fields
 * are filled from temp.properties. Pressing the button saves them back, validates them, finds
 * <class>.java anywhere under the source folder, and writes it below the target folder in the
 * directory matching the package, rewriting the text as it copies.
 */
package com.taldatia.nms.util;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class MigrateJavaClass extends JFrame implements ActionListener{
    /**
     * Loaded when the frame is constructed; holds the last values typed into the fields, so they
     * reappear on the next run.
     */
    private LocalProperties lp = LocalProperties.load("temp.properties");

    private JTextField tfSrcDir = new JTextField(50);
    private JTextField tfDstDir = new JTextField(50);
    private JTextField tfClsName = new JTextField(50);
    private JTextField tfPkgName = new JTextField(50);

    private JButton btnRun = new JButton("MIGRATE!");

    public MigrateJavaClass() {
        init();
    }

    private void init() {

        initData();
        initLayout();
    }

    private void initData() {
        tfClsName.setText(lp.getProperty("tfClsName"));
        tfDstDir.setText(lp.getProperty("tfDstDir"));
        tfSrcDir.setText(lp.getProperty("tfSrcDir"));
        tfPkgName.setText(lp.getProperty("tfPkgName"));
        btnRun.addActionListener(this);
    }

    private void initLayout() {
        getContentPane().setLayout(new FlowLayout(FlowLayout.LEADING, 20, 20));

        getContentPane().add(new JLabel("源文件夹"));
        getContentPane().add(tfSrcDir);
        getContentPane().add(new JLabel("目标文件夹"));
        getContentPane().add(tfDstDir);
        getContentPane().add(new JLabel("类名"));
        getContentPane().add(tfClsName);
        getContentPane().add(new JLabel("包名"));
        getContentPane().add(tfPkgName);
        getContentPane().add(btnRun);

        this.setSize(600, 400);
        setResizable(false);
    }

    public static void main(String[] args) {
        new MigrateJavaClass().setVisible(true);
    }


    @Override
    public void actionPerformed(ActionEvent e) {
        String srcDir = tfSrcDir.getText();
        String dstDir = tfDstDir.getText();
        final String clsName = tfClsName.getText();
        final String pkgName = tfPkgName.getText();

        //save data.
        lp.setProperty("tfClsName", tfClsName.getText());
        lp.setProperty("tfDstDir", tfDstDir.getText());
        lp.setProperty("tfPkgName", tfPkgName.getText());
        lp.setProperty("tfSrcDir", tfSrcDir.getText());
        // Values are saved before they are checked, so even rejected or empty input is remembered
        // for the next start.
        lp.save();

        // Whitespace-only input counts as empty. The dialog is a confirm dialog, but the action
        // stops whichever button is pressed.
        if (srcDir.trim().isEmpty() || dstDir.trim().isEmpty() || clsName.trim().isEmpty() || pkgName.trim().isEmpty()) {
            JOptionPane.showConfirmDialog(this,"请输入参数");
            return;
        }

        File src = new File(srcDir);
        if (!src.exists() || !src.isDirectory()) {
            JOptionPane.showConfirmDialog(this,"源文件夹无效");
            return ;
        }

        File dest = new File(dstDir);
        if (!dest.exists()) {
            dest.mkdirs();
        }
        // Checked again after mkdirs, which can fail or leave a path that names an existing file
        // rather than a folder.
        if (!dest.exists() || !dest.isDirectory()) {
            JOptionPane.showConfirmDialog(this,"目标文件夹无效");
            return ;
        }

        File srcFile = searchFile(src,clsName+".java");
        // Dots become separators, e.g. package a.b with target D:\out gives D:\out\a\b\Cls.java.
        String destPath = pkgName.replace('.',File.separatorChar);
        String destFilePath = dest.getAbsolutePath()+File.separator+destPath;
        File destFileDir = new File(destFilePath);
        if (!destFileDir.exists() || !destFileDir.isDirectory()) {
            destFileDir.mkdirs();
        }
        File destFile = new File(destFilePath+File.separator+clsName+".java");

        // convert takes a string and returns its rewritten form; gb2312 is given for both encoding
        // arguments.
        FileUtil.copyFile(srcFile, destFile, new FileUtil.LineAdapter() {
            @Override
            public String convert(String src) {
                // Any line whose trimmed text starts with "package " is replaced whole by the new
                // declaration, so its indentation and anything after the semicolon are dropped.
                if(src.trim().startsWith("package ")){
                    src = "package " + pkgName + ";";
                }

                // Imports starting with gxlu are turned into empty strings rather than removed.
                if(src.trim().startsWith("import gxlu")){
                    src = "";
                }

                // replaceAll treats its first argument as a regular expression; these names
                // contain no special characters, so each replaces every literal occurrence on the
                // line.
                src = src.replaceAll("JGxluSimpleDialogInterface", "SimpleDialogInterface");
                src = src.replaceAll("JGxluSimpleDialog", "SimpleDialog");
                src = src.replaceAll("JGxluChildPanel", "JChildPanel");
                src = src.replaceAll("JGxluMessageBox", "JMessageBox");
                src = src.replaceAll("JGxluStringTextField", "JStringTextField");
                return src;
            }
        }, "gb2312", "gb2312");
    }

    /**
     * Depth-first, case-insensitive search in listFiles order. A subdirectory listed before a
     * direct match is searched first, so a deeper file with the same name can be returned. Returns
     * null when nothing matches or the folder cannot be listed.
     */
    private File searchFile(File dir, String fileName) {
        File[] files = dir.listFiles();
        if (files != null && files.length > 0) {
            for (File f : files) {
                if (f.isFile() && f.getName().equalsIgnoreCase(fileName)) {
                    return f;
                }
                if(f.isDirectory()){
                    File temp = searchFile(f, fileName);
                    if (temp != null) {
                        return temp;
                    }
                }
            }
        }
        return null;
    }
}
