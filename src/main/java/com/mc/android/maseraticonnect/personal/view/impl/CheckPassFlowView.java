/*
 * Password re-check screen placed in front of several account edits, where the int extra "from"
 * picks the title and what happens once the password is confirmed. Tapping next stores the typed
 * password and asks the presenter for a challenge, or for a modify challenge when from is 9. The
 * challenge callback turns salt, group and server public key into two auth strings with the
 * screen's client, caches the three challenge values and sends the strings for authentication. The
 * authentication callback checks the server's evidence message with that same client and then
 * routes by from: it opens the next screen and finishes, or, for 6, requests deletion of the spare
 * number.
 */
package com.mc.android.maseraticonnect.personal.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mc.android.maseraticonnect.account.modle.login.ChallengeResponse;
import com.mc.android.maseraticonnect.account.modle.login.LoginRequest;
import com.mc.android.maseraticonnect.account.modle.login.LoginResponse;
import com.mc.android.maseraticonnect.personal.R;
import com.mc.android.maseraticonnect.personal.observer.PersonalCenterBaseLoadingFlowView;
import com.mc.android.maseraticonnect.personal.presenter.ICheckPasswrodPresenter;
import com.mc.android.maseraticonnect.personal.presenter.impl.CheckPasswrodPresenter;
import com.mc.android.maseraticonnect.personal.view.ICheckPasswrodView;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.PatternMatchingUtils;
import com.tencent.cloud.iov.util.SRPUtils;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.iov.util.crypt.CustomSRPClient;
import com.tencent.cloud.iov.util.storage.TXCacheManager;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.widget.dialog.GeneralHintDialog;
import com.tencent.cloud.uikit.widget.edittext.LineEditText;
import com.tencent.cloud.uikit.widget.edittext.PasswordEditText;

/**
 * @Desc: 密码校验界面
 */
