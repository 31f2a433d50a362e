/*
 * Dialog that builds itself in its constructor from the DialogStyle theme and the dialog_my_wait
 * layout.
 */
package com.tencent.cloud.uikit.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Window;

import com.tencent.cloud.uikit.R;

/**
 * Small centred box with a spinning progress indicator, shown while a request is running.
 * Cancelling by back press or outside touch is left to the caller's settings.
 */
public class MyWaitDialog extends Dialog {

    public MyWaitDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        // The no-title feature must be requested before setContentView installs the content; the
        // window throws if it is requested afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_my_wait);
    }
}
