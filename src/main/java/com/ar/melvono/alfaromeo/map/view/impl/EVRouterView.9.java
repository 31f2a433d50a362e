package com.ar.melvono.alfaromeo.map.view.impl;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ar.melvono.alfaromeo.map.R;
import com.ar.melvono.alfaromeo.map.modle.CarDetailRes;
import com.ar.melvono.alfaromeo.map.modle.CollectRequest;
import com.mc.android.maseraticonnect.module.module.home.ControlRequest;
import com.ar.melvono.alfaromeo.map.modle.DestinationLocation;
import com.ar.melvono.alfaromeo.map.modle.EnumBeanResponse;
import com.ar.melvono.alfaromeo.map.modle.PersonLocation;
import com.ar.melvono.alfaromeo.map.observer.MapBaseLoadingFlowView;
import com.ar.melvono.alfaromeo.map.presenter.IMapPresenter;
import com.ar.melvono.alfaromeo.map.repo.MapRepository;
import com.ar.melvono.alfaromeo.map.view.IEVRouterView;
import com.tencent.cloud.iov.util.GsonHelper;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.NetworkUtils;
import com.tencent.cloud.iov.util.ResourcesUtils;
import com.tencent.cloud.iov.util.rx.SimpleObserver;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.widget.dialog.GeneralHintDialog;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;
import pub.devrel.easypermissions.EasyPermissions;

public class EVRouterView extends MapBaseLoadingFlowView<IMapPresenter> implements View.OnClickListener, IEVRouterView {

    private MapView mMapView;
    
    private TencentMap mTencentMap;
    