public class CheckPassFlowView extends PersonalCenterBaseLoadingFlowView<ICheckPasswrodPresenter>
        implements ICheckPasswrodView, View.OnClickListener {

    /**
     * Next button; setConfirmBtnEnable turns it on only while the typed text passes both the
     * pattern check and the length check.
     */
    private TextView mNextTV;
    /**
     * Value of the "from" extra, 0 when absent. The code's own comments give 1 as new phone, 3 as
     * email, 5 as spare number, 6 as delete spare number and 9 as reset password. It picks the
     * title in initView, the request in checkPassword and the next step in onCheckPasswordSucceed.
     * For 0 or any other value no title is set, and a successful check leads nowhere.
     */
    private int mFrom;
    /**
     * Format warning, shown only when the text has at least 8 characters but fails the pattern
     * check.
     */
    private TextView mPromptTV;
    private PasswordEditText mPassET;
    private TextView mForgetTV;
    /**
     * Snapshot of the input taken when next is tapped. The challenge callbacks use this value, not
     * the live field, so edits made while a request runs do not change it.
     */
    private String mPassword;
    //srp工具类
    private CustomSRPClient mCustomSRPClient;
    private TextView tvTitle;
    private TextView tvPasswordHint;
    /**
     * Clear button, hidden while the input is empty.
     */
    private ImageView ivClear;
    /**
     * Divider under the input; its color shows whether the input is empty, invalid or otherwise.
     */
    private View vInterval;

    public CheckPassFlowView(Activity activity) {
        super(activity);
    }

    public CheckPassFlowView(Activity activity, IContentViewContainer viewContainer) {
        super(activity, viewContainer);
    }

    @Override
    protected ICheckPasswrodPresenter createPresenter() {
        return new CheckPasswrodPresenter();
    }

    /**
     * The base class's onCreate runs first, then the layout is inflated and wired.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        initView();
    }

    /**
     * 初始化ui
     */
    private void initView() {
        setContentView(R.layout.check_pass_activity);
        Activity activity = getActivity();
        ConstraintLayout clToolBar = (ConstraintLayout) activity.findViewById(R.id.clToolBar);
        //沉浸式状态栏
        StatusBarUtils.setTransparentStatusBarTextColorLight(getActivity());
        StatusBarUtils.setViewPaddingTop(getActivity(), clToolBar);
        tvTitle = activity.findViewById(R.id.tvTitle);
        //返回
        ImageView ivBack = activity.findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back leaves the screen at once, without any request.
                activity.finish();
            }
        });
        mNextTV = activity.findViewById(R.id.tv_next);
        mForgetTV = activity.findViewById(R.id.tv_forget_pass);
        mPromptTV = activity.findViewById(R.id.tv_prompt);
        tvPasswordHint = activity.findViewById(R.id.tvPasswordHint);
        ivClear = activity.findViewById(R.id.ivClear);
        vInterval = activity.findViewById(R.id.vInterval);
        mPassET = activity.findViewById(R.id.et_pass);
        mPassET.setTextColor(Color.parseColor("#333333"));

        Intent data = activity.getIntent();
        // A missing extra yields 0, which matches none of the branches below.
        mFrom = data.getIntExtra("from", 0);

        // Each case sets its own title but the same password hint string; for unmatched values the
        // layout's own title text stays.
        if (mFrom == 1) {
            //输入新手机号码
            tvTitle.setText(activity.getResources().getString(R.string.phone_edit_title));
            tvPasswordHint.setText(activity.getResources().getString(R.string.email_password_hint));

        } else if (mFrom == 3) {
            //邮箱
            tvTitle.setText(activity.getResources().getString(R.string.email_edit_title));
            tvPasswordHint.setText(activity.getResources().getString(R.string.email_password_hint));

        } else if (mFrom == 5) {
            //备用号码
            tvTitle.setText(activity.getResources().getString(R.string.spare_edit_title2));
            tvPasswordHint.setText(activity.getResources().getString(R.string.email_password_hint));

        } else if (mFrom == 6) {
            //删除备用号码
            tvTitle.setText(activity.getResources().getString(R.string.spare_delete_title));
            tvPasswordHint.setText(activity.getResources().getString(R.string.email_password_hint));

        } else if (mFrom == 9) {
            //重置密码
            tvTitle.setText(activity.getResources().getString(R.string.reset_title));
            tvPasswordHint.setText(activity.getResources().getString(R.string.email_password_hint));

        }
        mNextTV.setOnClickListener(this);
        mForgetTV.setOnClickListener(this);
        ivClear.setOnClickListener(this);
        // Button and hint state are recomputed on every text change only, so until the first
        // keystroke they keep the layout's initial state.
        mPassET.setTextChangeListener(new LineEditText.OnTextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setConfirmBtnEnable();
            }
        });
        // One client per screen; the challenge step and the evidence check must both use this same
        // instance, because the evidence is verified against the state left by
        // generateAuthenticateInfo.
        mCustomSRPClient = SRPUtils.getCustomSRPClient();

    }

    @Override
    public void onClick(View v) {
        // Dispatches the three clickable views by id: next starts the check, forget opens the
        // captcha screen, and clear empties the input.
        int id = v.getId();
        if (id == R.id.tv_next) {//校验密码
            checkPassword();
        } else if (id == R.id.tv_forget_pass) {//忘记密码
            forgetPassIntent();
        } else if (id == R.id.ivClear) {
            mPassET.setText("");
        }
    }

    /**
     * 获取Challenge
     */
    @Override
    public void getChallenge(BaseResponse<ChallengeResponse> response) {
        // Code 0 means the challenge was issued; any other code hides loading and toasts the
        // server message.
        if (response.getCode() == 0) {
            ChallengeResponse challengeResponse = response.getData();
            String salt = challengeResponse.getSalt();
            String group = challengeResponse.getGroup();
            String serverPublicKeyString = challengeResponse.getPublicKey();
            //用户名密码加密
            String[] authInfo = SRPUtils.generateAuthenticateInfo(mCustomSRPClient, mPassword, salt, group, serverPublicKeyString);
            // A null result means the auth strings could not be built from this password and
            // challenge; loading is hidden and a generic failure toast is shown, with no request
            // sent.
            if (authInfo == null) {
                //loading消失
                hideLoadingView();
                CustomeDialogUtils.showUpdateToastNew(getActivity(),
                        R.string.common_request_failed, 1);
                return;
            }
            //盐存到缓存
            TXCacheManager.getInstance().put(
                    "srp_salt", challengeResponse.getSalt());
            TXCacheManager.getInstance().put(
                    "srp_group", challengeResponse.getGroup());
            TXCacheManager.getInstance().put(
                    "srp_server_public_key", challengeResponse.getPublicKey());
            // The two auth strings become the LoginRequest. Loading stays visible until
            // authenticate is called back.
            getPresenter().authenticate(new LoginRequest(authInfo[0], authInfo[1]));
        } else {//失败
            //loading消失
            hideLoadingView();
            CustomeDialogUtils.showUpdateToastNew(getActivity(),
                    response.getMsg(), 1);
        }
    }

    /**
     * 密码认证结果
     */
    @Override
    public void authenticate(BaseResponse<LoginResponse> response) {
        // Loading is hidden before branching, so every outcome of the authentication clears it.
        int code = response.getCode();
        //loading消失
        hideLoadingView();
        if (code == 0) {
            LoginResponse loginResponse = response.getData();
            String evidenceMsgString = loginResponse.getEvidenceMessage();
            // Even with code 0, a server evidence message that fails verification against this
            // client leads to a generic failure toast and no navigation.
            boolean verifyEv = SRPUtils.verifyEvidenceMessage(mCustomSRPClient, evidenceMsgString);
            if (!verifyEv) {//校验失败
                CustomeDialogUtils.showUpdateToastNew(getActivity(),
                        R.string.common_request_failed, 1);
                return;
            }
            // Only here, after both the server code and the evidence check pass, does the screen
            // move on.
            onCheckPasswordSucceed();
        } else {//失败
            CustomeDialogUtils.showUpdateToastNew(getActivity(),
                    response.getMsg(), 1);
        }
    }

    @Override
    public void delectSparePhoneResponse(BaseResponse response) {
        // On success it toasts, opens the account page and finishes without hiding loading; on
        // failure it hides loading and toasts the server message.
        if (response.getCode() == 0) {
            CustomeDialogUtils.showUpdateToastNew(getContext(),
                    getContext().getResources().getString(R.string.spare_delete_succeed),
                    0);
            //跳转到個人中心
            Intent jumpIntent = Router.fromPath("/personal/account");
            ActivityUtils.startActivity(getActivity(), jumpIntent);
            getActivity().finish();
        } else {
            //loading消失
            hideLoadingView();
            CustomeDialogUtils.showUpdateToastNew(getActivity(),
                    response.getMsg(), 1);
        }
    }

    // 重置密码*********************************************************************************************************

    /**
     * 获取Modify Challenge
     */
    @Override
    public void getModifyChallenge(BaseResponse<ChallengeResponse> response) {
        // Same steps as getChallenge, reached only when from is 9, but the auth strings go to
        // modifyAuthenticate instead of authenticate.
        if (response.getCode() == 0) {
            ChallengeResponse challengeResponse = response.getData();
            String salt = challengeResponse.getSalt();
            String group = challengeResponse.getGroup();
            String serverPublicKeyString = challengeResponse.getPublicKey();
            //用户名密码加密
            String[] authInfo = SRPUtils.generateAuthenticateInfo(
                    mCustomSRPClient, mPassword, salt, group, serverPublicKeyString);
            if (authInfo == null) {
                //loading消失
                hideLoadingView();
                CustomeDialogUtils.showUpdateToastNew(getActivity(),
                        R.string.common_request_failed, 1);
                return;
            }
            //盐存到缓存
            TXCacheManager.getInstance().put(
                    "srp_salt", challengeResponse.getSalt());
            TXCacheManager.getInstance().put(
                    "srp_group", challengeResponse.getGroup());
            TXCacheManager.getInstance().put(
                    "srp_server_public_key", challengeResponse.getPublicKey());
            getPresenter().modifyAuthenticate(new LoginRequest(authInfo[0], authInfo[1]));
        } else {
            //loading消失
            hideLoadingView();
            CustomeDialogUtils.showUpdateToastNew(getActivity(),
                    response.getMsg(), 1);
        }
    }

    /**
     * 重置密码前的密码认证结果
     */
    @Override
    public void modifyAuthenticate(BaseResponse<LoginResponse> response) {
        // Mirrors authenticate; on success onCheckPasswordSucceed sees from 9 and opens the reset
        // screen.
        int code = response.getCode();
        //loading消失
        hideLoadingView();
        if (code == 0) {
            LoginResponse loginResponse = response.getData();
            String evidenceMsgString = loginResponse.getEvidenceMessage();
            boolean verifyEv = SRPUtils.verifyEvidenceMessage(
                    mCustomSRPClient, evidenceMsgString);
            if (!verifyEv) {//校验失败
                CustomeDialogUtils.showUpdateToastNew(getActivity(),
                        R.string.common_request_failed, 1);
                return;
            }
            onCheckPasswordSucceed();
        } else {//失败
            CustomeDialogUtils.showUpdateToastNew(getActivity(),
                    response.getMsg(), 1);
        }
    }

    /**
     * 1.校验密码是否正确
     */
    private void checkPassword() {
        // Captured here so the later challenge callback uses the text present at the moment of the
        // tap.
        mPassword = mPassET.getText().toString();

        if (mFrom == 9) {
            showLoadingView();
            getPresenter().getModifyChallenge();
        } else if (mFrom == 6) {
            // Deleting the spare number first asks for confirmation; only the dialog's left button
            // shows loading and requests the challenge, so any other choice sends nothing.
            CustomeDialogUtils.showDialog(R.drawable.icon_dialog_warning,
                    getActivity().getResources().getString(R.string.spare_delete_dialog_title),
                    getActivity().getResources().getString(R.string.spare_delete_dialog_btn),
                    new GeneralHintDialog.OnClickLeftListener() {
                        @Override
                        public void onClickLeftListener() {
                            showLoadingView();
                            getPresenter().getChallenge();
                        }
                    }).show(getActivity().getFragmentManager(), "a");//生成dialog对象

        } else {
            // From 0, 1, 3, 5 and unmatched values all take the plain challenge path.
            showLoadingView();
            getPresenter().getChallenge();
        }
    }

    /**
     * 2.校验成功下一个界面
     */
    private void onCheckPasswordSucceed() {
        // From 1 reads the "isExistIDNumber" preference: when true the identity number check
        // screen comes first, otherwise the new phone screen opens directly.
        if (mFrom == 1) {
            //输入新手机号码
            if (TXSharedPreferencesUtils.getBoolean("isExistIDNumber")) {
                identityNumberIntent();
            } else {
                newPhoneIntent();
            }
        } else if (mFrom == 3) {
            //设置邮箱
            settingEmailIntent();
        } else if (mFrom == 5) {
            //输入备用号码
            settingSparePhoneIntent();
        } else if (mFrom == 9) {
            resetPassIntent();
        } else if (mFrom == 6) {
            //删除备用号码
            showLoadingView();
            // Loading is shown again because authenticate already hid it; the result arrives in
            // delectSparePhoneResponse.
            getPresenter().delectSparePhone();
        }
    }


    /**
     * 输入框参数设置
     */
    private void setPassParams() {
        // The cast requires the input to sit in a LinearLayout. Padding and margin values are in
        // pixels: 30 above and below inside the input, and a 30 top margin.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mPassET.getLayoutParams();
        mPassET.setPadding(0, 30, 0, 30);
        layoutParams.setMargins(0, 30, 0, 0);
        mPassET.setLayoutParams(layoutParams);
    }

    /**
     * 修改按钮是否可以点击
     */
    private void setConfirmBtnEnable() {
        // Example: "abc" is non-empty but shorter than 8, so the button is off and the last branch
        // shows the clear icon with no warning. An 8-character string that the pattern rejects
        // takes the middle branch and shows the warning.
        String newPass = mPassET.getText().toString();
        boolean isRegexMatches = PatternMatchingUtils.isPasswordCorrect(newPass);
        boolean isNotMore8 = (!TextUtils.isEmpty(newPass) && newPass.length() >= 8);
        // The non-short-circuit & evaluates both booleans, and the result is the same as with &&.
        mNextTV.setEnabled(isRegexMatches & isNotMore8);

        // Exactly one of three states applies: empty text, long enough but rejected by the
        // pattern, or anything else, including text that is still too short.
        if (TextUtils.isEmpty(newPass)) {
            ivClear.setVisibility(View.GONE);
            mPromptTV.setVisibility(View.GONE);
            vInterval.setBackgroundColor(Color.parseColor("#D6D6D6"));
        } else if (isNotMore8 && !isRegexMatches) {
            ivClear.setVisibility(View.VISIBLE);
            mPromptTV.setVisibility(View.VISIBLE);
            vInterval.setBackgroundColor(Color.parseColor("#EF2222"));

        } else {
            ivClear.setVisibility(View.VISIBLE);
            mPromptTV.setVisibility(View.GONE);
            vInterval.setBackgroundColor(Color.parseColor("#0C2340"));
        }
    }

    // 跳转界面*********************************************************************************************************

    /**
     * 跳转到输入新手机号码界面
     */
    private void newPhoneIntent() {
        // Each jump passes on its own from value and finishes this screen, so back from the next
        // screen does not return here.
        Intent jumpIntent = Router.fromPath("/input/new/phone");
        jumpIntent.putExtra("from", 1);
        ActivityUtils.startActivity(getActivity(), jumpIntent);
        getActivity().finish();
    }

    /**
     * 跳转到校验身份证号界面
     */
    private void identityNumberIntent() {
        // Reached only for from 1 when the identity number preference is true; the next screen
        // receives from 1.
        Intent jumpIntent = Router.fromPath("/check/identity/number");
        jumpIntent.putExtra("from", 1);
        ActivityUtils.startActivity(getActivity(), jumpIntent);
        getActivity().finish();
    }

    /**
     * 跳转到设置邮箱界面
     */
    private void settingEmailIntent() {
        Intent jumpIntent = Router.fromPath("/setting/email");
        jumpIntent.putExtra("from", 3);
        ActivityUtils.startActivity(getActivity(), jumpIntent);
        getActivity().finish();
    }

    /**
     * 跳转到输入备用号码界面
     */
    private void settingSparePhoneIntent() {
        Intent jumpIntent = Router.fromPath("/input/spare/phone");
        jumpIntent.putExtra("from", 5);
        ActivityUtils.startActivity(getActivity(), jumpIntent);
        getActivity().finish();
    }

    /**
     * 跳转到重置密码界面
     */
    private void resetPassIntent() {
        Intent jumpIntent = Router.fromPath("/reset/pass");
        jumpIntent.putExtra("from", 9);
        ActivityUtils.startActivity(getActivity(), jumpIntent);
        getActivity().finish();
    }

    /**
     * 跳转到忘记密码界面
     */
    private void forgetPassIntent() {
        // Unlike the other jumps it passes from 10 and does not finish, so back returns to this
        // screen.
        Intent jumpIntent = Router.fromPath("/input/captcha");
        jumpIntent.putExtra("from", 10);
        ActivityUtils.startActivity(getActivity(), jumpIntent);
    }

}
