/*
 * A raw ConcurrentHashMap subclass that adds no members of its own.
 */
package com.taldatia.nms.dnet.common;

import java.util.concurrent.ConcurrentHashMap;

public class SlavePropertyMap extends ConcurrentHashMap{

}
