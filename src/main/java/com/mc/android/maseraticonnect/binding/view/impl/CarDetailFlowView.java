/*
 * Shows the detail screen for one car, identified by the "din" intent extra, and lets the user
 * edit it, unbind it or resume its authorization. initView builds the screen and asks the
 * presenter for the car's details. The getCarDetail callback stores carInfo and lays out the views
 * for the car's availableStatus. Nickname and plate edits go out through startActivityForResult
 * and return through onActivityResult, which sends a change request. The change is applied on
 * screen only in changeCarInfo. Unbinding goes through one or two dialogs before unbindCar, and
 * the auth notices route through getAuthType to the personal or enterprise screens. The fields
 * carInfo, din, type and changeInfoType carry state from each request to its callback.
 */
package com.mc.android.maseraticonnect.binding.view.impl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mc.android.maseraticonnect.binding.R;
import com.mc.android.maseraticonnect.binding.dialog.UnbindCarDialog;
import com.mc.android.maseraticonnect.binding.modle.bind.AuthTypeRequest;
import com.mc.android.maseraticonnect.binding.modle.car.CarDetailResponse;
import com.mc.android.maseraticonnect.binding.modle.car.CarDinRequest;
import com.mc.android.maseraticonnect.binding.modle.car.ChangeCarInfoRequest;
import com.mc.android.maseraticonnect.binding.modle.car.UnbindUsedCarRequest;
import com.mc.android.maseraticonnect.binding.presenter.ICarPresenter;
import com.mc.android.maseraticonnect.binding.presenter.impl.CarPresenter;
import com.mc.android.maseraticonnect.binding.service.BindingBaseLoadingFlowView;
import com.mc.android.maseraticonnect.binding.view.ICarDetailView;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.push.TXPushListener;
import com.tencent.cloud.iov.push.TXPushManager;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.GetHostUtils;
import com.tencent.cloud.iov.util.ResourcesUtils;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.iov.util.SystemUtils;
import com.tencent.cloud.iov.util.image.ImageUtils;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.utils.DisplayUtils;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("Annotator")
public class CarDetailFlowView extends BindingBaseLoadingFlowView<ICarPresenter> implements ICarDetailView {
    private ImageView ivIcon,ivNickname,ivNumber,ivCurrentHint;
    private TextView tvCarName,tvVin,tvSite,tvStore,
            tvAutStatus,tvAutType,tvNotice,tvDelect,tvNickname,tvNumber,tvRemote,tvEveryone,tvAutFail_text;
    private ConstraintLayout tvAutIng,tvAutFail;
    private LinearLayout llRemoteNotice,ll_unauthorized,ll_owner;
    private Dialog mDialog;
    private static Dialog mDownDialog;
    private ConstraintLayout tv_unverified;
    /**
     * Last successful detail response; it stays null until getCarDetail first succeeds and is
     * updated in place after each edit succeeds.
     */
    private CarDetailResponse carInfo;
    /**
     * Request code for the nickname editor; onActivityResult matches it to know which field came
     * back.
     */
    private final int CAR_NICKNAME = 1;
    /**
     * Request code for the plate editor, paired with plateIntent and the second branch of
     * onActivityResult.
     */
    private final int CAR_PLATE = 2;
    /**
     * nickname and plate hold the value just sent in a change request, so changeCarInfo can show
     * it once the server accepts it; din comes from the launching intent.
     */
    private String nickname,plate,din;
    private ConstraintLayout iv_notice_icon4_constraint;
    private TextView tv_bind_car_notice_4;

    /**
     * from is the launching intent's "from" extra, which decides where back goes. type records the
     * auth route chosen before getAuthType is sent. changeInfoType records which field the pending
     * change request edits.
     */
    private int from,type,changeInfoType;
    /**
     * Whether the launching intent marked this car as the current one; it only controls the
     * current-car badge.
     */
    private boolean isCurrent;


    public CarDetailFlowView(Activity activity){
        super(activity);
    }

    public CarDetailFlowView(Activity activity, IContentViewContainer contentViewContainer) {
        super(activity, contentViewContainer);
    }

