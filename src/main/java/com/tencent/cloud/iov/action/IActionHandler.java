/*
 * The target is passed as block, and args follow the action id as varargs, which may be empty.
 */
package com.tencent.cloud.iov.action;

/**
 * Delivers an action to a target object; returns true when a receiver handled it.
 */
public interface IActionHandler {
    boolean handleAction(Object block, String actionId, Object... args);
}
