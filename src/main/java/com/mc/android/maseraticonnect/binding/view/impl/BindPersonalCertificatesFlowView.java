/*
 * Runs the screen where a user picks an identity document type and uploads front, back and
 * handheld photos, then passes the collected data to a commit screen. initView reads the launch
 * extras and asks the presenter for saved personal data, and getPersonageInfo hands the result to
 * setView to fill the screen. Tapping a photo slot records photoType, checks camera and storage
 * permissions and offers camera or gallery; onActivityResult compresses the cropped image, uploads
 * the file, then calls the presenter's uploadIDCard, whose reply arrives in uploadIDCard. The
 * three per-slot success flags and idCardType are shared state: changeImageUi redraws only slots
 * whose flag is false, showBtnStyle enables Next from them, and onClickNext sends the shared
 * request object onward.
 */
package com.mc.android.maseraticonnect.binding.view.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mc.android.maseraticonnect.binding.R;
import com.mc.android.maseraticonnect.binding.dialog.AloneSelectDialog;
import com.mc.android.maseraticonnect.binding.modle.bind.PersonalInfoResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.SubmitAuthPersonageInfoRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.UploadIDCardRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.UploadIDCardResponse;
import com.mc.android.maseraticonnect.binding.presenter.IAuthPersonagePresenter;
import com.mc.android.maseraticonnect.binding.presenter.impl.AuthPersonagePresenter;
import com.mc.android.maseraticonnect.binding.service.BindingBaseLoadingFlowView;
import com.mc.android.maseraticonnect.binding.uitl.BindingDataUtil;
import com.mc.android.maseraticonnect.binding.uitl.photo.MyPhotoUtil;
import com.mc.android.maseraticonnect.binding.view.IAuthPersonageView;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.DataUtil;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.iov.util.SystemUtils;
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

