/*
 * Shows a bottom wheel of store names passed in the fragment arguments and reports the selected
 * index to a listener. initView reads the names, substitutes a single placeholder entry when none
 * are given, and builds the wheel. The selection callback keeps position current, and the confirm
 * button passes it on. Only the index is reported, so the caller must map it back to its own store
 * list.
 */
package com.mc.android.maseraticonnect.binding.dialog;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.mc.android.maseraticonnect.binding.R;
import com.mc.android.maseraticonnect.binding.adapter.BindCarAdapter;
import com.tencent.cloud.iov.common.dialog.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class BindCarStoreSelectDialog extends BaseDialogFragment {
    WheelView wvStore;
    TextView tvCancle;
    TextView tvConfirm;
    /**
     * Index of the last selected row; initView resets it to 0 to match the wheel's first row.
     */
    private int position;
    private OnBindCarStoreSelectListener listener;

    @Override
    public int getLayoutID() {
        return R.layout.dialog_bind_car_store_select;
    }

    @Override
    public void initView() {
        wvStore = view.findViewById(R.id.wvStore);
        tvCancle = view.findViewById(R.id.tv_cancle);
        tvConfirm = view.findViewById(R.id.tv_complete);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.cancel();
                }
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // While the placeholder row is shown, confirm still reports index 0 even
                    // though the caller's list is empty.
                    listener.confirm(position);
                }
            }
        });

        position = 0;
        Bundle bundle = getArguments();
        // Names are read under this class's simple name, so callers must use that key when they
        // build the arguments.
        List<String> storeNames = bundle.getStringArrayList(BindCarStoreSelectDialog.class.getSimpleName());
        // A missing or empty list becomes one placeholder row, so the wheel is never empty.
        if (storeNames == null) {
            storeNames = new ArrayList<>();
        }
        if (storeNames.isEmpty()){
            storeNames.add("暂无门店");
        }
        initWheelView(storeNames);

    }

    private void initWheelView(List<String> storeNameList) {

        BindCarAdapter storeAdapter = new BindCarAdapter(storeNameList);
        wvStore.setTextColorCenter(Color.parseColor("#0C2340"));
        wvStore.setTextColorOut(Color.parseColor("#B6B6B6"));
        wvStore.setTextSize(16f);
        wvStore.setDividerColor(Color.parseColor("#F2F1F0"));
        wvStore.setLineSpacingMultiplier(2f);
        wvStore.setCyclic(false);
        wvStore.setAdapter(storeAdapter);
        wvStore.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                position = index;
            }
        });
    }


    public void setListener(OnBindCarStoreSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isCancel() {
        return false;
    }

    @Override
    public boolean isTouchCancel() {
        return false;
    }

    @Override
    public void show(FragmentManager fm, String tag) {
        // Showing the dialog after the host has saved its state throws IllegalStateException; the
        // exception is caught, so the call has no effect.
        try {
            super.show(fm, tag);
        } catch (IllegalStateException e) {

        }
    }

    public void dismissDialog() {
        // Dismisses with state loss allowed, and only while attached to an activity that is not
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


    public interface OnBindCarStoreSelectListener {
        void confirm(int position);

        void cancel();
    }
}
