/*
 * Shows a centered, dismissible dialog where the user picks one of four unbind reasons and then
 * reports the choice to a SelectedListener. initView finds the four radio buttons and two text
 * buttons in the inherited view. The left button forwards a cancel. The right button turns the
 * checked radio button into a reason text and a code string from "1" to "4". Neither click closes
 * the dialog, so the listener has to call dismissDialog.
 */
package com.mc.android.maseraticonnect.binding.dialog;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mc.android.maseraticonnect.binding.R;
import com.tencent.cloud.iov.common.dialog.BaseDialogFragment;

public class UnbindCarDialog extends BaseDialogFragment {
    private RadioButton rbAssigned;
    private RadioButton rbScrap;
    private RadioButton rbUsedCar;
    private RadioButton rbElse;
    private TextView tvLeft;
    private TextView tvRight;
    /**
     * Set through setListener; while it is null, both buttons do nothing when tapped.
     */
    private SelectedListener listener;

    @Override
    public int getLayoutID() {
        return R.layout.dialog_unbind_car;
    }

    @Override
    public void initView() {
        rbAssigned = view.findViewById(R.id.rbAssigned);
        rbScrap = view.findViewById(R.id.rbScrap);
        rbUsedCar = view.findViewById(R.id.rbUsedCar);
        rbElse = view.findViewById(R.id.rbElse);
        tvLeft = view.findViewById(R.id.tvLeft);
        tvRight = view.findViewById(R.id.tvRight);

        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values start empty, so confirming with no button checked reports an empty
                // reason and an empty code. The chain tests the buttons in a fixed order and the
                // first checked one wins; for example, with rbScrap checked the listener receives
                // code "2".
                String code = "";
                String reasons = "";
                if (rbAssigned.isChecked()) {
                    reasons = "车辆过户";
                    code = "1";
                } else if (rbScrap.isChecked()) {
                    reasons = "车辆报废";
                    code = "2";
                } else if (rbUsedCar.isChecked()) {
                    reasons = "二手车交易";
                    code = "3";
                } else if (rbElse.isChecked()) {
                    reasons = "其他";
                    code = "4";
                }
                if (listener != null) {
                    listener.onConfirm(reasons, code);
                }
            }
        });
    }


    public void setListener(SelectedListener listener) {
        this.listener = listener;
    }

    public interface SelectedListener {
        void onConfirm(String reasons, String code);

        void onCancel();
    }


    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public boolean isCancel() {
        return true;
    }

    @Override
    public boolean isTouchCancel() {
        return true;
    }

    /**
     * Any IllegalStateException from the fragment transaction, such as one raised after the
     * activity has saved its state, is swallowed and the dialog simply does not appear.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException ignored) {
        }
    }

    /**
     * Dismisses only while attached to an activity that is not finishing. dismissAllowingStateLoss
     * avoids the exception a plain dismiss throws once state has been saved.
     */
    public void dismissDialog() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            super.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
