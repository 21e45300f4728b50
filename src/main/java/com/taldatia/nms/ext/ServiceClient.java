/*
 * Declares an empty public class with no members.
 */
package com.taldatia.nms.ext;

public class ServiceClient {
}
