/*
 * Collects an ID-card number, checks it with the server and then opens the captcha screen. Each
 * text change re-validates the input with PatternMatchingUtils, which toggles the clear icon, the
 * next button and the underline colour. Tapping next shows the loader and sends a pinCheckIDCard
 * request. The pinCheckIDCard and checkIDCard callbacks both hide the loader and, on code 0, open
 * the captcha screen with the "from" value this screen was started with.
 */
package com.mc.android.maseraticonnect.personal.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mc.android.maseraticonnect.personal.R;
import com.mc.android.maseraticonnect.personal.modle.account.CheckIDCardRequest;
import com.mc.android.maseraticonnect.personal.observer.PersonalCenterBaseLoadingFlowView;
import com.mc.android.maseraticonnect.personal.presenter.ICheckIDCardPresenter;
import com.mc.android.maseraticonnect.personal.presenter.impl.CheckIDCardPresenter;
import com.mc.android.maseraticonnect.personal.view.ICheckIDCardView;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.PatternMatchingUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.widget.edittext.LineEditText;

public class PinCheckIndentityFlowView extends PersonalCenterBaseLoadingFlowView<ICheckIDCardPresenter> implements ICheckIDCardView, View.OnClickListener{
    private TextView mNextTV;
    private LineEditText mIdentityET;
    private ImageView ivClear;
    /**
     * Read from the launching intent's "from" extra, 0 when absent, and passed on unchanged to the
     * captcha screen.
     */
    private int mFrom;
    private View vInterval;

    public PinCheckIndentityFlowView(Activity activity){
        super(activity);
    }

    public PinCheckIndentityFlowView(Activity activity, IContentViewContainer iContentViewContainer){
        super(activity,iContentViewContainer);
    }

    @Override
    protected ICheckIDCardPresenter createPresenter() {
        return new CheckIDCardPresenter();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
    }

    /**
     * Finds the views, reads mFrom and wires the close, next, clear and text-change listeners; the
     * close icon finishes the activity without starting anything else.
     */
    private void initView(){
        setContentView(R.layout.pin_check_identity_activity);
        Activity activity = getActivity();
        ImageView ivClose = activity.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mNextTV = activity.findViewById(R.id.tv_next);
        vInterval = activity.findViewById(R.id.vInterval);
        ivClear = activity.findViewById(R.id.ivClear);
        mIdentityET = activity.findViewById(R.id.et_identity_number);
        mIdentityET.setTextColor(Color.parseColor("#333333"));
        mFrom = activity.getIntent().getIntExtra("from", 0);
        mNextTV.setOnClickListener(this);
        ivClear.setOnClickListener(this);
        // Validation runs only on edits, so the next button keeps its initial enabled state until
        // the first change to the text.
        mIdentityET.setTextChangeListener(new LineEditText.OnTextChangeListener() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                setConfirmBtnEnable();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_next) {
            check();
        } else if (id == R.id.ivClear) {
            mIdentityET.setText("");
        }
    }

    /**
     * Hides the loader shown by check before branching, so both outcomes leave the screen usable;
     * a non-zero code only toasts the server message.
     */
    @Override
    public void checkIDCard(BaseResponse baseResponse) {
        int code = baseResponse.getCode();
        hideLoadingView();
        if (code == 0) {
            onCheckSucceed();
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), baseResponse.getMsg(),
                    1);
        }
    }

    @Override
    public void pinCheckIDCard(BaseResponse baseResponse) {
        int code = baseResponse.getCode();
        hideLoadingView();
        if (code == 0) {
            onCheckSucceed();
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), baseResponse.getMsg(),
                    1);
        }
    }

    /**
     * Sends the text exactly as typed, without trimming; the next button is only enabled when the
     * pattern check passed on the last edit.
     */
    private void check() {
        String idNumber = mIdentityET.getText().toString();
        // 调用pin的身份校验接口，校验成功后直接进入验证码页面
        showLoadingView();
        getPresenter().pinCheckIDCard(new CheckIDCardRequest(idNumber));

    }

    private void onCheckSucceed() {
        captchaIntent();
    }

    /**
     * Grey underline for a valid number and red otherwise; the clear icon depends only on whether
     * any text is present, not on validity.
     */
    private void setConfirmBtnEnable() {
        boolean isValid = PatternMatchingUtils.isIdentityNumber(mIdentityET.getText().toString());
        if (TextUtils.isEmpty(mIdentityET.getText().toString())) {
            ivClear.setVisibility(View.GONE);
        } else {
            ivClear.setVisibility(View.VISIBLE);
        }

        mNextTV.setEnabled(isValid);
        if (isValid){
            vInterval.setBackgroundColor(Color.parseColor("#D6D6D6"));
        }else{
            vInterval.setBackgroundColor(Color.parseColor("#EF2222"));
        }
    }

    /**
     * Forwards mFrom so the captcha screen can tell which flow it continues; this screen does not
     * interpret the value.
     */
    private void captchaIntent() {
        Intent intent = Router.fromPath("/input/captcha");
        intent.putExtra("from", mFrom);
        ActivityUtils.startActivity(getActivity(), intent);
    }
}
