/*
 * Shows the car and dealer details carried in the BindCarRequest extra and sends that request when
 * the user taps commit. The request read in initView is kept in a field, so the bindCar callback
 * can store its VIN and DIN after success. A reply code of 0 or 11052 counts as success and moves
 * on to the bind step screen; other codes show a toast or a warning dialog and keep the user here.
 */
package com.mc.android.maseraticonnect.binding.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mc.android.maseraticonnect.binding.R;
import com.mc.android.maseraticonnect.binding.modle.bind.BcallResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.BindCarRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.GetCarInfoResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.RecognitionVinResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.StoreResponse;
import com.mc.android.maseraticonnect.binding.presenter.IBindCarPresenter;
import com.mc.android.maseraticonnect.binding.presenter.impl.BindCarPresenter;
import com.mc.android.maseraticonnect.binding.service.BindingBaseLoadingFlowView;
import com.mc.android.maseraticonnect.binding.view.IBindCarView;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.iov.util.image.ImageUtils;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.widget.dialog.GeneralHintDialog;

import java.util.List;

/**
 * 实名认证提交
 */
public class BindAuthCommitFlowView extends BindingBaseLoadingFlowView<IBindCarPresenter> implements IBindCarView {
    private TextView mNameTV, mVinTV, mPlateTV, mNickTV, mAreaTV, mStoreTV, tvCommit;
    private ImageView ivCar;
    /**
     * Null when the launching intent lacks the "BindCarRequest" extra; then the detail views stay
     * unfilled and commit sends nothing.
     */
    private BindCarRequest bindCarRequest;

    public BindAuthCommitFlowView(Activity activity) {
        super(activity);
    }

    public BindAuthCommitFlowView(Activity activity, IContentViewContainer container) {
        super(activity, container);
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
        setContentView(R.layout.bind_auth_commit_activity);
        final Activity activity = getActivity();
        ConstraintLayout clToolBar = activity.findViewById(R.id.clToolBar);
        StatusBarUtils.setTransparentStatusBarTextColorLight(getActivity());

        StatusBarUtils.setViewPaddingTop(getActivity(), clToolBar);
        activity.findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon just finishes, returning to the previous activity.
                activity.finish();
            }
        });

        // A cast of a Serializable extra, so the sender must put a BindCarRequest under this key.
        bindCarRequest = (BindCarRequest) getActivity().getIntent().getSerializableExtra("BindCarRequest");

        ivCar = activity.findViewById(R.id.ivCar);
        mNameTV = activity.findViewById(R.id.tv_name);
        mVinTV = activity.findViewById(R.id.tv_vin);
        mPlateTV = activity.findViewById(R.id.tv_plate);
        mNickTV = activity.findViewById(R.id.tv_nick);
        mAreaTV = activity.findViewById(R.id.tv_area);
        mStoreTV = activity.findViewById(R.id.tv_store);
        tvCommit = activity.findViewById(R.id.tv_commit);
        if (bindCarRequest != null) {
            ImageUtils.bindImageView(ivCar, bindCarRequest.getCarImageUrl(), getContext().getResources().getDrawable(R.drawable.icon_car_icon));
            mVinTV.setText(bindCarRequest.getVin());
            if (!TextUtils.isEmpty(bindCarRequest.getPlateNumber())) {
                // Inserts a middle dot after the first two characters; for example, "AB12345"
                // becomes "AB·12345". An empty or null plate leaves the field unset.
                StringBuilder plateNumberBuilder = new StringBuilder(bindCarRequest.getPlateNumber());
                plateNumberBuilder.insert(2, "·");
                mPlateTV.setText(plateNumberBuilder.toString());
            }
            mNameTV.setText(bindCarRequest.getCarType());
            mNickTV.setText(bindCarRequest.getCarNick());
            // The area is shown as province/city, the same format as on the choice screen.
            mAreaTV.setText(bindCarRequest.getReseller().getResellerProvince() + "/" + bindCarRequest.getReseller().getResellerCity());
            mStoreTV.setText(bindCarRequest.getReseller().getResellerName());
        }
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading view is shown only when a request is actually sent; bindCar hides
                // it.
                if (bindCarRequest != null) {
                    showLoadingView();
                    getPresenter().bindCar(bindCarRequest);
                }
            }
        });
    }

    /**
     * 获取车辆绑定信息
     *
     * @param response
     */
    @Override
    public void getCarInfo(BaseResponse<GetCarInfoResponse> response) {

    }

    /**
     * 车辆绑定返回
     *
     * @param response
     */
    @Override
    public void bindCar(BaseResponse response) {
        // Loading is hidden before any branch, so it clears for every reply code.
        int code = response.getCode();
        hideLoadingView();
        // Code 11052 is handled exactly like 0.
        if (code == 0 || 11052 == code) {
            // The VIN and DIN come from the request sent, not from the reply body, which this
            // branch does not read.
            TXSharedPreferencesUtils.setValue("BindCarVin", bindCarRequest.getVin());
            TXSharedPreferencesUtils.setValue("BindCarDin", bindCarRequest.getDin());
            //绑定成功提示
            CustomeDialogUtils.showUpdateToastNew(getContext(), getContext().getResources().getString(R.string.bind_step_1_success_hint1), 0);
            //页面跳转
            Intent intent = Router.fromPath("/bind/step");
            // The bind step screen gets isBindCar set to false, and this screen finishes so back
            // does not return to it.
            intent.putExtra("isBindCar", false);
            ActivityUtils.startActivity(getActivity(), intent);
            getActivity().finish();
        } else if (11002 == code) { //VIN错误
            CustomeDialogUtils.showUpdateToastNew(getContext(), getContext().getResources().getString(R.string.bind_auth_vin_error), R.drawable.icon_tosat_warning);

        } else if (11038 == code) {//车辆已被绑定
            // A warning dialog with one confirm label; its listener has an empty body, so
            // confirming runs no extra action.
            CustomeDialogUtils.showDialog(R.drawable.icon_dialog_warning, getContext().getResources().getString(R.string.bind_auth_car_error), getContext().getResources().getString(R.string.car_list_dialog_confirm), new GeneralHintDialog.OnClickLeftListener() {
                @Override
                public void onClickLeftListener() {

                }
            }).show(getActivity().getFragmentManager(), "");
        } else {
            // Any other code shows the server's message text as a warning toast.
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), R.drawable.icon_tosat_warning);
        }
    }

    /**
     * 获取客服电话
     *
     * @param response
     */
    @Override
    public void getCustomerPhone(BaseResponse<BcallResponse> response) {
    }

    /**
     * Left empty like recognitionVin and getCustomerPhone, since the only request this view sends
     * is bindCar.
     */
    @Override
    public void getStore(BaseResponse<List<StoreResponse>> response) {
    }

    @Override
    public void recognitionVin(BaseResponse<RecognitionVinResponse> response) {
    }
}
