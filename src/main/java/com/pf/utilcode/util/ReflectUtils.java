/*
 * Creates objects and calls public methods by name at run time, choosing overloads by argument
 * count and runtime types. Each call returns a new wrapper holding the class to search next and
 * the current object, so calls chain from reflect through newInstance and method to get.
 */
package com.pf.utilcode.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Reflection wrapper: reflect(className).newInstance(args) builds the object with the first public
 * constructor whose parameters accept the arguments; method(name, args) calls a public method the
 * same way; get() returns the wrapped object. Failures throw a RuntimeException.
 */
public class ReflectUtils {

    /**
     * The class searched for constructors and methods; after a method call it becomes the result's
     * runtime class.
     */
    private final Class<?> type;
    /**
     * The receiver for method calls; it is null right after reflect, when only static methods can
     * be invoked.
     */
    private final Object object;

    private ReflectUtils(Class<?> type, Object object) {
        this.type = type;
        this.object = object;
    }

    public static ReflectUtils reflect(String className) {
        try {
            return new ReflectUtils(Class.forName(className), null);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public ReflectUtils newInstance(Object... args) {
        for (Constructor<?> constructor : type.getConstructors()) {
            // The first match in getConstructors order wins, and that order is not specified, so
            // overloads should be told apart by their argument types.
            if (accepts(constructor.getParameterTypes(), args)) {
                try {
                    return new ReflectUtils(type, constructor.newInstance(args));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
        throw new RuntimeException("no constructor of " + type.getName() + " for the arguments");
    }

    public ReflectUtils method(String name, Object... args) {
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && accepts(method.getParameterTypes(), args)) {
                try {
                    Object result = method.invoke(object, args);
                    // A null result, as from a void method, keeps the current class and object, so
                    // the chain continues on the same receiver.
                    return new ReflectUtils(result == null ? type : result.getClass(), result == null ? object : result);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
        throw new RuntimeException("no method " + name + " of " + type.getName() + " for the arguments");
    }

    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) object;
    }

    private static boolean accepts(Class<?>[] params, Object[] args) {
        if (params.length != args.length) return false;
        for (int i = 0; i < params.length; i++) {
            // A null argument matches any parameter; any other argument must be an instance of the
            // parameter's boxed type, e.g. an Integer 3 fits an int parameter.
            if (args[i] != null && !wrap(params[i]).isInstance(args[i])) return false;
        }
        return true;
    }

    private static Class<?> wrap(Class<?> c) {
        if (!c.isPrimitive()) return c;
        if (c == int.class) return Integer.class;
        if (c == long.class) return Long.class;
        if (c == boolean.class) return Boolean.class;
        if (c == float.class) return Float.class;
        if (c == double.class) return Double.class;
        if (c == short.class) return Short.class;
        if (c == byte.class) return Byte.class;
        return Character.class;
    }
}
