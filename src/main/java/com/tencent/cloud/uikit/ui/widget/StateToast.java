/*
 * Shows a toast near the top of the screen whose view is this layout: an icon chosen by a status
 * code and a line of text. The static show inflates state_toast, sets its state and text, and
 * replaces any toast this class showed before, which is kept in one static field. The child views
 * are bound in onFinishInflate, so the instance setters need a StateToast inflated from a layout
 * holding those ids.
 */
package com.tencent.cloud.uikit.ui.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.cloud.iov.util.ResourcesUtils;
import com.tencent.cloud.uikit.R;

public class StateToast extends LinearLayout {

    public static final int ERROR = -1;
    public static final int INFO = 0;
    public static final int RIGHT = 1;
    /**
     * The last toast shown; it is cancelled before each new one so toasts don't queue up.
     */
    private static Toast sStateToast;

    public static void show(@NonNull Context context, CharSequence text) {
        show(context, text, INFO);
    }

    public static void show(@NonNull Context context, CharSequence text, int status) {
        // The application context keeps the toast from holding on to the caller's activity.
        Context applicationContext = context.getApplicationContext();
        if (null != sStateToast) {
            sStateToast.cancel();
        }
        sStateToast = new Toast(applicationContext);
        // The root of state_toast must be a StateToast for this cast to succeed.
        StateToast toastView = (StateToast) LayoutInflater.from(applicationContext).inflate(R.layout.state_toast, null);
        toastView.setState(status);
        toastView.setText(text);
        sStateToast.setGravity(Gravity.TOP, 0 ,ResourcesUtils.getDimensionPixelOffset(R.dimen.state_toast_offset_y));
        sStateToast.setView(toastView);
        sStateToast.setDuration(Toast.LENGTH_LONG);
        sStateToast.show();
    }

    private ImageView mIconView;
    private TextView mTextView;

    public StateToast(Context context) {
        super(context);
    }

    public StateToast(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StateToast(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mIconView = ((ImageView) findViewById(R.id.iv_state_icon));
        mTextView = ((TextView) findViewById(R.id.tv_state_text));
    }

    public void setIcon(@DrawableRes int icon) {
        mIconView.setImageResource(icon);
    }

    public void setText(@StringRes int text) {
        mTextView.setText(text);
    }

    public void setText(CharSequence text) {
        mTextView.setText(text);
    }

    public void setState(@ToastState int state) {
        // Any value other than the three constants leaves the icon as it was.
        switch (state) {
            case ERROR:
                mIconView.setImageResource(R.drawable.tips_img_eorr);
                break;
            case INFO:
                mIconView.setImageResource(R.drawable.tips_img_nor);
                break;
            case RIGHT:
                mIconView.setImageResource(R.drawable.tips_img_right);
                break;
        }
    }

    /**
     * Lets lint flag setState calls that pass anything other than these three values.
     */
    @IntDef({ERROR, INFO, RIGHT})
    @interface ToastState{}
}
