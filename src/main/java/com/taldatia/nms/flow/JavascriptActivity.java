/*
 * Defines an activity that evaluates JavaScript with the JDK script engine through
 * ActivityExecutor. The executor fills fileName, script and para1 to para3 from its parameter map
 * and inputObject from its input. It then calls action and reads inputObject back as the output.
 * action binds inputObject and the three parameters as script globals and evaluates either the
 * inline script or the named file.
 */
package com.taldatia.nms.flow;

import com.taldatia.nms.flow.annotation.Activity;
import com.taldatia.nms.flow.annotation.Variable;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

/**
 * 运行javascript的Activity
 */
@Activity
public class JavascriptActivity  {


    @Variable(description = "文件路径", configurable = true)
    private String fileName = null;

    @Variable(description="脚本",configurable = true)
    private String script = null;

    /**
     * Bindings are never read back, so a script that reassigns inputObject leaves this field
     * unchanged; only changes to the bound object itself appear as output.
     */
    @Variable(description = "",type = Variable.VariableType.INOUT)
    private Object inputObject = null;

    @Variable(description = "参数1", configurable = true)
    private Object para1 = null;

    @Variable(description = "参数2", configurable = true)
    private Object para2 = null;

    @Variable(description = "参数3", configurable = true)
    private Object para3 = null;



    public void action() throws ScriptException, FileNotFoundException {

        // A new engine is made on every call, so no script state carries over between runs.
        ScriptEngineManager manager = new ScriptEngineManager();
        ScriptEngine engine = manager.getEngineByName("JavaScript");
        engine.put("inputObject",inputObject);
        engine.put("para1",para1);
        engine.put("para2",para2);
        engine.put("para3",para3);

        // An inline script takes precedence: the file is read only when script is null or empty,
        // and with neither set nothing is evaluated. The result of eval is discarded.
        if(script != null && script.length() > 0){
            engine.eval(script);
        }
        else if(fileName != null){
            FileReader reader = new FileReader(fileName);
            try {
                engine.eval(reader);
            } finally {
                try {
                    reader.close();
                } catch (IOException e) {
                    // closing failed; nothing more to do
                }
            }
        }


    }


    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getScript() {
        return script;
    }

    public void setScript(String script) {
        this.script = script;
    }

    public Object getInputObject() {
        return inputObject;
    }

    public void setInputObject(Object inputObject) {
        this.inputObject = inputObject;
    }

    public Object getPara1() {
        return para1;
    }

    public void setPara1(Object para1) {
        this.para1 = para1;
    }

    public Object getPara2() {
        return para2;
    }

    public void setPara2(Object para2) {
        this.para2 = para2;
    }

    public Object getPara3() {
        return para3;
    }

    public void setPara3(Object para3) {
        this.para3 = para3;
    }
}
