/*
 * Runs the first step of binding a car. The user enters a nickname and a VIN, either typed or read
 * from a photo, may pick a plate, and chooses an area and a store before continuing. Clicks call
 * the presenter, and its results come back through the IBindCarView callbacks, which update the
 * fields kept here. A photo goes through the permission check, a bottom sheet, then the camera
 * screen or the PhotoUtils gallery, then a COS upload and VIN recognition. Next builds a
 * BindCarRequest, asks for car info by VIN, and only on success routes the completed request to
 * the commit screen.
 */
package com.mc.android.maseraticonnect.binding.view.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mc.android.maseraticonnect.binding.R;
import com.mc.android.maseraticonnect.binding.dialog.BindCarAreaSelectDialog;
import com.mc.android.maseraticonnect.binding.dialog.BindCarStoreSelectDialog;
import com.mc.android.maseraticonnect.binding.modle.bind.BcallResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.BindCarRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.GetCarInfoRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.GetCarInfoResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.RecognitionVinRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.RecognitionVinResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.StoreRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.StoreResponse;
import com.mc.android.maseraticonnect.binding.presenter.IBindCarPresenter;
import com.mc.android.maseraticonnect.binding.presenter.impl.BindCarPresenter;
import com.mc.android.maseraticonnect.binding.service.BindingBaseLoadingFlowView;
import com.mc.android.maseraticonnect.binding.uitl.MyTextWatcher;
import com.mc.android.maseraticonnect.binding.uitl.photo.PhotoListener;
import com.mc.android.maseraticonnect.binding.uitl.photo.PhotoUtils;
import com.mc.android.maseraticonnect.binding.view.IBindCarView;
import com.tencent.cloud.iov.common.util.SoftKeyBoardListener;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.kernel.service.TXStorage;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.SHAUtils;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.iov.util.SystemUtils;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.utils.PermissionUtils;
import com.tencent.cloud.uikit.widget.dialog.BottomSheetDialog;
import com.tencent.cloud.uikit.widget.dialog.GeneralHintDialog;
import com.tencent.cloud.uikit.widget.dialog.TopSheetDialog;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class BindCarAuthFlowView extends BindingBaseLoadingFlowView<IBindCarPresenter> implements IBindCarView {

    private TextView tvCarNumber;
    private TextView tvArea;
    private TextView tvStore;
    private TextView tvPhone;
    private TextView tvNext;
    private TextView tvVinHint;
    private BottomSheetDialog mSheetDialog;
    private EditText etNickname;
    private EditText etVin;
    private ImageView ivCameraVin;
    /**
     * Set together in the area dialog's confirm callback. The names fill the area label and the
     * request; the codes go to the store query and the request.
     */
    private String provinceName;
    private String provinceCode;
    private String cityName;
    private String cityCode;
    /**
     * Chosen from storeList. Both are cleared whenever a new area is confirmed, so a store from
     * the previous city is never carried over.
     */
    private String storeCode;
    private String storeName;
    /**
     * Raw plate returned by the plate screen, without the display dot. It is sent back to that
     * screen and copied into the request unchanged, and stays null if no plate was picked.
     */
    private String plate;
    private View vInterval;
    /**
     * Latest store list from the presenter. The store dialog shows names built in this list's
     * order, so a picked position indexes straight into it.
     */
    private List<StoreResponse> storeList;
    /**
     * Created in handleBindCarRequest just before the car info call and completed in getCarInfo,
     * so the two must run in that order.
     */
    private BindCarRequest bindCarRequest;
    /**
     * Null until getCustomerPhone succeeds.
     */
    private String mCustomerPhone;
    /**
     * Granted as a group: every check here requires all three permissions.
     */
    private String[] params = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Request codes that tell results apart: 3 for the permission request, 11 and 13 for activity
     * results read in onActivityResult.
     */
    private final int PERMISSIONS = 3;
    private final int TAKE_PHOTO = 11;
    private final int GALLERY = 12;
    private final int PLATE = 13;

    public BindCarAuthFlowView(Activity context) {
        super(context);
    }

    public BindCarAuthFlowView(Activity context, IContentViewContainer viewContainer) {
        super(context, viewContainer);
    }

    @Override
    protected IBindCarPresenter createPresenter() {
        return new BindCarPresenter();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        setContentView(R.layout.bind_car_auth_activity);
        Activity activity = getActivity();
        ConstraintLayout clToolBar = activity.findViewById(R.id.clToolBar);
        // Makes the status bar transparent and pads the toolbar by its height, so the toolbar is
        // not drawn under it.
        StatusBarUtils.setTransparentStatusBarTextColorLight(getActivity());
        StatusBarUtils.setViewPaddingTop(getActivity(), clToolBar);
        ImageView ivBack = activity.findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        etNickname = activity.findViewById(R.id.etNickname);
        etVin = activity.findViewById(R.id.etVin);
        ivCameraVin = activity.findViewById(R.id.ivCameraVin);
        tvVinHint = activity.findViewById(R.id.tvVinHint);
        tvCarNumber = activity.findViewById(R.id.tvCarNumber);
        tvArea = activity.findViewById(R.id.tvArea);
        tvStore = activity.findViewById(R.id.tvStore);
        tvPhone = activity.findViewById(R.id.tvPhone);
        tvNext = activity.findViewById(R.id.tvNext);
        vInterval = activity.findViewById(R.id.vInterval);

        // Builds the hint as HTML: the second string is underlined and coloured through a font
        // tag, and Html.fromHtml turns the tags into spans.
        String str = activity.getResources().getString(R.string.bind_auth_vin_hint_bold1) + "<font color='#0C2340'><u> " + activity.getResources().getString(R.string.bind_auth_vin_hint_bold2) + "</u></font>" + activity.getResources().getString(R.string.bind_auth_vin_hint_bold3);
        tvVinHint.setTextSize(12);
        tvVinHint.setText(Html.fromHtml(str));
        // Restricts what the nickname field accepts; see setEditTextLimit.
        setEditTextLimit(etNickname);
        // Both watchers re-check the Next button after every edit. The area and store labels have
        // no watcher, so their setters call showBtnStyle themselves.
        etNickname.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                showBtnStyle();
            }

        });
        etVin.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);

                showBtnStyle();
            }

        });
        // When the keyboard closes, both fields drop focus so no cursor is left active. The height
        // is not used.
        new SoftKeyBoardListener(activity).setOnSoftKeyBoardChangeListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                etVin.clearFocus();
                etNickname.clearFocus();
            }
        });
        initListener();

        // Requested at start so the phone label and dial number are ready; the result arrives in
        // getCustomerPhone.
        getPresenter().getCustomerPhone();
    }

    private void initListener() {
        // Each handler except Next clears focus from both fields before acting, so the keyboard
        // state does not linger over dialogs or new screens.
        ivCameraVin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etVin.clearFocus();
                etNickname.clearFocus();
                checkPermission();
            }
        });

        tvCarNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etVin.clearFocus();
                etNickname.clearFocus();
                plateIntent();
            }
        });

        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A disabled view gets no clicks, so this runs only after showBtnStyle has enabled
                // the button. handleBindCarRequest still checks the fields again.
                handleBindCarRequest();
            }
        });

        tvArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etVin.clearFocus();
                etNickname.clearFocus();
                showBindCarAreaDialog();
            }
        });

        tvStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etVin.clearFocus();
                etNickname.clearFocus();
                handleStoreRequest();
            }
        });

        tvVinHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etVin.clearFocus();
                etNickname.clearFocus();
                exampleIntent();
            }
        });

        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etVin.clearFocus();
                etNickname.clearFocus();
                callPhone();
            }
        });
    }



    /**
     * check permissions
     * CAMERA WRITE_EXTERNAL_STORAGE READ_EXTERNAL_STORAGE
     */
    @AfterPermissionGranted(PERMISSIONS)
    private void checkPermission() {
        // With all three permissions held, the no-more-reminders flag is reset and the photo sheet
        // opens. Through the EasyPermissions annotation, this method also runs again once request
        // code 3 is fully granted.
        if (EasyPermissions.hasPermissions(getContext(), params)) {
            TXSharedPreferencesUtils.setBoolean("camera_no_more_reminders", false);
            showPicPoupwindow();
        } else {
            // The flag is set by any earlier denial. In that case the explanation sheet is skipped
            // and the user goes straight to the settings dialog.
            if (TXSharedPreferencesUtils.getBoolean("camera_no_more_reminders")) {
                showAppSettingsDialog();
            } else {
                // On the first request, a top sheet explains the need. Confirm asks the system for
                // the permissions with code 3; cancel only closes the sheet.
                final TopSheetDialog topDialog = new TopSheetDialog(getActivity());
                topDialog.setShowTitle(getContext().getResources().getString(R.string.top_dialog_title_camera));
                topDialog.setShowContent(getContext().getResources().getString(R.string.top_dialog_content_camera));
                topDialog.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (R.id.tv_cancel == view.getId()) {
                            topDialog.cancel();
                        } else if (R.id.tv_confirm == view.getId()) {
                            PermissionUtils.requestPermissionsNew(getActivity(), "", PERMISSIONS, params);
                            topDialog.cancel();
                        }
                    }
                });

                topDialog.show();
            }

        }
    }

    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // All three are checked again, because the granted list may cover only some of them.
        if (EasyPermissions.hasPermissions(getContext(),
                params)) {
            showPicPoupwindow();
        }
    }

    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Any denial sets the flag, so the next camera tap goes to the settings dialog instead of
        // asking again.
        TXSharedPreferencesUtils.setBoolean("camera_no_more_reminders", true);
        // Checks whether a user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.

        if (EasyPermissions.somePermissionPermanentlyDenied(getActivity(), perms)) {
            showAppSettingsDialog();
        }
    }

    public void showAppSettingsDialog() {
        new AppSettingsDialog.Builder(getActivity())
                .setTitle(R.string.tips)
                .setRationale(R.string.permission_rationale_camera_storage_setting)
                .setPositiveButton(R.string.setup)
                .setNegativeButton(R.string.cancel)
                .build()
                .show();
    }

    private void showBtnStyle() {
        String nickname = etNickname.getText().toString().trim();
        String vin = etVin.getText().toString().trim();
        String area = tvArea.getText().toString().trim();
        String store = tvStore.getText().toString().trim();
        // The button is enabled only if all four values are non-empty after trimming. For example,
        // nickname "Car" with a VIN of only spaces trims to an empty VIN, so isEnable is false.
        boolean isEnable = !TextUtils.isEmpty(nickname) && !TextUtils.isEmpty(vin) && !TextUtils.isEmpty(area) && !TextUtils.isEmpty(store);
        tvNext.setBackgroundResource(isEnable ? R.drawable.select_btn_login : R.drawable.bg_btn_login_click);
        tvNext.setEnabled(isEnable);
    }

    @Override
    public void recognitionVin(BaseResponse<RecognitionVinResponse> response) {
        int code = response.getCode();
        // Hides the loading view shown by uploadData, which stays up through the upload and the
        // recognition call.
        hideLoadingView();
        if (code == 0) {
            // This exact text returned in place of a VIN means recognition failed, so the field is
            // left unchanged.
            if ("Frames are not available".equals(response.getData().getVin())) {
                CustomeDialogUtils.showUpdateToastNew(getActivity(), SystemUtils.isChinese() ? "识别失败" : "Recognition failed", 1);
            } else {
                // setText also fires the VIN watcher, which refreshes the button too.
                etVin.setText(response.getData().getVin());
                showBtnStyle();
            }

        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);
        }
    }

    @Override
    public void getStore(BaseResponse<List<StoreResponse>> response) {
        // Every branch hides the loading view shown by handleStoreRequest. A null or empty list is
        // treated as "no stores" instead of opening an empty dialog.
        if (response.getCode() == 0) {
            storeList = response.getData();
            if (null == storeList || storeList.isEmpty()) {
                hideLoadingView();
                String msg = SystemUtils.isChinese()?"该地区暂无门店":"No stores in the area";
                CustomeDialogUtils.showUpdateToastNew(getActivity(), msg, 1);
            } else {
                // Names are collected in storeList order, so position i in the dialog is
                // storeList.get(i).
                ArrayList<String> data = new ArrayList<String>();
                for (StoreResponse s : storeList) {
                    data.add(s.getDealerName());
                }
                hideLoadingView();
                showBindCarStoreDialog(data);
            }

        } else {
            hideLoadingView();
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);
        }
    }

    @Override
    public void getCarInfo(BaseResponse<GetCarInfoResponse> response) {
        int code = response.getCode();
        // The divider colour is reset on every result, so a red mark from an earlier VIN error is
        // cleared before the new code is checked.
        hideLoadingView();
        vInterval.setBackgroundColor(Color.parseColor("#F2F1F0"));
        if (code == 0) {
            // Adds the car type, image URL and din to the request built in handleBindCarRequest,
            // then passes it on to the commit screen.
            bindCarRequest.setCarType(response.getData().getCarType());
            bindCarRequest.setCarImageUrl(response.getData().getCarTypeImageUrl());
            bindCarRequest.setDin(response.getData().getDin());
            commitIntent(bindCarRequest);
        } else if (11002 == code) {
            vInterval.setBackgroundColor(Color.parseColor("#EF2222"));
            CustomeDialogUtils.showUpdateToastNew(getContext(), getContext().getResources().getString(R.string.bind_auth_vin_error), R.drawable.icon_tosat_warning);
        } else if (11038 == code) {
            // For this code a warning dialog is shown whose only button does nothing besides
            // closing it.
            CustomeDialogUtils.showDialog(R.drawable.icon_dialog_warning, getContext().getResources().getString(R.string.bind_auth_car_error), getContext().getResources().getString(R.string.car_list_dialog_confirm), new GeneralHintDialog.OnClickLeftListener() {
                public void onClickLeftListener() {
                }
            }).show(getActivity().getFragmentManager(), "");

        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);
        }
    }

    @Override
    public void bindCar(BaseResponse response) {
    }

    @Override
    public void getCustomerPhone(BaseResponse<BcallResponse> response) {
        if (response.getCode() == 0) {
            // The number is kept for callPhone and shown after the hint text in the phone label.
            mCustomerPhone = response.getData().getPhoneNumber();
            tvPhone.setText(getActivity().getResources().getString(R.string.bind_auth_store_hint3) + " " + mCustomerPhone);
        } else {
            CustomeDialogUtils.showUpdateToastNew(getContext(), response.getMsg(), 1);
        }
    }

    private void callPhone() {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + mCustomerPhone);
        intent.setData(data);
        getActivity().startActivity(intent);
    }

    class Clickable extends ClickableSpan implements View.OnClickListener {

        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener listener){
            mListener = listener;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(true);
        }
    }
    /**
     * PhotoUtils sees every result first. When it reports completion, the image's Uri path is
     * uploaded for recognition.
     */
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        PhotoUtils.getInstance().handleActivityResult(getActivity(), requestCode, resultCode, data, new PhotoListener() {
            @Override
            public void complete(Uri uri, File output) {
                uploadData(uri.getPath());
            }
        });

        // The camera screen returns the saved image's path in the "filePath" extra.
        if (requestCode == TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
            String filePath = data.getStringExtra("filePath");
            uploadData(filePath);
        } else if (requestCode == PLATE && resultCode == Activity.RESULT_OK) {
            // The raw plate is stored, and the label shows it with a dot after the first two
            // characters, e.g. "AB12345" becomes "AB·12345". A plate shorter than two characters
            // makes insert throw; that is caught and the label stays as it was.
            plate = data.getStringExtra("Plate");
            if (!TextUtils.isEmpty(plate)) {
                try {
                    StringBuilder stringBuilder = new StringBuilder(plate);
                    stringBuilder.insert(2, "·");
                    tvCarNumber.setText(stringBuilder.toString());
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Take photo opens the camera screen with code 11, and album goes to the PhotoUtils gallery.
     * Every choice closes the sheet; the new dialog replaces any earlier one in mSheetDialog.
     */
    public void showPicPoupwindow() {
        mSheetDialog = new BottomSheetDialog(getActivity());
        mSheetDialog.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (R.id.btn_take_photo == view.getId()) {
                    cameraIntent();
                    mSheetDialog.cancel();
                } else if (R.id.btn_photo_album == view.getId()) {
                    mSheetDialog.cancel();
                    PhotoUtils.getInstance().gallery(getActivity());
                } else if (R.id.btn_cancel == view.getId()) {
                    mSheetDialog.cancel();
                }
            }
        });

        mSheetDialog.show();
    }

    private void showBindCarAreaDialog() {
        BindCarAreaSelectDialog dialog = new BindCarAreaSelectDialog();

        dialog.show(getActivity().getFragmentManager(), "BindCarAreaSelectDialog");
        // The listener is set right after show and handles both buttons; cancel changes no field.
        dialog.setListener(new BindCarAreaSelectDialog.OnBindCarAreaSelectListener() {
            @Override
            public void cancel() {
                dialog.dismiss();
            }

            @Override
            public void confirm(String provinceName, String provinceCode, String cityName, String cityCode) {
                // Stores the whole area, then clears the store because stores are listed per city.
                // The empty store label then disables Next in showBtnStyle.
                BindCarAuthFlowView.this.provinceName = provinceName;
                BindCarAuthFlowView.this.provinceCode = provinceCode;
                BindCarAuthFlowView.this.cityName = cityName;
                BindCarAuthFlowView.this.cityCode = cityCode;
                tvArea.setText(provinceName + "/" + cityName);
                storeCode = "";
                storeName = "";
                tvStore.setText("");

                dialog.dismiss();
                showBtnStyle();
            }
        });
    }

    private void showBindCarStoreDialog(ArrayList<String> dataSource) {
        BindCarStoreSelectDialog dialog = new BindCarStoreSelectDialog();
        // The names reach the dialog through its arguments, under a key equal to its tag.
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("BindCarStoreSelectDialog", dataSource);
        dialog.setArguments(bundle);
        dialog.show(getActivity().getFragmentManager(), "BindCarStoreSelectDialog");
        dialog.setListener(new BindCarStoreSelectDialog.OnBindCarStoreSelectListener() {
            @Override
            public void cancel() {
                dialog.dismiss();
            }

            @Override
            public void confirm(int position) {
                // The position indexes storeList directly, which relies on the list keeping the
                // order used to build the dialog's names.
                BindCarAuthFlowView.this.storeCode = storeList.get(position).getDealerCode();
                BindCarAuthFlowView.this.storeName = storeList.get(position).getDealerName();
                tvStore.setText(BindCarAuthFlowView.this.storeName);
                dialog.dismiss();
                showBtnStyle();
            }
        });

    }

    /**
     * Uploads the image, then asks the presenter to read the VIN from the uploaded object's URL.
     * The result comes back in recognitionVin.
     */
    private void uploadData(String filePath) {
        CosXmlResultListener listener = new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                // The object URL is made from the bucket of the finished request plus the region
                // and upload path read from shared preferences.
                String path = TXSharedPreferencesUtils.getValue("currentUploadPath");
                String region = TXSharedPreferencesUtils.getValue("currentRegion");
                String bucket = request.getBucket();
                String url = "https://" + bucket + ".cos." + region + ".myqcloud.com" + File.separator + path;
                getPresenter().recognitionVin(new RecognitionVinRequest(url));
            }

            @Override
            public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException clientException, CosXmlServiceException
                    serviceException) {
                // On failure the loading view is hidden here. On success it stays up until
                // recognitionVin hides it.
                hideLoadingView();
                CustomeDialogUtils.showUpdateToastNew(getActivity(), R.string.photo_get_fail, 1);
            }
        };
        // The file's SHA-256 is passed to TXStorage with the path, and the constant 1 is passed as
        // is.
        String sha256 = SHAUtils.sha256OfFile(filePath);
        TXStorage.getInstance().uploadFile(getActivity(), 1, sha256, filePath, listener);
        showLoadingView();
    }

    private void handleStoreRequest() {

        // The area must be picked first, since stores are queried by province and city code.
        // Otherwise a toast is shown and nothing is requested.
        if (TextUtils.isEmpty(provinceName) || TextUtils.isEmpty(cityName)) {
            CustomeDialogUtils.showUpdateToastNew(getContext(), R.string.bind_auth_site_hint2, 1);
        } else {
            // Loading is shown before the query and hidden in every branch of getStore.
            showLoadingView();
            StoreRequest srequest = new StoreRequest(provinceCode, cityCode);
            getPresenter().getStore(srequest);
        }

    }

    private void handleBindCarRequest() {
        // Checks run in order: nickname, VIN, then area and store. Each failure shows its own
        // toast and returns before the loading view appears.
        String nickname = etNickname.getText().toString();
        if (TextUtils.isEmpty(nickname)) {
            CustomeDialogUtils.showUpdateToastNew(getContext(), R.string.bind_auth_nickname_hint2, 1);
            return;
        }
        String vin = etVin.getText().toString();
        if (TextUtils.isEmpty(vin)) {
            CustomeDialogUtils.showUpdateToastNew(getContext(), R.string.bind_auth_vin_hint2, 1);
            return;
        }

        if (TextUtils.isEmpty(provinceName) || TextUtils.isEmpty(storeName)) {
            CustomeDialogUtils.showUpdateToastNew(getContext(), R.string.bind_auth_site_hint2, 1);
            return;
        }

        showLoadingView();
        // A new request is built on each tap, so values from an earlier attempt are not reused.
        // Plate may be null.
        bindCarRequest = new BindCarRequest();
        bindCarRequest.setVin(vin);
        bindCarRequest.setPlateNumber(plate);
        bindCarRequest.setCarNick(nickname);
        BindCarRequest.ResellerBean reseller = new BindCarRequest.ResellerBean();
        reseller.setResellerProvince(provinceName);
        reseller.setResellerCity(cityName);
        reseller.setResellerName(storeName);
        reseller.setResellerCode(storeCode);
        reseller.setResellerProCode(provinceCode);
        reseller.setResellerCityCode(cityCode);

        bindCarRequest.setReseller(reseller);

        // Only the VIN is sent now. getCarInfo finishes the request and opens the commit screen on
        // success.
        getPresenter().getCarInfo(new GetCarInfoRequest(vin));
    }

    /**
     * Android applies the filters in array order, each to the text left by the one before.
     */
    private void setEditTextLimit(EditText tv) {
        InputFilter filter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {

                // Drops input that is exactly one space, so a single typed space never reaches the
                // field.
                if (source.equals(" ")) {
                    return "";
                }
                return null;
            }

        };

        InputFilter filter2 = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Every character of the inserted text must be an underscore, digit, ASCII letter,
                // CJK ideograph or '|' (the bars are literal inside the class). Pasting "ab-c" is
                // rejected whole. A deletion has empty source, and returning "" still lets it
                // through.
                String speChat = "[_|0-9|a-zA-Z|\u4e00-\u9fa5]+";
                Pattern pattern = Pattern.compile(speChat);
                Matcher matcher = pattern.matcher(source.toString());
                if (!matcher.matches()) {
                    return "";
                }
                return null;
            }

        };

        // The length filter caps the field at 20 characters after the other two filters have run.
        tv.setFilters(new InputFilter[]{filter, filter2, new InputFilter.LengthFilter(20)});
    }

    private void commitIntent(BindCarRequest request) {
        // Hands the filled request to the commit screen as the "BindCarRequest" extra.
        Intent intent = Router.fromPath("/bind/auth/commit");
        intent.putExtra("BindCarRequest", request);
        ActivityUtils.startActivity(getActivity(), intent);
    }

    private void cameraIntent() {
        // Its result comes back with code 11 and is read in onActivityResult.
        Intent intent = Router.fromPath("/bind/auth/photo");
        getActivity().startActivityForResult(intent, TAKE_PHOTO);
    }

    private void galleryIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        getActivity().startActivityForResult(intent, GALLERY);
    }

    private void plateIntent() {
        // Passes the current raw plate so the plate screen can prefill it. The new plate comes
        // back with code 13.
        Intent intent = Router.fromPath("/bind/plate");
        intent.putExtra("plate", plate);
        getActivity().startActivityForResult(intent, PLATE);
    }

    private void exampleIntent() {
        Intent intent = Router.fromPath("/bind/auth/photo/example");
        getActivity().startActivityForResult(intent, PLATE);
    }
}
