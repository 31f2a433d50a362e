/*
 * Shows a phone number in a full-width dialog at the bottom of the screen; tapping the number
 * opens the dialer with it filled in, and cancel closes the dialog.
 */
package com.ar.melvono.alfaromeo.map.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ar.melvono.alfaromeo.map.R;

public class ServiceCallDialog extends Dialog implements View.OnClickListener {
    TextView tvCancel, tvCall;
    Context context;
    String phone;
    public ServiceCallDialog(@NonNull Context context, String phone) {
        super(context, R.style.DialogTheme);
        this.context = context;
        // phone must be set before findView, which writes it into the call button's text.
        this.phone = phone;
        findView(context);
        setCanceledOnTouchOutside(true);
        // Full-width, content-height window anchored at the bottom centre; tapping outside closes
        // it.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM;
        getWindow().setAttributes(params);
    }

    private void findView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_service_call, null);
        setContentView(view);
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvCall = view.findViewById(R.id.tv_call);
        tvCall.setText(phone);
        tvCall.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_call) {
            callPhoneTel(phone);
        }
    }
    private void callPhoneTel(String number) {
        // ACTION_DIAL only fills the number into the dialer; the user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + number));
        context.startActivity(intent);
    }
}
