/*
 * Shows an identity confirmation form prefilled from a SubmitAuthPersonageInfoRequest in the
 * launching Intent, lets the user edit name, ID number and sex, and submits the request through
 * the presenter. Tapping commit first shows a camera top sheet; its confirm asks for four
 * permissions, and onPermissionGranted, when all are granted, shows a confirm dialog whose left
 * action runs onClickCommit. The presenter answers in submitAuthPersonageInfo, which on success
 * opens BindAuthLivingCommitActivity with the returned digits. mFrom and isVehicleDetail are read
 * once in initView and forwarded to that activity, and userInfo is edited in place before it is
 * sent.
 */
package com.mc.android.maseraticonnect.binding.view.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mc.android.maseraticonnect.binding.R;
import com.mc.android.maseraticonnect.binding.activity.BindAuthLivingCommitActivity;
import com.mc.android.maseraticonnect.binding.dialog.AloneSelectDialog;
import com.mc.android.maseraticonnect.binding.modle.AuthPersonSubmitResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.PersonalInfoResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.SubmitAuthPersonageInfoRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.UploadIDCardResponse;
import com.mc.android.maseraticonnect.binding.presenter.IAuthPersonagePresenter;
import com.mc.android.maseraticonnect.binding.presenter.impl.AuthPersonagePresenter;
import com.mc.android.maseraticonnect.binding.service.BindingBaseLoadingFlowView;
import com.mc.android.maseraticonnect.binding.view.IAuthPersonageView;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.utils.PermissionUtils;
import com.tencent.cloud.uikit.widget.dialog.GeneralHintDialog;
import com.tencent.cloud.uikit.widget.dialog.TopSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class BindCertificatesCommitFlowView extends BindingBaseLoadingFlowView<IAuthPersonagePresenter> implements
        IAuthPersonageView, View.OnClickListener {

    /**
     * Request code handed to PermissionUtils along with PERMISSION_ALL.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * onPermissionGranted compares the granted count to this array's length, so adding or removing
     * an entry changes what counts as fully granted.
     */
    private static final String[] PERMISSION_ALL = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO};
    /**
     * Read from the "from" extra with default 0. A value of 2 picks title auth_info_title_1, and
     * any other value picks auth_info_title_2. It is passed on unchanged to the next activity.
     */
    private int mFrom;
    /**
     * Null when the extra is absent. Then showView fills nothing and onClickCommit validates the
     * fields but never submits.
     */
    private SubmitAuthPersonageInfoRequest userInfo;
    private TextView tvSex, mCommitTV, tvTitle, tvIDType;
    private EditText etName, etIDCard;
    /**
     * Read from the "isVehicleDetail" extra with default false and only forwarded to the next
     * activity.
     */
    private boolean isVehicleDetail;

    public BindCertificatesCommitFlowView(Activity activity) {
        super(activity);
    }

    public BindCertificatesCommitFlowView(Activity activity, IContentViewContainer contentViewContainer) {
        super(activity, contentViewContainer);
    }

    @Override
    protected IAuthPersonagePresenter createPresenter() {
        return new AuthPersonagePresenter();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
    }

    /**
     * Assigns every view field, so it must run before any click or callback that reads them.
     */
    private void initView() {
        setContentView(R.layout.bind_certificates_commit_activity);
        final Activity activity = getActivity();
        mFrom = activity.getIntent().getIntExtra("from", 0);
        isVehicleDetail = activity.getIntent().getBooleanExtra("isVehicleDetail", false);
        ConstraintLayout toolBar = activity.findViewById(R.id.clToolBar);
        StatusBarUtils.setTransparentStatusBarTextColorLight(getActivity());
        // Runs after the status bar is made transparent, so the toolbar's top padding keeps it
        // clear of the bar.
        StatusBarUtils.setViewPaddingTop(getActivity(), toolBar);
        ImageView ivBack = activity.findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
        tvTitle = activity.findViewById(R.id.tvTitle);
        tvIDType = activity.findViewById(R.id.tvIDType);
        etName = activity.findViewById(R.id.etName);
        tvSex = activity.findViewById(R.id.tvSex);
        etIDCard = activity.findViewById(R.id.etIDCard);
        mCommitTV = activity.findViewById(R.id.tv_commit);
        if (mFrom == 2) {
            tvTitle.setText(getContext().getResources().getString(R.string.auth_info_title_1));
        } else {
            tvTitle.setText(getContext().getResources().getString(R.string.auth_info_title_2));
        }
        tvSex.setOnClickListener(this);
        mCommitTV.setOnClickListener(this);

        userInfo = (SubmitAuthPersonageInfoRequest) getActivity().getIntent().
                getSerializableExtra("SubmitAuthPersonageInfoRequest");

        // Runs before the watchers below are attached, so the prefilled text does not trigger them
        // and the commit button keeps its layout-defined enabled state until the user edits a
        // field.
        showView(userInfo);

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The button is enabled only when both fields are non-empty, and the text is not
                // trimmed here. For example, name " " with ID "123" enables it, but onClickCommit
                // trims the name and rejects it with a toast.
                String name = etName.getText().toString();
                String id = etIDCard.getText().toString();
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(id)) {
                    mCommitTV.setEnabled(false);
                } else {
                    mCommitTV.setEnabled(true);
                }
            }
        });
        etIDCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same check as the name watcher, so an edit in either field re-evaluates both.
                String name = etName.getText().toString();
                String id = etIDCard.getText().toString();
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(id)) {
                    mCommitTV.setEnabled(false);
                } else {
                    mCommitTV.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tvSex) {
            showSelectSexDialog();
        } else if (id == R.id.tv_commit) {
            //请求权限
            requestPermissions(PERMISSION_ALL);
        }
    }

    @Override
    public void submitAuthPersonageInfo(BaseResponse<AuthPersonSubmitResponse> response) {
        int code = response.getCode();
        hideLoadingView();
        if (code == 0) {
            String digits = response.getData().getDigits();
            // 人脸比对公参
            if (TextUtils.isEmpty(digits)) {
                CustomeDialogUtils.showUpdateToastNew(getActivity(), R.string.auth_fail_hint_auth_number_get, 1);
                return;
            }
            // Forwards the digits as "commonParams" together with the same from and
            // isVehicleDetail values this screen received.
            ActivityUtils.startActivity(getActivity(),
                    new Intent(getActivity(), BindAuthLivingCommitActivity.class)
                            .putExtra("commonParams", digits).putExtra("from", mFrom)
                            .putExtra("isVehicleDetail", isVehicleDetail));
            // Finishing removes this form from the back stack, so Back from the next screen does
            // not return to it.
            getActivity().finish();
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);
        }
    }

    @Override
    public void getPersonageInfo(BaseResponse<PersonalInfoResponse> response) {
        // 不处理
    }

    @Override
    public void uploadIDCard(BaseResponse<UploadIDCardResponse> response) {

    }

    /**
     * Does nothing for a null request. ID types 1 to 8 append their label to the auth_info_hint3
     * prefix; for example, idType 3 shows hint3 followed by id_type_3. Any other value shows the
     * prefix alone.
     */
    private void showView(SubmitAuthPersonageInfoRequest userInfo) {
        if (userInfo != null) {
            etName.setText(userInfo.getName());
            tvSex.setText(userInfo.getSex());
            etIDCard.setText(userInfo.getId());
            switch (userInfo.getIdType()) {
                case 1:
                    tvIDType.setText(getContext().getResources().getString(R.string.auth_info_hint3)
                            + getActivity().getResources().getString(R.string.id_type_1));
                    break;
                case 2:
                    tvIDType.setText(getContext().getResources().getString(R.string.auth_info_hint3)
                            + getContext().getResources().getString(R.string.id_type_2));
                    break;
                case 3:
                    tvIDType.setText(getContext().getResources().getString(R.string.auth_info_hint3)
                            + getContext().getResources().getString(R.string.id_type_3));
                    break;
                case 4:
                    tvIDType.setText(getContext().getResources().getString(R.string.auth_info_hint3)
                            + getContext().getResources().getString(R.string.id_type_4));
                    break;
                case 5:
                    tvIDType.setText(getContext().getResources().getString(R.string.auth_info_hint3)
                            + getContext().getResources().getString(R.string.id_type_5));
                    break;
                case 6:
                    tvIDType.setText(getContext().getResources().getString(R.string.auth_info_hint3)
                            + getContext().getResources().getString(R.string.id_type_6));
                    break;
                case 7:
                    tvIDType.setText(getContext().getResources().getString(R.string.auth_info_hint3)
                            + getContext().getResources().getString(R.string.id_type_7));
                    break;
                case 8:
                    tvIDType.setText(getContext().getResources().getString(R.string.auth_info_hint3)
                            + getContext().getResources().getString(R.string.id_type_8));
                    break;
                default:
                    tvIDType.setText(getContext().getResources().getString(R.string.auth_info_hint3));
                    break;
            }
        }
    }

    /**
     * Offers the man and woman labels through the Bundle key "AloneSelectDialog". Confirm writes
     * the chosen label into tvSex, and that text is what onClickCommit later sends as the sex.
     */
    private void showSelectSexDialog() {
        final ArrayList<String> data = new ArrayList<>();
        data.add(getContext().getResources().getString(R.string.id_type_man));
        data.add(getContext().getResources().getString(R.string.id_type_woman));
        final AloneSelectDialog dialog = new AloneSelectDialog();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("AloneSelectDialog", data);
        dialog.setArguments(bundle);
        dialog.show(getActivity().getFragmentManager(), "AloneSelectDialog");
        dialog.setListener(new AloneSelectDialog.OnSelectListener() {
            @Override
            public void cancel() {
                dialog.dismiss();
            }

            @Override
            public void confirm(int position, String button1) {
                tvSex.setText(button1);
                dialog.dismiss();
            }
        });
    }

    /**
     * Trims both inputs and stops with a toast if either is empty; sex is not validated. Only
     * fields whose value changed are written back to userInfo, and the loading view shown here is
     * hidden in submitAuthPersonageInfo. With a null userInfo nothing is sent and no loading view
     * appears.
     */
    private void onClickCommit() {
        String realname = etName.getText().toString().trim();
        if (TextUtils.isEmpty(realname)) {
            CustomeDialogUtils.showUpdateToastNew(getContext(), "请输入姓名", 1);
            return;
        }
        final String id = etIDCard.getText().toString().trim();
        if (TextUtils.isEmpty(id)) {
            CustomeDialogUtils.showUpdateToastNew(getContext(), "请输入证件号码", 1);
            return;
        }
        String sex = tvSex.getText().toString().trim();
        if (userInfo != null) {
            // equals is called on the stored values, so these getters must return non-null
            // strings.
            if (!userInfo.getName().equals(realname)) {
                userInfo.setName(realname);
            }
            if (!userInfo.getId().equals(id)) {
                userInfo.setId(id);
            }
            if (!userInfo.getSex().equals(sex)) {
                userInfo.setSex(sex);
            }
            showLoadingView();
            getPresenter().submitAuthPersonageInfo(userInfo);
        }
    }

    private void commitIntent() {
        Intent intent = Router.fromPath("/vehicle/nvironment/init");
        intent.putExtra("from", mFrom);
        ActivityUtils.startActivity(getActivity(), intent);
        getActivity().finish();
    }

    private void vehicleListIntent() {
        Intent intent = Router.fromPath("/vehicle/list");
        ActivityUtils.startActivity(getActivity(), intent);
        getActivity().finish();
    }

    private void vehicleActiveIntent() {
        Intent intent = Router.fromPath("/vehicle/active");
        ActivityUtils.startActivity(getActivity(), intent);
        getActivity().finish();
    }

    /**
     * Checks only the number of granted permissions: 4 of 4 shows the confirm dialog, and fewer
     * shows the rationale toast.
     */
    public void onPermissionGranted(List<String> granted) {
        int size = granted.size();
        if (size == PERMISSION_ALL.length) {
            CustomeDialogUtils.showDialog(getContext().getResources().getString(R.string.notes),
                    getContext().getResources().getString(R.string.auth_living_dialog_hint),
                    getContext().getResources().getString(R.string.common_cancel),
                    getContext().getResources().getString(R.string.confirm),
                    new GeneralHintDialog.OnClickRightListener() {
                        @Override
                        public void onClickRightListener() {
                        }
                    }, new GeneralHintDialog.OnClickLeftListener() {
                        @Override
                        public void onClickLeftListener() {
                            // This left-button listener is the only path from the permission flow
                            // to onClickCommit.
                            onClickCommit();
                        }
                    }).show(getActivity().getFragmentManager(), "111");
        } else {
            // The empty string fills the rationale text's format placeholder.
            CustomeDialogUtils.showUpdateToastNew(getActivity(), String.format(
                    getActivity().getResources().getString(R.string.permission_rationale), ""), 1);
        }
    }

    /**
     * 请求权限
     */
    public void requestPermissions(final String[] perms) {
        // Explains camera use before any system prompt appears. Cancel dismisses without
        // requesting, so that commit tap goes no further.
        final TopSheetDialog topDialog = new TopSheetDialog(getActivity());
        topDialog.setShowTitle(getContext().getResources().getString(R.string.top_dialog_title_camera));
        topDialog.setShowContent(getContext().getResources().getString(R.string.top_dialog_content_camera));
        topDialog.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (R.id.tv_cancel == v.getId()) {
                    topDialog.cancel();
                } else if (R.id.tv_confirm == v.getId()) {
                    // Requests the permissions with an empty rationale, then closes the sheet.
                    PermissionUtils.requestPermissionsNew(getActivity(), "", PERMISSION_REQUEST_CODE, perms);
                    topDialog.cancel();
                }
            }
        });
        topDialog.show();
    }
}
