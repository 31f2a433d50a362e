/*
 * Shows the signed-in user's account details and sends each row tap to the screen that edits it.
 * Every onResume shows the loader and asks the presenter for personal info. The getPersonalInfo
 * callback caches the response in PersonalInfoUtils, fills the masked fields and hides the loader,
 * and the tap handlers later read that cache to choose routes and extras. The PIN-change and
 * account-removal rows share one flow: onClick records the caller in whoNeedDeterminePinExist, the
 * presenter checks whether a PIN exists, and isPinExist branches on both answers. Removal behind
 * an existing PIN waits for the PIN screen's result in onActivityResult.
 */
package com.mc.android.maseraticonnect.personal.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mc.android.maseraticonnect.account.service.LoginManager;
import com.mc.android.maseraticonnect.personal.R;
import com.mc.android.maseraticonnect.personal.modle.account.PersonalInfoRequest;
import com.mc.android.maseraticonnect.personal.modle.account.PersonalInfoResponse;
import com.mc.android.maseraticonnect.personal.modle.account.pin.IsPinExistResponse;
import com.mc.android.maseraticonnect.personal.observer.PersonalCenterBaseLoadingFlowView;
import com.mc.android.maseraticonnect.personal.presenter.IPersonalAccountPresenter;
import com.mc.android.maseraticonnect.personal.presenter.impl.PersonalAccountPresenter;
import com.mc.android.maseraticonnect.personal.utils.PersonalInfoUtils;
import com.mc.android.maseraticonnect.personal.view.IPersonalAccountView;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.IovKernel;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.widget.dialog.GeneralHintDialog;

/**
 * Serves both as the presenter's view callbacks and as the single click listener for every row,
 * which onClick tells apart by view id.
 */
public class PersonalAccountFlowView extends PersonalCenterBaseLoadingFlowView<IPersonalAccountPresenter> implements IPersonalAccountView, View.OnClickListener {
     private TextView mPhoneTV; //手机号
     private TextView mEmailTV;//邮箱
     private TextView mSparePhoneTV;//备用手机号
     private TextView mContactNameTV;//紧急联系人名称
     private TextView mContactPhoneTV;//紧急联系人手机号
     private LinearLayout mPhoneLL;
     private LinearLayout mEmailLL;
     private LinearLayout mSparePhoneLL;
     private LinearLayout mContactNameLL;
     private LinearLayout mContactPhoneLL;
     private LinearLayout mPassLL;
     private LinearLayout mResetPinLL;//重置Pin -->用户查看和重置pin
     private LinearLayout ll_remove_account;
    /**
     * pin校验页返回错误结果时置为true，页面恢复时清除
     */
          boolean resultPin;

    public PersonalAccountFlowView(Activity activity){
        super(activity);
    }

    public PersonalAccountFlowView(Activity activity,IContentViewContainer iContentViewContainer){
        super(activity,iContentViewContainer);
    }

    @Override
    protected IPersonalAccountPresenter createPresenter() {
        return new PersonalAccountPresenter();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, so edits made on the routed screens appear once the
        // fresh info arrives; the loader stays up until getPersonalInfo handles the response.
        showLoadingView();
        if (resultPin){
            resultPin = false;
        }
        // A stored "needShow" value of "1" asks for the removal-failed dialog; writing "0" before
        // showing it makes the dialog appear once per time the flag is set, not on every resume.
        String is_remove_failed = TXSharedPreferencesUtils.getValue("needShow");
        if (!TextUtils.isEmpty(is_remove_failed) && "1".equals(is_remove_failed)){
            TXSharedPreferencesUtils.setValue("needShow","0");
            //弹出提示
            showAccountRemoveFailedDialog();
        }
        getPresenter().getPersonalInfo(new PersonalInfoRequest(IovKernel.getQQAppId(), IovKernel.getWeChatAppId()));
    }

    /**
     * Records which row started the PIN-existence request; isPinExist reads whatever value is
     * current when the response arrives, treating "accountRemove" as removal and anything else,
     * including "changPin", as the PIN-change route.
     */
    private String whoNeedDeterminePinExist;//哪里在调用判断是否设置pin的接口


