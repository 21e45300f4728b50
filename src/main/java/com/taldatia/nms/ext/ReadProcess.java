/*
 * A thread that reads a launched process's stdout and stderr to the end, printing each line
 * prefixed with the process's toString.
 */
package com.taldatia.nms.ext;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 读取命令执行进行
 */
class ReadProcess extends Thread {

    Process _process = null;

    public ReadProcess(Process pro) {
        _process = pro;
    }

    public Process getProcess() {
        return _process;
    }


    /**
     * stderr is read on an extra thread while this thread reads stdout, so neither pipe fills and
     * blocks the child; the run ends when stdout closes.
     */
    public void run() {
        try {
            Runnable r = new Runnable() {

                public void run() {
                    try {
                        InputStream err = _process.getErrorStream();
                        InputStreamReader errput = new InputStreamReader(err);
                        BufferedReader br1 = new BufferedReader(errput);
                        String line1 = null;

                        while ((line1 = br1.readLine()) != null) {
                            System.err.println(_process.toString() + "error > " + line1);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            };

            Thread t = new Thread(r);
            t.start();

            InputStream input = _process.getInputStream();
            InputStreamReader output = new InputStreamReader(input);
            BufferedReader br = new BufferedReader(output);
            String line = null;
            while ((line = br.readLine()) != null) {
                System.out.println(_process.toString() + "output > " + line);
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

}
