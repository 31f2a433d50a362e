/*
 * Runs the vehicle environment initialisation step of car binding. On creation it reads the din
 * and vin saved under BindCarDin and BindCarVin and, if a din exists, shows the loading state and
 * asks the presenter to run initSIM. The initSIM callback sets isSucceed and switches the page to
 * the success or failure layout. The next button then either moves to the bind step page or
 * retries initialisation. The phone link asks the presenter for a call number, and the getCall
 * callback opens the dialer with it. The three show methods each rewrite the same views, so
 * whichever ran last decides what is on screen.
 */
package com.mc.android.maseraticonnect.binding.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mc.android.maseraticonnect.binding.R;
import com.mc.android.maseraticonnect.binding.modle.bind.CallNumberResponse;
import com.mc.android.maseraticonnect.binding.presenter.IInitSIMPresenter;
import com.mc.android.maseraticonnect.binding.presenter.impl.InitSIMPresenter;
import com.mc.android.maseraticonnect.binding.service.BindingBaseLoadingFlowView;
import com.mc.android.maseraticonnect.binding.view.IInitSIMView;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;

/**
 * 车机环境初始化页面
 */
public class VehiceEnvironmentInitFlowView extends BindingBaseLoadingFlowView<IInitSIMPresenter> implements IInitSIMView{

    private TextView tvHint1;
    private TextView tvHint2;
    private TextView tvNext;

    private TextView mStatusTV;
    private TextView mTelephoneTV;
    private LinearLayout mInitSuccessLL;
    private ImageView mInitStautsIV;
    private ImageView mCarStautsIV;

    /**
     * Starts false, so the next button retries initialisation until an initSIM callback reports
     * code 0.
     */
    private boolean isSucceed; // true 初始化成功 ， false 初始化失败
    /**
     * din is sent to initSIM on the first attempt and on every retry; when it is empty no request
     * is made, and the page stays in its loading layout with next disabled.
     */
    private String din;
    private String vin;

    public VehiceEnvironmentInitFlowView(Activity context) {
        super(context);
    }

    public VehiceEnvironmentInitFlowView(Activity context, IContentViewContainer contentViewContainer) {
        super(context, contentViewContainer);
    }

    @Override
    protected IInitSIMPresenter createPresenter() {
        return new InitSIMPresenter();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        initView();
    }

