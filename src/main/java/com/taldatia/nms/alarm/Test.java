/*
 * Scratch program that fills a static list with two Curralarm objects and starts an RMI registry
 * on port 8888. It then prints whatever is bound under "ronnie" every ten seconds.
 */
package com.taldatia.nms.alarm;

import com.taldatia.nms.valueobject.alarm.Curralarm;

import java.rmi.NotBoundException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.ArrayList;
import java.util.List;

public class Test {

    static final Curralarm alarm1 = new Curralarm();
    static final Curralarm alarm2 = new Curralarm();

    /**
     * The anonymous subclass's initializer adds both alarms and prints 2 when the class
     * initializes.
     */
    public static final List<Curralarm> WEB_ACTION = new ArrayList<Curralarm>() {
        {
            add(alarm1);
            add(alarm2);
            System.out.println(this.size());
        }
    };

    static byte b;

    public static void main(String[] args) throws Exception {
        System.out.println(WEB_ACTION.size());
        Registry registry = LocateRegistry.createRegistry(8888);
        while (true) {
            Thread.sleep(10000L);
            try {
                System.out.println(registry.lookup("ronnie"));
            } catch (NotBoundException e) {
            }
        }
    }
}
