/*
 * Checks an ID number typed by the user before one of two follow-up flows, chosen by the "from"
 * intent extra: 1 leads to new phone entry and 12 leads to captcha input. Each text change
 * re-validates the input and enables or disables Next. Next shows a loading view and calls
 * checkIDCard or pinCheckIDCard on the presenter, depending on mFrom. The matching callback hides
 * the loading view and, on code 0, navigates by mFrom; otherwise it shows the server's message.
 */
package com.mc.android.maseraticonnect.personal.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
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
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.widget.edittext.LineEditText;

public class CheckIndentityFlowView extends PersonalCenterBaseLoadingFlowView<ICheckIDCardPresenter> implements ICheckIDCardView, View.OnClickListener {

    private LineEditText mIdentityET;
    private ImageView ivClear;
    private View vInterval;
    private TextView mNextTV;
    /**
     * Read from the "from" extra, defaulting to 0; only 1 and 12 select a title, a request and a
     * next screen.
     */
    private int mFrom;

    public CheckIndentityFlowView(Activity activity) {
        super(activity);
    }

    public CheckIndentityFlowView(Activity activity, IContentViewContainer iContentViewContainer) {
        super(activity, iContentViewContainer);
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

    private void initView() {
        setContentView(R.layout.check_identity_activity);

        Activity activity = getActivity();
        // Views are found through the activity after setContentView, not through an inflated
        // layout object.
        ConstraintLayout clToolBar = activity.findViewById(R.id.clToolBar);
        StatusBarUtils.setTransparentStatusBarTextColorLight(getActivity());
        // Pads the toolbar by the status bar height so it sits below the transparent status bar.
        StatusBarUtils.setViewPaddingTop(getActivity(), clToolBar);
        ImageView ivBack = activity.findViewById(R.id.ivBack);
        TextView tvTitle = activity.findViewById(R.id.tvTitle);
        ivBack.setOnClickListener(new View.OnClickListener() {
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
        if (mFrom == 1) {
            tvTitle.setText(R.string.phone_edit_title);
        } else if (mFrom == 12) {
            tvTitle.setText(R.string.account_hint10);
        }

        mNextTV.setOnClickListener(this);
        ivClear.setOnClickListener(this);
        mIdentityET.setTextChangeListener(new LineEditText.OnTextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so Next and the clear icon always reflect the current text.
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

    @Override
    public void checkIDCard(BaseResponse response) {
        int code = response.getCode();
        // Loading is hidden before the branch, so it ends on both success and failure.
        hideLoadingView();
        if (code == 0) {
            onCheckSucceed();
        } else {
            // The message text comes straight from the server response.
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);
        }
    }

    @Override
    public void pinCheckIDCard(BaseResponse response) {
        int code = response.getCode();
        hideLoadingView();
        if (code == 0) {
            onCheckSucceed();
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);
        }
    }

    private void check() {
        // The text is sent as typed, without trimming.
        String id = mIdentityET.getText().toString();
        showLoadingView();
        if (mFrom == 1) {
            getPresenter().checkIDCard(new CheckIDCardRequest(id));
        } else if (mFrom == 12) {
            getPresenter().pinCheckIDCard(new CheckIDCardRequest(id));
        }
    }

    private void onCheckSucceed() {
        if (mFrom == 1) {
            newPhoneIntent();
        } else if (mFrom == 12) {
            captchaIntent();
        }
    }

    private void setConfirmBtnEnable() {
        // Next is enabled only when the text matches the identity number pattern, and the
        // underline turns grey when it matches and red when it does not. The initial state comes
        // from the layout until the first edit.
        boolean isIdentity = PatternMatchingUtils.isIdentityNumber(mIdentityET.getText().toString());

        if (TextUtils.isEmpty(mIdentityET.getText().toString())) {
            ivClear.setVisibility(View.GONE);
        } else {
            ivClear.setVisibility(View.VISIBLE);
        }

        mNextTV.setEnabled(isIdentity);
        if (isIdentity) {
            vInterval.setBackgroundColor(Color.parseColor("#D6D6D6"));
        } else {
            vInterval.setBackgroundColor(Color.parseColor("#EF2222"));
        }
    }

    /**
     * 跳转到新的手机号界面
     */
    private void newPhoneIntent() {
        Intent intent = Router.fromPath("/input/new/phone");
        ActivityUtils.startActivity(getActivity(), intent);
        // Closes this screen after opening the new phone screen, so pressing back skips it.
        getActivity().finish();
    }

    /**
     * 跳转到验证码的界面
     */
    private void captchaIntent() {
        Intent intent = Router.fromPath("/input/captcha");
        // Passes mFrom on to the captcha screen. This screen stays open, unlike the phone branch,
        // so pressing back returns here.
        intent.putExtra("from", mFrom);
        ActivityUtils.startActivity(getActivity(), intent);
    }
}
