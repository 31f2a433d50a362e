/*
 * Lets the user type a new password twice and submits it along one of two paths, chosen by the
 * integer "from" intent extra. With 9, submit saves the typed password and asks the presenter for
 * a challenge. getNewPasswordChallenge then BCrypt-hashes it with the returned salt and sends it,
 * and on success setNewPassword shows a dialog that logs the user out. With 10, the intent's salt
 * and group feed SRPUtils.encryptData at once, and a successful setResetPassword opens the account
 * screen and closes this one. Every change in either field reruns setConfirmBtnEnable, which keeps
 * the hint, underline colors and submit button in step.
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
import android.widget.Toast;

import com.mc.android.maseraticonnect.account.modle.login.ChallengeResponse;
import com.mc.android.maseraticonnect.account.modle.register.SetPasswordRequest;
import com.mc.android.maseraticonnect.account.service.LoginManager;
import com.mc.android.maseraticonnect.personal.R;
import com.mc.android.maseraticonnect.personal.observer.PersonalCenterBaseLoadingFlowView;
import com.mc.android.maseraticonnect.personal.presenter.IPasswordPresenter;
import com.mc.android.maseraticonnect.personal.presenter.impl.PasswordPresenter;
import com.mc.android.maseraticonnect.personal.view.IPasswordView;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.PatternMatchingUtils;
import com.tencent.cloud.iov.util.SRPUtils;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.iov.util.crypt.BCrypt;
import com.tencent.cloud.iov.util.crypt.CustomSRPClient;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.widget.dialog.GeneralHintDialog;
import com.tencent.cloud.uikit.widget.edittext.LineEditText;
import com.tencent.cloud.uikit.widget.edittext.PasswordEditText;

public class ResetPassFlowView extends PersonalCenterBaseLoadingFlowView<IPasswordPresenter>
        implements IPasswordView, View.OnClickListener {

    private TextView mModifyTV;
    private TextView mPromptTV;
    private PasswordEditText mPassET;
    private PasswordEditText mPassET2;
    private View vPassword1;
    private View vPassword2;
    private ImageView ivClear1;
    private ImageView ivClear2;
    /**
     * Read from the "from" extra in initView; only 9 and 10 pick a title and a submit path.
     */
    private int mFrom;
    /**
     * Filled from the intent only when mFrom is 10, and used by submit's SRP encryption.
     */
    private String salt, group;
    /**
     * Kept from submit until getNewPasswordChallenge runs, because the BCrypt hash needs the salt
     * that only arrives in that later callback.
     */
    private String password;
    /**
     * Created at the end of initView and used only on the mFrom 10 path, together with salt and
     * group.
     */
    private CustomSRPClient mCustomSRPClient;

    public ResetPassFlowView(Activity activity) {
        super(activity);
    }

    public ResetPassFlowView(Activity activity, IContentViewContainer viewContainer) {
        super(activity, viewContainer);
    }

    @Override
    protected IPasswordPresenter createPresenter() {
        return new PasswordPresenter();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        setContentView(R.layout.reset_pass_activity);
        final Activity activity = getActivity();

        ConstraintLayout clToolBar = (ConstraintLayout) activity.findViewById(R.id.clToolBar);
        StatusBarUtils.setTransparentStatusBarTextColorLight(getActivity());
        StatusBarUtils.setViewPaddingTop(getActivity(), clToolBar);
        activity.findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        TextView tvTitle = (TextView) activity.findViewById(R.id.tvTitle);
        vPassword1 = (View) activity.findViewById(R.id.vPassword1);
        vPassword2 = (View) activity.findViewById(R.id.vPassword2);
        ivClear1 = (ImageView) activity.findViewById(R.id.ivClear1);
        ivClear2 = (ImageView) activity.findViewById(R.id.ivClear2);
        mModifyTV = activity.findViewById(R.id.tv_modify);
        mPromptTV = activity.findViewById(R.id.tv_prompt);
        mPassET = activity.findViewById(R.id.et_pass);
        mPassET2 = activity.findViewById(R.id.et_pass2);
        mPassET.setTextColor(Color.parseColor("#333333"));
        mPassET2.setTextColor(Color.parseColor("#333333"));

        mFrom = activity.getIntent().getIntExtra("from", 0);
        if (mFrom == 9) {
            tvTitle.setText(R.string.reset_title);
        } else if (mFrom == 10) {
            tvTitle.setText(R.string.reset_title2);
            salt = getActivity().getIntent().getStringExtra("salt");
            group = getActivity().getIntent().getStringExtra("group");
        }

        mModifyTV.setOnClickListener(this);
        // Both fields rerun the same check, so the button and hints reflect the pair and not just
        // the field being edited.
        mPassET.setTextChangeListener(new LineEditText.OnTextChangeListener() {
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                setConfirmBtnEnable();
            }
        });
        mPassET2.setTextChangeListener(new LineEditText.OnTextChangeListener() {
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                setConfirmBtnEnable();
            }
        });
        mCustomSRPClient = SRPUtils.getCustomSRPClient();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_modify) {
            submit();
        }
    }

    @Override
    public void setResetPassword(BaseResponse response) {
        // Reply for the mFrom 10 path. On success the loading view is left up, because the account
        // screen opens and this activity finishes. On failure it is hidden and the server message
        // is toasted.
        if (response.getCode() == 0) {
            CustomeDialogUtils.showUpdateToastNew(getContext(),getContext().getResources().getString(R.string.reset_succeed), Toast.LENGTH_SHORT);
            Intent intent = Router.fromPath("/personal/account");
            ActivityUtils.startActivity(getActivity(), intent);
            getActivity().finish();
        } else {
            hideLoadingView();
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void getNewPasswordChallenge(BaseResponse<ChallengeResponse> response) {
        if (response.getCode() == 0) {
            // Reply to the challenge on the mFrom 9 path: the server's salt hashes the password
            // saved by submit, and the hash goes out as the new password, with the loading view
            // still showing.
            String response_s = response.getData().getSalt();
            String passwordEncrypted = BCrypt.hashpw(password, response_s);
            getPresenter().setNewPassword(new SetPasswordRequest(passwordEncrypted));
        } else {
            hideLoadingView();
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void setNewPassword(BaseResponse response) {
        // Last step of the mFrom 9 path; the loading view is hidden either way, and success shows
        // the confirmation dialog.
        if (response.getCode() == 0) {
            hideLoadingView();
            showHintDialog();
        } else {
            hideLoadingView();
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), Toast.LENGTH_LONG);
        }
    }

    private void submit() {
        // Loading is shown before the branch and is hidden later by whichever callback answers the
        // request.
        showLoadingView();
        if (mFrom == 9) {
            // Only the first field is read; setConfirmBtnEnable enables the button only when both
            // fields are equal.
            password = mPassET.getText().toString();
            getPresenter().getNewPasswordChallenge();
        } else if (mFrom == 10) {
            password = mPassET.getText().toString();
            // The password is encrypted locally with the intent's salt and group, so this path
            // needs no challenge round trip.
            SetPasswordRequest request = new SetPasswordRequest(SRPUtils.encryptData(mCustomSRPClient,password,salt,group));
            getPresenter().setResetPassword(request);
        }
    }

    private void showHintDialog() {
        // The dialog's confirm action closes it and then logs out through LoginManager.
        CustomeDialogUtils.showDialog(R.drawable.icon_hint_succeed,getActivity().getResources().getString(R.string.reset_dialog_content),getActivity().getResources().getString(R.string.common_confirm),new GeneralHintDialog.OnClickLeftListener() {
            @Override
            public void onClickLeftListener() {
                CustomeDialogUtils.cancleDialog();
                LoginManager.getInstance().logout();
            }
        }).show(getActivity().getFragmentManager(), "a");
    }

    private void setConfirmBtnEnable() {
        String password1 = mPassET.getText().toString();
        String password2 = mPassET2.getText().toString();

        boolean pass1IsCorrect = PatternMatchingUtils.isPasswordCorrect(password1);
        boolean pass2IsCorrect = PatternMatchingUtils.isPasswordCorrect(password2);

        // These only require at least 8 characters, while pass1IsCorrect and pass2IsCorrect come
        // from PatternMatchingUtils. The branches below pick exactly one hint.
        boolean correct1 = !TextUtils.isEmpty(password1) && password1.length() >= 8;
        boolean correct2 = !TextUtils.isEmpty(password2) && password2.length() >= 8;

        // Priority order: a first entry of 8+ characters that fails the pattern; then a short
        // first entry with a failing 8+ second; then a valid first entry with a failing 8+ second;
        // then two valid entries that differ. For example, two valid entries differing in one
        // character reach the fourth branch: the mismatch text appears and only the second
        // underline turns red. Anything else, such as both fields under 8 characters, hides the
        // prompt.
        if (correct1 && !pass1IsCorrect) {
            setHintText(getActivity().getResources().getString(R.string.reset_error));
            setPassword1ViewColor(true);
            setPassword2ViewColor(false);
        } else if (!correct1 && correct2 && !pass2IsCorrect) {
            setHintText(getActivity().getResources().getString(R.string.reset_error));
            setPassword1ViewColor(false);
            setPassword2ViewColor(true);
        } else if (pass1IsCorrect && correct2 && !pass2IsCorrect) {
            setHintText(getActivity().getResources().getString(R.string.reset_error));
            setPassword1ViewColor(false);
            setPassword2ViewColor(true);
        } else if (pass1IsCorrect && pass2IsCorrect && !password1.equals(password2)) {
            setHintText(getActivity().getResources().getString(R.string.register_password_error2));
            setPassword1ViewColor(false);
            setPassword2ViewColor(true);
        } else {
            mPromptTV.setVisibility(View.INVISIBLE);
            setPassword1ViewColor(false);
            setPassword2ViewColor(false);
        }

        // & on booleans gives the same result as && here: the button is enabled only when both
        // entries have 8+ characters, pass the pattern and are equal.
        boolean b = pass1IsCorrect & pass2IsCorrect & correct1 & correct2;
        if (password1.equals(password2) & b) {
            mModifyTV.setEnabled(true);
        } else {
            mModifyTV.setEnabled(false);
        }
    }

    private void setHintText(String hint) {
        // Each error branch comes through here, so the prompt is made visible again after the else
        // branch above hid it.
        mPromptTV.setVisibility(View.VISIBLE);
        mPromptTV.setText(hint);
    }

    private void setPassword1ViewColor(boolean isError) {
        // Error color when isError is true, otherwise the normal underline color;
        // setPassword2ViewColor does the same for the second field.
        if (isError) {
            vPassword1.setBackgroundColor(Color.parseColor("#EF2222"));
        } else {
            vPassword1.setBackgroundColor(Color.parseColor("#D6D6D6"));
        }
    }

    private void setPassword2ViewColor(boolean isError) {
        if (isError) {
            vPassword2.setBackgroundColor(Color.parseColor("#EF2222"));
        } else {
            vPassword2.setBackgroundColor(Color.parseColor("#D6D6D6"));
        }
    }
}
