/*
 * Declares an empty public class with no fields or methods.
 */
package com.taldatia.nms.sesb;

public class Commands {
}
