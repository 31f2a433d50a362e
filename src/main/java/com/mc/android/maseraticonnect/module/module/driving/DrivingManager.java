/*
 * A process-wide singleton that lets the driving screens reach each other without holding
 * references to one another. Each screen registers itself as a listener, and callers fire
 * tabSelect or refreshData. A call made while no listener is set is dropped silently. Only one
 * listener of each kind is held, so the latest registration replaces the one before it, and the
 * report host clears its listener in onDestroy.
 */
package com.mc.android.maseraticonnect.module.module.driving;

/**
 * Joins the driving screens: the report asks its host to show the score tab, and the cost
 * settings ask the open report to load again.
 */
public class DrivingManager {

    private static volatile DrivingManager instance;

    private RefreshDataListener refreshDataListener;
    private TabSelectListener tabSelectListener;

    private DrivingManager() {
    }

    /**
     * Double-checked locking: the volatile field makes the new instance fully visible to other
     * threads once it is published, and the lock is only taken while the instance is still null.
     */
    public static DrivingManager getInstance() {
        if (instance == null) {
            synchronized (DrivingManager.class) {
                if (instance == null) {
                    instance = new DrivingManager();
                }
            }
        }
        return instance;
    }

    public void setRefreshDataListener(RefreshDataListener listener) {
        this.refreshDataListener = listener;
    }

    /**
     * Set by the screen that hosts the report and score tabs.
     */
    public void setTabSelectListener(TabSelectListener listener) {
        this.tabSelectListener = listener;
    }

    /**
     * Asks the host to show tab position (0 report, 1 score) with the report kind dateType.
     */
    public void tabSelect(int position, String dateType) {
        if (tabSelectListener != null) {
            tabSelectListener.onTabSelect(position, dateType);
        }
    }

    /**
     * Asks the open report to load its data again.
     */
    public void refreshData() {
        if (refreshDataListener != null) {
            refreshDataListener.onRefresh();
        }
    }

    public interface RefreshDataListener {
        void onRefresh();
    }

    public interface TabSelectListener {
        void onTabSelect(int position, String dateType);
    }
}