    private void initView() {
        setContentView(R.layout.vehice_environment_init_activity);

        final Activity activity = getActivity();

        //沉浸式 - 设置padding-top
        ConstraintLayout clToolBar = activity.findViewById(R.id.clToolBar);
        // Transparent status bar with light text, and the toolbar gets top padding so that its
        // content sits below the status bar.
        StatusBarUtils.setTransparentStatusBarTextColorLight(getActivity());
        StatusBarUtils.setViewPaddingTop(getActivity(), clToolBar);

        //返回键
        ImageView ivBack = activity.findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        tvHint1 = activity.findViewById(R.id.tvHint1);
        tvHint2 = activity.findViewById(R.id.tvHint2);
        tvNext = activity.findViewById(R.id.tv_next);

        mStatusTV = activity.findViewById(R.id.tv_init_status);
        mTelephoneTV = activity.findViewById(R.id.tv_phone);
        mInitSuccessLL = activity.findViewById(R.id.ll_commit_success);
        mInitStautsIV = activity.findViewById(R.id.iv_init_status);
        mCarStautsIV = activity.findViewById(R.id.iv_init_car);

        //添加下滑线 联系电话
        SpannableString content = new SpannableString(mTelephoneTV.getText());
        // Underlines the whole existing text of the phone view, whatever text the layout gives it,
        // so that it reads as a link.
        content.setSpan(new UnderlineSpan(), 0, mTelephoneTV.getText().length(), 0);
        mTelephoneTV.setText(content);

        //下一步
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After success the button moves on; after a failure it restores the loading
                // layout and runs initSIM again with the same din.
                if (isSucceed) {
                    stepIntent();
                } else {
                    // With an empty din the press does nothing.
                    if (!TextUtils.isEmpty(din)) {
                        showloadView();
                        showLoadingView();
                        //重新初始化
                        getPresenter().initSIM(din);
                    }
                }
            }
        });

        //打电话
        mTelephoneTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading view opened here is closed in getCall whatever the result.
                showLoadingView();
                getPresenter().getCall();
            }
        });

        //界面初始化
        showloadView();

        //获取din
        din = TXSharedPreferencesUtils.getValue("BindCarDin");
        vin = TXSharedPreferencesUtils.getValue("BindCarVin");

        //车环境初始化
        if (!TextUtils.isEmpty(din)) {
            // The loading layout set above keeps next disabled until the initSIM callback switches
            // to a result layout.
            showLoadingView();
            getPresenter().initSIM(din);
        }
    }

    /***
     * 车环境初始化回调
     * @param response
     */
    @Override
    public void initSIM(BaseResponse response) {
        // Only code 0 counts as success; any other code shows the failure layout, which turns next
        // into a retry button and shows the phone link.
        int code = response.getCode();
        //隐藏加载框
        hideLoadingView();
        if (code == 0) {
            //初始化成功
            isSucceed = true;
            //显示成功views
            showSucceedView();
        } else {
            isSucceed = false;
            //显示失败views
            showFailView();
        }
    }

    /***
     * 获取Call回调
     * @param response
     */
    @Override
    public void getCall(BaseResponse<CallNumberResponse> response) {
        int code = response.getCode();
        hideLoadingView();
        if (code == 0){
            //拨打电话
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // The returned number follows the tel: scheme, so a number 123 becomes tel:123;
            // ACTION_DIAL only opens the dialer with that number filled in and does not place the
            // call.
            Uri data = Uri.parse("tel:" + response.getData().getPhoneNumber());
            intent.setData(data);
            getActivity().startActivity(intent);
        } else {
            //弹出提示
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);
        }

    }

    /***
     * 展示初始化成功页面
     */
    private void showSucceedView() {
        //关闭提示框
        CustomeDialogUtils.dismissToast();

        //结果
        mInitStautsIV.setImageResource(R.drawable.icon_car_activation_succeed);
        mStatusTV.setText(R.string.init_succeed_hint_1);
        mStatusTV.setTextColor(Color.parseColor("#189106"));

        tvHint1.setText(R.string.init_succeed_hint_2);
        // Success hides the second hint and the phone link, because nothing is left to retry.
        tvHint2.setVisibility(View.GONE);

        //电话
        mTelephoneTV.setVisibility(View.GONE);

        //下一步
        tvNext.setEnabled(true);
        // Enabled with the next label; since isSucceed is now true, a press calls stepIntent.
        tvNext.setText(R.string.common_next2);

        //弹出提示
        CustomeDialogUtils.showUpdateToastNew(getActivity(), getActivity().getResources().getString(R.string.init_succeed_toast), R.drawable.icon_toast_success);
    }

    /***
     * 展示初始化失败页面
     */
    private void showFailView() {
        //关闭提示框
        CustomeDialogUtils.dismissToast();

        //结果
        mInitStautsIV.setImageResource(R.drawable.icon_car_activation_fail);
        mStatusTV.setText(R.string.init_fail_hint_1);
        mStatusTV.setTextColor(Color.parseColor("#EF2222"));

        tvHint1.setText(R.string.init_fail_hint_2);
        tvHint2.setVisibility(View.GONE);

        //电话
        mTelephoneTV.setVisibility(View.VISIBLE);

        //下一步
        tvNext.setEnabled(true);
        // Enabled with the failure label; since isSucceed is false, a press runs initSIM again.
        tvNext.setText(R.string.init_fail_btn);

        //弹出提示
        CustomeDialogUtils.showUpdateToastNew(getActivity(), getActivity().getResources().getString(R.string.init_fail_toast), R.drawable.icon_tosat_warning);
    }

    /***
     * 展示加载页面
     */
    private void showloadView() {
        //关闭提示框
        CustomeDialogUtils.dismissToast();

        //结果
        mInitStautsIV.setImageResource(R.drawable.icon_car_activation_load);
        mStatusTV.setText(R.string.common_submitted); //已提交
        mStatusTV.setTextColor(Color.parseColor("#0C2340"));

        tvHint1.setText(R.string.init_end_hint_2);
        tvHint2.setVisibility(View.VISIBLE);

        //电话
        mTelephoneTV.setVisibility(View.GONE);

        //下一步
        tvNext.setEnabled(false);
        // Disabled while initialisation is pending, so no press can start stepIntent or a second
        // request; only the success and failure layouts enable it again.
        tvNext.setText(R.string.common_next2);

        //弹出提示
        CustomeDialogUtils.showUpdateToastNew(getActivity(), getActivity().getResources().getString(R.string.init_end_hint_toast), R.drawable.icon_toast_loading);
    }

    /***
     * 跳转到绑定步骤页面
     */
    private void stepIntent(){
        //关闭提示框
        CustomeDialogUtils.dismissToast();

        //弹出提示
        CustomeDialogUtils.showUpdateToastNew(getActivity(), R.string.bind_step_2_success_hint1, 0);

        //添加车
        Intent intent = Router.fromPath("/bind/step");
        // Always false here, while the PIN page sets it from its from extra.
        intent.putExtra("isBindCar", false);
        ActivityUtils.startActivity(getActivity(), intent);
        // Finished after the launch, so going back from the bind step does not return to this
        // initialisation page.
        getActivity().finish();
    }
}
