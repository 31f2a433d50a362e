/*
 * Mirror of the close listener: taps are ignored while debug mode is already on, and five taps
 * each under 500 ms apart show a toast and switch debug mode on persistently.
 */
package com.tencent.cloud.iov.util.backdoor;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

public class OpenDebugListener implements View.OnClickListener {
    private static final int MIN_CLICK_COUNT = 5;
    private Context mContext;
    private int mContinuousClickCount = 0;
    private long mLastClickTime = 0;

    public OpenDebugListener(Context context) {
        // Only the application context is kept, so the listener never holds on to an activity.
        mContext = context.getApplicationContext();
    }

    @Override
    public void onClick(View v) {
        if (DebugBackdoor.isDebugMode()) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (mLastClickTime != 0L && currentTimeMillis - mLastClickTime >= 500) {
            // 点击过慢，判为无效点击
            mContinuousClickCount = 0;
        } else {
            mContinuousClickCount++;
            // Example: after a first tap, taps 100, 200, 150 and 300 ms apart raise the count to 5
            // and turn debug mode on.
            if (mContinuousClickCount >= MIN_CLICK_COUNT) {
                Toast.makeText(mContext, "已开启调试模式", Toast.LENGTH_SHORT).show();
                DebugBackdoor.setDebugMode(true);
                mContinuousClickCount = 0;
            }
        }
        mLastClickTime = currentTimeMillis;
    }
}
