package com.tencent.cloud.iov.common.dialog;

import android.app.Dialog;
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
 * Base of the app's dialog fragments: inflates getLayoutID() into view, then calls initView; the
 * window spans the screen width at getGravity(), dimmed by dimAmount behind it.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * The inflated content, set before initView runs.
     */
    protected View view;

    /**
     * How much the screen behind dims; a subclass may change it before super.onStart.
     */
    protected float dimAmount = 0.5f;

    public abstract int getLayoutID();

    public abstract void initView();

    public int getGravity() {
        return Gravity.CENTER;
    }

    /**
     * Whether the back key closes the dialog.
     */
    public boolean isCancel() {
        return true;
    }

    /**
     * Whether a touch outside the dialog closes it.
     */
    public boolean isTouchCancel() {
        return true;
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
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        setCancelable(isCancel());
        dialog.setCanceledOnTouchOutside(isTouchCancel());
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = getGravity();
        params.dimAmount = dimAmount;
        window.setAttributes(params);
    }
}
