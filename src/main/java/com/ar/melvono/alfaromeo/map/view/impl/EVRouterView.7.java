package com.ar.melvono.alfaromeo.map.view.impl;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ar.melvono.alfaromeo.map.R;
import com.ar.melvono.alfaromeo.map.modle.CarLocationResponse;
import com.ar.melvono.alfaromeo.map.modle.CarPositionUpdateResponse;
import com.ar.melvono.alfaromeo.map.modle.ChargeDetailResponse;
import com.ar.melvono.alfaromeo.map.modle.EvRouterRes;
import com.ar.melvono.alfaromeo.map.modle.EvUserSettingRes;
import com.ar.melvono.alfaromeo.map.modle.OperationStatusEnum;
import com.ar.melvono.alfaromeo.map.modle.SendToCarRequest;
import com.ar.melvono.alfaromeo.map.observer.MapBaseLoadingFlowView;
import com.ar.melvono.alfaromeo.map.presenter.IMapPresenter;
import com.ar.melvono.alfaromeo.map.utils.EvCommonUtils;
import com.ar.melvono.alfaromeo.map.view.IEVRouterView;
import com.tencent.cloud.iov.util.GsonHelper;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.object.param.TranslateParam;
import com.tencent.lbssearch.object.result.TranslateResultObject;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class EVRouterView extends MapBaseLoadingFlowView<IMapPresenter> implements IEVRouterView, View.OnClickListener {
    private boolean isLights;
    private LinearLayout mBeerLL;
    private int mControlType;

    private LinearLayout llEVTips;
    private ImageView iv_control_status;
    private TextView tv_control_categroy;
    private TextView tv_control_status;

    private ChargeDetailResponse currentChargeDetail;
    private LinearLayout includeEvChargeDelete;
    private LinearLayout includeEvChargeDetail;
    private LinearLayout llFast;
    private LinearLayout llFast1;
    private LinearLayout llNormal;
    private LinearLayout llNormal1;
    private View ruChargeDetailBg;
    private TextView tv24Time;
    private TextView tv24Time1;
    private TextView tvChargeAddress;
    private TextView tvChargeName;
    private TextView tvFreeFastAll;
    private TextView tvFreeFastAll1;
    private TextView tvFreeNormalAll;
    private TextView tvFreeNormalAll1;
    private TextView tvWayContent;
    private TextView tvWayName;
    private String mCurCarDin = "";

    private TencentMap mTencentMap;
    private TencentSearch mTencentSearch;
    private CompositeDisposable mCarLocationPollingDisposable;
    private Marker mCarMarker;

    private List<Marker> chargeMarks = new ArrayList<>();
    private List<Marker> wayMarks = new ArrayList<>();
    private List<EvRouterRes.RoutesDTO.WaypointsDTO> waypoints = new ArrayList<>();
    private Marker endMarker = null;
    private Marker endMarker2 = null;
    private SendToCarRequest sendToCarRequest = new SendToCarRequest();
    private List<EvRouterRes.RoutesDTO.WaypointsDTO> mapAllWayPoints;
    private boolean includeDelete;
    private boolean isMarkeClick;
    private boolean isShowItemBg;

    @Override
    @SuppressLint("SetTextI18n")
    public void getChargeDetailByLocation(BaseResponse<ChargeDetailResponse> chargeDetailResponseBaseResponse) {
        int code = chargeDetailResponseBaseResponse.getCode();
        isMarkeClick = false;
        if (code == 0) {
            ChargeDetailResponse data1 = chargeDetailResponseBaseResponse.getData();
            currentChargeDetail = data1;
            // isShowItemBg is a one-shot flag: the detail panel is made visible only for the first
            // successful response after it is set, and it is cleared here so later refreshes only
            // update the text without reopening the panel.
            Log.i("aaaa", isShowItemBg + "ChargeDetailResponse" + GsonHelper.getGson().toJson(data1));
            if (isShowItemBg) {
                isShowItemBg = false;
                // includeDelete selects which of the two panels opens; both share ruChargeDetailBg
                // as the backdrop, so the backdrop is shown in either branch.
                if (includeDelete) {
                    includeEvChargeDelete.setVisibility(View.VISIBLE);
                    ruChargeDetailBg.setVisibility(View.VISIBLE);
                } else {
                    includeEvChargeDetail.setVisibility(View.VISIBLE);
                    ruChargeDetailBg.setVisibility(View.VISIBLE);
                }
            }
            hideLoadingView();
            tvWayName.setText(data1.getTitle());
            tvWayContent.setText(EvCommonUtils.distance(data1.getDistance()) + " | " + data1.getAddress());
            tvChargeAddress.setText(EvCommonUtils.distance(data1.getDistance()) + " | " + data1.getAddress());
            tvChargeName.setText(data1.getTitle());
            // Both the plain and the "1" views are filled with the same data because the two
            // panels show the same station; every field written here has a twin for the other
            // panel.
            tv24Time.setVisibility(data1.getOpen24Hour() == 1 ? View.VISIBLE : View.GONE);
            tv24Time1.setVisibility(data1.getOpen24Hour() == 1 ? View.VISIBLE : View.GONE);
            // Only the stored language value "zh" gets the Chinese count text; any other value,
            // including an unset one, falls through to the English text.
            if (TXSharedPreferencesUtils.getValuelLanguage("language").equals("zh")){
                tvFreeFastAll.setText("共" + data1.getQuickConn() + "个");
                tvFreeFastAll1.setText("共" + data1.getQuickConn() + "个");
                tvFreeNormalAll.setText("共" + data1.getNormalConn() + "个");
                tvFreeNormalAll1.setText("共" + data1.getNormalConn() + "个");
            }else {
                tvFreeFastAll.setText(data1.getQuickConn() + " in total");
                tvFreeFastAll1.setText(data1.getQuickConn() + " in total");
                tvFreeNormalAll.setText(data1.getNormalConn() + " in total");
                tvFreeNormalAll1.setText(data1.getNormalConn() + " in total");
            }

            // All four rows are made visible first and then hidden per type, so a row hidden for
            // an earlier station with zero connectors reappears when the next station has some.
            llFast.setVisibility(View.VISIBLE);
            llFast1.setVisibility(View.VISIBLE);
            llNormal.setVisibility(View.VISIBLE);
            llNormal1.setVisibility(View.VISIBLE);
            if (data1.getQuickConn() == 0) {
                llFast.setVisibility(View.GONE);
                llFast1.setVisibility(View.GONE);
            }
            if (data1.getNormalConn() == 0) {
                llNormal.setVisibility(View.GONE);
                llNormal1.setVisibility(View.GONE);
            }

            // The send-to-car request is replaced with a single location, the station just loaded,
            // so whatever is sent next always targets the most recently viewed station.
            sendToCarRequest.setLocations(new ArrayList<SendToCarRequest.LocationsDTO>() {
                {
                    add(new SendToCarRequest.LocationsDTO(data1.getLocation().getLat(), data1.getLocation().getLng(), data1.getTitle()));
                }
            });
        } else {
            // On failure the waypoint markers are redrawn with an empty id, so no marker keeps the
            // highlighted style; this relies on mapAllWayPoints already being set.
            drawChargeMarkToMap(mapAllWayPoints, "");
            drawWayMarkToMap(mapAllWayPoints, "");
            // Code 11003 shows a local system-error string instead of the server message.
            if (chargeDetailResponseBaseResponse.getCode() == 11003){
                CustomeDialogUtils.showUpdateToastNew(getActivity(), getContext().getString(R.string.map_system_error),1);
            }else {
                CustomeDialogUtils.showUpdateToastNew(getActivity(), chargeDetailResponseBaseResponse.getMsg(), 1);
            }
        }
    }

    @Override
    public void updateUserEvSetting(BaseResponse<EvUserSettingRes> evUserSettingResBaseResponse) {
        if (evUserSettingResBaseResponse.getCode() == 0) {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), getActivity().getString(R.string.string_set_success), 0);
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), evUserSettingResBaseResponse.getMsg(), 1);
        }
    }

    @Override
    public void carPositonUpdatePollingResponse(BaseResponse<CarPositionUpdateResponse> carPositionUpdateResponseBaseResponse) {
        if (carPositionUpdateResponseBaseResponse.getCode() == 0) {
            CarPositionUpdateResponse data = carPositionUpdateResponseBaseResponse.getData();
            if (data != null) {
                if (data.getStatus().equals(OperationStatusEnum.ERROR.getStatus())) {
                    // 失败
                    handleRefreshFail();
                    handelControlComplete(OperationStatusEnum.ERROR.getStatus());
                } else if (data.getStatus().equals(OperationStatusEnum.SUCCESS.getStatus())) {
                    // 成功
                    // 重新获取车辆位置信息，更新地图
                    getPresenter().carLocation(mCurCarDin);
                    handelControlComplete(OperationStatusEnum.SUCCESS.getStatus());
                } else if (data.getStatus().equals(OperationStatusEnum.TIMEOUT.getStatus())) {
                    handleRefreshFail();
                    // 超时
                    handelControlComplete(OperationStatusEnum.TIMEOUT.getStatus());
                }else if (data.getStatus().equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus())) {
                    handleRefreshFail();
                    // 车辆未连接
                    handelControlComplete(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus());
                }

                // 如果非ONGOING则立即关闭流程
                if (!data.getStatus().equals(OperationStatusEnum.ONGOING.getStatus())) {
                    // Applies to every final status, including any status not matched above, so an
                    // unrecognised non-ONGOING status still stops polling.
                    hideLoadingView();
                    // 取消车辆位置轮询
                    if (mCarLocationPollingDisposable != null)
                        mCarLocationPollingDisposable.clear();
                }
            }else{
                handleRefreshFail();
            }
        } else {
            // A non-zero response code always stops polling and re-enables the control first; the
            // status, if present, only picks which result banner to show.
            handleRefreshFail();
            CarPositionUpdateResponse data = carPositionUpdateResponseBaseResponse.getData();
            if (data != null) {
                if (data.getStatus().equals(OperationStatusEnum.SUCCESS.getStatus())) {
                    // 成功
                    handelControlComplete(OperationStatusEnum.SUCCESS.getStatus());
                } else if (data.getStatus().equals(OperationStatusEnum.TIMEOUT.getStatus())) {
                    // 超时
                    handelControlComplete(OperationStatusEnum.TIMEOUT.getStatus());
                } else if (data.getStatus().equals(OperationStatusEnum.ERROR.getStatus())) {
                    // 失败
                    handelControlComplete(OperationStatusEnum.ERROR.getStatus());
                }else if (data.getStatus().equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus())) {
                    // 失败
                    handelControlComplete(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus());
                }
            }
        }
    }

    @Override
    public void carLocationResponse(BaseResponse<CarLocationResponse> response) {
        // Loading is hidden before the code is checked, so it closes even when the response
        // carries no location.
        hideLoadingView();
        if (response.getCode() == 0) {
            CarLocationResponse carLocationResponse = response.getData();
            if (carLocationResponse != null && carLocationResponse.getData() != null) {
                initDataToCarCardView(carLocationResponse.getData().getLatitude(), carLocationResponse.getData().getLongitude());
            }
        } else {
            handleRefreshFail();
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);
        }
    }

    private void initDataToCarCardView(double latitude, double longitude) {
        TranslateParam param = new TranslateParam();
        param.addLocation(new LatLng(latitude, longitude));
        param.coordType(TranslateParam.CoordType.GPS);
        // The vehicle reports GPS coordinates; they are converted to the map's coordinate system
        // before the marker is placed. If conversion returns no points, the raw coordinates are
        // used. On failure nothing is drawn.
        mTencentSearch.translate(param, new com.tencent.lbssearch.httpresponse.HttpResponseListener() {
            @Override
            public void onSuccess(int i, Object o) {
                TranslateResultObject result = (TranslateResultObject) o;
                List<LatLng> latLngs = result.latLngs;
                if (latLngs != null && result.latLngs.size() > 0) {
                    addCarMarkerToMap(latLngs.get(0).latitude, latLngs.get(0).longitude);
                } else {
                    addCarMarkerToMap(latitude, longitude);
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable e) {

            }
        });
    }

    /**
     * 添加车辆图标
     */
    private void addCarMarkerToMap(double lat, double lnt) {
        // Only one car marker exists at a time; the previous one is removed before the new one is
        // added.
        if (mCarMarker != null) {
            mCarMarker.remove();
        }
        // Anchor (0.5, 1.0) puts the bottom centre of the icon on the position, so the pin's tip
        // marks the car.
        mCarMarker = mTencentMap.addMarker(new MarkerOptions().position(new LatLng(lat, lnt)).anchor(0.5f, 1.0f).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_map_cur_car))));
        moveMapCenter(new LatLng(lat, lnt));
    }

    /**
     * Stops polling and re-enables mBeerLL so the user can start another request.
     */
    private void handleRefreshFail() {
        hideLoadingView();
        if (mCarLocationPollingDisposable != null)
            mCarLocationPollingDisposable.clear();
        mBeerLL.setEnabled(true);
        mBeerLL.setSelected(true);
    }

    /**
     * Shows a result banner for about 2000 ms. mControlType 1 selects the location text; otherwise
     * isLights chooses between lights and horn-and-lights text.
     */
    private void handelControlComplete(String status) {
        hideLoadingView();
        llEVTips.setVisibility(View.VISIBLE);
        if (status.equals(OperationStatusEnum.SUCCESS.getStatus())) {
            iv_control_status.setImageResource(R.drawable.ic_control_success_big);
            getActivity().findViewById(R.id.v_bottom_line).setBackgroundColor(getActivity().getResources().getColor(R.color.color31));
            tv_control_status.setText(R.string.success);
            if (mControlType == 1) {
                // 寻车
                tv_control_categroy.setText(R.string.success_location);
            } else if (isLights) {
                // 闪灯成功
                tv_control_categroy.setText(R.string.success_lights);
            } else {
                // 鸣笛闪灯成功
                tv_control_categroy.setText(R.string.success_horn_lights);
            }
        } else if (status.equals(OperationStatusEnum.TIMEOUT.getStatus())) {
            iv_control_status.setImageResource(R.drawable.ic_detail_hva);
            getActivity().findViewById(R.id.v_bottom_line).setBackgroundColor(getActivity().getResources().getColor(R.color.color59));
            tv_control_status.setText(R.string.time_out);
            if (mControlType == 1) {
                // 寻车
                tv_control_categroy.setText(R.string.time_out_location);
            } else if (isLights) {
                // 闪灯超时
                tv_control_categroy.setText(R.string.time_out_lights);
            } else {
                // 鸣笛闪灯超时
                tv_control_categroy.setText(R.string.time_out_horn_lights);
            }
        } else {
            iv_control_status.setImageResource(R.drawable.ic_control_fail_small);
            getActivity().findViewById(R.id.v_bottom_line).setBackgroundColor(getActivity().getResources().getColor(R.color.color41));
            tv_control_status.setText(R.string.fail);
            if (status.equals(OperationStatusEnum.NOT_AUTHORIZED.getStatus())) {
                if (mControlType == 1) {
                    // 寻车
                    tv_control_categroy.setText(R.string.fail_location);
                } else if (isLights) {
                    // 闪灯失败
                    tv_control_categroy.setText(R.string.fail_lights);
                } else {
                    // 鸣笛闪灯失败
                    tv_control_categroy.setText(R.string.fail_horn_lights);
                }
            }else {
                // Vehicle-not-connected gets its own message regardless of mControlType or
                // isLights.
                if (status.equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus())) {
                    tv_control_categroy.setText(R.string.fail1);
                }else if (mControlType == 1) {
                    // 寻车
                    tv_control_categroy.setText(R.string.fail_location);
                } else if (isLights) {
                    // 闪灯失败
                    tv_control_categroy.setText(R.string.fail_lights);
                } else {
                    // 鸣笛闪灯失败
                    tv_control_categroy.setText(R.string.fail_horn_lights);
                }
            }

        }
        // The hide is posted with a plain Handler and is not cancelled, so a second result within
        // 2000 ms can be hidden early by the first one's timer.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                llEVTips.setVisibility(View.GONE);
            }
        }, 2000);
    }


    /**
     * Returns the index of the marker in chargeMarks with the same id, or -1. Markers are compared
     * by id, not by reference.
     */
    private int isContainChargeMark(Marker chargeMark) {
        int position = 0;
        for (Marker marker : chargeMarks) {
            if (marker.getId().equals(chargeMark.getId())) {
                return position;
            }
            position++;
        }
        return -1;
    }

    /**
     * Same lookup as isContainChargeMark but over wayMarks; the index matches the position in
     * waypoints because both lists are filled together in drawWayMarkToMap.
     */
    private int isContainWayMark(Marker chargeMark) {
        int position = 0;
        for (Marker marker : wayMarks) {
            if (marker.getId().equals(chargeMark.getId())) {
                return position;
            }
            position++;
        }
        return -1;
    }

    /**
     * Any earlier end markers are removed first, so a (0, 0) position clears the end point without
     * drawing a new one.
     */
    private void drawEndMarkToMap(float endMarkerLat2, float endMarkerLng2) {
        if (endMarker != null) {
            endMarker.remove();
        }
        if (endMarker2 != null) {
            endMarker2.remove();
        }

        if (endMarkerLat2 == 0 && endMarkerLng2 == 0) {
            return;
        }
        LatLng latLng = new LatLng(endMarkerLat2, endMarkerLng2);
        View addressLayout = LayoutInflater.from(getActivity()).inflate(R.layout.mark_ev_router_no_ele, null);
        BitmapDescriptor fromView = BitmapDescriptorFactory.fromView(addressLayout);
        View addressLayout2 = LayoutInflater.from(getActivity()).inflate(R.layout.mark_ev_router_no_ele2, null);
        BitmapDescriptor fromView2 = BitmapDescriptorFactory.fromView(addressLayout2);
        // Two stacked markers at the same point form one end icon. Both are non-clickable, so taps
        // go to the markers below.
        endMarker = mTencentMap.addMarker(new MarkerOptions(latLng).icon(fromView).zIndex(9).infoWindowEnable(false));
        endMarker.setClickable(false);
        endMarker2 = mTencentMap.addMarker(new MarkerOptions(latLng).icon(fromView2).zIndex(9).infoWindowEnable(false));
        endMarker2.setClickable(false);
    }

    private Marker clickMakerCalibration;
    /**
     * Draws one extra highlighted marker over the selected waypoint. The number shown is the
     * waypoint's 1-based position among set waypoints (isSet == 1), so it matches the label drawn
     * by drawWayMarkToMap. For example, with isSet values 1, 0, 1, the third entry gets label 2.
     */
    private void clickMarke(List<EvRouterRes.RoutesDTO.WaypointsDTO> allWayPoints, String id) {
        int size = 0;
        for (int i = 0; i < allWayPoints.size(); i++) {
            EvRouterRes.RoutesDTO.WaypointsDTO waypointsBean = allWayPoints.get(i);
            if (waypointsBean.getIsSet() == 1) {
                Log.d("aaa",waypointsBean.getId()+"======");
                size++;
                LatLng latLng = new LatLng(Double.parseDouble(waypointsBean.getLocation().getLat()), Double.parseDouble(waypointsBean.getLocation().getLng()));
                if (id.equals(waypointsBean.getId())) {
                    View addressLayout;
                    addressLayout = LayoutInflater.from(getActivity()).inflate(R.layout.inflate_ev_router_way_mark2, null);
                    TextView tv = addressLayout.findViewById(R.id.tvName);
                    tv.setText(String.valueOf(size));
                    BitmapDescriptor fromView = BitmapDescriptorFactory.fromView(addressLayout);
                    // zIndex 11 puts this marker above the normal waypoint markers at 10. The
                    // previous clickMakerCalibration is not removed here.
                    clickMakerCalibration = mTencentMap.addMarker(new MarkerOptions(latLng).icon(fromView)
                            .zIndex(11).infoWindowOffset(0, 20).infoWindowEnable(true));
                    clickMakerCalibration.setClickable(true);
                    clickMakerCalibration.showInfoWindow();
                    return;
                }
            }
        }
    }
    /**
     * Rebuilds all waypoint markers from scratch. Old markers are removed, and wayMarks and
     * waypoints are refilled in step so an index into one matches the other. Only isSet == 1
     * entries are drawn. The entry whose id matches is drawn with the highlighted layout at zIndex
     * 11; an id that matches nothing, such as "", highlights none. Returns the number drawn.
     */
    private int drawWayMarkToMap(List<EvRouterRes.RoutesDTO.WaypointsDTO> allWayPoints, String id) {
        if (!waypoints.isEmpty()) {
            waypoints.clear();
        }
        if (!wayMarks.isEmpty()) {
            for (Marker mark : wayMarks) {
                mark.remove();
            }
            wayMarks.clear();
        }
        int size = 0;
        for (int i = 0; i < allWayPoints.size(); i++) {
            EvRouterRes.RoutesDTO.WaypointsDTO waypointsBean = allWayPoints.get(i);
            if (waypointsBean.getIsSet() == 1) {
                // Coordinates come as strings; a missing or non-numeric value throws
                // NumberFormatException here.
                LatLng latLng = new LatLng(Double.parseDouble(waypointsBean.getLocation().getLat()), Double.parseDouble(waypointsBean.getLocation().getLng()));
                View addressLayout;
                int zIndex;
                if (id.equals(waypointsBean.getId())) {
                    addressLayout = LayoutInflater.from(getActivity()).inflate(R.layout.inflate_ev_router_way_mark2, null);
                    zIndex = 11;
                } else {
                    addressLayout = LayoutInflater.from(getActivity()).inflate(R.layout.inflate_ev_router_way_mark, null);
                    zIndex = 10;
                }
                TextView tv = addressLayout.findViewById(R.id.tvName);
                // size is incremented before use, so labels start at 1.
                size++;
                tv.setText(String.valueOf(size));
                BitmapDescriptor fromView = BitmapDescriptorFactory.fromView(addressLayout);
                Marker mMaraMarker = mTencentMap.addMarker(new MarkerOptions(latLng).icon(fromView)
                        .zIndex(zIndex).infoWindowOffset(0, 20).infoWindowEnable(true));
                mMaraMarker.setClickable(true);
                wayMarks.add(mMaraMarker);
                waypoints.add(waypointsBean);
                mMaraMarker.showInfoWindow();
            }
        }
        return size;
    }

    /**
     * Counterpart of clickMarke for entries with isSet == 0. They get no number label, only the
     * info layout as the icon, and stop at the first id match.
     */
    private void clickMarkeTwo(List<EvRouterRes.RoutesDTO.WaypointsDTO> allWayPoints, String id) {
        for (int i = 0; i < allWayPoints.size(); i++) {
            EvRouterRes.RoutesDTO.WaypointsDTO waypointsBean = allWayPoints.get(i);
            if (waypointsBean.getIsSet() == 0) {
                LatLng latLng = new LatLng(Double.parseDouble(waypointsBean.getLocation().getLat()), Double.parseDouble(waypointsBean.getLocation().getLng()));
                if (id.equals(waypointsBean.getId())) {
                    View infoWindow = View.inflate(getActivity(), R.layout.mark_info_ev_router4, null);
                    BitmapDescriptor fromView = BitmapDescriptorFactory.fromView(infoWindow);
                    clickMakerCalibration = mTencentMap.addMarker(new MarkerOptions(latLng).icon(fromView)
                            .zIndex(11).infoWindowOffset(0, 20).infoWindowEnable(true));
                    clickMakerCalibration.setClickable(true);
                    clickMakerCalibration.showInfoWindow();
                    return;
                }
            }
        }
    }
}
