/*
 * Defines the two values of a Person's sex, which JSON carries by constant name, such as MAN.
 */
package com.taldatia.nms.json;

public enum PersonSex {
    MAN,WOMAN
}
