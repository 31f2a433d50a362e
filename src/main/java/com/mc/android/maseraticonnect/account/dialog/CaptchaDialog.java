/*
 * Shows a centered, full-width dialog holding a WebView that loads a bundled local page with
 * JavaScript enabled. The page sends its result back through the exposed bridge, and the dialog
 * passes it on to an OnCaptchaListener. The constructor inflates the layout and configures the
 * WebView before sizing the window, so the page starts loading as soon as the dialog is built. The
 * listener has to be set before the page reports a result, or that result is dropped.
 */
package com.mc.android.maseraticonnect.account.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mc.android.maseraticonnect.account.R;
import com.mc.android.maseraticonnect.account.view.OnCaptchaListener;

public class CaptchaDialog extends Dialog implements View.OnClickListener {
    private WebView webview;
    private WebSettings webSettings;
    public OnCaptchaListener onCaptchaListener;

    public CaptchaDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
        findView(context);
        setCanceledOnTouchOutside(true);
        // Window attributes are changed after setContentView so the dialog spans the screen width
        // and is centered, while its height follows the layout content.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(layoutParams);
    }

    private void findView(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.captcha_dialog, null);
        setContentView(view);
        initView(view);
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    public void setOnCaptchaListener(OnCaptchaListener onCaptchaListener) {
        this.onCaptchaListener = onCaptchaListener;
    }

    private void initView(View view) {
        webview = (WebView) view.findViewById(R.id.mwebview);
        //获取webSettings
        webSettings = webview.getSettings();
        //支持viewport标签
        webSettings.setUseWideViewPort(true);
        //设置浏览器预览的比例
        webSettings.setLoadWithOverviewMode(true);
        //不使用缓存
        webSettings.setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
        // Every navigation, including links followed inside the page, loads in this same WebView
        // rather than in another app, and returning true marks it handled.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webSettings.setJavaScriptEnabled(true);
        // Script on the page reaches the JsBridge instance under the name jsBridge, and only its
        // JavascriptInterface-annotated method can be called.
        webview.addJavascriptInterface(new JsBridge(), "jsBridge");
        webview.loadUrl("file:///android_asset/web/content.html");

    }

    public class JsBridge {
        @JavascriptInterface
        public void getData(String ticket, String randStr) {
            Log.i("callback", randStr + "aaa" + ticket);
            // An empty or null randStr only closes the dialog, and the listener is not called.
            if (TextUtils.isEmpty(randStr)) {
                CaptchaDialog.this.dismiss();
            } else {
                // If randStr is non-empty but no listener is set, nothing happens and the dialog
                // stays open. Otherwise the dialog is dismissed before onClickVerify receives
                // ticket and randStr.
                if (onCaptchaListener != null) {
                    CaptchaDialog.this.dismiss();
                    onCaptchaListener.onClickVerify(ticket, randStr);
                }
            }

        }
    }

}
