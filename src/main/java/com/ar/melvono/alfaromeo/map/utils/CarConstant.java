/*
 * Refreshes the car's position on a Tencent map in three steps: a PIN-gated start request, a
 * polling loop and a final location fetch. Static fields such as ENGINE_TYPE hold the current
 * car's identity. showPinPopWindow is the entry point: if a PIN was entered within about five
 * minutes it calls sendCarLocationUpdateRequest, otherwise it opens the PIN screen. A successful
 * start stores a requestId in mCarPositionUpdateResponse, which each polling tick passes to
 * carLocationStatus, and a SUCCESS status then triggers carLocation to redraw the marker. Terminal
 * statuses and failures clear mCarLocationPollingDisposable, and handelControlComplete shows the
 * result dialog.
 */
package com.ar.melvono.alfaromeo.map.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ar.melvono.alfaromeo.map.R;
import com.ar.melvono.alfaromeo.map.modle.CarLocationResponse;
import com.ar.melvono.alfaromeo.map.modle.CarPositionUpdateResponse;
import com.ar.melvono.alfaromeo.map.modle.OperationStatusEnum;
import com.ar.melvono.alfaromeo.map.repo.MapRepository;
import com.tencent.cloud.iov.common.flow.view.impl.BaseLoadingFlowView;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.rx.SimpleObserver;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.concurrent.TimeUnit;

public class CarConstant {
    public static boolean IS_CARLOCARION = false;
    public static int FROM = 0;
    private Marker carMarker;
    public static String DIN = "";
    public static String ENGINE_TYPE = "";
    public static String VIN = "";
    public static boolean DRM;

    /**
     * Compares ENGINE_TYPE exactly, so the initial empty string counts as neither an oil car nor
     * an electric car.
     */
    public static boolean isOilCar(){
        boolean isOilCar = TextUtils.equals(ENGINE_TYPE,"G")||TextUtils.equals(ENGINE_TYPE,"D");
        return isOilCar;
    }

    public static boolean isElectricityCar(){
        boolean isElectricityCar = TextUtils.equals(ENGINE_TYPE,"E");
        return isElectricityCar;
    }

    /**
     * Every request chain ends through takeUntil on this subject, so any value emitted on it
     * cancels the pending start, poll and location requests.
     */
    private BehaviorSubject<BaseResponse> mBehaviorSubject = BehaviorSubject.create();
    /**
     * Holds the polling timer. Clearing it stops further ticks, and carLocationStatus reads its
     * size() of 0 as the sign that polling is over. It is created lazily and reused across
     * refreshes.
     */
    private CompositeDisposable mCarLocationPollingDisposable;
    //  发送请求车辆定位实时更新
    private CarPositionUpdateResponse mCarPositionUpdateResponse;

    public CarConstant(){
    }

    /**
     * 如果pin过期，就去输入Pin
     */
    public void showPinPopWindow(Activity activity, String din, TencentMap mTencentMap, BaseLoadingFlowView flowView)
    {
        // control_time holds the epoch milliseconds of the last PIN entry; a value of 0 or less
        // means there is no usable PIN.
        long pintime = TXSharedPreferencesUtils.getLongValue("control_time");
       if (pintime > 0){
           // Integer division gives whole minutes, so 5 min 59 s gives 5 and the PIN still counts
           // as valid, while 6 min gives 6 and the PIN screen opens.
           long c = (System.currentTimeMillis() - pintime) / (1000 * 60);
           if (c > 5){
               accountPinIntent(activity);
           }else {
               sendCarLocationUpdateRequest(din,activity,mTencentMap,flowView);
           }
       }else {
           accountPinIntent(activity);
       }
    }

    private void accountPinIntent(Activity activity)
    {
        Intent intent =
                Router.fromPath("/account/pin");
        // Opens the PIN screen for a result and passes 22 as the "from" extra.
        intent.putExtra("from",22);
        ActivityUtils.startActivityForResult(activity,intent);
    }

