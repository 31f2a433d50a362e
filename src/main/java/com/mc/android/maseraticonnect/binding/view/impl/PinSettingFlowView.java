/*
 * Collects a new PIN twice through a PIN input widget and, once both entries match, sends it to
 * the server through an SRP exchange. A full entry calls pinInputFull, which stores the first
 * entry and then compares the second one against it; a match shows the loading view and asks the
 * presenter for a challenge. The getChallenge callback encrypts the stored pin with the returned
 * salt and group and passes the result to the presenter's setPin. The setPin callback reports the
 * outcome and chooses the next page from the from extra. The pin field must hold the confirmed
 * entry before the challenge callback arrives, because it is read there.
 */
package com.mc.android.maseraticonnect.binding.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mc.android.maseraticonnect.binding.R;
import com.mc.android.maseraticonnect.binding.modle.pin.ChallengeResponse;
import com.mc.android.maseraticonnect.binding.modle.pin.PinRequest;
import com.mc.android.maseraticonnect.binding.presenter.IPinPresenter;
import com.mc.android.maseraticonnect.binding.presenter.impl.PinPresenter;
import com.mc.android.maseraticonnect.binding.service.BindingBaseLoadingFlowView;
import com.mc.android.maseraticonnect.binding.view.IPinView;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.SRPUtils;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.iov.util.crypt.CustomSRPClient;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.widget.PinInputView;

/**
 * pin设置界面
 */
public class PinSettingFlowView extends BindingBaseLoadingFlowView<IPinPresenter> implements IPinView{
    private ImageView ivClose;
    private TextView tvHint;
    private TextView tvHint2;
    private PinInputView pinInputView;
    //判断是pin的设置页面入口
    private int mFrom;

    /**
     * firstPin holds the first full entry, and null or empty means the next full entry counts as
     * the first; pin holds the latest full entry and is what gets encrypted.
     */
    private String firstPin;
    private String pin;

    //srp客户端
    private CustomSRPClient mCustomSRPClient;

    public PinSettingFlowView(Activity context) {
        super(context);
    }

    public PinSettingFlowView(Activity context, IContentViewContainer contentViewContainer) {
        super(context, contentViewContainer);
    }

    @Override
    protected IPinPresenter createPresenter() {
        return new PinPresenter();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        initView();
    }

    private void initView() {
        setContentView(R.layout.set_pin_activity);

        final Activity activity = getActivity();

        //将StatusBar改为透明色并且字体设置为黑色
        StatusBarUtils.setTransparentStatusBarTextColorDark(activity);

        ivClose = activity.findViewById(R.id.ivClose);
        tvHint = activity.findViewById(R.id.tvHint);
        tvHint2 = activity.findViewById(R.id.tvHint2);
        pinInputView = activity.findViewById(R.id.pinInputView);

        Intent intent = activity.getIntent();
        // Defaults to 0 when no from extra was given, which sends a successful setPin to the
        // account page.
        mFrom = intent.getIntExtra("from", 0);

        //关闭
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        //获取srp客户端
        mCustomSRPClient = SRPUtils.getCustomSRPClient();

        //第一次输入PIN码
        tvHint.setText(R.string.pin_set_hint1);
        // Reset so that the first full entry after the page is created is always taken as the
        // first of the two entries.
        firstPin = null;

        //PIN码输入完成时，触发。
        pinInputView.setOnFullListener(new PinInputView.OnFullListener() {
            @Override
            public void OnFull(String content) {
                pinInputFull(content);
            }
        });
    }

    /***
     * 请求获取srp challenge后回调
     * @param response
     */
    @Override
    public void getChallenge(BaseResponse<ChallengeResponse> response) {
        // On a non-zero code the flow stops with the server message; firstPin stays set, so the
        // next full entry is compared again and a match repeats the challenge request.
        if (response.getCode() == 0) {
            ChallengeResponse challengeResponse = response.getData();
            String salt = challengeResponse.getSalt();
            // Salt and group from the challenge go with the confirmed pin into
            // SRPUtils.encryptData, and the returned string, not the raw PIN, is what PinRequest
            // carries.
            String group = challengeResponse.getGroup();

            //加密数据
            String password = SRPUtils.encryptData(mCustomSRPClient, pin, salt, group);

            //设置PIN
            getPresenter().setPin(new PinRequest(password));
        } else {
            hideLoadingView();
            //弹出提示
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);
        }
    }

    /***
     * 设置PIN码后回调
     * @param response
     */
    @Override
    public void setPin(BaseResponse response) {
        // Hidden for both outcomes, closing the loading view opened in pinInputFull.
        hideLoadingView();

        if (response.getCode() == 0) {
            CustomeDialogUtils.showUpdateToastNew(getContext(), getActivity().getString(R.string.pin_set_succeed), 0);

            // A from value of 4 or 7 goes to the bind step page; any other value, including the
            // default 0, goes to the account page.
            if (mFrom == 4){
                //绑定车
                intoBindCar();
            } else if (mFrom == 7) {
                //绑定车
                intoBindCar();
            } else {
                //账号
                intoAccount();
            }
        } else {
            //弹出提示
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);
        }
    }

    /***
     * 绑定车
     */
    private void intoBindCar() {
        Intent intent = Router.fromPath("/bind/step");
        // True only when from was 7; a from of 4 reaches the same page with false.
        intent.putExtra("isBindCar", mFrom == 7);
        ActivityUtils.startActivity(getActivity(), intent);
        // Finishing after the launch keeps this PIN page out of the back stack.
        getActivity().finish();
    }

    /***
     * 账号
     */
    private void intoAccount() {
        Intent intent = Router.fromPath("/personal/account");
        ActivityUtils.startActivity(getActivity(), intent);
        getActivity().finish();
    }

    /***
     * 输入PIN码完成
     */
    private void pinInputFull(String pinCode) {
        // Set on every full entry, so after a match it equals firstPin and is the value
        // getChallenge encrypts.
        pin = pinCode;

        tvHint2.setVisibility(View.GONE);

        //首次输入
        if (TextUtils.isEmpty(firstPin)) {
            firstPin = pinCode;
            pinInputView.ClearAll();
            tvHint.setText(R.string.pin_set_hint2);
        } else {
            //两次输入不同
            if (!firstPin.equals(pinCode)) {
                tvHint2.setVisibility(View.VISIBLE);
                tvHint2.setText(R.string.pin_input_error);
                pinInputView.ClearAll();
                return;
            }

            //PIN码输入正确，联网设置PIN码
            showLoadingView();

            //先获取challenge
            getPresenter().getChallenge();
        }
    }
}
