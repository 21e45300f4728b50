/*
 * Tries out the javax.script API with JavaScript: evaluating strings and files, precompiling,
 * calling script functions directly or through Java interfaces, sharing values through bindings,
 * and listing the installed engines. Every method asks the one ScriptEngineManager for an engine,
 * and caught ScriptExceptions are printed rather than rethrown. main runs only testRunJavaObject.
 */
package com.taldatia.nms.util.js;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

import javax.script.Bindings;
import javax.script.Compilable;
import javax.script.CompiledScript;
import javax.script.Invocable;
import javax.script.ScriptContext;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineFactory;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

public class ScriptEngineTest {
    /**
     * Lookups on it return null when no matching engine is installed, so each method needs a
     * JavaScript engine on the runtime.
     */
    ScriptEngineManager engine = new ScriptEngineManager();

    public static void main(String[] args) {
        ScriptEngineTest test = new ScriptEngineTest();
        test.testRunJavaObject();
    }

    /**
     * run js中的javaobject
     */
    private void testRunJavaObject() {
        ScriptEngine jsEngine = engine.getEngineByExtension("js");
        try {
            // The script opens a modal Swing dialog, so the call blocks until the dialog is
            // dismissed, and it needs a display.
            jsEngine.eval("importPackage(javax.swing);var optionPane =JOptionPane.showMessageDialog(null, 'Hello!');");
        } catch (ScriptException e) {
            e.printStackTrace();
        }
    }

    private void testRunnable() {
        ScriptEngine jsEngine = engine.getEngineByName("js");
        try {
            jsEngine.eval("function run(){print('Thead start ')};");
            Invocable invocable = (Invocable) jsEngine;
            // The engine maps Runnable.run to the global script function named run, so the thread
            // runs that function. join makes the caller wait for its output.
            Runnable runnable = invocable.getInterface(Runnable.class);
            Thread thread = new Thread(runnable);
            thread.start();
            try {
                thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } catch (ScriptException e) {
            e.printStackTrace();
        }

    }

    /**
     * 加速脚本解析效率的方法，即预编译脚本，然后再执行。
     *
     */
    private void testCompilableScript() {
        ScriptEngine jsEngine = engine.getEngineByName("js");
        Compilable compilable = (Compilable) jsEngine;
        try {
            // 预编译脚本
            CompiledScript compiledScript =
                    compilable.compile("function hi(){ println('www.baidu.com');};hi();");
            // The script is compiled once, and each eval reruns the whole script, so hi is defined
            // and called five times.
            for (int i = 0; i < 5; i++) {
                compiledScript.eval();  // 执行预编译的脚本
            }
        } catch (ScriptException e) {
            e.printStackTrace();
        }

    }

    /**
     * 直接调用js中的function
     */
    private void testInvocable() {
        ScriptEngine jsEngine = engine.getEngineByName("js");
        try {
            //得到function
            Object rt = jsEngine.eval("function add(a,b){ c=a+b; print('run ');return c}");
            System.out.println(rt);
            Invocable invocable = (Invocable) jsEngine;
            Object add = null; //还可以直接调用方法
            try {
                // Calls the script's add with 1 and 2, giving 3. c is assigned without var, so it
                // becomes a global of that engine.
                add = invocable.invokeFunction("add", 1, 2);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            System.out.println(add);

            //还可以调用获取js中的接口实例
            Adder adder = invocable.getInterface(Adder.class);
            int result = adder.add(10, 5);
            System.out.println(result);
        } catch (ScriptException e) {
            e.printStackTrace();
        }

    }

    /**
     * 绑定变量 ，js还可以捕获异常
     */
    private void testBindingOrCatchException() {
        ScriptEngine jsEngine = engine.getEngineByName("js");
        // Values put on the engine go into its ENGINE_SCOPE bindings. That is why the two gets
        // read back 1 and 2, and why the script can use a and b.
        jsEngine.put("a", 1);
        jsEngine.put("b", 2);
        Bindings bindings = jsEngine.getBindings(ScriptContext.ENGINE_SCOPE);
        Object a = bindings.get("a");
        Object b = bindings.get("b");
        System.out.println(a + " , " + b);
        try {
            Object eval = jsEngine.eval("c=a+b;");
            //故意出错一下，看js能否能捕获
            Object e2 = jsEngine.eval("c=aaaaa+bbbbb;"); //脚本中没有定义aaaaa,bbbbb的值
            System.out.println("a+b = " + eval);
        } catch (ScriptException e) {
            e.printStackTrace();
        }

    }

    /**
     * 执行一个脚本文件
     */
    public Object testRunFileReader() {
        Object object = null;
        ScriptEngine jsEngine = engine.getEngineByName("JavaScript");
        try (FileReader reader = new FileReader("c:\\abc.js")) {
            jsEngine.eval(reader);
        } catch (ScriptException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // object is never assigned, so this always returns null. The file comes from a fixed path
        // and is closed by try-with-resources.
        return (String) object;

    }

    /**
     * 运行一段js脚本
     *
     * @param js
     */
    public void testRunJS(String js) {
        ScriptEngine jsEngine = engine.getEngineByName("js");
        try {
            jsEngine.eval(js);
        } catch (ScriptException e) {
            e.printStackTrace();
        }
    }

    /**
     * 枚举支持的脚本引擎
     */
    public void listSupportEngineFactory() {
        List<ScriptEngineFactory> engineFactories = engine.getEngineFactories();
        for (ScriptEngineFactory factory : engineFactories) {
            System.out.println("==========");
            System.out.println(factory.getEngineName());
            System.out.println(factory.getEngineVersion());
            System.out.println(factory.getLanguageName());
            System.out.println(factory.getLanguageVersion());
            System.out.println(factory.getExtensions());
            System.out.println(factory.getMimeTypes());
            System.out.println(factory.getNames());
            System.out.println("==========");
        }
    }

    /**
     * Method names here must match script function names for getInterface to bind them.
     */
    interface Adder {
        int add(int a, int b);
    }
}
