/*
 * Lets the user set a new password after recovery. Salt and group come from the launching intent,
 * and an SRP client is taken from SRPUtils once in initView. Each text change in either field
 * reruns setConfirmBtnEnable, which shows a prompt, colours the underline views and enables commit
 * only when both entries pass the pattern check, reach 8 characters and match. Commit encrypts the
 * first entry with the SRP client, salt and group and passes it to the presenter.
 * onSetPasswordResult then shows a dialog leading to login or a toast with the server message.
 */
package com.mc.android.maseraticonnect.account.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mc.android.maseraticonnect.account.R;
import com.mc.android.maseraticonnect.account.modle.register.SetPasswordRequest;
import com.mc.android.maseraticonnect.account.modle.register.SetPasswordResponse;
import com.mc.android.maseraticonnect.account.presenter.IForgetPassPresenter;
import com.mc.android.maseraticonnect.account.presenter.impl.ForgetPassPresenter;
import com.mc.android.maseraticonnect.account.repo.protocol.ProtocolResponse;
import com.mc.android.maseraticonnect.account.view.IRegisterPassView;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.PatternMatchingUtils;
import com.tencent.cloud.iov.util.SRPUtils;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.iov.util.crypt.CustomSRPClient;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.widget.dialog.GeneralHintDialog;
import com.tencent.cloud.uikit.widget.edittext.LineEditText;
import com.tencent.cloud.uikit.widget.edittext.PasswordEditText;

