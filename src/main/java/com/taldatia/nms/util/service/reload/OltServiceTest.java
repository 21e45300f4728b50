/*
 * JUnit 3 test case whose only test method has an empty body.
 */
package com.taldatia.nms.util.service.reload;

import junit.framework.TestCase;

public class OltServiceTest extends TestCase {
    public void testGetOltServiceMap() throws Exception {
    }
}
