/*
 * A method annotation whose single value is an action id. CLASS retention keeps it in class files
 * for build tools, but it is not readable by reflection at run time.
 */
package com.tencent.cloud.iov.action;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a view method as the receiver of the action with the given id; the "$ActionDispatcher"
 * class beside the interface maps each id to its method.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface Action {
    String value();
}
