/*
 * Bottom confirmation dialog for deleting a numbered marker. initView reads the "number" argument,
 * defaulting to 0, and writes the title in Chinese or English according to SystemUtils.isChinese.
 * Delete dismisses the dialog and then calls OnClickDelectListener, while cancel only dismisses.
 */
package com.mc.android.maseraticonnect.behavior.dialog;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.mc.android.maseraticonnect.behavior.R;
import com.tencent.cloud.iov.common.dialog.BaseDialogFragment;
import com.tencent.cloud.iov.util.SystemUtils;

public class UndoDialog extends BaseDialogFragment {

    private TextView tvName;
    private TextView tvDelect;
    private TextView tvCancel;

    private OnClickDelectListener listener;


    @Override
    public int getLayoutID() {
        return R.layout.dialog_delect;
    }

    @Override
    public void initView() {
        tvName = view.findViewById(R.id.tvName);
        tvDelect = view.findViewById(R.id.tvDelect);
        tvCancel = view.findViewById(R.id.tvCancel);
        Bundle bundle = getArguments();
        // Callers pass the marker number under "number"; without it, the English title reads
        // "Marker 0".
        int number = bundle.getInt("number", 0);
        if (SystemUtils.isChinese()) {
            tvName.setText("标记 "+number);
        } else {
            tvName.setText("Marker "+number);
        }
        tvDelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal happens before the callback, so the host handles the delete as the
                // dialog closes.
                dismiss();
                if (listener != null) {
                    listener.onClickDelect();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    public void setListener(OnClickDelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // An IllegalStateException from show is caught, and the dialog is then not shown.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            // 忽略 IllegalStateException，不显示
        }

    }

    public void dismissDialog() {
        // Dismisses with state loss allowed, and only while the host activity exists and is not
        // finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            super.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public boolean isCancel() {
        return false;
    }

    @Override
    public boolean isTouchCancel() {
        return false;
    }


    public interface OnClickDelectListener {
        void onClickDelect();
    }
}
