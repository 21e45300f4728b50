/*
 * Declares a public class with no fields or methods.
 */
package com.taldatia.nms.perf.components.service;

public class PerformanceRemoteImpl
{
}
