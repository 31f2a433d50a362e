/*
 * Routes an action to generated static dispatch methods, found by reflection for the block's
 * class, its interfaces and its superclasses. On first use for a runtime class, handleAction
 * builds and caches the ordered list of those methods. It then invokes them in turn until one
 * returns true. The two collect methods call each other to walk the type hierarchy.
 */
package com.tencent.cloud.iov.action;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnnotationActionHandler implements IActionHandler {

    private static final String CLASS_NAME_POSTFIX = "$ActionDispatcher";
    private static final String METHOD_NAME = "dispatch";

    /**
     * Keyed by the block's runtime class; an empty list is cached as well, so a class with no
     * dispatchers is searched only once.
     */
    private Map<Class<?>, List<Method>> mCachedDispatchMethods = new HashMap<Class<?>, List<Method>>();

    @Override
    public boolean handleAction(Object block, String actionId, Object... args) {
        final Class clazz = block.getClass();
        try {
            List<Method> dispatchMethods = mCachedDispatchMethods.get(clazz);
            if (dispatchMethods == null) {
                long start = System.currentTimeMillis();
                dispatchMethods = new ArrayList<Method>();
                collectGeneratedDispatchMethods(clazz, dispatchMethods);
                System.out.println("collectGeneratedDispatchMethods: " + (System.currentTimeMillis() - start));
                mCachedDispatchMethods.put(clazz, dispatchMethods);
            }

            // handleAction never returns false. An empty list means no dispatcher class exists
            // anywhere in the hierarchy. A non-empty list where no method returns true means no
            // dispatcher handles this actionId.
            if (!dispatchMethods.isEmpty()) {
                for (Method method : dispatchMethods) {
                    // Each dispatch is static, so the receiver is null and the block is passed as
                    // the first argument; true means handled and ends the search.
                    Boolean stop = (Boolean)method.invoke(null, block, actionId, args);
                    if (stop) return true;
                }
                throw new IllegalStateException("No action is defined for " + block + " with actionId["+ actionId + "]");
            } else {
                throw new IllegalStateException("Missing @Action annotation for " + block + " with actionId["+ actionId + "]");
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Retrieve the generated class by annotation processor of interface/class
     * @param clazz eg: ICoolCarBlock or CoolCarBlock
     */
    private void collectGeneratedDispatchMethods(Class<?> clazz, List<Method> outList) {
        final String className = clazz.getName();
        try {
            // For CoolCarBlock this loads CoolCarBlock$ActionDispatcher, whose dispatch must take
            // exactly CoolCarBlock, String and Object[], or NoSuchMethodException is rethrown.
            Class<?> dispatcher = Class.forName(className + CLASS_NAME_POSTFIX);
            Method method = dispatcher.getDeclaredMethod(METHOD_NAME, clazz, String.class, Object[].class);
            if (method != null) {
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                outList.add(method);
            }
        } catch (ClassNotFoundException e) {
            // 这种情况下，可能目标class自身没有定义@Action方法，
            // 但是有可能其实现的接口或者父类可能定义了@Action方法
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        } finally {
            // Runs even when this type has no dispatcher class: the type's own method is listed
            // first, then its interfaces' in declaration order, then those up the superclass chain
            // until getSuperclass returns null.
            collectSuperGeneratedMethods(clazz, outList);
        }
    }

    private void collectSuperGeneratedMethods(Class<?> clazz, List<Method> outList) {
        Class<?>[] interfaces = clazz.getInterfaces();
        if (interfaces != null && interfaces.length > 0) {
            for (Class<?> itf : interfaces) {
                collectGeneratedDispatchMethods(itf, outList);
            }
        }

        Class<?> superClass = clazz.getSuperclass();
        if (superClass != null) {
            collectGeneratedDispatchMethods(superClass, outList);
        }
    }

}
