/*
 * Declares a client class with no fields or methods.
 */
package com.taldatia.nms.security.ditp;

public class DITPSocketClient {
}
