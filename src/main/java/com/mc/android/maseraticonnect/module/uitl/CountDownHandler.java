/*
 * Handler that reposts the CountDownRunnable given at construction onto its own queue whenever any
 * message arrives.
 */
package com.mc.android.maseraticonnect.module.uitl;

import android.os.Handler;
import android.os.Message;

public class CountDownHandler extends Handler {

    private CountDownRunnable mRunnable;

    public CountDownHandler(CountDownRunnable runnable) {
        mRunnable = runnable;
    }

    @Override
    public void handleMessage(Message msg) {
        post(mRunnable);
    }


    public void destroy() {
        // Clears this handler's pending messages whose what is 0.
        removeMessages(0);
    }
}