public class BindPersonalCertificatesFlowView
        extends BindingBaseLoadingFlowView<IAuthPersonagePresenter>
        implements IAuthPersonageView, View.OnClickListener {
    public BindPersonalCertificatesFlowView(Activity activity) {
        super(activity);
    }

    public BindPersonalCertificatesFlowView(Activity activity, IContentViewContainer contentViewContainer) {
        super(activity, contentViewContainer);
    }

    @Override
    protected IAuthPersonagePresenter createPresenter() {
        return new AuthPersonagePresenter();
    }

    /**
     * Bound by id in initView, so they are null until onCreate has run and every method that
     * touches them depends on that order.
     */
    private TextView tvHint, mCategoryTV, tvIDType, tvFrontHint, tvBackHint, tvHandheldHint, tvNext;
    private ImageView ivBack, ivFront, ivHandheld;
    private LinearLayout llBack, llFront, llHandheld;

    //当前选择的证件类型
    private int idCardType = 2;
    /**
     * Labels shown by the type dialog, rebuilt in a fixed order on every setView call;
     * showIDCardDialog maps a picked position back to a type value by that same order, so both
     * places must be changed together.
     */
    private ArrayList idCardTypeList;

    /**
     * Created lazily by getUserInfo, filled from the front-side upload reply or the saved data,
     * and sent as an intent extra by commitIntent.
     */
    private SubmitAuthPersonageInfoRequest userInfo; // 用户上传证件照片后,接口返回的信息

    /**
     * Slot codes stored in photoType; the same value goes into UploadIDCardRequest as the kind of
     * photo being sent.
     */
    private final int TYPE_FRONT = 0;
    private final int TYPE_BACK = 1;
    private final int TYPE_HANDHELD = 2;
    private final int PERMISSIONS = 3;

    /**
     * Set in onClick before the picker opens and read again when the asynchronous upload reply
     * arrives, so it always names the slot of the most recent pick.
     */
    private int photoType;
    /**
     * A flag becomes true when a slot holds an accepted image, from an upload reply or from saved
     * data; changeImageUi skips true slots and showBtnStyle needs front and back true.
     */
    private boolean photoFrontIsSucceed;
    private boolean photoBackIsSucceed;
    private boolean photoHandheldIsSucceed;
    /**
     * The "from" launch extra: value 2 selects the first title and hint texts, any other value the
     * second set; it is passed on unchanged to the commit screen.
     */
    private int mFrom;
    /**
     * Uri of the last compressed image; uploadIDCard shows it in the slot only after the server
     * accepts it.
     */
    private Uri photoUri;
    private boolean isVehicleDetail;

    @Override
    public void submitAuthPersonageInfo(BaseResponse response) {

    }

    @Override
    public void onCreate() {
        // Base setup runs first; initView then inflates the layout and also starts the load of
        // saved data.
        super.onCreate();
        initView();
    }

    /**
     * Dispatches by request code: camera and gallery results go to their MyPhotoUtil handlers, and
     * the crop result (203) is compressed, uploaded and sent to the presenter. Any other code is
     * ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 111) { // 拍照
            MyPhotoUtil.getInstance().handleTakePhoto(getActivity(), resultCode);
        } else if (requestCode == 222) { // 从相册选取
            MyPhotoUtil.getInstance().handleGallery(getActivity(), resultCode, data);
        } else if (requestCode == 203) { //图片裁剪
            MyPhotoUtil.getInstance().handleCutResultImg(getActivity(), resultCode, data, new MyPhotoUtil.CompressListener() {
                @Override
                public void compressCallback(String filePath, Uri uri) {
                    // Kept so the slot can show this exact image once the server reply confirms
                    // it.
                    photoUri = uri;
                    // Loading stays visible across both steps; it is hidden here only when the
                    // file upload yields no url, otherwise uploadIDCard hides it when the server
                    // replies.
                    showLoadingView();
                    BindingDataUtil.uploadFile(getActivity(), filePath, url -> {
                        if (url == null) {
                            hideLoadingView();
                            CustomeDialogUtils.showUpdateToastNew(getActivity(), R.string.photo_get_fail, Toast.LENGTH_LONG);
                        } else {
                            // The request carries the uploaded url, the slot recorded in photoType
                            // and the currently chosen document type.
                            getPresenter().uploadIDCard(new UploadIDCardRequest(url, photoType, idCardType));
                        }
                    });
                }
            }); // 压缩图片
        }
    }

    private void initView() {
        setContentView(R.layout.bind_personal_certificates_activity);
        Activity activity = getActivity();
        // The status bar is made transparent, so the next two lines pad the toolbar to keep it
        // clear of the status bar.
        StatusBarUtils.setTransparentStatusBarTextColorLight(getActivity());
        ConstraintLayout clBindingStartRemind = activity.findViewById(R.id.clToolBar);
        StatusBarUtils.setViewPaddingTop(getActivity(), clBindingStartRemind);
        TextView tvTitle = activity.findViewById(R.id.tvTitle);
        ImageView ivToolBarBack = activity.findViewById(R.id.ivToolBarBack);
        ivToolBarBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The toolbar back arrow simply finishes the host activity; no data is saved.
                activity.finish();
            }
        });
        mCategoryTV = activity.findViewById(R.id.tv_category);
        tvHint = activity.findViewById(R.id.tvHint);
        tvIDType = activity.findViewById(R.id.tvIDType);
        ivFront = activity.findViewById(R.id.ivFront);
        ivBack = activity.findViewById(R.id.ivBack);
        ivHandheld = activity.findViewById(R.id.ivHandheld);
        llFront = activity.findViewById(R.id.llFront);
        llBack = activity.findViewById(R.id.llBack);
        llHandheld = activity.findViewById(R.id.llHandheld);
        tvFrontHint = activity.findViewById(R.id.tvFrontHint);
        tvBackHint = activity.findViewById(R.id.tvBackHint);
        tvHandheldHint = activity.findViewById(R.id.tvHandheldHint);
        tvNext = activity.findViewById(R.id.tvNext);
        Intent intent = getActivity().getIntent();
        // Missing extras default to 0 and false, so a plain launch takes the else branch below and
        // passes those defaults on.
        mFrom = intent.getIntExtra("from", 0);
        isVehicleDetail = intent.getBooleanExtra("isVehicleDetail", false);
        if (mFrom == 2) {
            tvTitle.setText(getContext().getResources().getString(R.string.auth_personal_title1));
            mCategoryTV.setText(getContext().getResources().getString(R.string.auth_personal_hint_1_1));
            tvHint.setText(getContext().getResources().getString(R.string.auth_personal_hint_2_1));
        } else {
            tvTitle.setText(getContext().getResources().getString(R.string.auth_personal_title2));
            mCategoryTV.setText(getContext().getResources().getString(R.string.auth_personal_hint_1_2));
            tvHint.setText(getContext().getResources().getString(R.string.auth_personal_hint_2_2));
        }
        tvNext.setOnClickListener(this);
        tvIDType.setOnClickListener(this);
        ivFront.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivHandheld.setOnClickListener(this);
        // All flags are still false here, so Next starts disabled.
        showBtnStyle();

        // getPersonageInfo hides this loading view on both success and error.
        showLoadingView();
        getPresenter().getPersonageInfo();
    }

    public void onClick(View v) {
        // Photo taps store the slot in photoType before checkPermission, because the picked image
        // is matched back to its slot only through that field.
        int id = v.getId();
        if (id == R.id.tvIDType) {
            showIDCardDialog();
        } else if (id == R.id.tvNext) {
            onClickNext();
        } else if (id == R.id.ivFront) {
            photoType = TYPE_FRONT;
            checkPermission();
        } else if (id == R.id.ivBack) {
            photoType = TYPE_BACK;
            checkPermission();
        } else if (id == R.id.ivHandheld) {
            photoType = TYPE_HANDHELD;
            checkPermission();
        }
    }

    @Override
    public void uploadIDCard(BaseResponse<UploadIDCardResponse> response) {
        int code = response.getCode();
        hideLoadingView();
        if (code == 0) {
            switch (photoType) {
                case TYPE_FRONT:
                    ivFront.setImageURI(photoUri);
                    photoFrontIsSucceed = true;
                    // Only the front-side reply fills the identity fields of the shared request;
                    // back and handheld replies are not read beyond the code.
                    getUserInfo().setName(response.getData().getName());
                    getUserInfo().setId(response.getData().getId());
                    getUserInfo().setSex(response.getData().getSex());
                    getUserInfo().setAddress(response.getData().getAddress());
                    getUserInfo().setBirth(response.getData().getBirth());
                    llFront.setVisibility(View.INVISIBLE);
                    break;
                case TYPE_BACK:
                    ivBack.setImageURI(photoUri);
                    photoBackIsSucceed = true;
                    llBack.setVisibility(View.INVISIBLE);
                    break;
                case TYPE_HANDHELD:
                    ivHandheld.setImageURI(photoUri);
                    photoHandheldIsSucceed = true;
                    llHandheld.setVisibility(View.INVISIBLE);
                    break;
            }
            showBtnStyle();
            // The success text is chosen by the system language rather than from resources.
            String upload_success = SystemUtils.isChinese() ? "上传成功" : "Uploaded Successful";
            CustomeDialogUtils.showUpdateToastNew(getActivity(), upload_success, Toast.LENGTH_SHORT);
        } else if (11007 == code) {
            // Only the flag is cleared here; the slot keeps whatever image it showed before this
            // upload.
            switch (photoType) {
                case TYPE_FRONT:
                    photoFrontIsSucceed = false;
                    break;
                case TYPE_BACK:
                    photoBackIsSucceed = false;
                    break;
                case TYPE_HANDHELD:
                    photoHandheldIsSucceed = false;
                    break;
            }
            String upload_fail = SystemUtils.isChinese() ? "图像识别失败，请重新上传" : "Image recognition failed, please upload again";
            CustomeDialogUtils.showUpdateToastNew(getActivity(), upload_fail, Toast.LENGTH_LONG);
        } else {
            switch (photoType) {
                case TYPE_FRONT:
                    photoFrontIsSucceed = false;
                    break;
                case TYPE_BACK:
                    photoBackIsSucceed = false;
                    break;
                case TYPE_HANDHELD:
                    photoHandheldIsSucceed = false;
                    break;
            }

            // With the flag cleared, changeImageUi puts back the placeholder for this slot (and
            // any other unaccepted slot) and re-runs showBtnStyle.
            changeImageUi(idCardType);
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void getPersonageInfo(BaseResponse<PersonalInfoResponse> response) {
        // On any error code setView(null) still runs, so the screen falls back to the default
        // document type and empty slots.
        if (response.getCode() == 0) {
            setView(response.getData());
            hideLoadingView();
        } else {
            setView(null);
            hideLoadingView();
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), Toast.LENGTH_LONG);
        }
    }


    @AfterPermissionGranted(PERMISSIONS)
    private void checkPermission() {
        if (idCardType == 0) {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), "请先选择证件类型", Toast.LENGTH_LONG);
            return;
        }

        String[] params = {Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getContext(), params)) {
            showPicPoupwindow();
        } else {
            final TopSheetDialog topDialog = new TopSheetDialog(getActivity());
            topDialog.setShowTitle(getContext().getResources().getString(R.string.top_dialog_title_camera));
            topDialog.setShowContent(getContext().getResources().getString(R.string.top_dialog_content_camera));
            topDialog.setClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (R.id.tv_cancel == v.getId()) {
                        topDialog.cancel();
                    } else if (R.id.tv_confirm == v.getId()) {
                        // After a grant the annotated method runs again and, now holding the
                        // permissions, reaches showPicPoupwindow.
                        PermissionUtils.requestPermissionsNew(getActivity(),
                                "",
                                PERMISSIONS,
                                params);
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
        // When any permission was denied permanently a system-settings dialog is shown; otherwise
        // only a toast with the same rationale text.
        if (EasyPermissions.somePermissionPermanentlyDenied(getActivity(), perms)) {
            new AppSettingsDialog.Builder(getActivity())
                    .setRationale("需要拍照和读写存储权限才能上传照片")
                    .setTitle("必需权限")
                    .build()
                    .show();
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), "需要拍照和读写存储权限才能上传照片", Toast.LENGTH_LONG);
        }
    }


    private void setView(PersonalInfoResponse bean) {
        // Display order is type 2, 4, 1, 7, 5, 6, so list position 0 is type 2 and position 2 is
        // type 1; types 3 and 8 are not offered in the dialog.
        idCardTypeList = new ArrayList();

        // 根据客户端展示优先级添加序列，服务端传1、2、3、4、5、6、7、8进行对应
        idCardTypeList.add(getActivity().getResources().getString(R.string.id_type_2));
        idCardTypeList.add(getActivity().getResources().getString(R.string.id_type_4));
        idCardTypeList.add(getActivity().getResources().getString(R.string.id_type_1));
        idCardTypeList.add(getActivity().getResources().getString(R.string.id_type_7));
        idCardTypeList.add(getActivity().getResources().getString(R.string.id_type_5));
        idCardTypeList.add(getActivity().getResources().getString(R.string.id_type_6));

        // Saved data counts as complete only when both the name and the front image URL are
        // non-empty; otherwise the default type 2, cleared flags and placeholders are used.
        if (bean == null || TextUtils.isEmpty(bean.getName()) || TextUtils.isEmpty(bean.getIovIDCardFrontUrl())) {
            idCardType = 2;//默认展示身份证，不预先展示最优先项
            tvIDType.setText(getActivity().getResources().getString(R.string.id_type_2));
            photoFrontIsSucceed = false;
            photoBackIsSucceed = false;
            photoHandheldIsSucceed = false;
            changeImageUi(idCardType);
        } else {
            try {
                // All three flags are set before any URL is checked, so a slot with an empty back
                // or handheld URL keeps its current image and Next can enable right away.
                photoFrontIsSucceed = true;
                photoBackIsSucceed = true;
                photoHandheldIsSucceed = true;
                getUserInfo().setIdType(bean.getIDType());
                getUserInfo().setName(bean.getName());
                getUserInfo().setId(bean.getIDNumber());
                getUserInfo().setSex(bean.getSex());
                getUserInfo().setAddress(bean.getAddress());
                getUserInfo().setBirth(bean.getBirth());

                // The type comes from the server; a value outside 1..8 leaves the label empty, and
                // showBtnStyle's empty-label check then keeps Next disabled.
                idCardType = bean.getIDType();
                String idTypeName = "";
                switch (idCardType) {
                    case 1:
                        idTypeName = getActivity().getResources().getString(R.string.id_type_1);
                        break;
                    case 2:
                        idTypeName = getActivity().getResources().getString(R.string.id_type_2);
                        break;
                    case 3:
                        idTypeName = getActivity().getResources().getString(R.string.id_type_3);
                        break;
                    case 4:
                        idTypeName = getActivity().getResources().getString(R.string.id_type_4);
                        break;
                    case 5:
                        idTypeName = getActivity().getResources().getString(R.string.id_type_5);
                        break;
                    case 6:
                        idTypeName = getActivity().getResources().getString(R.string.id_type_6);
                        break;
                    case 7:
                        idTypeName = getActivity().getResources().getString(R.string.id_type_7);
                        break;
                    case 8:
                        idTypeName = getActivity().getResources().getString(R.string.id_type_8);
                        break;
                }
                tvIDType.setText(idTypeName);

                if (!TextUtils.isEmpty(bean.getIovIDCardFrontUrl())) {
                    // Each non-empty URL is bound into its slot and that slot's hint layout is
                    // hidden.
                    ImageUtils.bindImageView(ivFront, bean.getIovIDCardFrontUrl());
                    llFront.setVisibility(View.INVISIBLE);
                }

                if (!TextUtils.isEmpty(bean.getIovIDCardBackUrl())) {
                    ImageUtils.bindImageView(ivBack, bean.getIovIDCardBackUrl());
                    llBack.setVisibility(View.INVISIBLE);
                }

                if (!TextUtils.isEmpty(bean.getIovIDCardWithFaceUrl())) {
                    ImageUtils.bindImageView(ivHandheld, bean.getIovIDCardWithFaceUrl());
                    llHandheld.setVisibility(View.INVISIBLE);
                }

                // Every flag is true at this point, so changeImageUi changes no image and only
                // refreshes the Next state.
                changeImageUi(idCardType);
            } catch (Exception e) {
                idCardType = 2;//默认展示身份证，不预先展示最优先项
                tvIDType.setText(getActivity().getResources().getString(R.string.id_type_2));
                photoFrontIsSucceed = false;
                photoBackIsSucceed = false;
                photoHandheldIsSucceed = false;
                changeImageUi(idCardType);
            }
        }
    }

    private void showPicPoupwindow() {
        // Each button cancels the sheet before starting camera or gallery through MyPhotoUtil; the
        // result later comes back through onActivityResult.
        BottomSheetDialog mSheetDialog = new BottomSheetDialog(getActivity());
        mSheetDialog.setClickListener(new View.OnClickListener() {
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

    private void showIDCardDialog() {
        // The label list is passed under the key "AloneSelectDialog", and the listener is attached
        // after show.
        final AloneSelectDialog dialog = new AloneSelectDialog();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("AloneSelectDialog", idCardTypeList);
        dialog.setArguments(bundle);
        dialog.show(getActivity().getFragmentManager(), "AloneSelectDialog");
        dialog.setListener(new AloneSelectDialog.OnSelectListener() {

            public void cancel() {
                dialog.dismiss();
            }

            public void confirm(int position, String title) {
                // 列表位置对应 setView 中的展示顺序
                switch (position) {
                    case 0:
                        idCardType = 2;
                        break;
                    case 1:
                        idCardType = 4;
                        break;
                    case 2:
                        idCardType = 1;
                        break;
                    case 3:
                        idCardType = 7;
                        break;
                    case 4:
                        idCardType = 5;
                        break;
                    case 5:
                        idCardType = 6;
                        break;
                    case 6:
                        idCardType = 3;
                        break;
                    case 7:
                        idCardType = 8;
                        break;
                }
                tvIDType.setText(title);
                dialog.dismiss();
                // Only slots whose flag is false switch to the new type's placeholder; already
                // accepted images stay as they are.
                changeImageUi(idCardType);
            }
        });
    }

    /**
     * Checks in order that a type is set, the front is accepted and the back is accepted; the
     * first check that fails shows its hint and stops.
     */
    private void onClickNext() {
        if (idCardType == 0) {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), "请选择证件类型", Toast.LENGTH_LONG);
            return;
        }

        if (!photoFrontIsSucceed) {
            showFrontErrorToast(idCardType);
            return;
        }

        if (!photoBackIsSucceed) {
            showBackErrorToast(idCardType);
            return;
        }


        // Written just before leaving so the latest dialog choice replaces any type copied in by
        // setView.
        getUserInfo().setIdType(idCardType);
        commitIntent(getUserInfo());
    }

    private void commitIntent(SubmitAuthPersonageInfoRequest bean) {
        // Forwards the launch extras and the filled request, then finishes this screen so going
        // back from the commit screen does not return here.
        Intent intent = Router.fromPath("/bind/auth/certificates/commit");
        intent.putExtra("from", mFrom);
        intent.putExtra("isVehicleDetail", isVehicleDetail);
        intent.putExtra("SubmitAuthPersonageInfoRequest", bean);
        ActivityUtils.startActivity(getActivity(), intent);
        getActivity().finish();
    }

    /**
     * Lazily creates the shared request object, synchronized on this view so only one instance is
     * made.
     */
    private synchronized SubmitAuthPersonageInfoRequest getUserInfo() {
        if (userInfo == null) {
            userInfo = new SubmitAuthPersonageInfoRequest();
        }
        return userInfo;
    }


    /**
     * For each slot not yet accepted, picks the placeholder image and hint text for the type:
     * types 4, 5 and 6 use the second hint set and all others the first, while types 2, 3, 8 and
     * unknown values share the default image. For example, type 4 with the front accepted changes
     * only the back and handheld slots. It ends by refreshing Next.
     */
    private void changeImageUi(int cardType) {
        if (!photoFrontIsSucceed) {
            switch (cardType) {
                case 2:
                    ivFront.setImageResource(R.drawable.icon_auth_upload_img_id_1);
                    tvFrontHint.setText(R.string.auth_upload_hint1_1);
                    break;
                case 4:
                    ivFront.setImageResource(R.drawable.icon_auth_upload_img_huzhao_1);
                    tvFrontHint.setText(R.string.auth_upload_hint2_1);
                    break;
                case 1:
                    ivFront.setImageResource(R.drawable.icon_auth_upload_img_gangao_1);
                    tvFrontHint.setText(R.string.auth_upload_hint1_1);
                    break;
                case 7:
                    ivFront.setImageResource(R.drawable.icon_auth_upload_img_taiwan_1);
                    tvFrontHint.setText(R.string.auth_upload_hint1_1);
                    break;
                case 5:
                    ivFront.setImageResource(R.drawable.icon_auth_upload_img_junguan_1);
                    tvFrontHint.setText(R.string.auth_upload_hint2_1);
                    break;
                case 6:
                    ivFront.setImageResource(R.drawable.icon_auth_upload_img_jingguan_1);
                    tvFrontHint.setText(R.string.auth_upload_hint2_1);
                    break;
                case 3:
                    ivFront.setImageResource(R.drawable.icon_auth_upload_img_id_1);
                    tvFrontHint.setText(R.string.auth_upload_hint1_1);
                    break;
                case 8:
                    ivFront.setImageResource(R.drawable.icon_auth_upload_img_id_1);
                    tvFrontHint.setText(R.string.auth_upload_hint1_1);
                    break;
                default:
                    ivFront.setImageResource(R.drawable.icon_auth_upload_img_id_1);
                    tvFrontHint.setText(R.string.auth_upload_hint1_1);
                    break;
            }
        }

        if (!photoBackIsSucceed) {
            switch (cardType) {
                case 2:
                    ivBack.setImageResource(R.drawable.icon_auth_upload_img_id_2);
                    tvBackHint.setText(R.string.auth_upload_hint1_2);
                    break;
                case 4:
                    ivBack.setImageResource(R.drawable.icon_auth_upload_img_huzhao_2);
                    tvBackHint.setText(R.string.auth_upload_hint2_2);
                    break;
                case 1:
                    ivBack.setImageResource(R.drawable.icon_auth_upload_img_gangao_2);
                    tvBackHint.setText(R.string.auth_upload_hint1_2);
                    break;
                case 7:
                    ivBack.setImageResource(R.drawable.icon_auth_upload_img_taiwan_2);
                    tvBackHint.setText(R.string.auth_upload_hint1_2);
                    break;
                case 5:
                    ivBack.setImageResource(R.drawable.icon_auth_upload_img_junguan_2);
                    tvBackHint.setText(R.string.auth_upload_hint2_2);
                    break;
                case 6:
                    ivBack.setImageResource(R.drawable.icon_auth_upload_img_jingguan_2);
                    tvBackHint.setText(R.string.auth_upload_hint2_2);
                    break;
                case 3:
                    ivBack.setImageResource(R.drawable.icon_auth_upload_img_id_2);
                    tvBackHint.setText(R.string.auth_upload_hint1_2);
                    break;
                case 8:
                    ivBack.setImageResource(R.drawable.icon_auth_upload_img_id_2);
                    tvBackHint.setText(R.string.auth_upload_hint1_2);
                    break;
                default:
                    ivBack.setImageResource(R.drawable.icon_auth_upload_img_id_2);
                    tvBackHint.setText(R.string.auth_upload_hint1_2);
                    break;
            }
        }


        if (!photoHandheldIsSucceed) {
            switch (cardType) {
                case 2:
                    ivHandheld.setImageResource(R.drawable.icon_auth_upload_img_id_3);
                    tvHandheldHint.setText(R.string.auth_upload_hint1_3);
                    break;
                case 4:
                    ivHandheld.setImageResource(R.drawable.icon_auth_upload_img_huzhao_3);
                    tvHandheldHint.setText(R.string.auth_upload_hint2_3);
                    break;
                case 1:
                    ivHandheld.setImageResource(R.drawable.icon_auth_upload_img_gangao_3);
                    tvHandheldHint.setText(R.string.auth_upload_hint1_3);
                    break;
                case 7:
                    ivHandheld.setImageResource(R.drawable.icon_auth_upload_img_taiwan_3);
                    tvHandheldHint.setText(R.string.auth_upload_hint1_3);
                    break;
                case 5:
                    ivHandheld.setImageResource(R.drawable.icon_auth_upload_img_junguan_3);
                    tvHandheldHint.setText(R.string.auth_upload_hint2_3);
                    break;
                case 6:
                    ivHandheld.setImageResource(R.drawable.icon_auth_upload_img_jingguan_3);
                    tvHandheldHint.setText(R.string.auth_upload_hint2_3);
                    break;
                case 3:
                    ivHandheld.setImageResource(R.drawable.icon_auth_upload_img_id_3);
                    tvHandheldHint.setText(R.string.auth_upload_hint1_3);
                    break;
                case 8:
                    ivHandheld.setImageResource(R.drawable.icon_auth_upload_img_id_3);
                    tvHandheldHint.setText(R.string.auth_upload_hint1_3);
                    break;
                default:
                    ivHandheld.setImageResource(R.drawable.icon_auth_upload_img_id_3);
                    tvHandheldHint.setText(R.string.auth_upload_hint1_3);
                    break;
            }
        }
        showBtnStyle();
    }

    private void showBtnStyle() {
        // Next is enabled only with front and back accepted, a nonzero type and a non-empty type
        // label; the background and enabled state are changed together.
        boolean enable = photoFrontIsSucceed
                && photoBackIsSucceed
                && idCardType != 0
                && !DataUtil.isEmpty(tvIDType.getText().toString());
        tvNext.setBackgroundResource(enable ? R.drawable.select_btn_login : R.drawable.bg_btn_login_click);
        tvNext.setEnabled(enable);
    }


    private void showFrontErrorToast(int cardType) {
        // Types 4, 5 and 6 get the second front hint; every other value, including unknown ones,
        // gets the first.
        switch (cardType) {
            case 4:
            case 5:
            case 6:
                CustomeDialogUtils.showUpdateToastNew(getActivity(), R.string.auth_upload_hint2_1, Toast.LENGTH_LONG);
                break;
            case 1:
            case 2:
            case 3:
            case 7:
            case 8:
                CustomeDialogUtils.showUpdateToastNew(getActivity(), R.string.auth_upload_hint1_1, Toast.LENGTH_LONG);
                break;
            default:
                CustomeDialogUtils.showUpdateToastNew(getActivity(), R.string.auth_upload_hint1_1, Toast.LENGTH_LONG);
                break;
        }
    }

    private void showBackErrorToast(int cardType) {
        // Same grouping as the front toast, applied to the back-side hints.
        switch (cardType) {
            case 4:
            case 5:
            case 6:
                CustomeDialogUtils.showUpdateToastNew(getActivity(), R.string.auth_upload_hint2_2, Toast.LENGTH_LONG);
                break;
            case 1:
            case 2:
            case 3:
            case 7:
            case 8:
                CustomeDialogUtils.showUpdateToastNew(getActivity(), R.string.auth_upload_hint1_2, Toast.LENGTH_LONG);
                break;
            default:
                CustomeDialogUtils.showUpdateToastNew(getActivity(), R.string.auth_upload_hint1_2, Toast.LENGTH_LONG);
                break;
        }
    }

    private void showHandheldErrorToast(int cardType) {
        // Same grouping again, for the handheld-photo hints.
        switch (cardType) {
            case 4:
            case 5:
            case 6:
                CustomeDialogUtils.showUpdateToastNew(getActivity(), R.string.auth_upload_hint2_3, Toast.LENGTH_LONG);
                break;
            case 1:
            case 2:
            case 3:
            case 7:
            case 8:
                CustomeDialogUtils.showUpdateToastNew(getActivity(), R.string.auth_upload_hint1_3, Toast.LENGTH_LONG);
                break;
            default:
                CustomeDialogUtils.showUpdateToastNew(getActivity(), R.string.auth_upload_hint1_3, Toast.LENGTH_LONG);
                break;
        }
    }

}