    private static final String[] PERMISSION_READ_LOCATION = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION};

    private LinearLayout mCarLL,mWalkPalnLL,mWalkResultLL,mDriverPlanLL,mBeerLL;
    private LinearLayout includeRouterPlan,includeEvChargeDetail,includeEvChargeDelete;
    private TextView mWalkTimeTV,mDistanceTV;
    private TextView mStartTV,mCarUpdateTimeTV,mEndTV;
    private TextView mCarTimeTitle;
    private TencentLocation mLocation;
    private boolean mIsCenter;
    private Marker carMarker;
    private ImageView mLuKIV;
    private boolean mLuKuang;
    private CompositeDisposable mCarLocationPollingDisposable;
    private DestinationLocation mDestinationLocation;
    private PersonLocation mPersonLocation;
    private boolean mSwitch = false;
    private String mCurCarDin = "";

    /**
     * 将地图中心移动到当前定位（先检查权限、网络和定位服务）
     */
    private void moveLocationToMapCenter() {
        if (!EasyPermissions.hasPermissions(getActivity(), PERMISSION_READ_LOCATION)) {
            showAppSettingsDialog();
        } else {
            //是否联网
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                // The message text follows the stored language: "zh" gives Chinese, any other
                // value gives English.
                if (TXSharedPreferencesUtils.getValuelLanguage("language").equals("zh")){
                    CustomeDialogUtils.showUpdateToastNew(getActivity(), "请检查网络连接", 1);
                }else{
                    CustomeDialogUtils.showUpdateToastNew(getActivity(), "Please check the network connection", 1);
                }
            } else {
                boolean result = isLocServiceEnable(getActivity());
                if (!result) {
                    openLocService();
                } else {
                    if (mLocation!= null) {
                        moveMapCenter(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()));
                    }
                }
            }
        }
    }
    /**
     * 判断GPS或网络定位服务是否开启
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps || network;
    }


    public void openLocService() {
        // Only the left button acts: it opens the system location settings. The right button just
        // closes the dialog.
        CustomeDialogUtils.showDialog(getActivity().getString(R.string.gps_open), getActivity().getString(R.string.gps_no_open_hint), getActivity().getString(R.string.common_cancel), getActivity().getString(R.string.setup), new GeneralHintDialog.OnClickRightListener() {
            @Override
            public void onClickRightListener() {
            }
        }, new GeneralHintDialog.OnClickLeftListener() {
            @Override
            public void onClickLeftListener() {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                //此为设置完成后返回到获取界面
                EVRouterView.this.getActivity().startActivityForResult(intent, 0);
            }
        }).show(getActivity().getFragmentManager(), "aaaccc");
    }


    /**
     * Feeds the map's location layer from the Tencent location SDK. It polls every 2000 ms and
     * allows direction data.
     */
    private class PersonLocationSource implements LocationSource, TencentLocationListener {
        private TencentLocationManager locationManager;
        private OnLocationChangedListener mChangedListener;
        private TencentLocationRequest locationRequest;

        public PersonLocationSource(Context context) {
            locationManager = TencentLocationManager.getInstance(context);
            locationRequest = TencentLocationRequest.create();
            locationRequest.setInterval(2000L);
            locationRequest.setRequestLevel(3);
            locationRequest.setAllowDirection(true);
        }

        @Override
        public void onLocationChanged(TencentLocation location, int i, String s) {
            Log.e("VehiclePersonFlowView", "onLocationChanged" + s + "arg1" + i);
            // Only successful fixes are used. A fix that arrives while no listener is attached,
            // before activate or after deactivate, is dropped and does not update mLocation.
            if (i == TencentLocation.ERROR_OK) {
                if (mChangedListener != null) {
                    Location loc = new Location(location.getProvider());
                    loc.setLatitude(location.getLatitude());
                    loc.setLongitude(location.getLongitude());
                    loc.setAccuracy(location.getAccuracy());
                    double bearingValue = location.getExtra().getDouble("direction");
                    // The bearing is set only when the SDK gives a real direction. Otherwise the
                    // Location keeps no bearing.
                    if (!Double.isNaN(bearingValue)) {
                        loc.setBearing(new Double(bearingValue).floatValue());
                    }
                    mChangedListener.onLocationChanged(loc);
                    mLocation = location;
                    // Centers the map only on the first good fix, so later updates do not pull the
                    // camera away from where the user panned.
                    if (!mIsCenter) {
                        mIsCenter = true;
                        moveMapCenter(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()));
                    }
                }
            }
        }

        @Override
        public void onStatusUpdate(String s, int i, String s1) {

        }

        @Override
        public void activate(OnLocationChangedListener onLocationChangedListener) {
            this.mChangedListener = onLocationChangedListener;
            locationManager.requestLocationUpdates(locationRequest, this);
        }

        @Override
        public void deactivate() {
            locationManager.removeUpdates(this);
            mChangedListener = null;
        }
    }

    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }
    /**
     * Zoom 16 is shared with drawCarMarkToMap, so centering on the person or the car gives the
     * same scale.
     */
    private void moveMapCenter(LatLng center) {
        CameraUpdate cu1 = CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(center, 16F));
        mTencentMap.moveCamera(cu1);
    }

    private BehaviorSubject<BaseResponse> mBehaviorSubject;
    private TextView tvRecommendO1;//leftOne
    private TextView tvRecommend1;//leftOne

    private LinearLayout llRecommend1;//linOne
    private List<EnumBeanResponse.DataListDTO> drivierEnumList = new ArrayList<>();
    private ImageView ivGoCharge;

    /**
     * Clears route overlays first, then applies the selection. If both flags are true, the walk
     * branch runs last and its visibility settings win. If both are false, only the overlays are
     * cleared and both tabs are deselected.
     */
    private void setBgSelectEnable(boolean isDriv,boolean isWalk){
        removeMarkerAndLine();
        mDriverPlanLL.setSelected(isDriv);
        mWalkPalnLL.setSelected(isWalk);
        if(isDriv){
            ivGoCharge.setVisibility(View.VISIBLE);
            mCarLL.setVisibility(View.GONE);
            mWalkResultLL.setVisibility(View.GONE);
            includeRouterPlan.setVisibility(View.GONE);
        }
        if(isWalk){
            ivGoCharge.setVisibility(View.GONE);
            mCarLL.setVisibility(View.GONE);
            mWalkResultLL.setVisibility(View.VISIBLE);
            includeRouterPlan.setVisibility(View.GONE);
        }

    }

    /**
     * Toggles the traffic layer and swaps the icon to match. The flag starts false, so the first
     * tap turns traffic on.
     */
    private void showLuKung() {
        if (!mLuKuang) {
            mLuKuang = true;
            mLuKIV.setImageResource(R.drawable.ic_map_lu);
        } else {
            mLuKuang = false;
            mLuKIV.setImageResource(R.drawable.ic_map_unlu);
        }
        mTencentMap.setTrafficEnabled(mLuKuang);
    }

    /**
     * 获取未返回车位置信息的时候卡片变灰，刷新
     */
    private void iSCarCardShow(){
        mCarTimeTitle.setVisibility(View.GONE);
        mCarUpdateTimeTV.setText(R.string.refreshing);
        if (TXSharedPreferencesUtils.getValuelLanguage("language").equals("zh")){
            mDistanceTV.setText("--" + ResourcesUtils.getString(R.string.m));
            mWalkTimeTV.setText("--" + ResourcesUtils.getString(R.string.title_unit_time_min));
        }else{
            mDistanceTV.setText("--" + ResourcesUtils.getString(R.string.en_m));
            mWalkTimeTV.setText("--" + ResourcesUtils.getString(R.string.en_title_unit_time_min));
        }
        mBeerLL.setEnabled(false);
        mBeerLL.setSelected(false);
        shoPinPoupwindow(1);
    }

    /**
     * A PIN check stays valid for five whole minutes after "control_time". The elapsed time is
     * whole minutes from integer division. For example, 5 min 59 s gives 5, which is not over 5,
     * so the request is sent directly. 6 min gives 6, which opens the PIN screen. A missing or
     * zero timestamp always asks for the PIN.
     */
    private void shoPinPoupwindow(int status) {
        // Stored before the check so the request can resume in onActivityResult once the PIN
        // screen returns. Type 2 is a control command; any other value is a location refresh.
        mControlType = status;
        long controlPinTime = TXSharedPreferencesUtils.getLongValue("control_time");
        if (controlPinTime > 0) {
            long curTime = System.currentTimeMillis();
            long time = (curTime - controlPinTime) / (1000 * 60L);
            if (time > 5) {
                accountPinIntent();
            } else {
                if (mControlType == 2) {
                    sendControlRequest();
                } else {
                    sendCarLocationUpdateReqeuest();
                }
            }
        } else {
            accountPinIntent();
        }
    }

    private boolean isLights = false;
    private int mControlType;

    private void sendControlRequest() {
        showLoadingView();
        // Stays empty unless mControlType is 2. The presenter is then called with an empty
        // command.
        String command = "";
        ControlRequest controlRequest = new ControlRequest();
        if (mControlType == 2) {
            controlRequest.setState("ON");
            // The command is chosen by isLights. The state is always "ON".
            command = isLights ? "lights" : "alarm";
        }
        getPresenter().controlCar(command, mCurCarDin, controlRequest);
    }

    /**
     * 位置刷新
     */
    private void sendCarLocationUpdateReqeuest() {
        showLoadingView();
        getPresenter().carPositonUpdate(mCurCarDin);
    }

    private void accountPinIntent() {
        Intent intent = Router.fromPath("/account/pin");
        intent.putExtra("from",22);
        ActivityUtils.startActivityForResult(getActivity(), intent);
    }


    /**
     * 设置view风格
     */
    private void setViewStyle(TextView textView, boolean selected) {
        if (selected) {
            textView.setBackgroundResource(R.drawable.round_color57_r4_ev);
            textView.setTextColor(getActivity().getResources().getColor(R.color.white_color));
        } else {
            textView.setBackgroundResource(R.drawable.round_color81_r4_ev);
            textView.setTextColor(getActivity().getResources().getColor(R.color.color57));

        }
    }

    /**
     * The round badge is hidden when the language is "en" and shown for every other value.
     */
    private void setRecommendStyle1(boolean isRecommend) {
        if (isRecommend) {
            llRecommend1.setBackgroundResource(R.drawable.round_color57_r4_ev);
            tvRecommendO1.setBackgroundResource(R.drawable.circle_white_ev);
            tvRecommendO1.setTextColor(getActivity().getResources().getColor(R.color.color57));
            tvRecommend1.setTextColor(getActivity().getResources().getColor(R.color.white_color));
        } else {
            llRecommend1.setBackgroundResource(R.drawable.round_color81_r4_ev);
            tvRecommendO1.setBackgroundResource(R.drawable.circle_white_ev);
            tvRecommendO1.setTextColor(getActivity().getResources().getColor(R.color.color57));
            tvRecommend1.setTextColor(getActivity().getResources().getColor(R.color.color57));
        }
        String lan = TXSharedPreferencesUtils.getValuelLanguage("language");
        tvRecommendO1.setVisibility(View.VISIBLE);
        if (lan.equals("en")){
            tvRecommendO1.setVisibility(View.GONE);
        }
    }


    /**
     * 根据枚举名称获取驾驶策略枚举编码
     */
    private String getEnumBean(String code) {
        String eNumName = "";
        if (!drivierEnumList.isEmpty()) {
            for (EnumBeanResponse.DataListDTO dataListDTO : drivierEnumList) {
                if (dataListDTO.getEnumType().equals("driving_policy")){
                    if (code.equals(dataListDTO.getEnumName())) {
                        eNumName = dataListDTO.getEnumCode();
                        break;
                    }
                }
            }
        }
        return eNumName;
    }

    /**
     * The reverse of getEnumBean, code to name. A null code returns "" before the loop so equals()
     * is never called on null.
     */
    private String getEnumBeanName(String code) {
        if (code == null){
            return "";
        }
        String eNumName = "";
        if (!drivierEnumList.isEmpty()) {
            for (EnumBeanResponse.DataListDTO dataListDTO : drivierEnumList) {
                if (dataListDTO.getEnumType().equals("driving_policy")){
                    if (code.equals(dataListDTO.getEnumCode())) {
                        eNumName = dataListDTO.getEnumName();
                        break;
                    }
                }

            }
        }
        return eNumName;
    }

    /**
     * 获取是否可以规划路径
     */
    private void getIsCanRoutPlan() {
        MapRepository.getInstance().getCarDetail(mCurCarDin).takeUntil(mBehaviorSubject).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<BaseResponse<CarDetailRes>>() {
            @Override
            public void onNext(BaseResponse<CarDetailRes> response) {
                super.onNext(response);
                int code = response.getCode();
                Log.i("onSuccess", GsonHelper.getGson().toJson(response));
                if (code == 0) {
                    if (response.getData() != null){
                        CarDetailRes carDetailRes = response.getData();
                            // A latitude or longitude of exactly 0 is treated as no position.
                            if (carDetailRes.latitude!= 0 && carDetailRes.longitude!= 0) {
                            }
                    }
                }

            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 1002 is handled without checking requestCode. It stamps the PIN time, which
        // restarts the five-minute window, and then resumes the pending action chosen by
        // mControlType.
        if (resultCode == 1002) {
            //成功
            TXSharedPreferencesUtils.setLongValue("control_time", System.currentTimeMillis());
            if(mControlType == 2){
                sendControlRequest();
            }else {
                sendCarLocationUpdateReqeuest();
            }
        }else if (requestCode == 1111 && resultCode == 1111){
            // Assumes data carries a CollectRequest under "address". A missing extra would fail on
            // the next getName() call.
            CollectRequest collectRequest =  (CollectRequest) data.getSerializableExtra("address");
            if (isStartPoint){
                mStartTV.setText(collectRequest.getName());
                mPersonLocation = new PersonLocation(collectRequest.getAddress(),collectRequest.getLatitude(),collectRequest.getLongitude(),collectRequest.getName(),collectRequest.getAddress());
            }else {
                mEndTV.setText(collectRequest.getName());
                mDestinationLocation = new DestinationLocation(collectRequest.getLatitude(),collectRequest.getLongitude(),collectRequest.getName(),collectRequest.getAddress());
            }
            removeMarkerAndLine();
            includeRouterPlan.setVisibility(View.GONE);
            includeEvChargeDelete.setVisibility(View.GONE);
            includeEvChargeDetail.setVisibility(View.GONE);
            mSwitch = false;
            getRoutePlan();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mMapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mMapView.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        if (mCarLocationPollingDisposable != null) {
            mCarLocationPollingDisposable.clear();
        }
    }

    /**
     * Removes the previous marker so only one car marker exists. The anchor (0.5, 1) pins the
     * icon's bottom center to the car's coordinate.
     */
    private void drawCarMarkToMap(double latitude, double longitude) {
        if (carMarker != null) {
            carMarker.remove();
        }
        LatLng mCarLoc = new LatLng(latitude, longitude);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_cur_car);
        carMarker = mTencentMap.addMarker(new MarkerOptions(mCarLoc).anchor(0.5f, 1f).icon(bitmapDescriptor).infoWindowEnable(false));
        carMarker.setClickable(false);
        mTencentMap.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(new LatLng(latitude, longitude), 16f)));
    }

    private boolean isStartPoint;

    /**
     * The cast assumes line_bot sits in a FrameLayout. The margin argument is treated as dp.
     */
    private void setMargin(int margin) {
        LinearLayout layout = (LinearLayout) getActivity().findViewById(R.id.line_bot);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout.getLayoutParams();
        params.bottomMargin = px2dip(getContext(), margin);
        layout.setLayoutParams(params);
    }

    //dp转px
    public static int px2dip(Context context, float pxValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pxValue, context.getResources().getDisplayMetrics());
    }
}
