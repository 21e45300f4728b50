/*
 * Public class with no fields or methods of its own.
 */
package com.taldatia.nms.util.ws;

public class TestService {

}
