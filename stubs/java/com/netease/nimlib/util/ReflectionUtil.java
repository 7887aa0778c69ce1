package com.netease.nimlib.util;

import java.lang.reflect.Method;

/** Stand-in for the NetEase IM SDK's reflection helper: calls a no-argument method by name, null when it fails. */
public class ReflectionUtil {

    public static Object invokeMethod(Object target, String name, Object[] args) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(name);
                m.setAccessible(true);
                return m.invoke(target, args);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (ReflectiveOperationException | RuntimeException e) {
                return null;
            }
        }
        return null;
    }
}
