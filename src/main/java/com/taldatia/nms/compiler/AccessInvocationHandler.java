/*
 * A dynamic-proxy handler that forwards every call, with its arguments, to one wrapped target and
 * returns the target's result.
 */
package com.taldatia.nms.compiler;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Proxy handler that passes every call on to the target.
 */
public class AccessInvocationHandler<T> implements InvocationHandler {
    private T target;

    public AccessInvocationHandler(T target) {
        this.target = target;
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
