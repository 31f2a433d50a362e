/*
 * Shows an update prompt as a dialog hosted by a fragment and built from the fragment arguments.
 * onCreate decides whether the dialog can be cancelled. onCreateView fills the texts and wires the
 * buttons. onStart sizes the window to 80% of the screen width. Each button dismisses the dialog
 * and then reports to the listener, and a back-key cancel also reports onClickBack, so the caller
 * hears exactly one callback for whichever way out is taken.
 */
package com.tencent.cloud.uikit.widget.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.tencent.cloud.uikit.R;

/**
 * New version dialog. The arguments give "title", "content" (what the version brings) and
 * "isBack": false makes the update forced, with no back button and no way to close the dialog
 * except updating; true adds a back button, and the back key counts as that button.
 */
public class UpdateHintDialog extends DialogFragment {
    /**
     * On a 1080-pixel-wide display the window is (int)(1080 * 0.8) = 864 pixels wide.
     */
    private static final float WIDTH_RATIO = 0.8f;

    private OnClickUpdateListener mOnClickUpdateListener;

    /**
     * Missing arguments or a missing key both read as false, so a dialog shown without arguments
     * is a forced update.
     */
    private boolean isBackAllowed() {
        return getArguments() != null && getArguments().getBoolean("isBack", false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the back key is governed here; closing on an outside touch is turned off separately
        // in onCreateView.
        setCancelable(isBackAllowed());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // The transparent background below lets the inflated layout's own background show instead
        // of the default dialog frame.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);

        View view = inflater.inflate(R.layout.dialog_update_hint, container, false);
        TextView titleView = (TextView) view.findViewById(R.id.tv_update_title);
        TextView contentView = (TextView) view.findViewById(R.id.tv_update_content);
        TextView backView = (TextView) view.findViewById(R.id.tv_update_back);
        TextView updateView = (TextView) view.findViewById(R.id.tv_update_confirm);
        View buttonDivider = view.findViewById(R.id.v_update_button_divider);

        // Missing arguments are read as an empty bundle, so the lookups below return null instead
        // of throwing.
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        String title = arguments.getString("title");
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        contentView.setText(arguments.getString("content"));

        if (isBackAllowed()) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing with state loss allowed avoids an exception when the click
                    // arrives after the host saved its state; the listener runs once the dialog is
                    // closing.
                    dismissAllowingStateLoss();
                    if (mOnClickUpdateListener != null) {
                        mOnClickUpdateListener.onClickBack();
                    }
                }
            });
        } else {
            // The divider goes with the back button, since it only separates the two buttons.
            backView.setVisibility(View.GONE);
            buttonDivider.setVisibility(View.GONE);
        }
        updateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (mOnClickUpdateListener != null) {
                    mOnClickUpdateListener.onClickUpdate();
                }
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // onStart runs after the dialog's content is set, so the width given here is not reset by
        // it.
        if (dialog != null && dialog.getWindow() != null) {
            int width = (int) (getResources().getDisplayMetrics().widthPixels * WIDTH_RATIO);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Reached only when the update is optional, since a forced one is not cancelable.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mOnClickUpdateListener != null) {
            mOnClickUpdateListener.onClickBack();
        }
    }

    public void setOnClickUpdateListener(OnClickUpdateListener listener) {
        mOnClickUpdateListener = listener;
    }

    /**
     * onClickUpdate follows the update button; onClickBack follows the back button or, for an
     * optional update, the back key.
     */
    public interface OnClickUpdateListener {
        void onClickUpdate();

        void onClickBack();
    }
}