    /**
     * Inflates the layout, pads the toolbar below the transparent status bar, makes the back icon
     * finish the activity and attaches this class as click listener for all eight rows.
     */
    private void initView(){
        setContentView(R.layout.personal_account_activity);
        Activity activity = getActivity();
        ConstraintLayout clTool = activity.findViewById(R.id.clToolBar);
        StatusBarUtils.setTransparentStatusBarTextColorLight(getActivity());
        StatusBarUtils.setViewPaddingTop(getActivity(),clTool);
        ImageView mLeftBack = activity.findViewById(R.id.ivBack);
        mLeftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mPhoneTV = activity.findViewById(R.id.tv_phone);
        mEmailTV = activity.findViewById(R.id.tv_email);
        mSparePhoneTV = activity.findViewById(R.id.tv_spare_phone);
        mContactNameTV = activity.findViewById(R.id.tv_contact_name);
        mContactPhoneTV = activity.findViewById(R.id.tv_contact_phone);
        mPhoneLL = activity.findViewById(R.id.ll_phone);
        mEmailLL = activity.findViewById(R.id.ll_email);
        mSparePhoneLL = activity.findViewById(R.id.ll_spare_phone);
        mContactNameLL = activity.findViewById(R.id.ll_contact_name);
        mContactPhoneLL = activity.findViewById(R.id.ll_contact_phone);
        mPassLL = activity.findViewById(R.id.ll_reset_pass);
        mResetPinLL = activity.findViewById(R.id.ll_modify_pin);
        ll_remove_account = activity.findViewById(R.id.ll_remove_account);

        mPhoneLL.setOnClickListener(this);
        mEmailLL.setOnClickListener(this);
        mSparePhoneLL.setOnClickListener(this);
        mContactNameLL.setOnClickListener(this);
        mContactPhoneLL.setOnClickListener(this);
        mPassLL.setOnClickListener(this);
        mResetPinLL.setOnClickListener(this);
        ll_remove_account.setOnClickListener(this);
    }

    /**
     * Shows a warning dialog with the removal-failed notice; the left-button callback is empty, so
     * pressing it triggers nothing further here.
     */
    private void showAccountRemoveFailedDialog(){
        CustomeDialogUtils.showDialog(com.mc.android.maseraticonnect.account.R.drawable.icon_dialog_warning, getActivity().getResources().getString(com.mc.android.maseraticonnect.account.R.string.account_remove_failed_notice), getActivity().getResources().getString(com.mc.android.maseraticonnect.account.R.string.account_remove_dialog_determine), new GeneralHintDialog.OnClickLeftListener() {
            @Override
            public void onClickLeftListener() {

            }
        }).show(getActivity().getFragmentManager(),"a");

    }

    /**
     * Both the PIN row and the removal row set whoNeedDeterminePinExist before the shared
     * PIN-existence request, so the response knows which flow to continue; the two contact rows
     * pass 7 or 8 so emergencyContactIntent knows whether to send the name or the phone.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ll_phone) {
            registerPhoneIntent();
        } else if (i == R.id.ll_email) {
            accountEmailIntent();
        } else if (i == R.id.ll_spare_phone) {
            modifySparePhoneIntent();
        } else if (i == R.id.ll_contact_name) {
            emergencyContactIntent(7);
        } else if (i == R.id.ll_contact_phone) {
            emergencyContactIntent(8);
        } else if (i == R.id.ll_reset_pass) {
            resetPassIntent();
        } else if (i == R.id.ll_modify_pin) {
            whoNeedDeterminePinExist = "changPin";
            handleOnClickModifyPin();
        } else if (i == R.id.ll_remove_account) {
            whoNeedDeterminePinExist = "accountRemove";
            handleOnClickModifyPin();
        }
    }

    /**
     *  账户注销弹出pin输入框提示用户输入正确的pin才能进行后续注销操作
     */
    private void showPinPoupwindow(){
       checkAccountPinIntent();
    }

    /**
     * Opens the PIN screen for a result with from=22; the outcome comes back through
     * onActivityResult, which proceeds to removal on resultCode 1002.
     */
    private void checkAccountPinIntent(){
        Intent intent = Router.fromPath("/account/pin");
        intent.putExtra("from",22);
        ActivityUtils.startActivityForResult(getActivity(),intent);
    }

