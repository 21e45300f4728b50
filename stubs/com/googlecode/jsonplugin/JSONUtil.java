/*
 * Stand-in for com.googlecode.jsonplugin.JSONUtil (the JSON plugin is not served by Maven Central).
 * serialize hands the work on to json-lib, which is served.
 */
package com.googlecode.jsonplugin;

import net.sf.json.JSONSerializer;

public class JSONUtil {
    public static String serialize(Object object) throws JSONException {
        try {
            return JSONSerializer.toJSON(object).toString();
        } catch (RuntimeException e) {
            throw new JSONException(e.getMessage(), e);
        }
    }
}
