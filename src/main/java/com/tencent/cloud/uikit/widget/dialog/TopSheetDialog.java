/*
 * Builds a dialog with a title, a content text and two buttons, pinned to the top of the window
 * and stretched across its width. The constructor inflates the layout, looks up the four text
 * views and sizes the window. It then installs a default listener that cancels the dialog from
 * either button. The setters later fill the texts or swap that listener for both buttons at once.
 */
package com.tencent.cloud.uikit.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.tencent.cloud.uikit.R;

/**
 * Full-width sheet at the top of the screen explaining why a permission is about to be asked,
 * with a cancel (tv_cancel) and a confirm (tv_confirm) button. Until setClickListener is called
 * both buttons just close the sheet; after it, closing is up to the listener.
 */
public class TopSheetDialog extends Dialog {
    private final TextView mTitleView;
    private final TextView mContentView;
    private final TextView mCancelView;
    private final TextView mConfirmView;

    public TopSheetDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_top_sheet);
        // The casts assume dialog_top_sheet has TextViews under these four ids. A missing id
        // leaves a field null, and the later setText or setOnClickListener call on it throws.
        mTitleView = (TextView) findViewById(R.id.tv_title);
        mContentView = (TextView) findViewById(R.id.tv_content);
        mCancelView = (TextView) findViewById(R.id.tv_cancel);
        mConfirmView = (TextView) findViewById(R.id.tv_confirm);

        // Set after setContentView, which resets a floating window to wrap its content.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.TOP);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel rather than dismiss, so a cancel listener set by the caller also runs
                // before the dialog closes.
                cancel();
            }
        });
    }

    public void setShowTitle(String title) {
        // A null title shows as empty text; the title view stays visible either way.
        mTitleView.setText(title);
    }

    public void setShowContent(String content) {
        mContentView.setText(content);
    }

    /**
     * The same listener receives both buttons; it tells them apart by view id.
     */
    public void setClickListener(View.OnClickListener listener) {
        mCancelView.setOnClickListener(listener);
        mConfirmView.setOnClickListener(listener);
    }
}
