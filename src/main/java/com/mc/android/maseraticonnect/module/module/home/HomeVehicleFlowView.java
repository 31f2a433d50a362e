/*
 * Shows the user's cars in a list and lets one be made the current car. On create it shows a
 * loading view and asks the presenter for the list, and the answer comes back in getCarList, which
 * builds the adapter and wires its child clicks. Tapping the current car, or the area outside the
 * list, just finishes the activity. Tapping another car shows loading again and asks the presenter
 * to change the default car, and changeDefaultCar finishes the activity only on code 0. Each
 * request's loading view is hidden again in its matching callback.
 */
package com.mc.android.maseraticonnect.module.module.home;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mc.android.maseraticonnect.R;
import com.mc.android.maseraticonnect.binding.modle.car.CarDinRequest;
import com.mc.android.maseraticonnect.binding.modle.car.CarListResponse;
import com.mc.android.maseraticonnect.module.uitl.RequestExceptionUtils;
import com.tencent.cloud.iov.common.flow.view.impl.BaseLoadingFlowView;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;

/**
 * The car list over the home screen: ticking a usable car makes it the current one and closes the
 * list, and the home screen shows that car when it comes back.
 */
public class HomeVehicleFlowView extends BaseLoadingFlowView<IHomePresenter> implements IHomeVehicleView {

    /**
     * Set in onCreate; getCarList sets its adapter, so onCreate must run before any list result
     * arrives.
     */
    private RecyclerView mCarListRV;

    public HomeVehicleFlowView(Activity activity) {
        super(activity);
    }

    @Override
    protected IHomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setContentView(R.layout.activity_home_vehicle);
        mCarListRV = getActivity().findViewById(R.id.rv_car_list);
        mCarListRV.setLayoutManager(new LinearLayoutManager(getActivity()));
        getActivity().findViewById(R.id.v_outside).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        showLoadingView();
        // Flag 0 is passed as is, and the loading view shown just before stays up until getCarList
        // hides it.
        getPresenter().getCarList(0);
    }

    @Override
    public void getCarList(BaseResponse<CarListResponse> response) {
        hideLoadingView();
        // A non-zero code or missing data only shows the server message, so the list stays without
        // an adapter and the activity stays open.
        if (response.getCode() != 0 || response.getData() == null) {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);
            return;
        }
        // Kept final so the click listener can compare against it; a null current din matches no
        // car, so every tap then asks for a change.
        final String curDin = response.getData().getIovCurrentVehicle();
        final HomeCarListAdapter adapter = new HomeCarListAdapter(getActivity(), R.layout.item_home_car,
                response.getData().getCarList(), curDin);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                CarListResponse.CarListBean car = adapter.getItem(position);
                if (car.getDin().equals(curDin)) {
                    getActivity().finish();
                } else {
                    showLoadingView();
                    getPresenter().changeDefaultCar(new CarDinRequest(car.getDin()));
                }
            }
        });
        mCarListRV.setAdapter(adapter);
    }

    @Override
    public void changeDefaultCar(BaseResponse<Void> response) {
        hideLoadingView();
        if (response.getCode() == 0) {
            getActivity().finish();
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);
        }
    }

    @Override
    public void onRequestException(Throwable e) {
        RequestExceptionUtils.handleException(this, e);
    }
}