    @Override
    protected ICarPresenter createPresenter() {
        return new CarPresenter();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK from one of the two editors sends a request; any other result or request
        // code is ignored. On success the intent data must be non-null, because its extra is read
        // directly.
        if (requestCode == CAR_NICKNAME && resultCode == Activity.RESULT_OK) {
            // Set before the request so the changeCarInfo callback knows to update the nickname
            // view and not the plate.
            changeInfoType = 1;
            showLoadingView();
            ChangeCarInfoRequest request = new ChangeCarInfoRequest();
            request.setDin(din);
            // The editor returns the value under the "Nickname" key, while nicknameIntent sends it
            // under "nickname".
            nickname = data.getStringExtra("Nickname");
            request.setCarNick(nickname);
            getPresenter().changeCarInfo(request);
        } else if (requestCode == CAR_PLATE && resultCode == Activity.RESULT_OK){
            changeInfoType = 2;
            showLoadingView();
            ChangeCarInfoRequest request = new ChangeCarInfoRequest();
            request.setDin(din);
            // The edited plate comes back under "Plate" and is sent raw; the "·" separator is
            // added only when it is displayed.
            plate = data.getStringExtra("Plate");
            request.setPlateNumber(plate);
            getPresenter().changeCarInfo(request);
        }
    }

