/*
 * Manual driver that builds two InstanceLoaders over fixed deploy folders sharing one container
 * and starts each in turn.
 */
package com.taldatia.nms.node.container;

import java.io.File;

public class TestInstanceLoader {


    public void testInstanceLoader(){
        ManagedInstanceContainer container = new ManagedInstanceContainer();
        InstanceLoader loader = new InstanceLoader(container,new ModuleResourceContext(new File("d:\\deploy\\instance1")));
        // startInternal sets this thread's context class loader, so the second loader's call
        // replaces the first one's.
        loader.startInternal();

        InstanceLoader loader2 = new InstanceLoader(container,new ModuleResourceContext(new File("d:\\deploy\\instance2")));
        loader2.startInternal();

    }

    public static void main(String[] args) {
        new TestInstanceLoader().testInstanceLoader();
    }


}