    /**
     * 请求车辆定位实时更新
     */
    private void sendCarLocationUpdateRequest(final String din, Activity activity, TencentMap mTencentMap, BaseLoadingFlowView flowView) {
        // The loading view is hidden on a terminal poll status, after the location fetch, or when
        // this request fails.
        flowView.showLoadingView();
        // The start request runs on the io scheduler, and its answer is handled on the main thread
        // because the handlers touch views.
        MapRepository.getInstance().carPositonUpdate(din)
                .takeUntil(mBehaviorSubject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseResponse<CarPositionUpdateResponse>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        flowView.hideLoadingView();
                    }

                    @Override
                    public void onNext(BaseResponse<CarPositionUpdateResponse> response) {
                        super.onNext(response);
                        // Code 0 means the refresh was accepted. Its data carries the requestId
                        // that every later poll sends, so it must be stored before polling starts.
                        if (response.getCode() == 0) {
                            mCarPositionUpdateResponse = response.getData();
                            carLocationPollingCountDown(activity,din, mTencentMap, flowView);
                        } else {
                            handleRefreshFail();
                            flowView.hideLoadingView();
                            CustomeDialogUtils.showUpdateToastNew(activity.getBaseContext(),response.getMsg(),1);
                            //11027 Pin码过期，去输入Pin码 清理缓存
                            if (response.getCode() == 11027){
                                // Resetting control_time to 0 makes the following showPinPopWindow
                                // call go straight to the PIN screen instead of retrying the
                                // request.
                                TXSharedPreferencesUtils.setLongValue("control_time",0);
                                showPinPopWindow(activity,din,mTencentMap,flowView);
                            }
                        }
                    }
                });
    }


    /**
     * car location or car location card polling count down
     */
    private void carLocationPollingCountDown(Activity activity, final String din, TencentMap mTencentMap, BaseLoadingFlowView flowView) {
        // Reused across refreshes; clear() disposes what it holds but leaves it usable for a later
        // add.
        if (mCarLocationPollingDisposable == null) {
            mCarLocationPollingDisposable = new CompositeDisposable();
        }
        // Polls immediately and then every 15 seconds, five times in all: ticks at 0, 15, 30, 45
        // and 60 s. If the status stays ONGOING, polling stops, the loading view is hidden and the
        // last ONGOING answer is shown as a timeout.
        mCarLocationPollingDisposable.add(Observable.interval(0, 15, TimeUnit.SECONDS)
                .take(5)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        // Each tick starts its own poll request, and its answer arrives
                        // independently of later ticks.
                        carLocationStatus(activity,din, mTencentMap,flowView);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Runs right after the fifth tick is emitted, so the fifth poll's answer
                        // arrives after this clear. That is why carLocationStatus sees size() == 0
                        // for it.
                        flowView.hideLoadingView();
                        if (mCarLocationPollingDisposable != null) {
                            mCarLocationPollingDisposable.clear();
                        }
                    }
                }));
    }



    /**
     * 获取车辆定位轮询更新状态
     */
    private void carLocationStatus(Activity activity, final String din, TencentMap mTencentMap, BaseLoadingFlowView flowView) {
        // Relies on mCarPositionUpdateResponse having been set by a code-0 start response, which
        // is the only branch that schedules polling.
        MapRepository.getInstance().carPositonUpdatePolling(din, mCarPositionUpdateResponse.getRequestId())
                .takeUntil(mBehaviorSubject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseResponse<CarPositionUpdateResponse>>() {
                    @Override
                    public void onNext(BaseResponse<CarPositionUpdateResponse> response) {
                        super.onNext(response);
                        if (response.getCode() == 0) {
                            CarPositionUpdateResponse data = response.getData();
                            if (data != null) {
                                // ERROR, TIMEOUT and FAIL_VEHICLE_NOT_CONNECTED stop polling and
                                // show the matching failure dialog. SUCCESS first requests the new
                                // position, then shows the success dialog.
                                if (data.getStatus().equals(OperationStatusEnum.ERROR.getStatus())) {
                                    handleRefreshFail();
                                    handelControlComplete(activity,OperationStatusEnum.ERROR.getStatus());
                                } else if (data.getStatus().equals(OperationStatusEnum.SUCCESS.getStatus())) {
                                    // 刷新成功 请求车辆定位刷新车辆位置
                                    carLocation(din,activity,mTencentMap,flowView);
                                    // 刷新成功 显示toast
                                    handelControlComplete(activity,OperationStatusEnum.SUCCESS.getStatus());
                                } else if (data.getStatus().equals(OperationStatusEnum.TIMEOUT.getStatus())) {
                                    handleRefreshFail();
                                    handelControlComplete(activity,OperationStatusEnum.TIMEOUT.getStatus());
                                } else if (data.getStatus().equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus())) {
                                    handleRefreshFail();
                                    handelControlComplete(activity,OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus());
                                }
                                // Any status other than ONGOING ends polling and hides the loading
                                // view, including a status not matched above, which gets no
                                // dialog. ONGOING leaves the timer running.
                                if (!data.getStatus().equals(OperationStatusEnum.ONGOING.getStatus())) {
                                    flowView.hideLoadingView();
                                    if (mCarLocationPollingDisposable != null) {
                                        mCarLocationPollingDisposable.clear();
                                    }
                                } else if (mCarLocationPollingDisposable != null
                                        && mCarLocationPollingDisposable.size() == 0) {
                                    // The last poll has been sent and the car still has no
                                    // result, so the refresh is reported as timed out.
                                    handelControlComplete(activity, OperationStatusEnum.TIMEOUT.getStatus());
                                }
                            } else {
                                // Code 0 with no data stops polling without showing a dialog.
                                handleRefreshFail();
                                flowView.hideLoadingView();
                            }
                        } else {
                            // When the code is not 0, polling stops at once. The status in the
                            // data is only used to pick the dialog, and the loading view is
                            // hidden here.
                            handleRefreshFail();
                            flowView.hideLoadingView();
                            CarPositionUpdateResponse data = response.getData();
                            if (data != null) {
                                // 刷新成功
                                if (data.getStatus().equals(OperationStatusEnum.SUCCESS.getStatus())) {
                                    handelControlComplete(activity, OperationStatusEnum.SUCCESS.getStatus());
                                } else if (data.getStatus().equals(OperationStatusEnum.TIMEOUT.getStatus())) {
                                    handelControlComplete(activity, OperationStatusEnum.TIMEOUT.getStatus());
                                } else if (data.getStatus().equals(OperationStatusEnum.ERROR.getStatus())) {
                                    handelControlComplete(activity, OperationStatusEnum.ERROR.getStatus());
                                } else if (data.getStatus().equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus())) {
                                    handelControlComplete(activity, OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * car location
     */
    private void carLocation(String din, Activity activity, TencentMap mTencentMap, BaseLoadingFlowView flowView) {
        // Fetches the refreshed position once; the loading view is hidden on every answer,
        // whatever its code.
        MapRepository.getInstance().carLocation(din)
                .takeUntil(mBehaviorSubject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseResponse<CarLocationResponse>>() {
                    @Override
                    public void onNext(BaseResponse<CarLocationResponse> response) {
                        super.onNext(response);
                        int code = response.getCode();
                        flowView.hideLoadingView();
                        if (code == 0) {
                            CarLocationResponse data = response.getData();
                            if (data != null) {
                                // The coordinates sit in a nested data object; if either level is
                                // null, nothing is drawn and the old marker stays.
                                if (data.getData() != null) {
                                    drawCarMarkToMap(mTencentMap, data.getData().getLatitude(), data.getData().getLongitude());
                                }
                            }
                        } else {
                            handleRefreshFail();
                            CustomeDialogUtils.showUpdateToastNew(activity,response.getMsg(),1);
                        }
                    }
                });
    }

    private void drawCarMarkToMap(final TencentMap mTencentMap, double latitude, double longitude) {
        // Only one car marker is kept: the previous one is removed before the new one is added.
        if (carMarker != null){
            carMarker.remove();
        }
        LatLng currentLocation = new LatLng(latitude, longitude);
        BitmapDescriptor bitmapDescriptor  = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_cur_car);
        // Anchor (0.5, 1) puts the bottom centre of the icon on the coordinate. The marker has no
        // info window and ignores clicks.
        carMarker = mTencentMap.addMarker(new MarkerOptions(currentLocation)
                .anchor(0.5f,1).icon(bitmapDescriptor)
                .infoWindowEnable(false));
        carMarker.setClickable(false);

        // 以车辆位置为中心点，缩放级别16
        mTencentMap.moveCamera(CameraUpdateFactory.newCameraPosition(
                CameraPosition.fromLatLngZoom(new  LatLng(latitude, longitude), 16)));
    }

    /**
     * 刷新失败
     */
    private void handleRefreshFail() {
        // Clearing the composite cancels the interval so no more ticks fire; requests already sent
        // still deliver their answers.
        if (mCarLocationPollingDisposable != null) {
            mCarLocationPollingDisposable.clear();
        }
    }

    /**
     * 刷新完成
     */
    private void handelControlComplete(Activity activity ,String status) {
        int icon;
        int type;
        String title;
        String content;
        // Dialog type 1 is success, 2 is timeout and 0 is failure. Any status other than SUCCESS
        // or TIMEOUT falls into the failure branch.
        if (status.equals(OperationStatusEnum.SUCCESS.getStatus())) {
            icon = R.drawable.ic_control_success_big;
            type = 1;
            title = ((activity).getResources().getString(R.string.success));
            content = ((activity).getResources().getString(R.string.success_location));
        } else if (status.equals(OperationStatusEnum.TIMEOUT.getStatus())) {
            icon = R.drawable.ic_detail_hva;
            type = 2;
            title = ((activity).getResources().getString(R.string.time_out));
            content = ((activity).getResources().getString(R.string.time_out_location));
        } else {
            icon = R.drawable.ic_control_fail_small;
            type = 0;
            title = (activity).getResources().getString(R.string.fail);
            // Only FAIL_VEHICLE_NOT_CONNECTED gets its own text; NOT_AUTHORIZED and any other
            // status share fail_location.
            if (status.equals(OperationStatusEnum.NOT_AUTHORIZED.getStatus())) {
                content = ((activity).getResources().getString(R.string.fail_location));
            } else if (status.equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus())) {
                content = (activity).getResources().getString(R.string.fail1);
            } else {
                content = ((activity).getResources().getString(R.string.fail_location));
            }

        }
        CustomeDialogUtils.showFullScreenInfoToast(activity, icon,
                title,
                content,
                type);
    }
}
