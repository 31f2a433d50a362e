/*
 * Shows an informational page before PIN setup and then forwards to the PIN setting page. initView
 * reads the from extra and wires the close button to finish the activity. It wires the next button
 * to intoBindCar, which starts the /setting/pin route with the same from value and finishes this
 * page. createPresenter returns null, and nothing here calls a presenter.
 */
package com.mc.android.maseraticonnect.binding.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mc.android.maseraticonnect.binding.R;
import com.mc.android.maseraticonnect.binding.service.BindingBaseLoadingFlowView;
import com.tencent.cloud.iov.flow.presenter.IPresenter;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.StatusBarUtils;

/**
 * pin设置提示界面
 */
public class PinSettingHintFlowView extends BindingBaseLoadingFlowView{
    private ImageView ivClose;
    private TextView tvNext;

    /**
     * Taken from the launching intent and passed on unchanged, so where the PIN page goes after
     * success depends on the value given to this page.
     */
    private int mFrom;

    public PinSettingHintFlowView(Activity context) {
        super(context);
    }

    public PinSettingHintFlowView(Activity context, IContentViewContainer contentViewContainer) {
        super(context, contentViewContainer);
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
        setContentView(R.layout.set_pin_hint_activity);

        final Activity activity = getActivity();

        Intent intent = activity.getIntent();
        // Defaults to 0 when the extra is missing, and that 0 is forwarded as it is.
        mFrom = intent.getIntExtra("from", 0);

        //将StatusBar改为透明色并且字体设置为黑色
        StatusBarUtils.setTransparentStatusBarTextColorDark(activity);

        ivClose = activity.findViewById(R.id.ivClose);
        tvNext = activity.findViewById(R.id.tvNext);

        //关闭
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        //下一步
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intoBindCar();
            }
        });
    }

    /***
     * 进入PIN码设置页面
     */
    private void intoBindCar() {
        // Opens the PIN setting route and finishes this hint page, so the hint page is gone from
        // the back stack once PIN entry starts.
        Intent intent = Router.fromPath("/setting/pin");
        intent.putExtra("from", mFrom);
        ActivityUtils.startActivity(getActivity(), intent);
        getActivity().finish();
    }
}
