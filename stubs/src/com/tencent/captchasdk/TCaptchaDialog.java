// Stand-in for the captcha SDK: a dialog the user completes by pressing Verify (android.R.id.button1).
// Verify reports {"ret":0,"ticket":...,"randstr":...,"appid":...} with fresh random values;
// Cancel (android.R.id.button2), Back or any other cancel reports {"ret":-1}. One result per show().
package com.tencent.captchasdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;

public class TCaptchaDialog extends Dialog {

    private static final SecureRandom RANDOM = new SecureRandom();

    private static final String ALPHANUMERIC =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private final String appId;
    private final TCaptchaVerifyListener listener;
    private boolean answered;

    /** params holds the SDK's display options; this stand-in has none to apply. */
    public TCaptchaDialog(Context context, String appId, TCaptchaVerifyListener listener, String params) {
        super(context);
        this.appId = appId;
        this.listener = listener;
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Security check");
        Context context = getContext();
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);

        TextView prompt = new TextView(context);
        prompt.setText("Press Verify to complete the security check.");

        Button verify = new Button(context);
        verify.setId(android.R.id.button1);
        verify.setText("Verify");
        verify.setOnClickListener(v -> {
            dismiss();
            report(0);
        });

        Button cancel = new Button(context);
        cancel.setId(android.R.id.button2);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> cancel());

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        buttons.addView(cancel);
        buttons.addView(verify);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(prompt);
        layout.addView(buttons);
        setContentView(layout);
    }

    @Override
    public void show() {
        answered = false;
        super.show();
    }

    @Override
    public void cancel() {
        super.cancel();
        report(-1);
    }

    private void report(int ret) {
        if (answered) {
            return;
        }
        answered = true;
        JSONObject result = new JSONObject();
        try {
            result.put("ret", ret);
            if (ret == 0) {
                result.put("appid", appId);
                // ticket and randstr are random here, not issued by the captcha service as the
                // SDK's are.
                result.put("ticket", randomString(32));
                result.put("randstr", randomString(8));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        if (listener != null) {
            listener.onVerifyCallback(result);
        }
    }

    private static String randomString(int length) {
        StringBuilder out = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            out.append(ALPHANUMERIC.charAt(RANDOM.nextInt(ALPHANUMERIC.length())));
        }
        return out.toString();
    }
}
