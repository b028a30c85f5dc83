package com.syralia.cca.lib.base.logging;

import java.lang.reflect.Method;

/**
 * Calls a static method of a class that may not be in the build; a missing class or method is
 * logged and gives null.
 */
public class ReflectionUtil {

    public static Object invokeStatic(String className, String methodName, Class<?> paramType, Object arg) {
        try {
            Method method = Class.forName(className).getDeclaredMethod(methodName, paramType);
            method.setAccessible(true);
            return method.invoke(null, arg);
        } catch (Exception e) {
            Logger.error("invokeStatic " + className + "." + methodName + " failed", e);
            return null;
        }
    }
}
