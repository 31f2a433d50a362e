package com.tencent.cloud.iov.common.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog fragment built from a layout: subclasses name the layout, bind it in initView, and say
 * where the window sits and whether back or an outside touch closes it.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * The inflated layout, set before initView runs.
     */
    protected View view;

    /**
     * How much the window behind is dimmed; set before super.onStart to change it.
     */
    protected float dimAmount = 0.5f;

    public abstract int getLayoutID();

    public abstract void initView();

    public abstract int getGravity();

    public abstract boolean isTouchCancel();

    public abstract boolean isCancel();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(getLayoutID(), container, false);
        setCancelable(isCancel());
        getDialog().setCanceledOnTouchOutside(isTouchCancel());
        initView();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = getGravity();
            params.dimAmount = dimAmount;
            window.setAttributes(params);
        }
    }
}