    /**
     * Inflates the layout, reads the intent extras, binds every view, builds the clickable notice
     * text, wires the listeners and starts the first detail request. Everything the callbacks
     * later touch is bound here, so it must run before any presenter response arrives.
     */
    private void initView() {
        setContentView(R.layout.car_detail_activity);
        Activity activity = getActivity();
        // A missing "from" extra gives 0, which makes back just finish the activity.
        from = activity.getIntent().getIntExtra("from", 0);
        ConstraintLayout clToolBar = activity.findViewById(R.id.clToolBar);

        StatusBarUtils.setTransparentStatusBarTextColorLight(getActivity());
        // The status bar is made transparent, so the toolbar is padded down by the status-bar
        // height to keep it clear.
        StatusBarUtils.setViewPaddingTop(getActivity(), clToolBar);
        ImageView ivBack = activity.findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //车辆绑定失败从首页的【我的车库】入口进入，单台车的详情页，点击返回，直接返回【我的车库】页
                if (from == 6) {
                    carListIntent();
                } else {
                    activity.finish();
                }
            }
        });
        // din can be null if the extra is absent; it is still passed into the detail, auth and
        // change requests.
        din = activity.getIntent().getStringExtra("din");
        isCurrent = activity.getIntent().getBooleanExtra("isCurrent",false);
        ivIcon = activity.findViewById(R.id.ivIcon);
        ivCurrentHint = activity.findViewById(R.id.ivCurrentHint);
        tvCarName = activity.findViewById(R.id.tvCarName);
        tvNickname = activity.findViewById(R.id.tvNickname);
        ivNickname = activity.findViewById(R.id.ivNickname);
        tvNumber = activity.findViewById(R.id.tvNumber);
        ivNumber = activity.findViewById(R.id.ivNumber);
        tvVin = activity.findViewById(R.id.tvVin);
        tvSite = activity.findViewById(R.id.tvSite);
        tvStore = activity.findViewById(R.id.tvStore);
        tvAutStatus = activity.findViewById(R.id.tvAutStatus);
        tvAutType = activity.findViewById(R.id.tvAutType);
        tvEveryone = activity.findViewById(R.id.tvEveryone);
        tv_unverified = activity.findViewById(R.id.tv_unverified);
        tvAutIng = activity.findViewById(R.id.tvAutIng);
        tvAutFail = activity.findViewById(R.id.tvAutFail);
        tvAutFail_text = activity.findViewById(R.id.tvAutFail_text);
        tvNotice = activity.findViewById(R.id.tvNotice);
        tvDelect = activity.findViewById(R.id.tvDelect);
        llRemoteNotice = activity.findViewById(R.id.ll_remote_notice);
        tvRemote = activity.findViewById(R.id.tvRemote);
        ll_unauthorized = activity.findViewById(R.id.ll_unauthorized);
        ll_owner = activity.findViewById(R.id.ll_owner);
        iv_notice_icon4_constraint = activity.findViewById(R.id.iv_notice_icon4_constraint);
        tv_bind_car_notice_4 = activity.findViewById(R.id.tv_bind_car_notice_4);
        // The notice is built in pieces: base text, then a clickable span that opens the dialog
        // with type 2, then "or", then a clickable span that opens it with type 1, then closing
        // text.
        String bindCarNoticeText4 = getActivity().getResources().getString(R.string.bind_step_notice_4);
        tv_bind_car_notice_4.setText(bindCarNoticeText4);
        SpannableString sapn = new SpannableString(getActivity().getResources().getString(R.string.the_entrusted_real_name_of_authorization));
        sapn.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

                showAuthFailDialog(2);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Calling super keeps the default link styling, such as the underline, and only
                // the color is replaced.
                ds.setColor(Color.parseColor("#0C2340"));
            }
        }, 0, sapn.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_bind_car_notice_4.append(sapn);
        tv_bind_car_notice_4.append(getActivity().getResources().getString(R.string.string_or));
        SpannableString sa = new SpannableString(getActivity().getResources().getString(R.string.the_letter_of_authorization));
        sa.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

                showAuthFailDialog(1);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#0C2340"));
            }
        }, 0, sa.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_bind_car_notice_4.append(sa);
        tv_bind_car_notice_4.append(getActivity().getString(R.string.string_fh));
        // Without LinkMovementMethod the TextView does not pass touches to its ClickableSpans, so
        // neither link would respond.
        tv_bind_car_notice_4.setMovementMethod(LinkMovementMethod.getInstance());
        initListener();
        // The loading view stays up until getCarDetail hides it in either branch.
        showLoadingView();
        CarDinRequest carDinRequest = new CarDinRequest(din);
        getPresenter().getCarDetail(carDinRequest);
    }

    /**
     * 返回
     */
    public void onClickBack() {
        if (from == 6){
            carListIntent();
        }else {
            getActivity().finish();
        }
    }

    private void initListener() {
        // carInfo stays null until getCarDetail succeeds, so tapping any of these views before
        // that point does nothing.
        ivNickname.setOnClickListener((v)->{ if (carInfo != null) nicknameIntent(carInfo.getCarNick()); });
        tvNickname.setOnClickListener((v)->{ if (carInfo != null) nicknameIntent(carInfo.getCarNick()); });
        ivNumber.setOnClickListener((v)->{ if (carInfo != null) plateIntent(carInfo.getPlateNumber()); });
        tvNumber.setOnClickListener((v)->{ if (carInfo != null) plateIntent(carInfo.getPlateNumber()); });
        tvDelect.setOnClickListener((v)->{
            if (carInfo == null) return;
            // Only availableStatus 0 goes to the termination dialog. Every other status, including
            // 4, goes to the two-step unbind dialogs.
            if (carInfo.getAvailableStatus() == 0) {
                showTerminationProcessDialog();//终止绑定流程
            } else {
                handleUnbindCar();//解绑
            }
        });
        // getDin() is concatenated with "" to turn it into the String that notifyIntent takes.
        tvNotice.setOnClickListener((v)->{ if (carInfo != null) notifyIntent(carInfo.getVin(), carInfo.getDin()+""); });
        // Shared by the "unverified" and "auth failed" views, since both resume authorization the
        // same way.
        View.OnClickListener resumeAuth = (v) -> {
            if (carInfo == null) return;
            // type must be set before the request, because getAuthType reads it when the response
            // arrives: an authType of "1" gives 1, and anything else, null included, gives 2.
            type = "1".equals(carInfo.getAuthType()) ? 1 : 2;
            // The request uses the din from the intent, not carInfo's din.
            getPresenter().getAuthType(new AuthTypeRequest(din, carInfo.getAuthType()));
        };
        tv_unverified.setOnClickListener(resumeAuth);
        tvAutFail.setOnClickListener(resumeAuth);
        tvRemote.setOnClickListener((view)-> {
            if (carInfo == null) return;
            Intent intent = Router.fromPath("/remote/list");
            intent.putExtra("din",carInfo.getDin() + "");
            ActivityUtils.startActivity(getActivity(), intent);
        });
    }

    /**
     * Confirm dialog used only for status 0. Cancel does nothing; confirm sends an unbind request
     * with the fixed type "4" for the same car, and the result returns through unbindCar.
     */
    private void showTerminationProcessDialog(){
        CustomeDialogUtils.showDialog(R.drawable.icon_dialog_warning,
                getActivity().getResources().getString(R.string.auth_delect),
                getActivity().getResources().getString(R.string.service_cancel),
                getActivity().getResources().getString(R.string.service_confirm),
                () -> {

                },
                () -> {
                    showLoadingView();
                    UnbindUsedCarRequest request = new UnbindUsedCarRequest(carInfo.getDin()+"","4");
                    getPresenter().unbindCar(request);
                })
                .show(getActivity().getFragmentManager(), "a");
    }

    @Override
    public void getCarDetail(BaseResponse<CarDetailResponse> result) {
        hideLoadingView();
        if (result.getCode() == 0) {
            carInfo = result.getData();
            handleGetDetailSucceed(carInfo);
        } else {
            hideLoadingView();
            CustomeDialogUtils.showUpdateToastNew(getContext(), result.getMsg(), Toast.LENGTH_LONG);
        }
    }
    @Override
    public void unbindCar(BaseResponse result) {
        hideLoadingView();
        if (result.getCode() == 0) {
            // Status 4 here is the status from the last detail load, not a fresh one. Only then
            // are the BindCarVin and BindCarDin keys cleared, which the auth and notify routes
            // write.
            if (carInfo.getAvailableStatus() == 4) {
                TXSharedPreferencesUtils.remove("BindCarVin");
                TXSharedPreferencesUtils.remove("BindCarDin");
            }
            // On success the screen closes whichever unbind path was used.
            getActivity().finish();
        } else {
            hideLoadingView();
            CustomeDialogUtils.showUpdateToastNew(getContext(), result.getMsg(), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void changeCarInfo(BaseResponse result) {
        hideLoadingView();
        if (result.getCode() == 0) {
            if (changeInfoType == 1) {
                tvNickname.setText(nickname);
                carInfo.setCarNick(nickname);
            } else if (changeInfoType == 2){
                // The separator goes after the first two characters, so "AB12345" shows as
                // "AB·12345". StringBuilder.insert(2, …) needs a plate of at least two characters.
                StringBuilder sb = new StringBuilder(plate);
                sb.insert(2, "·");
                tvNumber.setText(sb.toString());
                carInfo.setPlateNumber(plate);
            }
            CustomeDialogUtils.showUpdateToastNew(getContext(), getContext().getResources().getString(R.string.car_details_edit_succeed_hint), Toast.LENGTH_SHORT);
        } else {
            hideLoadingView();
            CustomeDialogUtils.showUpdateToastNew(getContext(), result.getMsg(), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void getAuthType(BaseResponse result) {
        int code = result.getCode();
        hideLoadingView();
        if (code == 0) {
            // type is the car's authType as the notice tapped: 1 routes to personal auth, any other
            // value to enterprise auth.
            if (1 == type) {
                psersonalIntent(carInfo.getVin());
            } else {
                enterpriselIntent(carInfo.getVin());
            }
        } else if (11060 == code) {
            CustomeDialogUtils.showDialog(getContext().getResources().getString(R.string.auth_car_error),
                    getContext().getResources().getString(R.string.common_confirm),
                    () -> {
                    }).show(getActivity().getFragmentManager(), "a");
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), result.getMsg(), Toast.LENGTH_LONG);
        }
    }

    /**
     * Each of the five status cases sets the visibility of the same eleven views, so a reload
     * fully replaces the previous layout. Only status 2 shows the nickname and plate edit icons
     * and hides the step-4 notice. Only status 0 shows the unverified prompt, only status 1 shows
     * the in-progress view, and only status 4 shows the failure view. The delete action is hidden
     * only at status 1. Any other status leaves visibility as it was but still fills in the fields
     * below.
     */
    private void handleGetDetailSucceed(CarDetailResponse detail) {
        //0：绑定用车待提交；1：已绑定待审核；2：已绑定已审核；3：已解绑待审核；4：绑定失败
        int availableStatus = detail.getAvailableStatus();
        switch (availableStatus) {
            case 0:
                tvAutStatus.setTextColor(Color.parseColor("#FD6802"));
                tvAutStatus.setText(R.string.car_item_status_not);
                ivNumber.setVisibility(View.GONE);
                ivNickname.setVisibility(View.GONE);
                tvDelect.setVisibility(View.VISIBLE);
                tv_unverified.setVisibility(View.VISIBLE);
                tvAutIng.setVisibility(View.GONE);
                tvNotice.setVisibility(View.GONE);
                llRemoteNotice.setVisibility(View.GONE);
                tvAutFail.setVisibility(View.GONE);
                ll_unauthorized.setVisibility(View.GONE);
                ll_owner.setVisibility(View.GONE);
                iv_notice_icon4_constraint.setVisibility(View.VISIBLE);
                break;
            case 1:
                tvAutStatus.setTextColor(Color.parseColor("#189106"));
                tvAutStatus.setText(R.string.car_item_status_ing);
                ivNumber.setVisibility(View.GONE);
                ivNickname.setVisibility(View.GONE);
                tvDelect.setVisibility(View.GONE);
                tv_unverified.setVisibility(View.GONE);
                tvAutIng.setVisibility(View.VISIBLE);
                tvNotice.setVisibility(View.VISIBLE);
                llRemoteNotice.setVisibility(View.VISIBLE);
                ll_unauthorized.setVisibility(View.VISIBLE);
                ll_owner.setVisibility(View.VISIBLE);
                tvAutFail.setVisibility(View.GONE);
                iv_notice_icon4_constraint.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvAutStatus.setTextColor(Color.parseColor("#0C2340"));
                tvAutStatus.setText(R.string.car_item_status_end);
                ivNumber.setVisibility(View.VISIBLE);
                ivNickname.setVisibility(View.VISIBLE);
                tvDelect.setVisibility(View.VISIBLE);
                tv_unverified.setVisibility(View.GONE);
                tvAutIng.setVisibility(View.GONE);
                tvNotice.setVisibility(View.VISIBLE);
                llRemoteNotice.setVisibility(View.VISIBLE);
                tvAutFail.setVisibility(View.GONE);
                ll_unauthorized.setVisibility(View.VISIBLE);
                ll_owner.setVisibility(View.VISIBLE);
                iv_notice_icon4_constraint.setVisibility(View.GONE);
                break;
            case 3:
                tvAutStatus.setTextColor(Color.parseColor("#FD6802"));
                tvAutStatus.setText(R.string.car_item_status_not);
                ivNumber.setVisibility(View.GONE);
                ivNickname.setVisibility(View.GONE);
                tvDelect.setVisibility(View.VISIBLE);
                tv_unverified.setVisibility(View.GONE);
                tvAutIng.setVisibility(View.GONE);
                tvNotice.setVisibility(View.GONE);
                llRemoteNotice.setVisibility(View.GONE);
                tvAutFail.setVisibility(View.GONE);
                ll_unauthorized.setVisibility(View.VISIBLE);
                ll_owner.setVisibility(View.VISIBLE);
                iv_notice_icon4_constraint.setVisibility(View.VISIBLE);
                break;
            case 4:
                tvAutStatus.setTextColor(Color.parseColor("#EF2222"));
                tvAutStatus.setText(R.string.car_item_status_fail);
                ivNumber.setVisibility(View.GONE);
                ivNickname.setVisibility(View.GONE);
                tvDelect.setVisibility(View.VISIBLE);
                tv_unverified.setVisibility(View.GONE);
                tvAutIng.setVisibility(View.GONE);
                tvNotice.setVisibility(View.VISIBLE);
                llRemoteNotice.setVisibility(View.VISIBLE);
                tvAutFail.setVisibility(View.VISIBLE);
                ll_unauthorized.setVisibility(View.VISIBLE);
                ll_owner.setVisibility(View.VISIBLE);
                iv_notice_icon4_constraint.setVisibility(View.VISIBLE);
                if (SystemUtils.isChinese()) {
                    // The failure text is re-wrapped from its current content, and one range is
                    // recolored. The offsets are fixed per language: 40–59 for Chinese, 161–266
                    // otherwise. They must stay within that string's length, or setSpan rejects
                    // the range.
                    SpannableString completeStrForm = new SpannableString(tvAutFail_text.getText());
                    completeStrForm.setSpan(new ForegroundColorSpan(ResourcesUtils.getColor(R.color.color57)), 40, 59, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvAutFail_text.setText(completeStrForm);
                } else {
                    SpannableString completeStrForm = new SpannableString(tvAutFail_text.getText());
                    completeStrForm.setSpan(new ForegroundColorSpan(ResourcesUtils.getColor(R.color.color57)), 161, 266, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvAutFail_text.setText(completeStrForm);
                }
                break;
            default:
        }

        //当前车辆标识
        if (isCurrent) {
            if (SystemUtils.isChinese()) {
                ivCurrentHint.setImageResource(R.drawable.icon_details_current);
                ivCurrentHint.setVisibility(View.VISIBLE);
            } else {
                ivCurrentHint.setImageResource(R.drawable.icon_details_current_en);
                ivCurrentHint.setVisibility(View.VISIBLE);
            }
        } else {
            ivCurrentHint.setVisibility(View.GONE);
        }
        // icon_car_icon is passed as the default drawable for the image request.
        ImageUtils.bindImageView(ivIcon, detail.getCarTypeImageUrl(), getContext().getResources().getDrawable(R.drawable.icon_car_icon));
        tvCarName.setText(detail.getCarType());
        tvVin.setText(detail.getVin());
        tvNickname.setText(detail.getCarNick());
        // Uses the same two-character "·" formatting as changeCarInfo. An empty or null plate
        // clears the text.
        if (!TextUtils.isEmpty(detail.getPlateNumber())){
            StringBuilder sb = new StringBuilder(detail.getPlateNumber());
            sb.insert(2, "·");
            tvNumber.setText(sb.toString());
        } else {
            tvNumber.setText("");
        }
        // Without reseller data, the site and store views keep whatever text they already had.
        if (detail.getReseller() != null) {
            tvSite.setText(detail.getReseller().getResellerProvince() + "/" + detail.getReseller().getResellerCity());
            tvStore.setText(detail.getReseller().getResellerName());
        }
        // An authType of "1" gives the personal label; any other value, including null, gives the
        // company label.
        tvAutType.setText("1".equals(detail.getAuthType()) ? getContext().getResources().getString(R.string.car_details_status_personal) : getContext().getResources().getString(R.string.car_details_status_company));
        tvEveryone.setText(detail.getCarOwnerName());
    }

    /**
     * First step of unbinding: the UnbindCarDialog reports the unbind type the user picked, and
     * that type is passed on to the second confirmation.
     */
    private void handleUnbindCar() {
        final UnbindCarDialog dg = new UnbindCarDialog();
        dg.show(getActivity().getFragmentManager(), "UnbindCarDialog");
        dg.setListener(new UnbindCarDialog.SelectedListener() {
            @Override
            public void onConfirm(String title, String newType) {
                dg.dismiss();
                showSecondaryConfirmationDialog(newType);
            }

            @Override
            public void onCancel() {
                dg.dismiss();
            }
        });
    }

    /**
     * Second confirmation for unbinding. Only confirm sends the request, carrying the newType
     * chosen in the first dialog.
     */
    private void showSecondaryConfirmationDialog(String newType){
        //解绑二次确认弹窗
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(R.layout.delete_car_secondary_confirmation_dialog_layout, null);
        final LinearLayout ll_layout = layout.findViewById(R.id.ll_layout);
        final TextView tv_notice2 = layout.findViewById(R.id.tv_notice_2);
        TextView tv_left = layout.findViewById(R.id.tv_left);
        TextView tv_right = layout.findViewById(R.id.tv_right);

        SpannableString ss;
        // The leading space is a placeholder that the ImageSpan on range 0–1 replaces with a 12 dp
        // icon.
        ss = new SpannableString(" " + getActivity().getResources().getString(R.string.delete_car_notice2));
        Drawable drawable = getActivity().getResources().getDrawable(R.drawable.ic_bind_car_repromt);
        drawable.setBounds(0, 0, DisplayUtils.dp2px(getActivity(), 12),DisplayUtils.dp2px(getActivity(), 12));
        ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        ss.setSpan(span, 0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The layout is inflated fresh on each call, so appending adds the notice only once to
        // that dialog's text.
        tv_notice2.append(ss);
        //取消
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        //确定
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                showLoadingView();
                UnbindUsedCarRequest request = new UnbindUsedCarRequest(carInfo.getDin()+"",newType);
                getPresenter().unbindCar(request);
            }
        });
        // A new Dialog is created each time and kept in mDialog, so the button listeners, which
        // read the field when clicked, dismiss this dialog.
        mDialog = new Dialog(getActivity(),
                R.style.DialogStyle);
        // Not cancelable, so back and outside taps are ignored and only the two buttons close it.
        mDialog.setCancelable(false);
        mDialog.setContentView(ll_layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        if (!mDialog.isShowing()){
            mDialog.show();
        }
    }

    private void initPushListener(){
        TXPushManager.getInstance().addListener(5, new TXPushListener() {
            @Override
            public void onReceiveCallback(String data) {
                try {
                    JSONObject jsonO = new JSONObject(data);
                    String type5Data = jsonO.has("type5data")?jsonO.getString("type5data"):"";
                    JSONObject obj = new JSONObject(type5Data);
                    int availableStatus = obj.has("availableStatus") ? obj.getInt("availableStatus") : 0;
                    if (availableStatus != 5) {
                        showLoadingView();
                        CarDinRequest carDinRequest = new CarDinRequest(din);
                        getPresenter().getCarDetail(carDinRequest);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * CAR_PLATE ties the editor's result to the plate branch of onActivityResult.
     */
    private void plateIntent(String plateNumber){
        Intent intent = Router.fromPath("/bind/plate");
        intent.putExtra("plate",plateNumber);
        getActivity().startActivityForResult(intent, CAR_PLATE);
    }

    /**
     * CAR_NICKNAME ties the editor's result to the nickname branch of onActivityResult.
     */
    private void nicknameIntent(String nickname){
        Intent intent = Router.fromPath("/bind/nickname");
        intent.putExtra("nickname",nickname);
        getActivity().startActivityForResult(intent, CAR_NICKNAME);
    }

    /**
     * Stores the car's VIN and this screen's din in shared preferences before opening the personal
     * auth flow, marked with from = 2 and isVehicleDetail.
     */
    private void psersonalIntent(String vin){
        Intent intent = Router.fromPath("/bind/auth/choice/personal");
        intent.putExtra("from", 2);
        intent.putExtra("isVehicleDetail", true);
        TXSharedPreferencesUtils.setValue("BindCarVin", vin);
        TXSharedPreferencesUtils.setValue("BindCarDin", din);
        ActivityUtils.startActivity(getActivity(), intent);
    }

    /**
     * Same as the personal route, storing the same two preference keys, but opens the enterprise
     * auth screen and sets no "from".
     */
    private void enterpriselIntent(String vin){
        Intent intent = Router.fromPath("/bind/auth/enterprise");
        intent.putExtra("isVehicleDetail", true);
        TXSharedPreferencesUtils.setValue("BindCarVin", vin);
        TXSharedPreferencesUtils.setValue("BindCarDin", din);
        ActivityUtils.startActivity(getActivity(), intent);
    }

    /**
     * The din parameter shadows the field, so the id comes from carInfo. Both values go into
     * shared preferences and into the intent extras.
     */
    private void notifyIntent(String vin,String din){
        Intent intent = Router.fromPath("/notify/preference");
        TXSharedPreferencesUtils.setValue("BindCarDin", din);
        TXSharedPreferencesUtils.setValue("BindCarVin", vin);
        intent.putExtra("BindCarDin",din);
        intent.putExtra("BindCarVin",vin);
        ActivityUtils.startActivity(getActivity(), intent);
    }

    /**
     * Finishing after startActivity takes this screen off the back stack, so back from the list
     * does not return here.
     */
    private void carListIntent(){
        Intent intent = Router.fromPath("/vehicle/list");
        ActivityUtils.startActivity(getActivity(), intent);
        getActivity().finish();
    }

    /**
     * Download prompt opened by the two links in the step-4 notice. The link's type is kept for
     * confirm, which passes it to openChrome; both buttons close the dialog.
     */
    private void showAuthFailDialog(int type){
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(R.layout.bind_down_dialog_layout, null);
        final LinearLayout ll_layout = layout.findViewById(R.id.ll_layout);
        TextView tv_left = layout.findViewById(R.id.tv_left);
        TextView tv_right = layout.findViewById(R.id.tv_right);

        //取消
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDownDialog.cancel();
            }
        });
        //确定
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDownDialog.cancel();
                openChrome(type);
            }
        });

        // The dialog is kept in mDownDialog, which the button listeners read when clicked.
        mDownDialog = new Dialog(getActivity(),
                com.tencent.cloud.uikit.R.style.DialogStyle);
        mDownDialog.setCancelable(false);
        mDownDialog.setContentView(ll_layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        if (!mDownDialog.isShowing()){
            mDownDialog.show();
        }
    }

    /**
     * Type 2 uses the name URL from GetHostUtils, and any other type uses the default one. The URL
     * is opened with the VIEW action, so any app that handles it can take it.
     */
    private void openChrome(int type) {
        String url = GetHostUtils.getOpenChromeUrl();
        if (type == 2) {
            url = GetHostUtils.getOpenChromeNameUrl();
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        getActivity().startActivity(intent);
    }

}
