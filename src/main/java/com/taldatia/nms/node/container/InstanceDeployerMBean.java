package com.taldatia.nms.node.container;

/**
 * A <b>InstanceDeployerMBean</b> is the Management Bean interface used by
 * Instance container administration.
 *
 */

public interface InstanceDeployerMBean {


    /**
     * Deploy the specified instance.
     */
    String deploy();

    /**
     * Undeploy the specified instance.
     */
    String undeploy();


    /**
     * Get instance state
     */
    String getState();


}
