/*
 * Loads the pay page from the "url" extra in a WebView and checks each navigation that page makes.
 * A navigation to either return address ends this screen by opening the payment result with the
 * order number and outcome. A link with a non-web scheme is handed to whichever app handles it,
 * and any other link loads in place.
 */
package com.mc.android.maseraticonnect.personal.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mc.android.maseraticonnect.personal.R;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * The pay page of an order: shows the server's pay address ("url"). When the page returns to the
 * app's success or failure address (PayOrderDetailFlowView's paySuccessUrl / payFailedUrl, with
 * the order number appended), the payment result of that order opens in its place.
 */
public class PayInnerBrowserActivity extends BaseIovActivity {

    /**
     * Both constants are matched as prefixes, so a return address with a query string appended
     * still counts. Neither constant is a prefix of the other, so the two never both match.
     */
    private static final String PAY_SUCCESS_URL = "https://orders.example/flow/order/success";
    private static final String PAY_FAILED_URL = "https://orders.example/flow/order/fail";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_inner_browser_activity);
        StatusBarUtils.setTransparentStatusBarTextColorLight(this);
        StatusBarUtils.setViewPaddingTop(this, findViewById(R.id.clToolBar));
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WebView webView = findViewById(R.id.webView);
        // A WebView has scripts off by default; this turns them on for every page loaded here.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the return address; the result
                // screen replaces it instead.
                if (url.startsWith(PAY_SUCCESS_URL) || url.startsWith(PAY_FAILED_URL)) {
                    payResultIntent(url);
                    return true;
                }
                // A link to another app (a payment app's own scheme) is handed to that app.
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        // no installed app handles this scheme
                    }
                    return true;
                }
                // Returning false lets the WebView load ordinary http and https links itself.
                return false;
            }
        });
        // A loadUrl call does not pass through shouldOverrideUrlLoading, so only the navigations
        // the page makes afterwards are checked.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * orderNo comes from the "orderNo" query parameter and is null when the address carries none.
     * For example, PAY_SUCCESS_URL followed by ?orderNo=A1 gives orderNo "A1" and payStatus true.
     */
    private void payResultIntent(String returnUrl) {
        Intent intent = Router.fromPath("/pay/result");
        intent.putExtra("orderNo", Uri.parse(returnUrl).getQueryParameter("orderNo"));
        intent.putExtra("payStatus", returnUrl.startsWith(PAY_SUCCESS_URL));
        ActivityUtils.startActivity(this, intent);
        // Finished here so that Back from the result screen does not return to the pay page.
        finish();
    }
}
