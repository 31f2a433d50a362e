/*
 * create asks findFactoryMethod for a factory method, then calls it statically with the item
 * class, so the first factory found up the type hierarchy builds the layout; a missing factory or
 * a failed call ends in an unchecked exception.
 */
package com.tencent.cloud.iov.block;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Creates block layouts through the generated "<type>$LayoutFactory.create(Class)" classes, looked
 * up on the item class, then its interfaces, then its superclasses.
 */
public class AnnotationBlockFactory implements IBlockLayoutFactory {

    private static final String CLASS_NAME_POSTFIX = "$LayoutFactory";
    private static final String METHOD_NAME = "create";

    @Override
    @SuppressWarnings("unchecked")
    public <T> IBlockLayout<T> create(Class<? extends T> itemType) {
        Method method = findFactoryMethod(itemType);
        if (method == null) {
            throw new IllegalStateException("No layout factory for " + itemType);
        }
        try {
            // The receiver is null, so create must be static; an exception thrown inside it
            // arrives as InvocationTargetException and is rethrown wrapped in a RuntimeException.
            return (IBlockLayout<T>) method.invoke(null, itemType);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    private Method findFactoryMethod(Class<?> clazz) {
        if (clazz == null) {
            return null;
        }
        try {
            // For a nested class getName uses '$', so item Outer.Item is looked up as
            // Outer$Item$LayoutFactory.
            Class<?> factory = Class.forName(clazz.getName() + CLASS_NAME_POSTFIX);
            return factory.getDeclaredMethod(METHOD_NAME, Class.class);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            // The factory may be declared on an interface or a superclass instead.
        }
        // Depth first: an interface's own super-interfaces are searched before the next interface,
        // and the superclass chain only after all interfaces; a null class ends the recursion.
        for (Class<?> itf : clazz.getInterfaces()) {
            Method method = findFactoryMethod(itf);
            if (method != null) {
                return method;
            }
        }
        return findFactoryMethod(clazz.getSuperclass());
    }
}
