/*
 * Accepts a flag naming which cached service should be reloaded.
 */
package com.taldatia.nms.util.service.reload;

public interface ReloadService {
    public void reload(String serviceFlag);
}
