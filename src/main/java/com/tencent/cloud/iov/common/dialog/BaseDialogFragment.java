package com.tencent.cloud.iov.common.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the app's dialogs: inflates the subclass's layout into {@link #view}, lets it set the
 * views up in initView, and shows the window full width at the subclass's gravity.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * The inflated layout; set before initView runs.
     */
    protected View view;

    /**
     * Dim behind the window; a subclass may change it before super.onStart.
     */
    protected float dimAmount = 0.5f;

    public abstract int getLayoutID();

    public abstract void initView();

    /**
     * Whether Back closes the dialog.
     */
    public boolean isCancel() {
        return true;
    }

    /**
     * Whether a touch outside the window closes the dialog.
     */
    public boolean isTouchCancel() {
        return true;
    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        view = inflater.inflate(getLayoutID(), container, false);
        initView();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        setCancelable(isCancel());
        if (getDialog() == null) {
            return;
        }
        getDialog().setCanceledOnTouchOutside(isTouchCancel());
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = getGravity();
            params.dimAmount = dimAmount;
            window.setAttributes(params);
        }
    }
}
