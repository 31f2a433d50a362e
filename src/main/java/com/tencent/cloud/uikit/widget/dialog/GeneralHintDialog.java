/*
 * DialogFragment that builds its whole view in onCreateView from argument values and hides each
 * part whose value is missing, then sizes its window in onStart. A button click first dismisses
 * the dialog and then calls the listener stored in a field. The listeners and gravity are instance
 * fields rather than arguments, so they must be set on the instance before it shows.
 */
package com.tencent.cloud.uikit.widget.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.cloud.uikit.R;

/**
 * Hint dialog with an optional icon and title, a message and one or two buttons. It reads its
 * content from the arguments: "icon" (drawable id, 0 for none), "title", "content", "left",
 * "right" (button texts, an empty one hides its button) and "bgNo" (true keeps the screen behind
 * undimmed). Each button closes the dialog and then calls the listener of the same name.
 */
public class GeneralHintDialog extends DialogFragment {
    /**
     * Share of the screen width the dialog takes: on a 1080px-wide screen, 1080 × 0.8 = 864px.
     */
    private static final float WIDTH_RATIO = 0.8f;

    /**
     * Gravity of the message text; 0 keeps it centred.
     */
    public int gravity = 0;

    private OnClickLeftListener mOnClickLeftListener;
    private OnClickRightListener mOnClickRightListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // The title feature is removed here, before the returned view becomes the dialog's
        // content, so no title bar sits above the layout.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With a transparent window background, only the layout's own background is drawn; the
        // theme's frame does not show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches do not close it, but back press still can, since cancelable is left at
        // its default.
        dialog.setCanceledOnTouchOutside(false);

        View view = inflater.inflate(R.layout.dialog_general_hint, container, false);
        ImageView iconView = (ImageView) view.findViewById(R.id.iv_hint_icon);
        TextView titleView = (TextView) view.findViewById(R.id.tv_hint_title);
        TextView contentView = (TextView) view.findViewById(R.id.tv_hint_content);
        // The "right" text is the one callers pass as their left button, so it is laid out on the
        // left; the "left" text sits on the right.
        TextView rightKeyButton = (TextView) view.findViewById(R.id.tv_hint_button_first);
        TextView leftKeyButton = (TextView) view.findViewById(R.id.tv_hint_button_second);
        View buttonDivider = view.findViewById(R.id.v_hint_button_divider);

        // Missing arguments become an empty bundle, so everything reads as absent: no icon, no
        // title, null content and both buttons hidden, which leaves back press as the only way
        // out.
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        int icon = arguments.getInt("icon", 0);
        String title = arguments.getString("title");
        String content = arguments.getString("content");
        String left = arguments.getString("left");
        String right = arguments.getString("right");

        // A resource id is never 0, so 0 means "no icon" and the view collapses.
        if (icon != 0) {
            iconView.setImageResource(icon);
        } else {
            iconView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        // Content is set even when it is null or empty; the view then stays visible but blank.
        contentView.setText(content);
        // Applied only when non-zero, so otherwise the layout's own gravity stays; the field must
        // be set before onCreateView runs for it to take effect.
        if (gravity != 0) {
            contentView.setGravity(gravity);
        }

        if (!TextUtils.isEmpty(right)) {
            rightKeyButton.setText(right);
        } else {
            rightKeyButton.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(left)) {
            leftKeyButton.setText(left);
        } else {
            leftKeyButton.setVisibility(View.GONE);
        }
        // The divider belongs between two buttons, so it goes when either text is empty.
        if (TextUtils.isEmpty(left) || TextUtils.isEmpty(right)) {
            buttonDivider.setVisibility(View.GONE);
        }

        rightKeyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so a listener that opens
                // another dialog or finishes the activity never finds this one still open.
                dismissDialog();
                if (mOnClickRightListener != null) {
                    mOnClickRightListener.onClickRightListener();
                }
            }
        });
        leftKeyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (mOnClickLeftListener != null) {
                    mOnClickLeftListener.onClickLeftListener();
                }
            }
        });
        return view;
    }

    /**
     * The width is a fixed share of the screen, whatever the theme's dialog size is.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog returns null when the fragment is used without a dialog (showsDialog false);
        // nothing is sized then.
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        int width = (int) (getResources().getDisplayMetrics().widthPixels * WIDTH_RATIO);
        // onStart runs each time the fragment starts, so the width is recomputed from the current
        // screen width every time.
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        Bundle arguments = getArguments();
        // Clearing FLAG_DIM_BEHIND removes the darkened backdrop; when the value is false or
        // absent, the theme's dimming stays.
        if (arguments != null && arguments.getBoolean("bgNo", false)) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    /**
     * Safe to call more than once and after the activity saved its state; a dialog that is not
     * showing is left alone.
     */
    public void dismissDialog() {
        if (isAdded()) {
            // dismissAllowingStateLoss avoids the IllegalStateException that a plain dismiss
            // throws after onSaveInstanceState.
            dismissAllowingStateLoss();
        }
    }

    /**
     * Fires for the button that holds the "left" text (tv_hint_button_second). The click handler
     * reads the field at click time, so a listener set later still takes effect.
     */
    public void setOnClickLeftListener(OnClickLeftListener listener) {
        mOnClickLeftListener = listener;
    }

    /**
     * Fires for the button that holds the "right" text (tv_hint_button_first).
     */
    public void setOnClickRightListener(OnClickRightListener listener) {
        mOnClickRightListener = listener;
    }

    /**
     * The callbacks take no arguments, so which button was pressed is known only from which
     * listener was called.
     */
    public interface OnClickLeftListener {
        void onClickLeftListener();
    }

    public interface OnClickRightListener {
        void onClickRightListener();
    }
}
