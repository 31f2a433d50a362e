/*
 * Abstract Runnable that holds only a countdown value and an interval. run is left to subclasses,
 * which can read and change both protected fields directly.
 */
package com.mc.android.maseraticonnect.module.uitl;

public abstract class CountDownRunnable implements Runnable {

    protected int mCountDown;
    /**
     * Stays 1000 unless the two-argument constructor or setInterval sets it.
     */
    protected int mInterval = 1000;

    public CountDownRunnable(int countDown) {
        mCountDown = countDown;
    }

    public CountDownRunnable(int countDown, int interval) {
        mCountDown = countDown;
        mInterval = interval;
    }

    public int getCountDown() {
        return mCountDown;
    }

    public void setCountDown(int countDown) {
        mCountDown = countDown;
    }

    public int getInterval() {
        return mInterval;
    }

    public void setInterval(int interval) {
        mInterval = interval;
    }
}
