/*
 * Runs an enterprise verification form: the user enters a name, province and city, street address,
 * enterprise type, industry and ID number, uploads a license photo and an authorization photo,
 * then submits everything through the presenter. On creation the layout is wired, Next is disabled
 * and the presenter is asked for saved enterprise info. That reply fills the fields and triggers
 * the type and industry list requests, which map the stored codes back to display names. A photo
 * goes from a click that sets photoType, through a permission check and a camera-or-gallery sheet,
 * to onActivityResult, a file upload that yields a URL, and a presenter upload whose callback sets
 * a success flag. The location codes, type codes and both flags are shared by the callbacks,
 * judgeIsPass and onClickNext; a successful submit opens the next route and closes this page.
 */
package com.mc.android.maseraticonnect.binding.view.impl;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mc.android.maseraticonnect.binding.R;
import com.mc.android.maseraticonnect.binding.dialog.AloneSelectDialog;
import com.mc.android.maseraticonnect.binding.dialog.BindCarAreaSelectDialog;
import com.mc.android.maseraticonnect.binding.modle.bind.EnterpriseInfoResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.EnterpriseTypeResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.IndustryTypeResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.SubmitAuthEnterpriseInfoRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.UploadAuthorizationRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.UploadLicenseRequest;
import com.mc.android.maseraticonnect.binding.presenter.IAuthEnterprisePresenter;
import com.mc.android.maseraticonnect.binding.presenter.impl.AuthEnterprisePresenter;
import com.mc.android.maseraticonnect.binding.service.BindingBaseLoadingFlowView;
import com.mc.android.maseraticonnect.binding.uitl.BindingDataUtil;
import com.mc.android.maseraticonnect.binding.uitl.MyTextWatcher;
import com.mc.android.maseraticonnect.binding.uitl.photo.MyPhotoUtil;
import com.mc.android.maseraticonnect.binding.view.IAuthEnterpriseView;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.DataUtil;
import com.tencent.cloud.iov.util.GetHostUtils;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.iov.util.image.ImageUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.utils.PermissionUtils;
import com.tencent.cloud.uikit.widget.dialog.BottomSheetDialog;
import com.tencent.cloud.uikit.widget.dialog.TopSheetDialog;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 车辆绑定-企业认证页面（包括上传证件照和协议书的一些操作）
 */
public class BindEnterpriseCertificatesFlowView extends BindingBaseLoadingFlowView<IAuthEnterprisePresenter> implements IAuthEnterpriseView, View.OnClickListener {

    /**
     * Read from the launching intent in initView and passed on unchanged by authIntent.
     */
    private boolean isVehicleDetail;

    //控件
    private EditText etName; //名称
    private TextView tvArea; //所在城市省
    private EditText etSite; //详细地址
    private TextView tvEnterpriseType; //企业性质
    private TextView tvIndustryType; //所属行业
    private EditText etID; //企业证件号
    private LinearLayout llLicense; //营业执照区域（整个较大的布局）
    private ImageView ivLicense; //执照照片
    private LinearLayout llAuthorization; //授权区域（整个较大的布局）
    private ImageView ivAuthorization; //授权照片
    private TextView tvNext; //下一步

    private TextView tvExample; //示例
    private LinearLayout mDownLL;// 审核失败
    /**
     * Static and shared between showAuthFailDialog, which replaces it on each call, and the
     * tv_left and tv_right branches of onClick, which cancel it.
     */
    private static Dialog mDownDialog;

    private FrameLayout fl_license; //营业执照选择区域
    private FrameLayout fl_Authorization; //授权委托书选择区域


    /**
     * Holds the most recent compressed image, set in compressCallback before its upload starts.
     * Both upload callbacks read it to show the picture on success.
     */
    private Uri photoUri;   //生成的照片uri
    /**
     * Set by uploadLicense on success, and by setView when saved data has a license URL;
     * judgeIsPass and onClickNext both require it.
     */
    private boolean uploadLicenseIsSucceed;//执照是否上传成功
    private boolean uploadAuthorizationIsSucceed;//授权书是否上传成功
    /**
     * The four location fields are set together, by the area dialog or by setView, and every one
     * of them must be non-empty to pass validation.
     */
    private String provinceName;//省名字
    private String provinceCode;//省代码
    private String cityName;//市名字
    private String cityCode;//市代码
    /**
     * Holds the server code, not the display name; the name lives only in tvEnterpriseType and is
     * sent separately on submit.
     */
    private String enterpriseType;//企业性质
    private String industryType;//所属行业
    /**
     * Written in onClick before the permission check and read later in compressCallback to pick
     * which presenter upload to call.
     */
    private int photoType; //上传图片类型（执照、授权）

