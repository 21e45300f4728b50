/*
 * Stand-in for com.googlecode.jsonplugin.JSONException (the JSON plugin is not served by Maven Central).
 * Only the members that the project's code uses.
 */
package com.googlecode.jsonplugin;

public class JSONException extends Exception {
    private static final long serialVersionUID = 1L;

    public JSONException(String message, Throwable cause) {
        super(message, cause);
    }
}
