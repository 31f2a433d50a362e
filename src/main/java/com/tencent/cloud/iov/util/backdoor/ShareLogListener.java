/*
 * Calls shareLogFile after three taps, each under 500 ms after the one before, whatever the debug
 * state. A slower tap sets the count back to zero, and the count restarts after each trigger.
 */
package com.tencent.cloud.iov.util.backdoor;

import android.app.Activity;
import android.view.View;

public class ShareLogListener implements View.OnClickListener {
    private static final int MIN_CLICK_COUNT = 3;
    private final Activity mActivity;
    private int mContinuousClickCount = 0;
    private long mLastClickTime = 0;

    public ShareLogListener(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        if (mLastClickTime != 0 && currentTimeMillis - mLastClickTime >= 500) {
            // 点击过慢，判为无效点击
            mContinuousClickCount = 0;
        } else {
            mContinuousClickCount++;
            if (mContinuousClickCount >= MIN_CLICK_COUNT) {
                shareLogFile();
                // The reset means the next trigger needs another full run of three quick taps.
                mContinuousClickCount = 0;
            }
        }
        mLastClickTime = currentTimeMillis;
    }

    private void shareLogFile() {
    }
}
