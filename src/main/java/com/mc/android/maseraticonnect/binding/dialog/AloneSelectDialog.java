/*
 * Shows a bottom wheel picker filled from a string list passed in the fragment arguments, and
 * reports the chosen row to an OnSelectListener. initView binds the views, reads the list and
 * builds the wheel. The wheel's selection callback keeps position current, and the confirm button
 * hands position and its text to the listener. The caller must put the list into the arguments
 * under this class's simple name and call setListener, because taps with no listener do nothing.
 */
package com.mc.android.maseraticonnect.binding.dialog;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.mc.android.maseraticonnect.binding.R;
import com.mc.android.maseraticonnect.binding.adapter.BindCarAdapter;
import com.tencent.cloud.iov.common.dialog.BaseDialogFragment;
import com.tencent.cloud.iov.util.SystemUtils;

import java.util.List;

public class AloneSelectDialog extends BaseDialogFragment {
    WheelView wvStore;
    TextView tvCancle;
    TextView tvConfirm;
    /**
     * Index of the row last reported by the wheel; initView resets it to 0, which matches the
     * wheel's first row before any scroll.
     */
    private int position;
    private OnSelectListener listener;
    private List<String> contents;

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
                    // Sends the index together with its text; when no list was supplied, the text
                    // falls back to an empty string.
                    listener.confirm(position, (contents != null ? contents.get(position) : ""));
                }
            }
        });

        position = 0;
        Bundle bundle = getArguments();
        // The list is looked up under the class's simple name, so callers must store it under that
        // same key.
        contents = bundle.getStringArrayList(AloneSelectDialog.class.getSimpleName());
        initWheelView(contents);

    }

    private void initWheelView(List<String> storeNameList) {

        BindCarAdapter storeAdapter = new BindCarAdapter(storeNameList);
        wvStore.setTextColorCenter(Color.parseColor("#0C2340"));
        wvStore.setTextColorOut(Color.parseColor("#B6B6B6"));
        // The wheel font is picked from bundled assets according to whether SystemUtils reports a
        // Chinese locale.
        if(SystemUtils.isChinese()){
            wvStore.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/zbold.otf"));
        }else {
            wvStore.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/e_w0257.ttf"));
        }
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

    public void setListener(OnSelectListener listener) {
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
        // exception is caught, so such a call simply has no effect.
        try {
            super.show(fm, tag);
        } catch (IllegalStateException e) {

        }
    }

    public void dismissDialog() {
        // Dismisses with state loss allowed, and only while the fragment is attached to an
        // activity that is not finishing.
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


    /**
     * Callback for the two buttons: confirm receives the wheel index and its text, and cancel
     * receives nothing.
     */
    public interface OnSelectListener {
        void confirm(int position, String content);

        void cancel();
    }
}
