/*
 * Turns debug mode off after five quick taps on a view, and only while DebugBackdoor reports it
 * on; a gap of 500 ms or more between taps restarts the count, and the change is saved through
 * DebugBackdoor.setDebugMode.
 */
package com.tencent.cloud.iov.util.backdoor;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

public class CloseDebugListener implements View.OnClickListener {
    private static final int MIN_CLICK_COUNT = 5;
    private final Context mContext;
    private int mContinuousClickCount = 0;
    private long mLastClickTime = 0;

    public CloseDebugListener(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public void onClick(View v) {
        if (!DebugBackdoor.isDebugMode()) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // mLastClickTime is 0 only before the first tap, so that tap counts as 1. A slow tap sets
        // the count to 0 without counting itself, so five more quick taps are needed after it.
        if (mLastClickTime != 0 && currentTimeMillis - mLastClickTime >= 500) {
            // 点击过慢，判为无效点击
            mContinuousClickCount = 0;
        } else {
            mContinuousClickCount++;
            if (mContinuousClickCount >= MIN_CLICK_COUNT) {
                Toast.makeText(mContext, "已关闭调试模式", Toast.LENGTH_SHORT).show();
                DebugBackdoor.setDebugMode(false);
                mContinuousClickCount = 0;
            }
        }
        mLastClickTime = currentTimeMillis;
    }
}