public class ForgetPassFlowView extends AccountBaseLoadingFlowView<IForgetPassPresenter>
        implements IRegisterPassView, View.OnClickListener {

    private ImageView mBackIV;
    private TextView mCommitTV, mPromptTV;
    private PasswordEditText mPassET, mPassET2;
    private ConstraintLayout clToolBar;
    private View vPassword1,vPassword2;

    /**
     * salt and group come from intent extras and are passed unchanged to SRPUtils.encryptData;
     * password keeps the value last submitted.
     */
    private String phoneNumber, salt, group, password;
    private CustomSRPClient mCustomSRPClient;

    public ForgetPassFlowView(Activity activity) {
        super(activity);
    }

    public ForgetPassFlowView(Activity activity, IContentViewContainer viewContainer) {
        super(activity, viewContainer);
    }

    @Override
    protected IForgetPassPresenter createPresenter() {
        return new ForgetPassPresenter();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        setContentView(R.layout.forget_pass_activity);
        Activity activity = getActivity();

        mCommitTV = activity.findViewById(R.id.tv_commit);
        mBackIV = activity.findViewById(R.id.iv_back);
        mPassET = activity.findViewById(R.id.et_pass);
        mPassET2 = activity.findViewById(R.id.et_pass2);
        mPromptTV = activity.findViewById(R.id.tv_prompt);
        vPassword1 = activity.findViewById(R.id.vPassword1);
        vPassword2 = activity.findViewById(R.id.vPassword2);
        clToolBar = activity.findViewById(R.id.clToolBar);
        // The status bar is made transparent, so the toolbar gets top padding to sit below it.
        StatusBarUtils.setTransparentStatusBarTextColorLight(getActivity());
        StatusBarUtils.setViewPaddingTop(getActivity(), clToolBar);

        mBackIV.setOnClickListener(this);
        mCommitTV.setOnClickListener(this);

        registerListener();

        // One SRP client is created here and reused for every submit.
        mCustomSRPClient = SRPUtils.getCustomSRPClient();
        phoneNumber = getActivity().getIntent().getStringExtra("PhoneNumber");
        salt = getActivity().getIntent().getStringExtra("salt");
        group = getActivity().getIntent().getStringExtra("group");
    }

    private void registerListener() {
        mPassET.setTextChangeListener(new LineEditText.OnTextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setConfirmBtnEnable();
            }
        });
        mPassET2.setTextChangeListener(new LineEditText.OnTextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setConfirmBtnEnable();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {//返回
            getActivity().finish();
        } else if (id == R.id.tv_commit) {//确定
            handleSetPassWordRequest();
        }
    }

    /**
     * Required by IRegisterPassView; this screen does nothing with protocol results.
     */
    @Override
    public void getPrivacyAgreementProtocol(BaseResponse<ProtocolResponse> baseResponse) {

    }

    @Override
    public void getUserAgreementProtocol(BaseResponse<ProtocolResponse> baseResponse) {

    }

    @Override
    public void onSetPasswordResult(BaseResponse<SetPasswordResponse> baseResponse) {
        // Hides the loading view shown by handleSetPassWordRequest whatever the result code is.
        hideLoadingView();
        if (baseResponse.getCode() == 0) {
            CustomeDialogUtils.showDialog(getActivity().getResources().getString(R.string.forget_pass_dialog_title)
                    , getActivity().getResources().getString(R.string.forget_pass_dialog_content)
                    , getActivity().getResources().getString(R.string.forget_pass_dialog_btn)
                    , new GeneralHintDialog.OnClickLeftListener() {
                        @Override
                        public void onClickLeftListener() {
                            // The dialog's single button opens login and closes this screen.
                            Intent intent = Router.fromPath("/login");
                            ActivityUtils.startActivityForResult(getActivity(), intent);
                            getActivity().finish();
                        }
                    }
            ).show(getActivity().getFragmentManager(), "a");

        } else {
            // Failures leave the entries in place so the user can retry.
            CustomeDialogUtils.showUpdateToastNew(getActivity(), baseResponse.getMsg(), 1);
        }
    }

    /**
     * Only the first field is encrypted and sent, which is enough because commit is enabled only
     * when both fields are equal.
     */
    private void handleSetPassWordRequest() {
         showLoadingView();
        password = mPassET.getText().toString();
        getPresenter().setPassword(new SetPasswordRequest(SRPUtils.encryptData(mCustomSRPClient, password, salt, group)));
    }

    /**
     * Branch order gives the first field's problems priority, and the second field is flagged only
     * once it reaches 8 characters. Example: pass1 "Abcdefg1" passes the pattern check and pass2
     * "Abc" fails it; the first two branches need isCorrect1 false, the third needs isLong1 false,
     * and the fourth and fifth need isLong2 or isCorrect2 true. So the else branch hides the
     * prompt with both lines in the normal colour, yet commit stays disabled below.
     */
    private void setConfirmBtnEnable() {
        String pass1 = mPassET.getText().toString();
        String pass2 = mPassET2.getText().toString();
        boolean isCorrect1 = PatternMatchingUtils.isPasswordCorrect(pass1);
        boolean isCorrect2 = PatternMatchingUtils.isPasswordCorrect(pass2);

        boolean isLong1 = false;
        boolean isLong2 = false;
        if (!TextUtils.isEmpty(pass1) && pass1.length() >= 8) {
            isLong1 = true;
        }
        if (!TextUtils.isEmpty(pass2) && pass2.length() >= 8) {
            isLong2 = true;
        }
        if (isLong1 && !isCorrect1) {//第一个输入框 没有符合强强度
            setHintText(getActivity().getResources().getString(R.string.register_password_error3));
            setPassword1ViewColor(true);
            setPassword2ViewColor(false);
        } else if (!isLong1 && !isCorrect1) { //第一个输入框 没有符合达到8位
            setHintText(getActivity().getResources().getString(R.string.register_password_error3));
            setPassword1ViewColor(true);
            setPassword2ViewColor(false);
        } else if (!isLong1 && isLong2 && !isCorrect2) { //第一个输入框 没达到8位 第二个输入框符合位数 不符合强度
            setHintText(getActivity().getResources().getString(R.string.register_password_error3));
            setPassword1ViewColor(false);
            setPassword2ViewColor(true);
        } else if (isCorrect1 && isLong2 && !isCorrect2) { //第一个输入框 符合强度 第二个输入框达到位数 没符合强度
            setHintText(getActivity().getResources().getString(R.string.register_password_error3));
            setPassword1ViewColor(false);
            setPassword2ViewColor(true);
        } else if (isCorrect1 && isCorrect2 && !pass1.equals(pass2)) { //第一个输入框 符合强度 第二个输入框 符合强度 两个值不相同
            setHintText(getActivity().getResources().getString(R.string.register_password_error2));
            setPassword1ViewColor(false);
            setPassword2ViewColor(true);
        } else {
            mPromptTV.setVisibility(View.INVISIBLE);
            setPassword1ViewColor(false);
            setPassword2ViewColor(false);
        }

        // The non-short-circuit & evaluates every term, so commit is enabled only when both
        // entries pass the pattern check, both have 8 or more characters and they are equal.
        if ((isCorrect1 & isCorrect2) & (isLong1 &isLong2 & pass1.equals(pass2))) {//输入满足要求可以显示按钮
            mCommitTV.setEnabled(true);
        } else { //输入不满足要求不显示按钮
            mCommitTV.setEnabled(false);
        }
    }

    /**
     * Hidden prompts use INVISIBLE in the else branch, so showing text here never shifts the
     * layout.
     */
    private void setHintText(String hintText){
        mPromptTV.setVisibility(View.VISIBLE);
        mPromptTV.setText(hintText);
    }

    /**
     * true gives the first underline the colour used for errors, false the normal colour;
     * setPassword2ViewColor does the same for the second field.
     */
    private void setPassword1ViewColor(boolean isChecked){
        if (isChecked){
            vPassword1.setBackgroundColor(Color.parseColor("#EF2222"));
        }else {
            vPassword1.setBackgroundColor(Color.parseColor("#D6D6D6"));
        }
    }

    private void setPassword2ViewColor(boolean isChecked){
        if (isChecked){
            vPassword2.setBackgroundColor(Color.parseColor("#EF2222"));
        }else {
            vPassword2.setBackgroundColor(Color.parseColor("#D6D6D6"));
        }
    }
}
