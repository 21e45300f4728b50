/*
 * Compiles a Java expression at runtime and evaluates it. calcuate wraps the text in a generated
 * class with one static double method and compiles it in memory with the system Java compiler. It
 * then loads that class by name and calls the method by reflection. StringSourceJavaObject hands
 * the generated source string to the compiler as a source file, and main runs one evaluation and
 * then reads A.value.
 */
package com.taldatia.nms.compiler;

import com.taldatia.nms.util.concurrent.Loader;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URI;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;

import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

public class CompilerTest {

    /**
     * Gives each generated class its own name, because a class loader returns the class it already
     * loaded for a known name, so reusing a name would give the first expression's method.
     */
    private static final AtomicLong CLASS_COUNTER = new AtomicLong();


    public static double calcuate(String expr) throws Exception {
        // The first call yields CaclutateMain1, and with expr "1111" the generated caclutor
        // returns 1111, widened to the double 1111.0.
        String className = "CaclutateMain" + CLASS_COUNTER.incrementAndGet();
        String methodName = "caclutor";
        String source = new StringBuilder().
                append(" package com.taldatia.nms.compiler ;  ").
                append(" public class ").
                append(className).
                append("{ ").
                append("public static double ").
                append(methodName).
                append(" (){").
                append("return ").
                append(expr).
                append(";}}").
                toString();
        System.out.println(source);
        JavaCompiler javaCompiler = null;



        javaCompiler = ToolProvider.getSystemJavaCompiler();

        StandardJavaFileManager standardJavaFileManager = javaCompiler.getStandardFileManager(null, null, null);
        JavaFileObject sourceJavaObject = new StringSourceJavaObject(className, source);
        Iterable<? extends JavaFileObject> findObjects = Arrays.asList(sourceJavaObject);

        // The null arguments leave the output writer, diagnostic listener, options and
        // annotation-processing class names at their defaults, so only the one in-memory source is
        // compiled.
        JavaCompiler.CompilationTask task =
                javaCompiler.getTask(null, standardJavaFileManager, null, null, null, findObjects);

        boolean result;
        try {
            result = task.call();
        } finally {
            standardJavaFileManager.close();
        }
        if (result == true) {
            System.out.println("编译成功");

            // loadClass below succeeds only if the freshly compiled class can be found through the
            // chosen loader.
            ClassLoader loader = CompilerTest.class.getClassLoader();
            if (loader == null)
                loader = ClassLoader.getSystemClassLoader();
            if (loader == null) {
                loader = Loader.getTCL();
            }

            if (loader == null) {
                URL uri = Loader.getResource(className);
                System.out.println(uri);
            }
            try {
                Class<?> clazz = loader.loadClass("com.taldatia.nms.compiler." + className);
                Method method = clazz.getMethod(methodName);
                Object object = method.invoke(null, null);
                // invoke boxes the primitive double result into a Double, which is cast here and
                // unboxed for the return.
                return (Double) object;
            } catch (Exception ex) {
                throw new Exception(ex);
            }
        }
        throw new Exception("错误的表达式。");
    }

    public static void main(String[] args) {

        try {
            double compiler = calcuate("1111");
            System.out.println(compiler);
            Object s = new Object();

            AccessInvocationHandler<Integer> access =
                    new AccessInvocationHandler<Integer>(null);

            Proxy.newProxyInstance(s.getClass().getClassLoader(),
                    s.getClass().getInterfaces(), access);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // A.value names the static field declared in B, so only B is initialized here and only B's
        // line prints; A's static block does not run.
        System.out.print(A.value);

    }


    static class StringSourceJavaObject extends SimpleJavaFileObject {
        private String content = null;


        public StringSourceJavaObject(String name, String content) {
            super(URI.create("string:///" + name.replace('.', '/') + Kind.SOURCE.extension), Kind.SOURCE);
            this.content = content;
        }

        @Override
        public CharSequence getCharContent(boolean ignoreEncodingErrors) throws IOException {
            return content;
        }

    }

}
