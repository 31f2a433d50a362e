/*
 * Tracks the app's activities by counting lifecycle callbacks: create, start and resume raise
 * their counters, and destroy, stop and pause lower them again. Live activities are also kept in a
 * copy-on-write list, so the list can be iterated while callbacks add or remove entries. When the
 * created count drops back to zero, every registered stack listener is told the stack is empty and
 * the listener list is discarded, so listeners must register again to hear the next empty event.
 * The counts start at zero, so they only cover activities whose callbacks reach this singleton.
 */
package com.tencent.cloud.iov.util.lifecycle;

import android.app.Activity;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 用于监听应用的 {@link Activity} 栈的变化。
 */
public class ActivityStackManager extends SimpleActivityLifecycleCallbacks {
    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static ActivityStackManager sInstance = new ActivityStackManager();

    /**
     * 当前处于创建状态的 Activity 个数。
     */
    private int mCreateCount = 0;
    /**
     * 当前处于可见状态的 Activity 个数。
     */
    private int mStartCount = 0;
    /**
     * 当前处于前台状态的 Activity 个数。
     */
    private int mResumeCount = 0;

    /**
     * 当前处于前台状态的 Activity。
     */
    private Activity mTopActivity;

    /**
     * 用于存储当前处于存活状态的 {@link Activity}。
     */
    private List<Activity> mActivities;

    /**
     * Activity 栈监听器数组。
     */
    private List<IActivityStackListener> mActivityStackListeners;

    private ActivityStackManager() {
        mActivities = new CopyOnWriteArrayList<>();
    }

    /**
     * 获取单例。
     * @return Activity 栈监听管理单例。
     */
    public static ActivityStackManager getInstance() {
        return sInstance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);
        mCreateCount++;
        mActivities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        super.onActivityStarted(activity);
        mStartCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        mResumeCount++;
        // Never cleared on pause, so this holds the last resumed activity until the whole stack
        // empties.
        mTopActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);
        mResumeCount--;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        super.onActivityStopped(activity);
        mStartCount--;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
        mActivities.remove(activity);
        // The pre-decrement tests the new count. For example, with two activities created, the
        // first destroy leaves 1 and does nothing more; the second leaves 0 and fires the
        // listeners.
        if (--mCreateCount == 0) {
            if (mActivityStackListeners != null) {
                for (IActivityStackListener listener : mActivityStackListeners) {
                    listener.onActivityStackEmpty();
                }
                // Clearing and nulling the list makes each listener fire at most once;
                // addActivityStackListener builds a new list on the next registration.
                mActivityStackListeners.clear();
                mActivityStackListeners = null;
            }

            mTopActivity = null;
        }
    }

    /**
     * 获取当前处于可见状态 Activity 个数。
     * @return Activity 个数。
     */
    public int getStartCount() {
        return mStartCount;
    }

    /**
     * 当期处于前台状态的 Activity 个数。
     * @return Activity 个数。
     */
    public int getResumeCount() {
        return mResumeCount;
    }

    /**
     * 获取当前处于前台状态的 Activity。
     * @return Activity。
     */
    public Activity getTopActivity() {
        return mTopActivity;
    }

    /**
     * 添加 Activity 栈监听器。
     * @param listener Activity 栈监听器。
     */
    public void addActivityStackListener(IActivityStackListener listener) {
        if (mActivityStackListeners == null) {
            mActivityStackListeners = new CopyOnWriteArrayList<>();
        }

        // The duplicate check means a listener added twice is still notified only once per empty
        // event.
        if (!mActivityStackListeners.contains(listener)) {
            mActivityStackListeners.add(listener);
        }
    }

    /**
     * 移除 Activity 栈监听器。
     * @param listener Activity 栈监听器。
     */
    public void removeActivityStackListener(IActivityStackListener listener) {
        if (mActivityStackListeners != null && mActivityStackListeners.contains(listener)) {
            mActivityStackListeners.remove(listener);
        }
    }

    /**
     * Returns the first non-null entry in creation order, which is the oldest activity still
     * alive; an empty list gives null.
     */
    public Activity getActivity() {
        if (mActivities != null && mActivities.size() > 0) {
            for (Activity activity : mActivities) {
                if (activity != null) {
                    return activity;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Asks each tracked activity to finish, then empties the list. The counters are not touched
     * here; they fall as the destroy callbacks arrive later.
     */
    public void clearStack() {
        for (Activity activity : mActivities) {
            activity.finish();
        }
        mActivities.clear();
    }
}
