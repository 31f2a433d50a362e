/*
 * Shows an agreement, privacy, notice or help page inside a WebView. The title comes from the
 * integer "type" intent extra and the page from the "url" extra. When no url is passed, the
 * help-center URL from GetHostUtils is loaded, the title becomes the help title and a separate
 * close button appears. The toolbar back icon and onKeyDown both step back through WebView history
 * before leaving. There is no presenter, so all behaviour stays inside this view.
 */
package com.mc.android.maseraticonnect.account.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.mc.android.maseraticonnect.account.R;
import com.tencent.captchasdk.TCaptchaDialog;
import com.tencent.cloud.iov.common.flow.view.impl.BaseLoadingFlowView;
import com.tencent.cloud.iov.flow.presenter.IPresenter;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.util.GetHostUtils;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.iov.util.crypt.CustomSRPClient;

/**
 * 注册协议
 */

public class RegisterProtocolFlowView extends BaseLoadingFlowView implements View.OnClickListener {

    private TCaptchaDialog mTCaptchaDialog = null;

    private ConstraintLayout clToolBar;
    private ImageView ivBack;
    private TextView tvTitle, tvBack;
    private CustomSRPClient mCustomSRPClient;
    private String mPassword;
    private String mPhone;
    //type 是协议类型
    private int type;

    private WebView webView;
    private String loadUrl;

    public RegisterProtocolFlowView(Activity activity) {
        super(activity);
    }

    public RegisterProtocolFlowView(Activity activity, IContentViewContainer container) {
        super(activity, container);
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        setContentView(R.layout.register_protocol_activity);
        Activity activity = getActivity();
        clToolBar = activity.findViewById(R.id.clToolBar);
        ivBack = activity.findViewById(R.id.iv_back);
        webView = (WebView) activity.findViewById(R.id.webView);
        tvTitle = activity.findViewById(R.id.tvTitle);
        tvBack = activity.findViewById(R.id.tv_back);

        //状态栏文字改成黑色
        StatusBarUtils.setTransparentStatusBarTextColorLight(activity);
        //更换ContraintLayout 给Toolbar设置paddingTop适配刘海屏
        StatusBarUtils.setViewPaddingTop(activity, clToolBar);

        // The back icon first walks back through pages the user opened inside the WebView and only
        // finishes the activity when there is no history left.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    activity.finish();
                }
            }
        });

        // A missing extra yields 0, which matches no branch below and falls through to the privacy
        // title.
        type = getActivity().getIntent().getIntExtra("type", 0);

        loadUrl = getActivity().getIntent().getStringExtra("url");


        if (type == 3) {
            tvTitle.setText(getActivity().getString(R.string.about_hint_agreement));
        } else if (type == 2) {
            tvTitle.setText(getActivity().getString(R.string.about_hint_privacy));
        } else if (type == 6) {
            tvTitle.setText(getActivity().getString(R.string.account_remove_notice));
        } else if (type == 4) {
            tvTitle.setText(getActivity().getString(R.string.mall_agreement_service));
        } else if (type == 5) {
            tvTitle.setText(getActivity().getString(R.string.mall_agreement_privacy));
        } else if (type == 7) {
            tvTitle.setText(getActivity().getString(R.string.user_protocol_content_2));
        } else if (type == 8) {
            tvTitle.setText(getActivity().getString(R.string.string_mall_explore_maserati_folgore_p));
        } else if (type == 9) {
            // Type 9 deliberately leaves the title blank instead of falling back to the privacy
            // title.
            tvTitle.setText("");
        } else {
            tvTitle.setText(getActivity().getString(R.string.about_hint_privacy));
        }

        // Must run after the title is set, because an empty url makes initWebView replace that
        // title with the help title.
        initWebView();

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initWebView() {
        //排版
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);//允许访问js
        webView.getSettings().setAppCacheEnabled(true);//允许缓存
        // LOAD_NO_CACHE makes every load go to the network, whatever the app-cache setting on the
        // line above.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        webView.getSettings().setAllowFileAccess(false);//防止安全问题
        webView.getSettings().setAllowFileAccessFromFileURLs(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.setHorizontalScrollBarEnabled(false);//禁用水平滚动条
        webView.setVerticalScrollBarEnabled(false); //禁用垂直滚动条
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setUseWideViewPort(true);//将图片调整到适合webview的大小
        webView.getSettings().setSupportMultipleWindows(false);//多窗口
        webView.getSettings().setDomStorageEnabled(true);//支持本地存储
        webView.getSettings().setGeolocationEnabled(true);//允许获取地理位置
        webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);//播放插件内容，默认不播放
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);// 自动打开窗口
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//android 5.0以上默认不支持Mixed Content

        //设置webview进度条和更多功能
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
            }
        });


        // Returning true keeps link handling inside this app: tel links go to the system, and
        // every other link loads in this same WebView instead of an external browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //处理“tel”协议，打开系统拨号界面
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    getActivity().startActivity(intent);
                    return true;
                }
                view.loadUrl(url);
                return true;
            }
        });
        // Any title chosen from type is kept only when an explicit url was passed.
        if (!TextUtils.isEmpty(loadUrl)) {
            Log.i("aaa", "========11" + loadUrl);
            webView.loadUrl(loadUrl);
        } else {
            Log.i("aaa", "========22" + GetHostUtils.getHelpCenterUrl());
            tvTitle.setText(getActivity().getString(R.string.about_hint_help));
            webView.loadUrl(GetHostUtils.getHelpCenterUrl());
            tvBack.setVisibility(View.VISIBLE);
            tvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().finish();
                }
            });
        }

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Returns true after consuming a back press that navigated the WebView back. Otherwise it
     * returns false, leaving the key to the caller's default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
