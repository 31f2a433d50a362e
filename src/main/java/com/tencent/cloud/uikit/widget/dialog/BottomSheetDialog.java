/*
 * Dialog that inflates dialog_bottom_sheet, pins its window to the bottom at full width, and
 * routes all three buttons to one listener. The constructor installs a default listener that
 * cancels the dialog, and setClickListener replaces it on every button at once.
 */
package com.tencent.cloud.uikit.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.tencent.cloud.uikit.R;

/**
 * Full-width sheet at the bottom of the screen for picking a picture source: take a photo
 * (btn_take_photo), choose from the album (btn_photo_album) or cancel (btn_cancel). Until
 * setClickListener is called every button just closes the sheet; after it, closing is up to the
 * listener.
 */
public class BottomSheetDialog extends Dialog {
    private final View mTakePhotoView;
    private final View mPhotoAlbumView;
    private final View mCancelView;

    public BottomSheetDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        // Requested before setContentView, because the window accepts features only before content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bottom_sheet);
        mTakePhotoView = findViewById(R.id.btn_take_photo);
        mPhotoAlbumView = findViewById(R.id.btn_photo_album);
        mCancelView = findViewById(R.id.btn_cancel);

        // Set after setContentView, which resets a floating window to wrap its content.
        Window window = getWindow();
        // getWindow can return null; gravity and size then keep their defaults.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel, unlike dismiss, also fires any cancel listener set on the dialog, so a
                // button press counts as backing out.
                cancel();
            }
        });
    }

    /**
     * The same listener receives all three buttons; it tells them apart by view id.
     */
    public void setClickListener(View.OnClickListener listener) {
        // Calling this again replaces the previous listener on all three buttons together.
        mTakePhotoView.setOnClickListener(listener);
        mPhotoAlbumView.setOnClickListener(listener);
        mCancelView.setOnClickListener(listener);
    }
}
