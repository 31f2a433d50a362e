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
 * A dialog made from one layout, placed at the edge getGravity() names, full width. Subclasses
 * name the layout, find their views in {@link #view} from initView(), and say whether back
 * (isCancel) and a touch outside (isTouchCancel) close it.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * The inflated layout; set before initView() runs.
     */
    protected View view;

    /**
     * How much the screen behind is dimmed, 0 (not at all) to 1; read in onStart.
     */
    protected float dimAmount = 0.5f;

    public abstract int getLayoutID();

    public abstract void initView();

    public abstract int getGravity();

    public abstract boolean isCancel();

    public abstract boolean isTouchCancel();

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
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = getGravity();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = dimAmount;
        window.setAttributes(params);
    }
}
