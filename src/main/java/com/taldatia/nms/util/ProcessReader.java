/*
 * Drains a child process's standard output and standard error into the console and one log file.
 * It reads both streams at once, so neither pipe fills and stalls the process. The caller
 * constructs it with the process and the file, which is truncated and opened right away, and then
 * starts the thread. run owns the writer and closes it when done.
 */
package com.taldatia.nms.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 *
 * 获取Runtime.exec执行进程的标准输出流和错误流。
 */
public class ProcessReader extends Thread {
    //定义变量Process对象  
    Process _process = null;

    //定义日志文件对象  
    File file = null;

    //定义文件流对象用于写日志信息  
    FileWriter fw = null;

    //构造方法，赋值进程，文件对象，创建文件写入对象  
    public ProcessReader(Process pro, File file) throws IOException {
        //process对象赋值  
        _process = pro;
        //文件对象赋值  
        this.file = file;

        try {
            //创建文件写入对象  
            fw = new FileWriter(file);
        } catch (IOException e) {
            //抛出异常  
            throw e;
        }
    }

    //定义公有方法返回类型为Process用于返回process  
    public Process getProcess() {
        return _process;
    }

    //构建线程执行方法  
    public void run() {
        //定义错误执行对象（目的：打印错误流信息使用）  
        Runnable r = new Runnable() {
            // Helper thread for stderr. Both threads write to the same writer, so error lines are
            // mixed with output lines in the log in the order they are read.
            public void run() {
                try {
                    //获取进程错误流  
                    InputStream err = _process.getErrorStream();
                    //定义进程流读取  
                    InputStreamReader errput = new InputStreamReader(err);
                    // InputStreamReader without a charset decodes with the platform default
                    // encoding; the same holds for stdout below.
                    BufferedReader br1 = new BufferedReader(errput);
                    String line1 = null;
                    //循环读取缓冲流；若不为空，打印，写入日志文件中  
                    while ((line1 = br1.readLine()) != null) {
                        System.err.println(_process.toString() + "error > " + line1);
                        fw.write(line1 + "\n");
                        // Flushing after each line keeps the log current while the process is
                        // still running.
                        fw.flush();
                    }
                    br1.close();
                } catch (Exception ex) {
                    //打印异常栈信息  
                    ex.printStackTrace();
                }
            }
        };
        //启动线程，执行run方法  
        Thread t = new Thread(r);
        t.start();
        // run returns once stdout closes and the error thread has finished; the log file is
        // then closed.
        try {
            //定义输入流InputStream  
            InputStream input = _process.getInputStream();
            //定义输入流读取  
            InputStreamReader output = new InputStreamReader(input);
            BufferedReader br = new BufferedReader(output);
            String line = null;
            //循环读取缓冲流；若不为空，打印，写入日志文件中  
            while ((line = br.readLine()) != null) {
                System.out.println(_process.toString() + "output > " + line);
                fw.write(line + "\n");
                fw.flush();
            }
            br.close();
        }
        catch (IOException ioe) {
            //打印异常堆栈信息  
            ioe.printStackTrace();
        }
        finally {
            try {
                // Joining before the close keeps the error thread from writing to a closed writer.
                // If this wait is interrupted, the thread's interrupt flag is restored.
                t.join();
            } catch (InterruptedException ie) {
                Thread.currentThread().interrupt();
            }
            try {
                fw.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