    /**
     * Code 0 caches the data first so later taps read current values, then shows phone numbers
     * masked by getConcealPhoneNumber, email and contact name as given, and stores whether an ID
     * number exists under "isExistIDNumber". Code 11008 logs out without hiding the loader; any
     * other code hides it and toasts the server message.
     */
    @Override
    public void getPersonalInfo(BaseResponse<PersonalInfoResponse> baseResponse) {
        int code = baseResponse.getCode();
        Log.i("aaa","数据"+ code);
        if (code == 0){
            PersonalInfoUtils.getInstance().savePersonalInfo(baseResponse.getData());
            mPhoneTV.setText(getConcealPhoneNumber(baseResponse.getData().getUserPhone()));
            mEmailTV.setText(baseResponse.getData().getEmail());
            mSparePhoneTV.setText(getConcealPhoneNumber(baseResponse.getData().getIovBackupPhone()));
            mContactNameTV.setText(baseResponse.getData().getEmergencyContactPerson());
            mContactPhoneTV.setText(getConcealPhoneNumber(baseResponse.getData().getEmergencyContactNumber()));
            TXSharedPreferencesUtils.setBoolean("isExistIDNumber", baseResponse.getData().isIdNumExist());
            hideLoadingView();
        }else if (baseResponse.getCode() == 11008){
            LoginManager.getInstance().logout();
        } else {
            hideLoadingView();
            CustomeDialogUtils.showUpdateToastNew(getContext(),baseResponse.getMsg(),
                    1);
            }
    }

    /**
     * Hides the loader shown by the quit-login dialog; only code 0 ends the local session,
     * otherwise the server message is toasted and the user stays signed in.
     */
    @Override
    public void quitLogin(BaseResponse baseResponse) {
        hideLoadingView();
        if (baseResponse.getCode() == 0){
            LoginManager.getInstance().logout();
        } else {
            CustomeDialogUtils.showUpdateToastNew(getContext(),baseResponse.getMsg(),
                    1);
        }
    }

    /**
     * Picks one of four routes from the existence flag and the stored caller: PIN exists with
     * removal goes to the PIN check for a result, PIN exists otherwise opens the PIN view page, no
     * PIN with removal goes straight to removal, no PIN otherwise opens PIN setup. A non-zero code
     * only toasts the message.
     */
    @Override
    public void isPinExist(BaseResponse<IsPinExistResponse> baseResponse) {
        hideLoadingView();
        if (baseResponse.getCode() == 0){
            if (baseResponse.getData().isExist()){
                if (!TextUtils.isEmpty(whoNeedDeterminePinExist) && "accountRemove".equals(whoNeedDeterminePinExist)){
                    showPinPoupwindow();
                }else {
                    accountPinIntent();
                }
            }else{
                if (!TextUtils.isEmpty(whoNeedDeterminePinExist) && "accountRemove".equals(whoNeedDeterminePinExist)){
                    removeAccount();
                }else {
                    setPinIntent();
                }
            }
        }else {
            CustomeDialogUtils.showUpdateToastNew(getContext(),baseResponse.getMsg(),
                    1);
        }
    }

