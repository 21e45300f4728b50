/*
 * Hands out one DataStreamProvider per call. Inside a single synchronized method, each call loads
 * one class by name, registers it under key 40, reads the requested type and clears the map. Any
 * other type, or a failed load, returns null.
 */
package com.taldatia.nms.report.api.data;

import java.util.HashMap;
import java.util.Map;

public class DataStreamProviderFactory {
	private static Map<Integer, DataStreamProvider> providers = new HashMap<Integer, DataStreamProvider>();
    private static void setProviders(){

        DataStreamProvider alarmPropertyStreamProvider = null;
        try {
            alarmPropertyStreamProvider = (DataStreamProvider) Class.forName("com.taldatia.nms.report.data.AlarmInspecDataProvider").newInstance();
        } catch (Exception e) {

            e.printStackTrace();
        }

        providers.put(40,alarmPropertyStreamProvider);
   }

    public static synchronized DataStreamProvider getDataProvider(int type){
        setProviders();
        DataStreamProvider provider = providers.get(type);
        providers.clear();
        return provider;
    }
}
