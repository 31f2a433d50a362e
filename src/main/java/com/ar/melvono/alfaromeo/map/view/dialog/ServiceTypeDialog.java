/*
 * Offers three service types on one wheel, labelled in Chinese when the stored language is "zh"
 * and in English otherwise. ServiceTypeWheelAdapter fills the shared list, and on confirm the
 * label at the wheel's position goes to the listener if one is set.
 */
package com.ar.melvono.alfaromeo.map.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ar.melvono.alfaromeo.map.R;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;

import java.util.Arrays;
import java.util.List;

public class ServiceTypeDialog extends Dialog implements View.OnClickListener {

    TextView tvCancel, tvSub;
    WheelView wl;
    /**
     * Filled by the adapter's constructor during findView; both onClick and the adapter read it.
     */
    List<String> list;

    public ServiceTypeDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
        findView(context);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        getWindow().setAttributes(params);
    }

    private void findView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_service_type, null);
        setContentView(view);
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvSub = view.findViewById(R.id.tv_sub);
        wl = view.findViewById(R.id.wl);
        wl.setCyclic(false);
        tvCancel.setOnClickListener(this);
        tvSub.setOnClickListener(this);
        ServiceTypeWheelAdapter serviceTypeWheelAdapter = new ServiceTypeWheelAdapter();
        wl.setAdapter(serviceTypeWheelAdapter);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_sub) {
            if (onListener != null) {
                // The listener receives the shown label, so the same choice arrives as "保养" or
                // "Maintain" depending on language.
                onListener.on(list.get(wl.getCurrentItem()));
            }
            dismiss();
        }
    }

    public OnListener onListener;

    public interface OnListener {
        void on(String type);
    }

    public void setOnListener(OnListener onListener) {
        this.onListener = onListener;
    }

    class ServiceTypeWheelAdapter implements WheelAdapter {
        public ServiceTypeWheelAdapter() {
            // The value stored under the key "language" decides the labels; only an exact "zh"
            // selects Chinese.
            String languageLocale = TXSharedPreferencesUtils.getValuelLanguage("language");
            boolean b = languageLocale.equals("zh") ? true : false;
            list = Arrays.asList(new String[]{b ? "保养" : "Maintain", b ? "维修" : "Repair", b ? "其他" : "Other"});
        }
        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public int indexOf(Object o) {
            return list.indexOf(o);
        }
    }
}
