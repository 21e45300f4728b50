/*
 * Checked exception declaring no constructors, so only the implicit no-argument one exists.
 */
package com.taldatia.nms.valueobject.physical.config.service;

public class ConfigServiceException extends Exception {

}