    private final int PHOTO_TYPE_LICENSE = 0; //企业执照
    private final int PHOTO_TYPE_AUTHORIZATION = 1; //授权委托书
    private final int PERMISSIONS = 2; //拍照权限

    public BindEnterpriseCertificatesFlowView(Activity activity) {
        super(activity);
    }

    public BindEnterpriseCertificatesFlowView(Activity activity, IContentViewContainer container) {
        super(activity, container);
    }


    @Override
    protected IAuthEnterprisePresenter createPresenter() {
        // The base flow view keeps this instance and returns it from getPresenter(); results
        // arrive through the IAuthEnterpriseView callbacks below.
        return new AuthEnterprisePresenter();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // initView needs the base onCreate to finish first, because it calls setContentView and
        // getPresenter().
        initView();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Each request code goes to its own MyPhotoUtil handler; any other code is ignored. Only
        // 203 delivers a usable path and uri to this view.
        if (requestCode == 111) {
            MyPhotoUtil.getInstance().handleTakePhoto(getActivity(), resultCode);
        } else if (requestCode == 222) {
            MyPhotoUtil.getInstance().handleGallery(getActivity(), resultCode, intent);
        } else if (requestCode == 203) {
            // This callback keeps the uri for the image views and uploads the compressed file.
            MyPhotoUtil.getInstance().handleCutResultImg(getActivity(), resultCode, intent, new MyPhotoUtil.CompressListener() {
                @Override
                public void compressCallback(String path, Uri uri) {
                    // Stored before the upload finishes so the upload callbacks can show this
                    // image on success.
                    photoUri = uri;
                    showLoadingView();
                    // The loading view shown here is hidden either in the null branch below or by
                    // the uploadLicense or uploadAuthorization callback.
                    BindingDataUtil.uploadFile(getActivity(), path, url -> {
                        // A null url means the file upload failed. No presenter call is made, so
                        // the matching success flag keeps its previous value.
                        if (url == null) {
                            hideLoadingView();
                            CustomeDialogUtils.showUpdateToastNew(getActivity(), R.string.photo_get_fail, 1);
                        } else if (photoType == PHOTO_TYPE_LICENSE) {
                            getPresenter().uploadLicense(new UploadLicenseRequest(url));
                        } else {
                            getPresenter().uploadAuthorization(new UploadAuthorizationRequest(url));
                        }
                    });
                }
            });
        }
    }


