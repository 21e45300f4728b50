/*
 * Management interface for script execution: each method takes script text, a function name or a
 * URI and returns either a String or an untyped Object, and may throw any Exception.
 */
package com.taldatia.nms.service.main;

import java.net.URI;

public interface JSSupportMBean {
    public String executeJS(String js) throws  Exception;

    public String executeJSFile(String js) throws  Exception;
    
    public String executeJSFunctionToString(String functionName, String object) throws  Exception;

    public String executeJSFileToString(String js, String object) throws  Exception;
    
    public Object executeJSFunction(String functionName, String object) throws  Exception;

    /**
     * Overloads executeJSFile with a second argument and returns Object instead of String.
     */
    public Object executeJSFile(String js, String object) throws  Exception;

    public String execute(URI js) throws  Exception;

}
