/*
 * Fans an action out to a lazily created list of listeners and stops at the first one that reports
 * it handled.
 */
package com.tencent.cloud.iov.action;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CompositeActionListener implements IActionListener {

    private List<IActionListener> mActionListeners;

    public void add(IActionListener l) {
        if (mActionListeners == null) {
            // Copy-on-write iteration lets listeners be added or removed while onAction is
            // looping; the running loop keeps its snapshot.
            mActionListeners = new CopyOnWriteArrayList<IActionListener>();
        }
        mActionListeners.add(l);
    }

    public void remove(IActionListener l) {
        if (mActionListeners != null) {
            mActionListeners.remove(l);
        }
    }

    public void clear() {
        if (mActionListeners != null) {
            mActionListeners.clear();
        }
    }

    @Override
    public boolean onAction(String actionId, Object... args) {
        // Returns false when no listener was ever added or all have been removed.
        if (mActionListeners == null || mActionListeners.isEmpty()) {
            return false;
        }
        for (IActionListener listener : mActionListeners) {
            if (listener.onAction(actionId, args)) {
                return true;
            }
        }
        return false;
    }

}
