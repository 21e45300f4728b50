/*
 * Pluggable function that maps a string to an int hash.
 */
package com.taldatia.nms.mgt;

public interface IHashFun {

    public abstract int hashFun(String value);
}
