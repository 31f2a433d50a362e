/*
 * Builds its own layout in code: a horizontal bar and a percent label. It keeps the last value in
 * mProgress, so progress set before the dialog is first shown still appears once the views exist.
 */
package com.mc.android.maseraticonnect.personal.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows the progress of a download as a bar and a percentage.
 */
public class MyProgressDialog extends Dialog {

    private static final int MAX = 100;

    private ProgressBar mProgressBar;
    private TextView mPercentTV;
    private int mProgress;

    public MyProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.WHITE);
        // Converts 24 dp into pixels. At density 2.0 this gives 48 px, and at 1.5 it gives 36 px.
        int padding = (int) (24 * getContext().getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        mProgressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(MAX);
        layout.addView(mProgressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        mPercentTV = new TextView(getContext());
        mPercentTV.setTextColor(Color.DKGRAY);
        layout.addView(mPercentTV);
        setContentView(layout);
        // Applies any value stored before onCreate, because the views did not exist when it was
        // set.
        setCurrentProgress(mProgress);
    }

    /**
     * Sets the progress in percent, 0 to 100.
     */
    public void setCurrentProgress(int progress) {
        // Clamped to the range 0 to MAX, so 130 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(MAX, progress));
        // mProgressBar is null until onCreate builds the views, and until then the value is only
        // stored. mPercentTV is built in the same step, so it is set whenever the bar is.
        if (mProgressBar != null) {
            mProgressBar.setProgress(mProgress);
            mPercentTV.setText(mProgress + "%");
        }
    }
}
