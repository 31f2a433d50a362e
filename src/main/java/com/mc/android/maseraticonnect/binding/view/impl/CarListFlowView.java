/*
 * The presenter answers through the ICarListView callbacks; the list, default-car and PIN answers
 * each hide the loading view that their request showed. currentDin, taken from each list answer,
 * drives both the check mark in the rows and the isCurrent flag passed to the details screen.
 * Changing the default car reloads the whole list instead of updating the row locally. The owner's
 * name comes from the intent, or from a profile request when the intent has none.
 */
package com.mc.android.maseraticonnect.binding.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mc.android.maseraticonnect.binding.R;
import com.mc.android.maseraticonnect.binding.activity.PinSettingHintActivity;
import com.mc.android.maseraticonnect.binding.modle.PersonalInfoRequest;
import com.mc.android.maseraticonnect.binding.modle.PersonalInfoResponse;
import com.mc.android.maseraticonnect.binding.modle.car.CarDinRequest;
import com.mc.android.maseraticonnect.binding.modle.car.CarListResponse;
import com.mc.android.maseraticonnect.binding.modle.car.IsPinExistResponse;
import com.mc.android.maseraticonnect.binding.presenter.ICarPresenter;
import com.mc.android.maseraticonnect.binding.presenter.impl.CarPresenter;
import com.mc.android.maseraticonnect.binding.service.BindingBaseLoadingFlowView;
import com.mc.android.maseraticonnect.binding.uitl.MyAppUtils;
import com.mc.android.maseraticonnect.binding.view.ICarListView;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.iov.util.image.ImageUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;

import java.util.ArrayList;

/**
 * The user's cars: a row opens the car's details, the mark of an approved car makes it the
 * current one, and "Add a car" starts a binding (after the first PIN when none is set).
 */
public class CarListFlowView extends BindingBaseLoadingFlowView<ICarPresenter> implements ICarListView {

    private TextView tvName;
    private BaseQuickAdapter<CarListResponse.CarListBean, BaseViewHolder> mAdapter;
    /**
     * The din of the current car, null until the first list answer arrives; rows compare their own
     * din against it with equals.
     */
    private String currentDin;

    public CarListFlowView(Activity activity) {
        super(activity);
    }

    @Override
    protected ICarPresenter createPresenter() {
        return new CarPresenter();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setContentView(R.layout.car_list_activity);
        Activity activity = getActivity();
        StatusBarUtils.setTransparentStatusBarTextColorLight(activity);
        StatusBarUtils.setViewPaddingTop(activity, activity.findViewById(R.id.clToolBar));
        activity.findViewById(R.id.ivBack).setOnClickListener(v -> activity.finish());
        tvName = activity.findViewById(R.id.tvName);
        RecyclerView rvCar = activity.findViewById(R.id.rvCar);
        rvCar.setLayoutManager(new LinearLayoutManager(activity));
        mAdapter = new BaseQuickAdapter<CarListResponse.CarListBean, BaseViewHolder>(R.layout.item_car_list, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, CarListResponse.CarListBean car) {
                // Registers the mark as a child view, so that taps on it go to the child click
                // listener set below.
                helper.addOnClickListener(R.id.ivCarState);
                helper.setText(R.id.tvCarName, car.getCarNick());
                helper.setText(R.id.tvCarNumber, car.getPlateNumber());
                ImageView ivCarIcon = helper.getView(R.id.ivCarIcon);
                // The car's image is loaded from its URL, with the bundled car icon passed as the
                // default drawable.
                ImageUtils.bindImageView(ivCarIcon, car.getCarTypeImageUrl(), activity.getResources().getDrawable(R.drawable.icon_car_icon));
                MyAppUtils.setCarStatusText(helper.getView(R.id.tvCarStatus), ivCarIcon, car.getAvailableStatus());
                // Only an approved car can be the current one.
                helper.setVisible(R.id.ivCarState, car.getAvailableStatus() == 2);
                // The background is set on every bind, even when the mark is hidden, because
                // recycled rows would otherwise keep another car's background.
                helper.setBackgroundRes(R.id.ivCarState, car.getDin().equals(currentDin) ? R.drawable.ic_car_check : R.drawable.ic_car_uncheck);
            }
        };
        mAdapter.setOnItemClickListener((adapter, view, position) -> detailIntent(mAdapter.getItem(position)));
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            CarListResponse.CarListBean car = mAdapter.getItem(position);
            // Tapping the mark of the car that is already current does nothing, so no request is
            // sent.
            if (!car.getDin().equals(currentDin)) {
                showLoadingView();
                getPresenter().changeDefaultCar(new CarDinRequest(car.getDin()));
            }
        });
        rvCar.setAdapter(mAdapter);
        activity.findViewById(R.id.tvAdd).setOnClickListener(v -> {
            showLoadingView();
            // The PIN check decides where "Add a car" leads, and its answer arrives in IsPinExist.
            getPresenter().isPinExist();
        });
        String name = activity.getIntent().getStringExtra("name");
        if (TextUtils.isEmpty(name)) {
            // With no name passed in, the profile is requested with two empty fields. This request
            // shows no loading view, and a failed answer leaves the name text as it was.
            getPresenter().getPersonalInfo(new PersonalInfoRequest("", ""));
        } else {
            tvName.setText(name);
        }
    }

    /**
     * The list is read again each time the screen shows, so a car changed on its details screen
     * shows as changed.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadCars();
    }

    private void loadCars() {
        showLoadingView();
        getPresenter().getCarList(0);
    }

    @Override
    public void getCarList(BaseResponse<CarListResponse> response) {
        hideLoadingView();
        if (response.getCode() == 0) {
            // currentDin is updated before the new data is set, so the rows bound by setNewData
            // already compare against the new current car.
            currentDin = response.getData().getIovCurrentVehicle();
            mAdapter.setNewData(response.getData().getCarList());
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);
        }
    }

    @Override
    public void changeDefaultCar(BaseResponse response) {
        hideLoadingView();
        if (response.getCode() == 0) {
            // On success the whole list is read again, so the marks follow the server's current
            // car rather than a local guess.
            loadCars();
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);
        }
    }

    /**
     * A binding needs a PIN, so without one the PIN is set first and the binding follows.
     */
    @Override
    public void IsPinExist(BaseResponse<IsPinExistResponse> response) {
        hideLoadingView();
        if (response.getCode() != 0) {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);
        } else if (response.getData().isExist()) {
            // isBindCar set to true makes the progress screen start a fresh binding at its first
            // step.
            ActivityUtils.startActivity(getActivity(), Router.fromPath("/bind/step").putExtra("isBindCar", true));
        } else {
            ActivityUtils.startActivity(getActivity(), new Intent(getActivity(), PinSettingHintActivity.class).putExtra("from", 7));
        }
    }

    @Override
    public void getPersonalInfo(BaseResponse<PersonalInfoResponse> response) {
        if (response.getCode() == 0 && response.getData() != null) {
            tvName.setText(response.getData().getName());
        }
    }

    private void detailIntent(CarListResponse.CarListBean car) {
        Intent intent = Router.fromPath("/vehicle/detail");
        intent.putExtra("din", car.getDin());
        // isCurrent comes from the last list answer, so it reflects the state at the moment the
        // list was loaded.
        intent.putExtra("isCurrent", car.getDin().equals(currentDin));
        ActivityUtils.startActivity(getActivity(), intent);
    }
}
