/*
 * Holds one process-wide IActionHandler and forwards every action dispatch to it, so
 * initActionHandler must run before the first handleAction call.
 */
package com.tencent.cloud.iov.action;

public class ActionManager {

    private static IActionHandler sActionHandler;

    public static void initActionHandler(IActionHandler actionHandler) {
        sActionHandler = actionHandler;
    }

    /**
     * Throws IllegalStateException until a handler is set; otherwise returns whatever that handler
     * reports.
     */
    public static boolean handleAction(Object block, String actionId, Object... args) {
        if(sActionHandler == null) {
            throw new IllegalStateException("ActionHandler has not be setup by ActionManager.initActionHandler()");
        }
        return sActionHandler.handleAction(block, actionId, args);
    }

}