    /**
     * 初始化界面
     */
    private void initView() {
        // Must run before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.bind_enterprise_certificates_activity);
        //初始化toolbar
        Activity activity = getActivity();
        ConstraintLayout clToolBar = (ConstraintLayout) activity.findViewById(R.id.clToolBar);//标题栏
        StatusBarUtils.setTransparentStatusBarTextColorLight(getActivity());
        // Pads the toolbar by the status bar height, since the status bar is made transparent on
        // the line above.
        StatusBarUtils.setViewPaddingTop(getActivity(), clToolBar);
        ((ImageView)activity.findViewById(R.id.ivToolBarBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        // Defaults to false when the launching intent carries no such extra.
        isVehicleDetail = activity.getIntent().getBooleanExtra("isVehicleDetail", false);

        etName = (EditText) activity.findViewById(R.id.etName);
        tvArea = (TextView) activity.findViewById(R.id.tvArea);
        etSite = (EditText) activity.findViewById(R.id.etSite);
        tvEnterpriseType = (TextView) activity.findViewById(R.id.tvEnterpriseType);
        tvIndustryType = (TextView) activity.findViewById(R.id.tvIndustryType);
        etID = (EditText) activity.findViewById(R.id.etID);

        ivLicense = (ImageView) activity.findViewById(R.id.ivLicense);
        llLicense = (LinearLayout) activity.findViewById(R.id.llLicense);
        fl_license = (FrameLayout) activity.findViewById(R.id.fl_license);
        fl_Authorization = (FrameLayout) activity.findViewById(R.id.fl_Authorization);
        ivAuthorization = (ImageView) activity.findViewById(R.id.ivAuthorization);
        llAuthorization = (LinearLayout) activity.findViewById(R.id.llAuthorization);
        tvNext = (TextView) activity.findViewById(R.id.tvNext);

        tvExample = (TextView) activity.findViewById(R.id.tvExample);
        mDownLL = (LinearLayout) activity.findViewById(R.id.ll_down);

        // All these views share this class's onClick, which tells them apart by view id.
        tvArea.setOnClickListener(this);
        tvEnterpriseType.setOnClickListener(this);
        tvIndustryType.setOnClickListener(this);
        fl_license.setOnClickListener(this);
        fl_Authorization.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        tvExample.setOnClickListener(this);
        mDownLL.setOnClickListener(this);

        initListener();

        // Next starts disabled and is only enabled once judgeIsPass returns true.
        showBtnStyle(false); //下一步执行不可用

        //加载界面和数据
        showLoadingView();
        // The reply arrives in getEnterpriseInfo, which hides this loading view and may show it
        // again for the list requests.
        getPresenter().getEnterpriseInfo();
    }


    private void openChrome() {
        // Opens the URL from GetHostUtils in whichever app handles ACTION_VIEW for it.
        Uri uri = Uri.parse(GetHostUtils.getOpenChromeUrl());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        getActivity().startActivity(intent);
    }

    // auth fail dialog
    private void showAuthFailDialog() {
        // Builds a new dialog on every call. Its two buttons use this class's onClick: tv_left
        // only closes it, while tv_right closes it and opens the URL.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.bind_down_dialog_layout, null);
        LinearLayout mLL = (LinearLayout) view.findViewById(R.id.ll_layout);
        TextView mLeftTV = (TextView) view.findViewById(R.id.tv_left);
        TextView mRightTV = (TextView) view.findViewById(R.id.tv_right);
        mLeftTV.setOnClickListener(this);
        mRightTV.setOnClickListener(this);
        // 创建自定义样式dialog
        mDownDialog = new Dialog(getActivity(), com.tencent.cloud.uikit.R.style.DialogStyle);
        mDownDialog.setCancelable(false); // 不可以用“返回键”取消
        mDownDialog.setContentView(mLL, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // The dialog was just created, so this check always passes here.
        if (!mDownDialog.isShowing()) {
            mDownDialog.show();
        }
    }


    /**
     * 添加监听
     */
    private void initListener() {
        // Each text watcher re-runs the full check, so Next tracks every edit. The photo flags and
        // type codes have no watcher; the upload callbacks and setView re-run the check for them.
        etName.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                showBtnStyle(judgeIsPass()); //判断数据是否填写完整
            }
        });

        tvArea.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                showBtnStyle(judgeIsPass()); //判断数据是否填写完整
            }
        });

        etSite.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                showBtnStyle(judgeIsPass()); //判断数据是否填写完整
            }
        });

        tvEnterpriseType.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                showBtnStyle(judgeIsPass()); //判断数据是否填写完整
            }
        });

        tvIndustryType.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                showBtnStyle(judgeIsPass()); //判断数据是否填写完整
            }
        });

        etID.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                showBtnStyle(judgeIsPass()); //判断数据是否填写完整
            }
        });
    }


    /**
     * 判断各项是否通过（用于改变下一步按钮样式）
     *
     * @return –返回true表示通过
     */
    private boolean judgeIsPass() {
        // Runs the same checks in the same order as onClickNext but shows no toast. For example,
        // with every field filled but no authorization upload, it returns false at the last check.
        if (TextUtils.isEmpty(etName.getText().toString().trim())) return false;

        // Checks the stored names and codes, not tvArea's text, so typed or stale area text alone
        // cannot pass.
        if (TextUtils.isEmpty(provinceName) || TextUtils.isEmpty(provinceCode)
                || TextUtils.isEmpty(cityName) || TextUtils.isEmpty(cityCode))
            return false;

        if (TextUtils.isEmpty(etSite.getText().toString().trim())) return false;

        if (TextUtils.isEmpty(enterpriseType)) return false;

        if (TextUtils.isEmpty(industryType)) return false;

        if (TextUtils.isEmpty(etID.getText().toString().trim())) return false;

        if (!uploadLicenseIsSucceed) return false;

        if (!uploadAuthorizationIsSucceed) return false;

        return true;
    }

    /**
     * Requires etID to be non-empty and, once trimmed, exactly 15 or 18 characters long; an ID of
     * "ABC" (length 3) fails. Then each TextView or EditText entry must have non-empty text and
     * each Boolean entry must be true; entries of any other type are skipped.
     */
    private boolean judgeIsPass(Object[] param) {

        if (DataUtil.isEmpty(etID.getText().toString())) {
            return false;
        }
        if (etID.getText().toString().trim().length() != 15 && etID.getText().toString().trim().length() != 18) {
            return false;
        }
        for (Object object : param) {
            // EditText extends TextView, so the first instanceof already covers both and the cast
            // is always valid.
            if (object instanceof TextView || object instanceof EditText) {
                if (DataUtil.isEmpty(((TextView) object).getText().toString())) {
                    return false;
                }
            } else if (object instanceof Boolean) {
                boolean result = (Boolean) object;
                if (!result) {
                    return false;
                }
            }
        }

        return true;
    }


    @Override
    public void onClick(View v) {
        // One handler serves the page views and the buttons of the failure dialog, so the dialog
        // ids are matched here too.
        if (v.getId() == R.id.tvArea) { //所在地区选择
            showSelectAreaDialog();
        } else if (v.getId() == R.id.tvEnterpriseType) { //企业性质选择
            // The loading view is hidden in getEnterpriseType, which shows the choice list unless
            // it instead fills in a name from the stored code.
            showLoadingView();
            getPresenter().getEnterpriseType();
        } else if (v.getId() == R.id.tvIndustryType) { //所属行业选择
            showLoadingView();
            getPresenter().getIndustryType();
        } else if (v.getId() == R.id.fl_license) { //打开相机选择执照照片
            // photoType must be set before checkPermission, since the upload path reads it much
            // later.
            photoType = PHOTO_TYPE_LICENSE;
            checkPermission();
        } else if (v.getId() == R.id.fl_Authorization) { //打开相机选择授权照片
            photoType = PHOTO_TYPE_AUTHORIZATION;
            checkPermission();
        } else if (v.getId() == R.id.tvNext) { //下一步
            onClickNext();
        } else if (v.getId() == R.id.tvExample) { //示例
            exampleIntent();
        }
        // 审核失败
        else if (v.getId() == R.id.ll_down) {
            showAuthFailDialog();
        } else if (v.getId() == R.id.tv_left) {
            // mDownDialog is set whenever these buttons exist, because they only belong to the
            // dialog built in showAuthFailDialog.
            mDownDialog.cancel();
        } else if (v.getId() == R.id.tv_right) {
            mDownDialog.cancel();
            openChrome();
        }
    }

    /* ----------------------------- 其他回调 ----------------------------*/

    /**
     * 获取企业类型列表后回调
     */
    @Override
    public void getEnterpriseType(BaseResponse<List<EnterpriseTypeResponse>> baseResponse) {
        int code = baseResponse.getCode();
        // Does two jobs. If the text is empty and a code came from setView, it looks up the
        // matching name and shows it with no dialog; with code "A" and an item whose code is "A",
        // that item's name is shown. In every other case it opens the choice dialog.
        if (code == 0) {
            //如果填写信息中没有企业类型，并且从认证信息获取的企业类型不是为空，且能在从服务器获取的列表中找到，那么就在此将列表中对应的类型名称显示出来(数据回显)
            if (TextUtils.isEmpty(tvEnterpriseType.getText().toString()) && !TextUtils.isEmpty(enterpriseType)) {
                List<EnterpriseTypeResponse> dataList = baseResponse.getData();
                // If no item has a matching code, the text stays empty and the stored code is
                // kept.
                for (EnterpriseTypeResponse item : dataList) {
                    if (enterpriseType.equals(item.getEnterpriseCode())) {
                        tvEnterpriseType.setText(item.getEnterpriseName());
                        break;
                    }
                }
            } else { //调用接口主动弹出列表（用户点击相应的企业类型后就返回）
                // Names are added in dataList order, so a position picked in the dialog indexes
                // the same item in dataList.
                ArrayList<String> enterpriseList = new ArrayList<>();
                List<EnterpriseTypeResponse> dataList = baseResponse.getData();
                for (EnterpriseTypeResponse item : dataList) {
                    enterpriseList.add(item.getEnterpriseName());
                }
                hideLoadingView();
                showEnterpriseTypeSelectDialog(enterpriseList, dataList);
            }

        } else { //获取服务器数据失败
            hideLoadingView();
            // On failure the server message is shown and no selection changes.
            CustomeDialogUtils.showUpdateToastNew(getActivity(), baseResponse.getMsg(), 1);
        }
    }


    /**
     * 获取所属行业列表后回调
     *
     * @param baseResponse –code为0表示返回成功
     */
    @Override
    public void getIndustryType(BaseResponse<List<IndustryTypeResponse>> baseResponse) {
        int code = baseResponse.getCode();
        // Same two-way logic as getEnterpriseType: fill in a stored industry name silently, or
        // open the choice dialog.
        if (code == 0) {
            //如果填写信息中没有所属行业，并且从认证信息获取的所属行业不是为空，且能在从服务器获取的列表中找到，那么就在此将列表中对应的行业名称显示出来(数据回显)
            if (TextUtils.isEmpty(tvIndustryType.getText().toString()) && !TextUtils.isEmpty(industryType)) {
                List<IndustryTypeResponse> dataList = baseResponse.getData();
                for (IndustryTypeResponse item : dataList) {
                    if (industryType.equals(item.getIndustryCode())) {
                        tvIndustryType.setText(item.getIndustryName());
                        break;
                    }
                }
            } else { //调用接口主动弹出列表（用户点击相应的所属行业后就返回）
                // The list order matches typeList, which the dialog's confirm uses to turn a
                // position back into a code.
                ArrayList<String> industries = new ArrayList<>();
                List<IndustryTypeResponse> dataList = baseResponse.getData();
                for (IndustryTypeResponse item : dataList) {
                    industries.add(item.getIndustryName());
                }
                hideLoadingView();
                showIndustryTypeSelectDialog(industries, dataList);
            }

        } else { //获取服务器数据失败
            hideLoadingView();
            CustomeDialogUtils.showUpdateToastNew(getActivity(), baseResponse.getMsg(), 1);
        }
    }


    /**
     * 企业营业执照图片上传后回调
     */
    @Override
    public void uploadLicense(BaseResponse baseResponse) {
        int code = baseResponse.getCode();
        // The loading view is hidden before the branch, so it goes away on success and on failure
        // alike.
        hideLoadingView();
        if (code == 0) { //上传成功
            // Hiding the placeholder layout exposes ivLicense, which now shows the image from
            // photoUri.
            llLicense.setVisibility(View.GONE);
            ivLicense.setImageURI(photoUri);
            uploadLicenseIsSucceed = true;
            showBtnStyle(judgeIsPass()); //判断数据是否填写完整
        } else { //上传失败
            // On failure the placeholder image comes back and the flag drops to false, so Next is
            // blocked even if an earlier upload had worked.
            ivLicense.setImageResource(R.drawable.ic_license_bg);
            uploadLicenseIsSucceed = false;
            CustomeDialogUtils.showUpdateToastNew(getActivity(), baseResponse.getMsg(), 1);
        }
    }


    /**
     * 企业授权委托书图片上传后回调
     */
    @Override
    public void uploadAuthorization(BaseResponse baseResponse) {
        int code = baseResponse.getCode();
        hideLoadingView();
        if (code == 0) { //上传成功
            // Mirrors uploadLicense for the authorization slot, reading the same shared photoUri.
            llAuthorization.setVisibility(View.GONE);
            ivAuthorization.setImageURI(photoUri);
            uploadAuthorizationIsSucceed = true;
            showBtnStyle(judgeIsPass()); //判断数据是否填写完整
        } else { //上传失败
            ivAuthorization.setImageResource(R.drawable.ic_license_bg);
            uploadAuthorizationIsSucceed = false;
            CustomeDialogUtils.showUpdateToastNew(getActivity(), baseResponse.getMsg(), 1);
        }
    }


    /**
     * 提交企业信息后回调
     *
     * @param baseResponse –返回“0”代表成功，非零为失败
     */
    @Override
    public void submitEnterpriseInfo(BaseResponse baseResponse) {
        int code = baseResponse.getCode();
        hideLoadingView();
        // Only a zero code moves on; any other code keeps the user on the form with the server
        // message.
        if (code == 0) { //提交成功
            //提交成功则进入下一页
            authIntent();
        } else { //提交失败
            CustomeDialogUtils.showUpdateToastNew(getActivity(), baseResponse.getMsg(), 1);
        }
    }


    /**
     * 获取企业认证信息后回调，用于数据回显
     */
    @Override
    public void getEnterpriseInfo(BaseResponse<EnterpriseInfoResponse> baseResponse) {
        int code = baseResponse.getCode();
        // On success the fields are filled from the data; on failure setView(null) clears both
        // upload flags and disables Next.
        if (code == 0) { //获取数据成功
            setView(baseResponse.getData());
            hideLoadingView();
        } else { //获取数据失败
            setView(null);
            hideLoadingView();
            CustomeDialogUtils.showUpdateToastNew(getActivity(), baseResponse.getMsg(), 1);
        }
    }


    /**
     * 显示下一步按钮样式
     *
     * @param isPass –true表示通过
     */
    private void showBtnStyle(boolean isPass) {
        // Sets the background and the enabled state together; while disabled, a tap on Next never
        // reaches onClickNext.
        tvNext.setBackgroundResource(isPass ? R.drawable.select_btn_login : R.drawable.bg_btn_login_click);
        tvNext.setEnabled(isPass);
    }


    /**
     * 根据服务器返回的企业信息进行数据回显
     */
    private void setView(EnterpriseInfoResponse enterpriseInfo) {
        //如果从服务器获取的数据有效，那么在此判断各条数据是否能被获取到，若能则进行相应的显示
        if (enterpriseInfo != null && !TextUtils.isEmpty(enterpriseInfo.getEnterpriseName())
                && !TextUtils.isEmpty(enterpriseInfo.getEnterpriseLicenseUrl())) {
            // Reached only when the name and license URL are present. Both flags become true at
            // once, whatever the authorization URL holds.
            try {
                uploadLicenseIsSucceed = true; //判断执照和授权书是否上传成功
                uploadAuthorizationIsSucceed = true;
                if (!TextUtils.isEmpty(enterpriseInfo.getEnterpriseLicenseUrl())) { //用于判断营业执照是否有上传照片
                    // Loads the saved image from its URL and hides the placeholder, just as a
                    // fresh upload does.
                    ImageUtils.bindImageView(ivLicense, enterpriseInfo.getEnterpriseLicenseUrl());
                    llLicense.setVisibility(View.GONE);
                } else {
                    llLicense.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(enterpriseInfo.getEnterpriseAuthUrl())) { //用于判断授权委托书是否有上传照片
                    ImageUtils.bindImageView(ivAuthorization, enterpriseInfo.getEnterpriseAuthUrl());
                    llAuthorization.setVisibility(View.GONE);
                } else {
                    llAuthorization.setVisibility(View.VISIBLE);
                }
                etName.setText(enterpriseInfo.getEnterpriseName());//名称显示
                // A null address would throw here; the catch below clears the flags, but fields
                // set earlier in this block keep their values.
                provinceName = enterpriseInfo.getEnterpriseAddress().getProvName();
                provinceCode = enterpriseInfo.getEnterpriseAddress().getProvCode();
                cityName = enterpriseInfo.getEnterpriseAddress().getCityName();
                cityCode = enterpriseInfo.getEnterpriseAddress().getCityCode();
                // Shown as "province/city"; the codes are kept in fields, not taken from this
                // text.
                tvArea.setText(provinceName + "/" + cityName); //所在地区显示：省/市
                etSite.setText(enterpriseInfo.getEnterpriseAddress().getAddressDetail());//所在地址：街道门牌号
                // Only the codes are saved here. Their display names are filled in when the list
                // requests below return to the matching callbacks.
                enterpriseType = enterpriseInfo.getEnterpriseType();//企业类型
                industryType = enterpriseInfo.getEnterpriseIndustryType();//行业类型
                etID.setText(enterpriseInfo.getEnterpriseIDNum());//编号
                // Each earlier setText already ran the watchers on partial state; this call makes
                // the final decision once every field is set.
                showBtnStyle(judgeIsPass());//底部显示
                //获取所属行业列表数据
                showLoadingView();
                getPresenter().getIndustryType();
                //获取企业类型数据
                getPresenter().getEnterpriseType();
            } catch (Exception e) {
                // Any exception in the fill-in leaves the form unverified: both flags false and
                // Next disabled.
                uploadLicenseIsSucceed = false; //判断执照和授权书是否上传成功
                uploadAuthorizationIsSucceed = false;
                showBtnStyle(false);
            }

        } else { //无效或获取数据失败
            // Reached for null data or data missing the name or license URL; the user has to fill
            // in and upload everything.
            uploadLicenseIsSucceed = false; //判断执照和授权书是否上传成功
            uploadAuthorizationIsSucceed = false;
            showBtnStyle(false);
        }
    }


    /**
     * 展示选择所在地区的dialog弹窗
     */
    private void showSelectAreaDialog() {
        BindCarAreaSelectDialog dialog = new BindCarAreaSelectDialog();
        // The listener is attached after show(), but before any user choice can call it.
        dialog.show(getActivity().getFragmentManager(), "BindCarAreaSelectDialog");
        dialog.setListener(new BindCarAreaSelectDialog.OnBindCarAreaSelectListener() {
            @Override
            public void cancel() {
                dialog.dismiss();
            }

            @Override
            public void confirm(String pName, String pCode, String cName, String cCode) {
                // All four values are stored before setText, so tvArea's watcher sees the complete
                // location when it re-runs the check.
                provinceName = pName;
                provinceCode = pCode;
                cityName = cName;
                cityCode = cCode;
                tvArea.setText(provinceName + "/" + cityName);
                dialog.dismiss();
            }
        });
    }

    /**
     * 展示企业性质选择的dialog弹窗
     *
     * @param enterpriseList 企业性质名称列表
     * @param dataList       企业性质数据列表
     */
    private void showEnterpriseTypeSelectDialog(ArrayList<String> enterpriseList, List<EnterpriseTypeResponse> dataList) {
        AloneSelectDialog dialog = new AloneSelectDialog();
        Bundle bundle = new Bundle();
        // The name list is passed under the key "AloneSelectDialog"; the dialog reports choices by
        // position in this list.
        bundle.putStringArrayList("AloneSelectDialog", enterpriseList);
        dialog.setArguments(bundle);
        dialog.show(getActivity().getFragmentManager(), "AloneSelectDialog");
        dialog.setListener(new AloneSelectDialog.OnSelectListener() {
            @Override
            public void cancel() {
                dialog.dismiss();
            }

            @Override
            public void confirm(int position, String selectName) {
                tvEnterpriseType.setText(selectName);
                // Position indexes dataList, which holds items in the same order as the names
                // shown.
                enterpriseType = dataList.get(position).getEnterpriseCode();
                dialog.dismiss();
            }
        });
    }


    /**
     * 展示所属行业选择的dialog弹窗
     *
     * @param industries 行业名称列表
     * @param typeList   行业数据列表
     */
    private void showIndustryTypeSelectDialog(ArrayList<String> industries, List<IndustryTypeResponse> typeList) {
        AloneSelectDialog dialog = new AloneSelectDialog();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("AloneSelectDialog", industries);
        dialog.setArguments(bundle);
        dialog.show(getActivity().getFragmentManager(), "AloneSelectDialog");
        dialog.setListener(new AloneSelectDialog.OnSelectListener() {
            @Override
            public void cancel() {
                dialog.dismiss();
            }

            @Override
            public void confirm(int position, String selectName) {
                tvIndustryType.setText(selectName);
                // Converts the chosen position back to the industry code that is submitted.
                industryType = typeList.get(position).getIndustryCode();
                dialog.dismiss();
            }
        });
    }


    /**
     * 检查相机权限
     */
    @AfterPermissionGranted(PERMISSIONS)
    private void checkPermission() {
        // All three permissions must be held; if any one is missing, the explanation dialog is
        // shown first.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getContext(), perms)) { //检查是否有权限
            showPicPoupwindow();
        } else {
            //没有则申请权限
            final TopSheetDialog topDialog = new TopSheetDialog(getActivity());
            topDialog.setShowTitle(getContext().getResources().getString(R.string.top_dialog_title_camera));
            topDialog.setShowContent(getContext().getResources().getString(R.string.top_dialog_content_camera));
            topDialog.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (R.id.tv_cancel == v.getId()) {
                        topDialog.cancel();
                    } else if (R.id.tv_confirm == v.getId()) {
                        // The request uses the PERMISSIONS code, so after a grant EasyPermissions
                        // calls checkPermission again through its annotation.
                        PermissionUtils.requestPermissionsNew(getActivity(), "", PERMISSIONS, perms);
                        topDialog.cancel();
                    }
                }
            });
            topDialog.show();
        }
    }

    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // If a permission was permanently denied, the settings dialog is the only way to turn it
        // back on; otherwise a toast explains what is needed.
        if (EasyPermissions.somePermissionPermanentlyDenied(getActivity(), perms)) {
            new AppSettingsDialog.Builder(getActivity()).setRationale("需要拍照和读写存储权限才能上传照片").setTitle("必需权限").build().show();
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), "需要拍照和读写存储权限才能上传照片", 1);
        }
    }


    /**
     * 展示底部的拍照或相册弹窗
     */
    private void showPicPoupwindow() {
        // Each button closes the sheet before starting the camera or gallery, whose result comes
        // back through onActivityResult.
        final BottomSheetDialog mSheetDialog = new BottomSheetDialog(getActivity());
        mSheetDialog.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (R.id.btn_take_photo == v.getId()) {
                    mSheetDialog.cancel();
                    MyPhotoUtil.getInstance().takePhoto(getActivity());
                } else if (R.id.btn_photo_album == v.getId()) {
                    mSheetDialog.cancel();
                    MyPhotoUtil.getInstance().gallery(getActivity());
                } else if (R.id.btn_cancel == v.getId()) {
                    mSheetDialog.cancel();
                }
            }
        });
        mSheetDialog.show();
    }


    /**
     * 下一步的方法
     */
    private void onClickNext() {
        //先判断数据是否填写完善，然后提交用户填写的企业信息

        //判断企业名称是否填写
        String name = etName.getText().toString().trim();
        // Checks run in form order and stop at the first failure, so only one toast appears per
        // tap.
        if (TextUtils.isEmpty(name)) {
            CustomeDialogUtils.showUpdateToastNew(getContext(), getActivity().getResources().getString(R.string.auth_company_hint4), 1);
            return;
        }

        //判断省、市是否选择
        if (TextUtils.isEmpty(provinceName) || TextUtils.isEmpty(provinceCode)
                || TextUtils.isEmpty(cityName) || TextUtils.isEmpty(cityCode)) {
            CustomeDialogUtils.showUpdateToastNew(getContext(), getActivity().getResources().getString(R.string.auth_company_hint6), 1);
            return;
        }

        //判断详细地址是否填写
        String site = etSite.getText().toString().trim();
        if (TextUtils.isEmpty(site)) {
            CustomeDialogUtils.showUpdateToastNew(getContext(), getActivity().getResources().getString(R.string.auth_company_hint7), 1);
            return;
        }

        //判断企业性质是否填写
        if (TextUtils.isEmpty(enterpriseType)) {
            CustomeDialogUtils.showUpdateToastNew(getContext(), getActivity().getResources().getString(R.string.auth_company_hint9), 1);
            return;
        }

        //判断所属行业是否填写
        if (TextUtils.isEmpty(industryType)) {
            CustomeDialogUtils.showUpdateToastNew(getContext(), getActivity().getResources().getString(R.string.auth_company_hint11), 1);
            return;
        }

        //判断企业证件号是否填写
        String ID = etID.getText().toString().trim();
        // Only emptiness is checked; the 15 or 18 length rule appears only in the Object[]
        // overload of judgeIsPass.
        if (TextUtils.isEmpty(ID)) {
            CustomeDialogUtils.showUpdateToastNew(getContext(), getActivity().getResources().getString(R.string.auth_company_hint13), 1);
            return;
        }

        //判断营业执照是否上传
        if (!uploadLicenseIsSucceed) {
            CustomeDialogUtils.showUpdateToastNew(getContext(), getActivity().getResources().getString(R.string.auth_company_hint16), 1);
            return;
        }

        //判断授权委托书是否上传
        if (!uploadAuthorizationIsSucceed) {
            CustomeDialogUtils.showUpdateToastNew(getContext(), getActivity().getResources().getString(R.string.auth_company_hint17), 1);
            return;
        }

        //加载动画
        showLoadingView();

        //各个信息提交
        SubmitAuthEnterpriseInfoRequest request = new SubmitAuthEnterpriseInfoRequest();

        request.setEnterpriseName(name);
        request.setEnterpriseType(enterpriseType);
        // The display name is read from the TextView and sent together with its code.
        request.setEnterpriseTypeName(tvEnterpriseType.getText().toString());
        request.setEnterpriseIndustryType(industryType);
        request.setEnterpriseIndustryTypeName(tvIndustryType.getText().toString());
        request.setEnterpriseIDNum(ID);

        SubmitAuthEnterpriseInfoRequest.EnterpriseAddressBean bean = new SubmitAuthEnterpriseInfoRequest.EnterpriseAddressBean();
        bean.setProvName(provinceName);
        bean.setProvCode(provinceCode);
        bean.setCityName(cityName);
        bean.setCityCode(cityCode);
        // The trimmed address from the check above is sent, not the raw text.
        bean.setAddressDetail(site);
        request.setEnterpriseAddress(bean);

        getPresenter().submitEnterpriseInfo(request);
    }


    /**
     * 认证结束，进入下一步的页面跳转
     */
    private void authIntent() {
        // Passes from=1 and isVehicleDetail to the next route, then finishes so that Back does not
        // return to this form.
        Intent intent = Router.fromPath("/bind/auth/choice/personal");
        intent.putExtra("from", 1);
        intent.putExtra("isVehicleDetail", isVehicleDetail);
        ActivityUtils.startActivity(getActivity(), intent);
        getActivity().finish();
    }


    /**
     * 页面-示例的跳转
     */
    private void exampleIntent() {
        Intent intent = Router.fromPath("/bind/auth/enterprise/example");
        // Opens the example page without finishing, so Back returns to the form with its state
        // intact.
        ActivityUtils.startActivity(getActivity(), intent);
    }

}
