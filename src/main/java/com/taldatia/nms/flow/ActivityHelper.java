/*
 * Declares a class with no fields or methods.
 */
package com.taldatia.nms.flow;

public class ActivityHelper {
}
