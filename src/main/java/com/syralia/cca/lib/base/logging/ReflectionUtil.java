package com.syralia.cca.lib.base.logging;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Calls a method of a class that may not be in the build; a missing class or method is logged
 * and gives null. A method that is not static is called on the class's singleton (getInstance()),
 * as its callers name the managers' instance methods (AVUManager.onAVU / showAVUDialog).
 */
public class ReflectionUtil {

    public static Object invokeStatic(String className, String methodName, Class<?> paramType, Object arg) {
        try {
            Method method = Class.forName(className).getDeclaredMethod(methodName, paramType);
            method.setAccessible(true);
            Object target = Modifier.isStatic(method.getModifiers()) ? null
                    : Class.forName(className).getMethod("getInstance").invoke(null);
            return method.invoke(target, arg);
        } catch (Exception e) {
            Logger.error("invokeStatic " + className + "." + methodName + " failed", e);
            return null;
        }
    }
}
