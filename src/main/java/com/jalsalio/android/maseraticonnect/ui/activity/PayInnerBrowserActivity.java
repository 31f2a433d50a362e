/*
 * Loads the pay address in a WebView with JavaScript on, keeps web links inside it and hands links
 * of any other scheme to the system. The title's back icon and the system back key both go through
 * onBackPressed, which opens PayResultActivity with the same order and address and closes this
 * page.
 */
package com.jalsalio.android.maseraticonnect.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalsalio.android.maseraticonnect.R;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * The pay page: shows the address the server gave for paying an order (extra "COMMON_PARAMS")
 * in the app. Leaving it opens the pay result of the order (extra "BEAN_MALL_ORDER").
 */
public class PayInnerBrowserActivity extends BaseIovActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_pay_browser_activity);
        StatusBarUtils.setViewPaddingTop(this, findViewById(R.id.ll_pay_browser_title));
        findViewById(R.id.iv_pay_browser_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        WebView webView = findViewById(R.id.wv_pay_browser);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load null, http and https links itself; every
                // other scheme goes to an outside app.
                if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // no installed app handles this scheme
                }
                // True even when no app took the link, so the WebView never loads that link
                // itself.
                return true;
            }
        });
        webView.loadUrl(getIntent().getStringExtra("COMMON_PARAMS"));
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called: back never steps through earlier web pages but always
        // leaves for the result page, with both extras passed on unchanged.
        ActivityUtils.startActivity(this, new Intent(this, PayResultActivity.class)
                .putExtra("BEAN_MALL_ORDER", getIntent().getSerializableExtra("BEAN_MALL_ORDER"))
                .putExtra("COMMON_PARAMS", getIntent().getStringExtra("COMMON_PARAMS")));
        // Finished so that back from the result page does not return here.
        finish();
    }
}
