/*
 * Callback through which blocks pass a named action and its arguments on.
 */
package com.tencent.cloud.iov.action;

/**
 * Receives actions; returns true when the action was handled.
 */
public interface IActionListener {
    boolean onAction(String actionId, Object... args);
}