    private void showQuitLoginDialog() {
        CustomeDialogUtils.showDialog(getContext(), "退出登录后，您将无法继续体验车辆","互联功能，确定退出？","取消",
                "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the request, so the loader is the only
                        // feedback until quitLogin responds.
                        if (v.getId() == R.id.tv_right){
                            CustomeDialogUtils.cancleDialog();
                            getPresenter().quitLogin();
                            showLoadingView();
                        }else if(v.getId() == R.id.tv_left){
                            CustomeDialogUtils.cancleDialog();
                        }
                    }
                });
    }

    /**
     * Shows the loader that isPinExist hides when the response arrives.
     */
    private void handleOnClickModifyPin() {
        showLoadingView();
        getPresenter().isPinExist();
    }

    /**
     * 意图调转相关
     */
    //去登录
    private void intoLoginIntent() {
        Intent intent = Router.fromPath("/login");
        ActivityUtils.startActivity(getActivity(), intent);
    }

    private void registerPhoneIntent(){
        Intent intent = Router.fromPath("/account/register/phone");
        ActivityUtils.startActivity(getActivity(), intent);
    }

    //设置邮箱
    private void settingEmailIntent(){
        Intent intent = Router.fromPath("/setting/email");
        intent.putExtra("from",2);
        ActivityUtils.startActivity(getActivity(), intent);
    }

    //账户邮箱
    private void accountEmailIntent() {
        // Reads the info cached by the last successful getPersonalInfo: an empty email opens the
        // set-email screen with from=2, while a present one opens the account email screen with
        // from=3.
        Intent intent;
        if (TextUtils.isEmpty(PersonalInfoUtils.getInstance().getPersonalInfo().getEmail())) {
            intent = Router.fromPath("/setting/email");
            intent.putExtra("from", 2);
        } else {
            intent = Router.fromPath("/account/email");
            intent.putExtra("from", 3);
        }
        ActivityUtils.startActivity(getActivity(), intent);
    }

    //设置备用手机号
    private void settingSparePhoneIntent() {
        Intent intent = Router.fromPath("/input/spare/phone");
        intent.putExtra("from", 4);
        ActivityUtils.startActivity(getActivity(), intent);
    }

    /**
     * Same pattern as the email row: no cached backup phone opens the input screen with from=4,
     * otherwise the account spare-phone screen with from=5.
     */
    private void modifySparePhoneIntent() {
        Intent intent;
        if (TextUtils.isEmpty(PersonalInfoUtils.getInstance().getPersonalInfo().getIovBackupPhone())) {
            intent = Router.fromPath("/input/spare/phone");
            intent.putExtra("from", 4);
        } else {
            intent = Router.fromPath("/account/spare/phone");
            intent.putExtra("from", 5);
        }
        ActivityUtils.startActivity(getActivity(), intent);
    }

    //设置和账户紧急联系人
    private void emergencyContactIntent(int from){
        // A from of 7 sends the cached contact name under "name"; any other value, such as 8 from
        // the phone row, sends the cached contact number under "phone".
        Intent intent = Router.fromPath("/emergency/contact");
        intent.putExtra("from",from);
        if (from == 7){
            intent.putExtra("name",PersonalInfoUtils.getInstance().getPersonalInfo().getEmergencyContactPerson());
        }else {
            intent.putExtra("phone",PersonalInfoUtils.getInstance().getPersonalInfo().getEmergencyContactNumber());
        }
        ActivityUtils.startActivity(getActivity(), intent);
    }

    //重置密码
    private void resetPassIntent(){
        Intent intent = Router.fromPath("/check/pass");
        intent.putExtra("from", 9);
        ActivityUtils.startActivity(getActivity(),intent);
    }

    //用户查看和重置pin
    private void accountPinIntent() {
        Intent intent = Router.fromPath("/account/pin");
        ActivityUtils.startActivity(getActivity(), intent);
    }

    //设置pin
    private void setPinIntent(){
        Intent intent = Router.fromPath("/setting/pin");
        ActivityUtils.startActivity(getActivity(), intent);
    }

    //账户注销
    private void removeAccount(){
        // Passes the unmasked user phone from the cache, not the masked text shown on screen.
        Intent intent = Router.fromPath("/account/remove");
        intent.putExtra("user_phone_num", PersonalInfoUtils.getInstance().getPersonalInfo().getUserPhone());
        ActivityUtils.startActivity(getActivity(), intent);
    }

    /**
     * Masks the middle four digits of an 11-character number, so "12345678901" becomes
     * "123****8901"; null, empty or any other length yields an empty string, and that field then
     * appears blank.
     */
    public String getConcealPhoneNumber(String phone){
        String phoneNumber = "";
        if (!TextUtils.isEmpty(phone) && phone.length() == 11){
            phoneNumber = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4, phone.length());
        }
        return phoneNumber;
    }

    /**
     * requestCode is ignored; only resultCode 1002 counts as a passed PIN check, after which the
     * current time is saved under "control_time" and removal starts. Other result codes leave the
     * screen unchanged.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == 1002){
            //返回的回调的标志
            resultPin = true;
            TXSharedPreferencesUtils.setLongValue("control_time",System.currentTimeMillis());
            removeAccount();
        }
    }
}
