/*
 * Runs each public method of an object whose OnCommandMessage command equals an incoming
 * CommandMessage's command. A match runs either inline on the caller's thread or, when marked
 * concurrent, on a thread pool kept per Method and built from that method's annotation. Failures
 * inside a handler or while submitting it are logged, not rethrown.
 */
package com.taldatia.nms.node.annotations;

import com.taldatia.nms.node.CommandMessage;
import com.taldatia.nms.util.ConcurrentInstanceTemplate;

import java.lang.reflect.Method;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OnCommandMessageExecutor {

    private Log logger = LogFactory.getLog(getClass());
    /**
     * One pool per annotated Method, made on its first concurrent use; core and maximum size both
     * equal threadPoolSize, and at most 100 tasks can wait.
     */
    private ConcurrentInstanceTemplate<ThreadPoolExecutor> methodExecutors = new ConcurrentInstanceTemplate<ThreadPoolExecutor>( new ConcurrentInstanceTemplate.InstanceFactory(){
        public Object createObject(Object obj) {
            final Method method = (Method) obj;
            final OnCommandMessage onCommandMessage  = method.getAnnotation(OnCommandMessage.class);

            ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(onCommandMessage.threadPoolSize(),onCommandMessage.threadPoolSize(),0L, TimeUnit.SECONDS,new LinkedBlockingQueue(100),
                    new ThreadFactory() {
                        public Thread newThread(Runnable runnable) {
                            Thread thread = Executors.defaultThreadFactory().newThread(runnable);
                            // Daemon threads, so pending handlers do not keep the JVM running.
                            thread.setDaemon(true);
                            return thread;
                        }
                    });
            return threadPoolExecutor;
        }
    });

    public OnCommandMessageExecutor() {
    }
    public void execute(final Object object,final CommandMessage commandMessage) {
        // getMethods includes inherited public methods; every method whose command matches runs,
        // not only the first.
        Method[] methods = object.getClass().getMethods();
        if (methods != null){
            for (final Method method:methods){
                final OnCommandMessage onCommandMessage = method.getAnnotation(OnCommandMessage.class);
                if (onCommandMessage != null){
                    if (commandMessage.getCommand().equals(onCommandMessage.command())){
                        Runnable r = new Runnable() {
                            public void run() {
                                try {
                                    // A method with any parameters gets the message as its only
                                    // argument; a mismatched signature makes invoke throw, which
                                    // is logged below.
                                    if (method.getParameterTypes().length > 0)
                                        method.invoke(object,commandMessage);
                                    else
                                        method.invoke(object);
                                } catch (Exception e) {
                                    logger.error(e,e);
                                }
                            }
                        };
                        // Inline case: execute returns only after this handler finishes.
                        if (onCommandMessage.concurrent() == false){
                            r.run();
                        }else{
                            try {
                                // With all threads busy and 100 tasks queued, the pool rejects the
                                // next task and the exception is logged; threadPoolSize 2 thus
                                // holds 102 pending calls.
                                methodExecutors.getOrCreateInstance(method).execute(r);
                            } catch (Exception e) {
                                logger.error(e,e);
                            }
                        }
                    }
                }
            }
        }
    }
}
