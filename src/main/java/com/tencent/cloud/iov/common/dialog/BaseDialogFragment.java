/*
 * Builds a full-width, title-less dialog from a subclass's layout. onCreate removes the title, and
 * onCreateView inflates the layout, applies the two cancel hooks and then calls initView. onStart,
 * once the dialog window exists, applies gravity, width and dim to it.
 */
package com.tencent.cloud.iov.common.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog fragment built from one layout: subclasses name the layout and wire its views in
 * initView (through {@link #view}), and say where the window sits and how it may be cancelled.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * The inflated layout, set before initView runs.
     */
    protected View view;

    /**
     * How much the window behind is dimmed; subclasses may change it before super.onStart.
     */
    protected float dimAmount = 0.5f;

    public abstract int getLayoutID();

    public abstract void initView();

    /**
     * Whether a touch outside the window closes the dialog.
     */
    public boolean isTouchCancel() {
        return true;
    }

    /**
     * Whether the back key closes the dialog.
     */
    public boolean isCancel() {
        return true;
    }

    public int getGravity() {
        return android.view.Gravity.CENTER;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme; only the title area is removed.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the dialog, not the container, becomes the view's parent.
        view = inflater.inflate(getLayoutID(), container, false);
        setCancelable(isCancel());
        getDialog().setCanceledOnTouchOutside(isTouchCancel());
        // Runs after the cancel flags are applied, so initView can still change them on the
        // dialog.
        initView();
        return view;
    }

    @Override
    public void onStart() {
        // Window changes follow super.onStart, which is where the dialog is shown; the transparent
        // background lets the layout's own background show instead of the dialog frame.
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = getGravity();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.dimAmount = dimAmount;
            window.setAttributes(params);
        }
    }
}
