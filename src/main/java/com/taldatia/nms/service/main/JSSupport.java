package com.taldatia.nms.service.main;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.script.Invocable;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;

/**
 * Runs JavaScript in the server from JMX: script text, a script file, a URI, or a function that
 * an earlier script defined. One engine is kept, so functions and variables stay defined between
 * calls. The "object" argument of the file variants is visible to the script as the variable
 * "object"; the function variants pass it as the only argument.
 */
public class JSSupport implements JSSupportMBean {

    private ScriptEngine engine = new ScriptEngineManager().getEngineByName("javascript");

    public JSSupport() {
    }

    public static void bind(String domainName) throws Exception {
        JSSupport support = new JSSupport();

        ArrayList<MBeanServer> mBeanServerList = MBeanServerFactory.findMBeanServer(null);
        if (mBeanServerList.size() > 0) {
            MBeanServer mbeanServer = mBeanServerList.get(0);
            ObjectName ifcON = new ObjectName(domainName + ":name=" + getName());
            mbeanServer.registerMBean(support, ifcON);
        }
    }

    public static String getName() {
        return "JSSupport";
    }

    @Override
    public String executeJS(String js) throws Exception {
        return String.valueOf(engine.eval(js));
    }

    @Override
    public String executeJSFile(String js) throws Exception {
        try (Reader reader = Files.newBufferedReader(Paths.get(js), StandardCharsets.UTF_8)) {
            return String.valueOf(engine.eval(reader));
        }
    }

    @Override
    public String executeJSFunctionToString(String functionName, String object) throws Exception {
        return String.valueOf(executeJSFunction(functionName, object));
    }

    @Override
    public String executeJSFileToString(String js, String object) throws Exception {
        return String.valueOf(executeJSFile(js, object));
    }

    @Override
    public Object executeJSFunction(String functionName, String object) throws Exception {
        return ((Invocable) engine).invokeFunction(functionName, object);
    }

    @Override
    public Object executeJSFile(String js, String object) throws Exception {
        engine.put("object", object);
        try (Reader reader = Files.newBufferedReader(Paths.get(js), StandardCharsets.UTF_8)) {
            return engine.eval(reader);
        }
    }

    @Override
    public String execute(URI js) throws Exception {
        try (Reader reader = new InputStreamReader(js.toURL().openStream(), StandardCharsets.UTF_8)) {
            return String.valueOf(engine.eval(reader));
        }
    }
}
