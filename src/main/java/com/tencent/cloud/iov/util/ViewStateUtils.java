/*
 * Dims views while they are pressed or disabled, and keeps each view's own enabled alpha in the
 * tag_view_alpha_enabled view tag so it can be restored. setUpViewEnableState records that alpha
 * and setUpViewPressState reads it, so for views with a custom alpha the enable-state setup should
 * run first.
 */
package com.tencent.cloud.iov.util;

import android.view.MotionEvent;
import android.view.View;

public class ViewStateUtils {
    
    private static final float VIEW_ALPHA_DISABLED = 0.6f;
    private static final float VIEW_ALPHA_PRESSED = 0.6f;
    
    public static void setUpViewPressState(View... views) {
        if (views != null) {
            for (View view : views) {
                
                final Object alpha = view.getTag(R.id.tag_view_alpha_enabled);
                // The tag is read once here, so the restore alpha is fixed at setup; a later tag
                // change needs this method to be called again.
                final float defaultAlpha = alpha != null ? (float) alpha : 1f;

                view.setOnTouchListener(new View.OnTouchListener() {
                    private float mDefaultAlpha = defaultAlpha;
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                v.setAlpha(VIEW_ALPHA_PRESSED);
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                v.setAlpha(mDefaultAlpha);
                                break;
                        }
                        // Returning false leaves the event unconsumed, so click and other handling
                        // on the view still run.
                        return false;
                    }
                });
            }
        }
    }
    public static void cancelViewPressState(View... views) {
        if (views != null) {
            for (View view : views) {
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
            }
        }
    }
    
    public static void setUpViewEnableState(boolean enabled, View... views) {
        if (views != null) {
            float alpha;
            for (View view : views) {
                // 防止被disable的view被再次设置disable
                if (view.isEnabled() && view.getAlpha() < 1f) {
                    view.setTag(R.id.tag_view_alpha_enabled, view.getAlpha());
                }
                alpha = view.getTag(R.id.tag_view_alpha_enabled) != null
                        ? (float) view.getTag(R.id.tag_view_alpha_enabled)
                        : 1f;

                if (!enabled) {
                    // For example a stored base of 0.8 becomes 0.48 when disabled, and enabling
                    // restores 0.8; the view's enabled flag itself is not changed here.
                    alpha = alpha * VIEW_ALPHA_DISABLED;
                }
                view.setAlpha(alpha);
            }
        }
    }
}
