/*
 * Opens a visible 100 by 100 Swing window titled abc.
 */
package com.taldatia.nms.util.camel;

import javax.swing.JFrame;

public class Test2 {
    public static void main(String argv[]){
        JFrame f = new JFrame();
        f.setTitle("abc");
        f.setSize(100,100);
        f.setVisible(true);

    }
}
