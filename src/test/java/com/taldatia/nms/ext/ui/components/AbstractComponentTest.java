/*
 * Drives a component whose start and stop checks test a loopback port, so the test decides the
 * outcome by opening or closing a socket on that port. Starting first fails within the one-second
 * limit with nothing listening, then succeeds once a server socket is bound. After the socket
 * closes, the stop check reports the component stopped, and the echo command's output must have
 * reached the observer as an OUTPUT event.
 */
package com.taldatia.nms.ext.ui.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taldatia.nms.ext.ui.SystemControllerUtil;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

/**
 * A component of the system controller: its start command runs in its base directory with the
 * output going to the observer, and it counts as started (status 0) once its port answers, as
 * stopped (status 1) when the port is closed or the wait times out.
 */
public class AbstractComponentTest {

    @Test
    public void startsThroughItsCommandAndWaitsForItsPort() throws Exception {
        // Binding port 0 and closing at once yields a loopback port on which nothing listens.
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        final int port = server.getLocalPort();
        server.close();
        AbstractComponent component = new AbstractComponent() {
            public boolean isStarted() { return SystemControllerUtil.testPort(port); }
            public boolean isStopped() { return !SystemControllerUtil.testPort(port); }
            public long getStartupTimeInMilisLimit() { return 1000; }
            public long getShutdownTimeInMilisLimit() { return 1000; }
            public String getStartupCommand() { return "echo starting"; }
            public String getShutdownCommand() { return "echo stopping"; }
            public String getName() { return "Test"; }
        };
        component.setBaseDir(System.getProperty("java.io.tmpdir"));
        // Observer events may arrive from a thread other than the test's; this list accepts adds
        // during the reads below without locking.
        final List<String> output = new CopyOnWriteArrayList<String>();
        component.setComponentObserver(new ComponentObserver() {
            public void notifyComponentEvent(ComponentEvent event) {
                output.add(event.getEventName() + ":" + event.getEventValue());
            }
        });

        component.requestStartup();
        // Status 2 is the state right after a start request, before the wait settles it.
        assertEquals(2, component.getComponentStatus().getStatus());
        // Nothing listens on the port, so the wait ends at the 1000 ms limit with false and status
        // 1.
        assertFalse(component.waitForStartup());
        assertEquals(1, component.getComponentStatus().getStatus());

        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        try {
            // With the port open, the start check succeeds and the status becomes 0.
            assertTrue(component.waitForStartup());
            assertEquals(0, component.getComponentStatus().getStatus());
        } finally {
            server.close();
        }
        assertTrue(output.contains("OUTPUT:starting"));
        // After the socket is closed, the stop check passes and the status is back to 1.
        assertTrue(component.checkingIsStopped());
        assertEquals(1, component.getComponentStatus().getStatus());
    }
}
