/*
 * Bottom dialog that adjusts a temperature in 0.5-degree steps. Starting from the public
 * temperature field, the minus and plus buttons move it and show a toast at the lower bound of
 * 19.5 and the upper bound of 24.5. Confirm passes the value to the listener and closes the
 * dialog.
 */
package com.mc.android.maseraticonnect.module.module.plan.util;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.TextView;

import com.mc.android.maseraticonnect.R;
import com.tencent.cloud.iov.common.dialog.BaseDialogFragment;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;

public class TemperatureSetDialog extends BaseDialogFragment {
    private OnTempSetListener listener;
    /**
     * Public so a caller can set the starting value before show; initView reads it once for the
     * label.
     */
    public double temperature=22d;


    @Override
    public int getLayoutID() {
        return R.layout.pop_item_tem;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {
        TextView tvTp=view.findViewById(R.id.tvTp);
        // Uses the double's default text, e.g. "22.0℃".
        tvTp.setText(temperature+"℃");
        view.findViewById(R.id.tvCancel).setOnClickListener(v -> dismiss());
        // Reports the value first, then dismisses; the listener is optional.
        view.findViewById(R.id.tvSure).setOnClickListener(v -> {
            if (listener != null) {
                listener.confirm(temperature);
            }
            dismiss();
        });


        view.findViewById(R.id.ivSubTp).setOnClickListener(v -> {
            // Values at or below 19.5 are refused, e.g. 20.0 steps to 19.5 and the next press only
            // shows the toast. Steps of 0.5 are exact in binary, so these comparisons do not
            // drift.
            if(temperature<=19.5){
                CustomeDialogUtils.showUpdateToastNew(getActivity(),getString(R.string.string_min_temp_add),1);
            }else{
                temperature-=0.5;
                tvTp.setText(temperature+"℃");
            }
        });


        view.findViewById(R.id.ivAddTp).setOnClickListener(v -> {
            // Upper bound mirrors the lower one: 24.0 steps to 24.5, and the next press shows the
            // toast.
            if(temperature>=24.5){
                CustomeDialogUtils.showUpdateToastNew(getActivity(),getString(R.string.string_max_temp_add),1);
            }else{
                temperature+=0.5;
                tvTp.setText(temperature+"℃");
            }
        });
    }



    @Override
    public boolean isTouchCancel() {
        return true;
    }

    @Override
    public boolean isCancel() {
        return true;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setListener(OnTempSetListener listener) {
        this.listener = listener;
    }

    public interface OnTempSetListener {
        void confirm(double temp);
    }

    /**
     * An IllegalStateException from show is swallowed, leaving the dialog unshown.
     */
    @Override
    public void show(FragmentManager fm, String tag) {
        try {
            super.show(fm, tag);
        } catch (IllegalStateException e) {
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }


    /**
     * The zero dim amount is set before super.onStart so the base class uses it.
     */
    @Override
    public void onStart() {
        dimAmount = 0.0f;
        super.onStart();
    }
}
