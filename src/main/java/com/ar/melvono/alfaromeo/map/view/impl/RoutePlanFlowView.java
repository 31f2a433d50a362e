/*
 * Runs a route-planning map screen: it takes a start and a destination from the launching intent,
 * requests driving or walking routes between them and draws them as polylines, end markers and
 * time/distance rows. onCreate builds the views, then initData creates the map and search objects
 * before the first request, which needs them. Driving sends four requests in a strict chain and
 * keeps results whose durations differ, then copies them into the list that drawing reads; walking
 * uses one request. The swap flag, route type, selected plan and both locations are shared state
 * that every replan reads. Other paths pick new addresses, toggle traffic, recentre and locate the
 * car.
 */
package com.ar.melvono.alfaromeo.map.view.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ar.melvono.alfaromeo.map.R;
import com.ar.melvono.alfaromeo.map.modle.CarLocationResponse;
import com.ar.melvono.alfaromeo.map.modle.CollectRequest;
import com.ar.melvono.alfaromeo.map.modle.DestinationLocation;
import com.ar.melvono.alfaromeo.map.modle.PersonLocation;
import com.ar.melvono.alfaromeo.map.observer.MapBaseLoadingFlowView;
import com.ar.melvono.alfaromeo.map.presenter.IMapPresenter;
import com.ar.melvono.alfaromeo.map.presenter.impl.MapPresenter;
import com.ar.melvono.alfaromeo.map.utils.EvCommonUtils;
import com.ar.melvono.alfaromeo.map.view.IRoutePlanFlowView;
import com.mc.android.maseraticonnect.personal.utils.VehiclelInfoUtils;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.DateTimeUtils;
import com.tencent.cloud.iov.util.ResourcesUtils;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.object.param.DrivingParam;
import com.tencent.lbssearch.object.param.WalkingParam;
import com.tencent.lbssearch.object.result.DrivingResultObject;
import com.tencent.lbssearch.object.result.WalkingResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.map.tools.net.http.HttpResponseListener;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线规划页面
 */
public class RoutePlanFlowView extends MapBaseLoadingFlowView<IMapPresenter> implements View.OnClickListener,
        IRoutePlanFlowView {

    /**
     * Screen containers found in initView. The driving/walking tabs and the three plan rows also
     * carry a selected state, set through setBgSelectEnable and setBgPlanResult, and act as click
     * targets routed through onClick.
     */
    private LinearLayout mBackLL, mStartLL, mEndLL, mSwitchLL, mDriverPlanLL, mWalkPalnLL, mDriverResultLL,
            mWalkResultLL, mPlan1LL, mPlan2LL, mPlan3LL, mBarLL;
    /**
     * Start and end labels, plus time and distance for each result row. The walking pair also
     * shows the figures of a driving search that yields only one plan, because
     * handleDriverDataLayout then shows the walking panel.
     */
    private TextView mStartTV, mEndTV, mPlan1TimeTV, mPlan1DistanceTV, mPlan2TimeTV, mPlan2DistanceTV,
            mPlan3TimeTV, mPlan3DistanceTV, mWlakTimeTV, mWalkDistanceTV;
    private ImageView mLuKIV, mPersonIV, mRefreshIV, iv_car;
    private MapView mMapView;
    private TencentMap mTencentMap;
    private TencentSearch mTencentSearch;
    /**
     * Latest successful position from PersonLocationSource. It is null until the first one
     * arrives, so recentring, refresh and the city lookup in handleEditClick each check it first.
     */
    private TencentLocation mLocation;
    /**
     * Status bar height in pixels, or 0 when the system dimension is not found. It becomes the
     * search bar's top margin because the layout is drawn fullscreen under the status bar.
     */
    private int mStautsBarHeight = 0;
    /**
     * mDriverPlanList is replaced by a new list at the start of each driving search and is
     * appended by that search's callback chain. mHandleDriverPlanList is a copy taken when the
     * chain ends, and it is what drawing and plan selection read.
     */
    private List<DrivingResultObject> mDriverPlanList, mHandleDriverPlanList;
    /**
     * mCurDriverPlan is the 0-based selected driving plan, reset to 0 when a new search returns
     * fewer plans. notice_type comes from the intent; a value of 1 stops refreshLocation from
     * replacing the start with the current position.
     */
    private int mCurDriverPlan, notice_type;
    /**
     * Address last returned by the search screen. Type 5 replaces the start; any other type
     * replaces the destination.
     */
    private CollectRequest mChangeAddress;
    /**
     * mIsChangeAddress turns true once an address is picked, and from then on refreshLocation does
     * nothing. mLuKuang mirrors the traffic layer. When mSwitch is true, routes run from the
     * destination back to the person location.
     */
    private boolean mIsChangeAddress, mLuKuang, mSwitch;
    /**
     * Start point when not swapped. Latitude and longitude are strings parsed with
     * Double.parseDouble; an empty latitude or longitude here makes route requests fall back to
     * (0,0) for both ends.
     */
    private PersonLocation mPersonLocation;
    /**
     * Destination from the intent or the search screen. initData reads its title without a null
     * check, so the intent must carry it.
     */
    private DestinationLocation mDestinationLocation;
    private WalkingResultObject mWalkingResultObject;
    /**
     * start_Marker/end_IconMarker and startMarker/endIconMarker are the two-layer end markers
     * replaced by addStartAndEndMark. mStartMarker, mEndMarker, mFromMarker and mToMarker are
     * cleared by removeMarkerAndLine. carMarker holds the single car position.
     */
    private Marker mStartMarker, mEndMarker, mFromMarker, mToMarker, startMarker, endIconMarker, start_Marker, end_IconMarker,carMarker;
    /**
     * One line for each shown driving plan, plus the walking line. removeMarkerAndLine clears all
     * four before each redraw, so old routes don't stay on the map.
     */
    private Polyline mPolyLine1, mPolyLine2, mPolyLine3, mWalkPolyLine;
    /**
     * mRouteCategory is the intent's route_type: 1 starts on walking with the driving tab hidden,
     * and 3 hides the route button. mRouteType is the current mode, 1 for driving and anything
     * else for walking, and every replan reuses it.
     */
    private int mRouteCategory, mRouteType;
    private View rlRouteBtn;
    /**
     * Last successful car-location payload received from the presenter.
     */
    private CarLocationResponse mCarLocation;

    public RoutePlanFlowView(Activity activity) {
        super(activity);
    }

    public RoutePlanFlowView(Activity activity, IContentViewContainer container) {
        super(activity, container);
    }

    /**
     * The presenter's carLocation call answers through carLocationResponse below.
     */
    @Override
    protected IMapPresenter createPresenter() {
        return new MapPresenter();
    }

    /**
     * initView ends by calling initData, so the first route request starts here, before onStart
     * forwards to the map view.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        initView();
    }

    /**
     * The overrides from here to onDestroy forward each lifecycle step to the MapView after the
     * base class has handled it, so map rendering starts, pauses and releases along with the
     * screen.
     */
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
    }

    /**
     * Only results that carry an Intent are handled. Result code 1002 stores the current time as
     * control_time and fetches the car location, which lets shoPinPoupwindow skip the PIN screen
     * for the next few minutes. Any other code reads a CollectRequest under "address" and replans
     * with it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((null != data)) {
            if (resultCode == 1002) {
                TXSharedPreferencesUtils.setLongValue("control_time", System.currentTimeMillis());
                sendCarLocationUpdateReqeuest();
                return;
            } else {
                // Set before replanning, so later refresh clicks keep the picked address instead
                // of overwriting it with the device position.
                mIsChangeAddress = true;
                mChangeAddress = (CollectRequest) data.getSerializableExtra("address");
                handleEditClick();
            }
        }
    }

    /**
     * Applies the picked address. Type 5 matches the start-address click and becomes the new
     * person location, taking its city from the latest position, or an empty string if no position
     * has arrived yet. Other types become the destination. Both branches replan in the current
     * route mode.
     */
    private void handleEditClick() {
        // Shows the driving tab again, which initData hides when the screen opens in walking-only
        // mode.
        mDriverPlanLL.setVisibility(View.VISIBLE);
        if (mChangeAddress.getType() == 5) {
            mStartTV.setText(mChangeAddress.getName());
            if (mLocation != null) {
                mPersonLocation = new PersonLocation(mLocation.getCity(), mChangeAddress.getLatitude(), mChangeAddress.getLongitude(), mChangeAddress.getName(), mChangeAddress.getAddress());
            } else {
                mPersonLocation = new PersonLocation("", mChangeAddress.getLatitude(), mChangeAddress.getLongitude(), mChangeAddress.getName(), mChangeAddress.getAddress());
            }
            handleRoutePlanSwitchClick(mRouteType);
        } else {
            mEndTV.setText(mChangeAddress.getName());
            mDestinationLocation = new DestinationLocation(mChangeAddress.getLatitude(), mChangeAddress.getLongitude(), mChangeAddress.getName(), mChangeAddress.getAddress());
            handleRoutePlanSwitchClick(mRouteType);
        }
    }

    /**
     * Finds views after setContentView has inflated the layout and attaches one shared click
     * listener. It ends by loading data, so the map is set up only after every view is bound.
     */
    private void initView() {
        setContentView(R.layout.route_plan_activity);
        // Looks up the platform's status_bar_height dimension by name. A result of 0 means it was
        // not found and leaves the height at 0.
        int resourceId = getActivity().getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            mStautsBarHeight = getActivity().getApplicationContext().getResources().getDimensionPixelSize(resourceId);
        }
        Activity activity = getActivity();
        // Layout-fullscreen lets content draw under the status bar, and light-status-bar asks for
        // dark status icons. The search bar margin set below keeps the controls clear of the bar.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        mBackLL = activity.findViewById(R.id.ll_back);
        mStartLL = activity.findViewById(R.id.ll_start_address);
        mEndLL = activity.findViewById(R.id.ll_end_address);
        mSwitchLL = activity.findViewById(R.id.ll_switch);
        mDriverPlanLL = activity.findViewById(R.id.ll_car_plan);
        mWalkPalnLL = activity.findViewById(R.id.ll_walk_plan);
        mDriverResultLL = activity.findViewById(R.id.ll_draiver_result);
        mWalkResultLL = activity.findViewById(R.id.ll_walk_result);
        mPlan1LL = activity.findViewById(R.id.ll_plan1);
        mPlan2LL = activity.findViewById(R.id.ll_plan2);
        mPlan3LL = activity.findViewById(R.id.ll_plan3);
        mStartTV = activity.findViewById(R.id.tv_start_address);
        mEndTV = activity.findViewById(R.id.tv_end_address);
        mPlan1TimeTV = activity.findViewById(R.id.tv_plan1_time);
        mPlan1DistanceTV = activity.findViewById(R.id.tv_plan1_distance);
        mPlan2TimeTV = activity.findViewById(R.id.tv_plan2_time);
        mPlan2DistanceTV = activity.findViewById(R.id.tv_plan2_distance);
        mPlan3TimeTV = activity.findViewById(R.id.tv_plan3_time);
        mPlan3DistanceTV = activity.findViewById(R.id.tv_plan3_distance);
        mWlakTimeTV = activity.findViewById(R.id.tv_walk_time);
        mWalkDistanceTV = activity.findViewById(R.id.tv_walk_distance);
        mLuKIV = activity.findViewById(R.id.iv_luk);
        mPersonIV = activity.findViewById(R.id.iv_person);
        mRefreshIV = activity.findViewById(R.id.iv_refresh);
        mMapView = activity.findViewById(R.id.mv_map);
        mBarLL = activity.findViewById(R.id.ll_search_bar);
        rlRouteBtn = activity.findViewById(R.id.rl_route_btn);
        iv_car = activity.findViewById(R.id.iv_car);
        iv_car.setOnClickListener(this);
        mStartLL.setOnClickListener(this);
        mEndLL.setOnClickListener(this);
        mBackLL.setOnClickListener(this);
        mSwitchLL.setOnClickListener(this);
        mDriverPlanLL.setOnClickListener(this);
        mWalkPalnLL.setOnClickListener(this);
        mPlan1LL.setOnClickListener(this);
        mPlan2LL.setOnClickListener(this);
        mPlan3LL.setOnClickListener(this);
        mLuKIV.setOnClickListener(this);
        mPersonIV.setOnClickListener(this);
        mRefreshIV.setOnClickListener(this);
        // The cast assumes the search bar sits in a LinearLayout. Its top margin becomes the
        // status bar height read above.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBarLL.getLayoutParams();
        layoutParams.topMargin = mStautsBarHeight;
        mBarLL.setLayoutParams(layoutParams);
        initData();
    }

    /**
     * Creates the map and search objects first, because the route request started at the end of
     * this method uses both.
     */
    private void initData() {
        initMap();
        Intent intent = getActivity().getIntent();
        mPersonLocation = (PersonLocation) intent.getSerializableExtra("personal_location");
        mDestinationLocation = (DestinationLocation) intent.getSerializableExtra("destination_location");
        // Missing extras default to 0, which selects the driving path below.
        mRouteCategory = intent.getIntExtra("route_type", 0);
        notice_type = intent.getIntExtra("notice_type", 0);
        if (mRouteCategory == 1) {
            mDriverPlanLL.setVisibility(View.INVISIBLE);
        }
        // The stored language decides the start label: only "zh" gives the Chinese text, and every
        // other value gives the English one.
        String language = TXSharedPreferencesUtils.getValuelLanguage("language");
        boolean isChinese = language.equals("zh");
        mStartTV.setText(isChinese ? "我的位置" : "My position");
        mEndTV.setText(mDestinationLocation.getTitle());
        // Category 1 plans walking. Every other category plans driving, and category 3 also hides
        // the route button.
        if (mRouteCategory == 1) {
            handleRoutePlanSwitchClick(2);
        } else {
            handleRoutePlanSwitchClick(1);
            if (mRouteCategory == 3) {
                rlRouteBtn.setVisibility(View.GONE);
            }
        }
        // Marks plan 1 as selected to match mCurDriverPlan's initial value of 0.
        mPlan1LL.setSelected(true);

    }

    /**
     * Sets up the map. A custom location source feeds the location icon, rotation gestures and
     * zoom buttons are off, and the camera starts at a fixed point at zoom 16 until a route result
     * moves it. setMyLocationEnabled(true) makes the map activate PersonLocationSource, which
     * starts position updates.
     */
    protected void initMap() {
        mTencentSearch = new TencentSearch(getActivity());
        mTencentMap = mMapView.getMap();
        mTencentMap.getUiSettings().setZoomControlsEnabled(false);
        //设置地图自定义定位源
        mTencentMap.setLocationSource(new PersonLocationSource(getActivity()));
        // 自定义定位蓝点图标
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Centres the location icon on the reported position.
        myLocationStyle.anchor(0.5f, 0.5f);
        myLocationStyle.myLocationType(1);
        myLocationStyle.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_location));
        mTencentMap.setMyLocationStyle(myLocationStyle);
        mTencentMap.getUiSettings().setRotateGesturesEnabled(false);
        //开始定位
        mTencentMap.setMyLocationEnabled(true);

        CameraUpdate cameraSigma =
                CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(
                        new LatLng(31.172394, 121.403697), 16f));
        mTencentMap.moveCamera(cameraSigma);
        // Every marker whose info window opens gets the same inflated layout, whatever the marker.
        mTencentMap.setInfoWindowAdapter(new TencentMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(final Marker marker) {
                LinearLayout info = (LinearLayout) View.inflate(getActivity(), R.layout.custome_marker_info_layout, null);
                return info;
            }

            @Override
            public View getInfoContents(final Marker marker) {
                return null;
            }
        });
    }

    /**
     * Starts a driving search (type 1) or a walking search (any other type) and shows the loading
     * view, which the result handlers hide. Start and end come from the person location and the
     * destination, reversed when mSwitch is set. If the person location lacks a latitude or
     * longitude, both ends become (0,0) and the request is still sent. Otherwise all four strings
     * must parse as numbers, or Double.parseDouble throws.
     */
    private void getRoutePlan(final int type) {
        showLoadingView();
        LatLng startPoint;
        LatLng endPoint;
        // Not swapped: the person location is the origin and the destination is the end point.
        if (!mSwitch) {
            if (!TextUtils.isEmpty(mPersonLocation.getLat()) && !TextUtils.isEmpty(mPersonLocation.getLog())) {
                startPoint = new LatLng(Double.parseDouble(mPersonLocation.getLat()), Double.parseDouble(mPersonLocation.getLog()));
                endPoint = new LatLng(Double.parseDouble(mDestinationLocation.getLat()), Double.parseDouble(mDestinationLocation.getLog()));
            } else {
                // Without person coordinates the destination is not parsed either, and both ends
                // are (0,0).
                startPoint = new LatLng(0, 0);
                endPoint = new LatLng(0, 0);
            }
        } else {
            // Swapped: the same two points with their roles reversed.
            if (!TextUtils.isEmpty(mPersonLocation.getLat()) && !TextUtils.isEmpty(mPersonLocation.getLog())) {
                endPoint = new LatLng(Double.parseDouble(mPersonLocation.getLat()), Double.parseDouble(mPersonLocation.getLog()));
                startPoint = new LatLng(Double.parseDouble(mDestinationLocation.getLat()), Double.parseDouble(mDestinationLocation.getLog()));
            } else {
                startPoint = new LatLng(0, 0);
                endPoint = new LatLng(0, 0);
            }
        }
        // The driving search sends up to four least-time requests with these preferences, in
        // order: real traffic, least fee, avoid highway, nav point first. Each request is sent
        // only from the previous one's success or failure callback, so requests never overlap and
        // the shared drivingParam can have its policy overwritten before each send. Every path
        // through the chain ends in one call to handleDrivinggRoutePlanResult, after the fourth
        // request answers.
        if (type == 1) {
            // A fresh list for each search, so results of an earlier search never mix with this
            // one. The copy drawn earlier stays in mHandleDriverPlanList until this chain ends.
            mDriverPlanList = new ArrayList<>();
            DrivingParam drivingParam = new DrivingParam();
            drivingParam.from(startPoint);
            drivingParam.to(endPoint);
            // LEAST_TIME stays the policy for all four steps; only the preference argument changes
            // between requests.
            drivingParam.policy(DrivingParam.Policy.LEAST_TIME, DrivingParam.Preference.REAL_TRAFFIC);
            //驾车路线规划优选时间
            mTencentSearch.getRoutePlan(drivingParam, new HttpResponseListener() {
                @Override
                public void onSuccess(int i, Object object) {
                    // The first answer is kept whenever it is non-null. Later answers go through
                    // the duplicate check below.
                    if (object != null) {
                        DrivingResultObject obj = (DrivingResultObject) object;
                        mDriverPlanList.add(obj);
                    }
                    drivingParam.policy(DrivingParam.Policy.LEAST_TIME, DrivingParam.Preference.LEAST_FEE);
                    mTencentSearch.getRoutePlan(drivingParam, new HttpResponseListener() {
                        @Override
                        public void onSuccess(int i, Object object) {
                            if (object != null) {
                                DrivingResultObject obj = (DrivingResultObject) object;
                                // A result is dropped when its first route's duration equals the
                                // first route's duration of any kept result. Example: answers with
                                // durations 1200, 1200, 1500, 1500 keep only the first and third,
                                // so the screen shows two plans. Only routes.get(0) of each answer
                                // is compared and later read.
                                boolean isNeedAdd = true;
                                DrivingResultObject.Route driver = obj.result.routes.get(0);
                                for (int j = 0; j < mDriverPlanList.size(); j++) {
                                    DrivingResultObject.Route route = mDriverPlanList.get(j).result.routes.get(0);
                                    if (driver.duration == route.duration) {
                                        isNeedAdd = false;
                                        break;
                                    }
                                }
                                if (isNeedAdd) {
                                    mDriverPlanList.add(obj);
                                }
                            }
                            // The policy is overwritten in place. The previous request has already
                            // answered, so changing the shared param here cannot affect it.
                            drivingParam.policy(DrivingParam.Policy.LEAST_TIME, DrivingParam.Preference.AVOID_HIGHWAY);
                            mTencentSearch.getRoutePlan(drivingParam, new HttpResponseListener() {
                                @Override
                                public void onSuccess(int i, Object object) {
                                    if (object != null) {
                                        DrivingResultObject obj = (DrivingResultObject) object;
                                        boolean isNeedAdd = true;
                                        DrivingResultObject.Route driver = obj.result.routes.get(0);
                                        for (int j = 0; j < mDriverPlanList.size(); j++) {
                                            DrivingResultObject.Route route = mDriverPlanList.get(j).result.routes.get(0);
                                            if (driver.duration == route.duration) {
                                                isNeedAdd = false;
                                                break;
                                            }
                                        }
                                        if (isNeedAdd) {
                                            mDriverPlanList.add(obj);
                                        }
                                    }
                                    drivingParam.policy(DrivingParam.Policy.LEAST_TIME, DrivingParam.Preference.NAV_POINT_FIRST);
                                    mTencentSearch.getRoutePlan(drivingParam, new HttpResponseListener() {
                                        @Override
                                        public void onSuccess(int i, Object object) {
                                            if (object != null) {
                                                DrivingResultObject obj = (DrivingResultObject) object;
                                                boolean isNeedAdd = true;
                                                DrivingResultObject.Route driver = obj.result.routes.get(0);
                                                for (int j = 0; j < mDriverPlanList.size(); j++) {
                                                    DrivingResultObject.Route route = mDriverPlanList.get(j).result.routes.get(0);
                                                    if (driver.duration == route.duration) {
                                                        isNeedAdd = false;
                                                        break;
                                                    }
                                                }
                                                if (isNeedAdd) {
                                                    mDriverPlanList.add(obj);
                                                }
                                            }
                                            // Last step of the chain: hands the collected plans to
                                            // the summary on success and on failure alike.
                                            handleDrivinggRoutePlanResult();
                                        }

                                        @Override
                                        public void onFailure(int i, String s, Throwable throwable) {
                                            Log.e("getRoutePlan", "4失败");
                                            handleDrivinggRoutePlanResult();
                                        }
                                    });
                                }

                                // From here on, the failure callbacks repeat the success tree. A
                                // failed step logs, adds nothing and sends the next preference, so
                                // one failure doesn't stop the remaining requests.
                                @Override
                                public void onFailure(int i, String s, Throwable throwable) {
                                    Log.e("getRoutePlan", "3失败");
                                    drivingParam.policy(DrivingParam.Policy.LEAST_TIME, DrivingParam.Preference.NAV_POINT_FIRST);
                                    mTencentSearch.getRoutePlan(drivingParam, new HttpResponseListener() {
                                        @Override
                                        public void onSuccess(int i, Object object) {
                                            if (object != null) {
                                                DrivingResultObject obj = (DrivingResultObject) object;
                                                boolean isNeedAdd = true;
                                                DrivingResultObject.Route driver = obj.result.routes.get(0);
                                                for (int j = 0; j < mDriverPlanList.size(); j++) {
                                                    DrivingResultObject.Route route = mDriverPlanList.get(j).result.routes.get(0);
                                                    if (driver.duration == route.duration) {
                                                        isNeedAdd = false;
                                                        break;
                                                    }
                                                }
                                                if (isNeedAdd) {
                                                    mDriverPlanList.add(obj);
                                                }
                                            }
                                            handleDrivinggRoutePlanResult();
                                        }

                                        @Override
                                        public void onFailure(int i, String s, Throwable throwable) {
                                            Log.e("getRoutePlan", "4失败");
                                            handleDrivinggRoutePlanResult();
                                        }
                                    });
                                }
                            });
                        }

                        // Second-step failure: continues with avoid-highway and then
                        // nav-point-first, keeping whatever the first step added.
                        @Override
                        public void onFailure(int i, String s, Throwable throwable) {
                            Log.e("getRoutePlan", "2失败");
                            drivingParam.policy(DrivingParam.Policy.LEAST_TIME, DrivingParam.Preference.AVOID_HIGHWAY);
                            mTencentSearch.getRoutePlan(drivingParam, new HttpResponseListener() {
                                @Override
                                public void onSuccess(int i, Object object) {
                                    if (object != null) {
                                        DrivingResultObject obj = (DrivingResultObject) object;
                                        boolean isNeedAdd = true;
                                        DrivingResultObject.Route driver = obj.result.routes.get(0);
                                        for (int j = 0; j < mDriverPlanList.size(); j++) {
                                            DrivingResultObject.Route route = mDriverPlanList.get(j).result.routes.get(0);
                                            if (driver.duration == route.duration) {
                                                isNeedAdd = false;
                                                break;
                                            }
                                        }
                                        if (isNeedAdd) {
                                            mDriverPlanList.add(obj);
                                        }
                                    }
                                    drivingParam.policy(DrivingParam.Policy.LEAST_TIME, DrivingParam.Preference.NAV_POINT_FIRST);
                                    mTencentSearch.getRoutePlan(drivingParam, new HttpResponseListener() {
                                        @Override
                                        public void onSuccess(int i, Object object) {
                                            if (object != null) {
                                                DrivingResultObject obj = (DrivingResultObject) object;
                                                boolean isNeedAdd = true;
                                                DrivingResultObject.Route driver = obj.result.routes.get(0);
                                                for (int j = 0; j < mDriverPlanList.size(); j++) {
                                                    DrivingResultObject.Route route = mDriverPlanList.get(j).result.routes.get(0);
                                                    if (driver.duration == route.duration) {
                                                        isNeedAdd = false;
                                                        break;
                                                    }
                                                }
                                                if (isNeedAdd) {
                                                    mDriverPlanList.add(obj);
                                                }
                                            }
                                            handleDrivinggRoutePlanResult();
                                        }

                                        @Override
                                        public void onFailure(int i, String s, Throwable throwable) {
                                            Log.e("getRoutePlan", "4失败");
                                            handleDrivinggRoutePlanResult();
                                        }
                                    });
                                }

                                @Override
                                public void onFailure(int i, String s, Throwable throwable) {
                                    Log.e("getRoutePlan", "3失败");
                                    drivingParam.policy(DrivingParam.Policy.LEAST_TIME, DrivingParam.Preference.NAV_POINT_FIRST);
                                    mTencentSearch.getRoutePlan(drivingParam, new HttpResponseListener() {
                                        @Override
                                        public void onSuccess(int i, Object object) {
                                            if (object != null) {
                                                DrivingResultObject obj = (DrivingResultObject) object;
                                                boolean isNeedAdd = true;
                                                DrivingResultObject.Route driver = obj.result.routes.get(0);
                                                for (int j = 0; j < mDriverPlanList.size(); j++) {
                                                    DrivingResultObject.Route route = mDriverPlanList.get(j).result.routes.get(0);
                                                    if (driver.duration == route.duration) {
                                                        isNeedAdd = false;
                                                        break;
                                                    }
                                                }
                                                if (isNeedAdd) {
                                                    mDriverPlanList.add(obj);
                                                }
                                            }
                                            handleDrivinggRoutePlanResult();
                                        }

                                        @Override
                                        public void onFailure(int i, String s, Throwable throwable) {
                                            Log.e("getRoutePlan", "4失败" );
                                            handleDrivinggRoutePlanResult();
                                        }
                                    });
                                }
                            });
                        }
                    });
                }

                // First-step failure: the list stays empty and the same three remaining
                // preferences are tried. The next success passes the duplicate check because the
                // list is still empty.
                @Override
                public void onFailure(int i, String s, Throwable throwable) {
                    Log.e("getRoutePlan", "1失败");
                    drivingParam.policy(DrivingParam.Policy.LEAST_TIME, DrivingParam.Preference.LEAST_FEE);
                    mTencentSearch.getRoutePlan(drivingParam, new HttpResponseListener() {
                        @Override
                        public void onSuccess(int i, Object object) {
                            if (object != null) {
                                DrivingResultObject obj = (DrivingResultObject) object;
                                boolean isNeedAdd = true;
                                DrivingResultObject.Route driver = obj.result.routes.get(0);
                                for (int j = 0; j < mDriverPlanList.size(); j++) {
                                    DrivingResultObject.Route route = mDriverPlanList.get(j).result.routes.get(0);
                                    if (driver.duration == route.duration) {
                                        isNeedAdd = false;
                                        break;
                                    }
                                }
                                if (isNeedAdd) {
                                    mDriverPlanList.add(obj);
                                }
                            }
                            drivingParam.policy(DrivingParam.Policy.LEAST_TIME, DrivingParam.Preference.AVOID_HIGHWAY);
                            mTencentSearch.getRoutePlan(drivingParam, new HttpResponseListener() {
                                @Override
                                public void onSuccess(int i, Object object) {
                                    if (object != null) {
                                        DrivingResultObject obj = (DrivingResultObject) object;
                                        boolean isNeedAdd = true;
                                        DrivingResultObject.Route driver = obj.result.routes.get(0);
                                        for (int j = 0; j < mDriverPlanList.size(); j++) {
                                            DrivingResultObject.Route route = mDriverPlanList.get(j).result.routes.get(0);
                                            if (driver.duration == route.duration) {
                                                isNeedAdd = false;
                                                break;
                                            }
                                        }
                                        if (isNeedAdd) {
                                            mDriverPlanList.add(obj);
                                        }
                                    }
                                    drivingParam.policy(DrivingParam.Policy.LEAST_TIME, DrivingParam.Preference.NAV_POINT_FIRST);
                                    mTencentSearch.getRoutePlan(drivingParam, new HttpResponseListener() {
                                        @Override
                                        public void onSuccess(int i, Object object) {
                                            if (object != null) {
                                                DrivingResultObject obj = (DrivingResultObject) object;
                                                boolean isNeedAdd = true;
                                                DrivingResultObject.Route driver = obj.result.routes.get(0);
                                                for (int j = 0; j < mDriverPlanList.size(); j++) {
                                                    DrivingResultObject.Route route = mDriverPlanList.get(j).result.routes.get(0);
                                                    if (driver.duration == route.duration) {
                                                        isNeedAdd = false;
                                                        break;
                                                    }
                                                }
                                                if (isNeedAdd) {
                                                    mDriverPlanList.add(obj);
                                                }
                                            }
                                            handleDrivinggRoutePlanResult();
                                        }

                                        @Override
                                        public void onFailure(int i, String s, Throwable throwable) {
                                            Log.e("getRoutePlan", "4失败");
                                            handleDrivinggRoutePlanResult();
                                        }
                                    });
                                }

                                @Override
                                public void onFailure(int i, String s, Throwable throwable) {
                                    Log.e("getRoutePlan", "3失败");
                                    drivingParam.policy(DrivingParam.Policy.LEAST_TIME, DrivingParam.Preference.NAV_POINT_FIRST);
                                    mTencentSearch.getRoutePlan(drivingParam, new HttpResponseListener() {
                                        @Override
                                        public void onSuccess(int i, Object object) {
                                            if (object != null) {
                                                DrivingResultObject obj = (DrivingResultObject) object;
                                                boolean isNeedAdd = true;
                                                DrivingResultObject.Route driver = obj.result.routes.get(0);
                                                for (int j = 0; j < mDriverPlanList.size(); j++) {
                                                    DrivingResultObject.Route route = mDriverPlanList.get(j).result.routes.get(0);
                                                    if (driver.duration == route.duration) {
                                                        isNeedAdd = false;
                                                        break;
                                                    }
                                                }
                                                if (isNeedAdd) {
                                                    mDriverPlanList.add(obj);
                                                }
                                            }
                                            handleDrivinggRoutePlanResult();
                                        }

                                        @Override
                                        public void onFailure(int i, String s, Throwable throwable) {
                                            Log.e("getRoutePlan", "4失败");
                                            handleDrivinggRoutePlanResult();
                                        }
                                    });
                                }
                            });
                        }

                        // Both of the first two steps failed. Only avoid-highway and
                        // nav-point-first remain, so at most two plans can result.
                        @Override
                        public void onFailure(int i, String s, Throwable throwable) {
                            Log.e("getRoutePlan", "2失败");
                            drivingParam.policy(DrivingParam.Policy.LEAST_TIME, DrivingParam.Preference.AVOID_HIGHWAY);
                            mTencentSearch.getRoutePlan(drivingParam, new HttpResponseListener() {
                                @Override
                                public void onSuccess(int i, Object object) {
                                    if (object != null) {
                                        DrivingResultObject obj = (DrivingResultObject) object;
                                        boolean isNeedAdd = true;
                                        DrivingResultObject.Route driver = obj.result.routes.get(0);
                                        for (int j = 0; j < mDriverPlanList.size(); j++) {
                                            DrivingResultObject.Route route = mDriverPlanList.get(j).result.routes.get(0);
                                            if (driver.duration == route.duration) {
                                                isNeedAdd = false;
                                                break;
                                            }
                                        }
                                        if (isNeedAdd) {
                                            mDriverPlanList.add(obj);
                                        }
                                    }
                                    drivingParam.policy(DrivingParam.Policy.LEAST_TIME, DrivingParam.Preference.NAV_POINT_FIRST);
                                    mTencentSearch.getRoutePlan(drivingParam, new HttpResponseListener() {
                                        @Override
                                        public void onSuccess(int i, Object object) {
                                            if (object != null) {
                                                DrivingResultObject obj = (DrivingResultObject) object;
                                                boolean isNeedAdd = true;
                                                DrivingResultObject.Route driver = obj.result.routes.get(0);
                                                for (int j = 0; j < mDriverPlanList.size(); j++) {
                                                    DrivingResultObject.Route route = mDriverPlanList.get(j).result.routes.get(0);
                                                    if (driver.duration == route.duration) {
                                                        isNeedAdd = false;
                                                        break;
                                                    }
                                                }
                                                if (isNeedAdd) {
                                                    mDriverPlanList.add(obj);
                                                }
                                            }
                                            handleDrivinggRoutePlanResult();
                                        }

                                        @Override
                                        public void onFailure(int i, String s, Throwable throwable) {
                                            Log.e("getRoutePlan", "4失败");
                                            handleDrivinggRoutePlanResult();
                                        }
                                    });
                                }

                                // Three steps failed. The last preference alone decides whether
                                // any plan is found, and an empty list makes the summary report
                                // failure.
                                @Override
                                public void onFailure(int i, String s, Throwable throwable) {
                                    Log.e("getRoutePlan", "3失败");
                                    drivingParam.policy(DrivingParam.Policy.LEAST_TIME, DrivingParam.Preference.NAV_POINT_FIRST);
                                    mTencentSearch.getRoutePlan(drivingParam, new HttpResponseListener() {
                                        @Override
                                        public void onSuccess(int i, Object object) {
                                            if (object != null) {
                                                DrivingResultObject obj = (DrivingResultObject) object;
                                                boolean isNeedAdd = true;
                                                DrivingResultObject.Route driver = obj.result.routes.get(0);
                                                for (int j = 0; j < mDriverPlanList.size(); j++) {
                                                    DrivingResultObject.Route route = mDriverPlanList.get(j).result.routes.get(0);
                                                    if (driver.duration == route.duration) {
                                                        isNeedAdd = false;
                                                        break;
                                                    }
                                                }
                                                if (isNeedAdd) {
                                                    mDriverPlanList.add(obj);
                                                }
                                            }
                                            handleDrivinggRoutePlanResult();
                                        }

                                        @Override
                                        public void onFailure(int i, String s, Throwable throwable) {
                                            Log.e("getRoutePlan", "4失败");
                                            handleDrivinggRoutePlanResult();
                                        }
                                    });
                                }
                            });
                        }
                    });
                }
            });
        } else {
            // Walking uses a single request, and its answer replaces mWalkingResultObject only
            // when it is non-null.
            WalkingParam param = new WalkingParam();
            param.from(startPoint);
            param.to(endPoint);
            //步行路线规划
            mTencentSearch.getRoutePlan(param, new HttpResponseListener() {
                @Override
                public void onSuccess(int i, Object object) {
                    // A null walking answer shows a failure toast and switches the route mode to
                    // driving without drawing anything.
                    if (object == null) {
                        mRouteType = 1;
                        CustomeDialogUtils.showUpdateToastNew(getActivity(), "路径规划失败", 1);
                        return;
                    }
                    mWalkingResultObject = (WalkingResultObject) object;
                    // Stores the answer before drawing, because handleWalkingRoutePlanResult reads
                    // the field rather than a parameter.
                    handleWalkingRoutePlanResult();
                }

                @Override
                public void onFailure(int i, String s, Throwable throwable) {
                    hideLoadingView();
                    if (!TextUtils.isEmpty(s)) {
                        // The search service's per-second quota message is shown as a localized
                        // string resource instead of the raw text, and the route mode is left as
                        // it is. Any other non-empty message is shown verbatim and the mode
                        // becomes driving, so the next refresh, swap or address change plans a
                        // driving route.
                        if (s.equals("此key每秒请求量已达到上限")) {
                            CustomeDialogUtils.showUpdateToastNew(getActivity(), R.string.string_not_trigger, 1);
                        } else {
                            mRouteType = 1;
                            CustomeDialogUtils.showUpdateToastNew(getActivity(), s, 1);
                        }
                    }
                    // After an address change, a failed walking search hides the walking panel,
                    // since its figures belong to the previous endpoints.
                    if (mIsChangeAddress) {
                        mWalkResultLL.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * 移动地图中心点
     */
    private void moveMapCenter(LatLng latLng) {
        moveMap();
    }

    /**
     * 移动地图以同时显示起点和终点
     */
    private void moveMap() {
        List<LatLng> list = new ArrayList<>();
        if(!TextUtils.isEmpty(mPersonLocation.getLat()) && !TextUtils.isEmpty(mPersonLocation.getLog())) {
            list.add(new LatLng(Double.parseDouble(mPersonLocation.getLat()), Double.parseDouble(mPersonLocation.getLog())));
            list.add(new LatLng(Double.parseDouble(mDestinationLocation.getLat()), Double.parseDouble(mDestinationLocation.getLog())));
        } else {
            list.add(new LatLng(0, 0));
            list.add(new LatLng(0, 0));
        }
        LatLngBounds latLngBounds = LatLngBounds.builder().include(list).build();
        mTencentMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 200));
    }

    /*
     * 添加起终点标志
     */
    private void markerStartAndEnd() {
        int endIconId1;
        int endIconId2;
        int startIconId1;
        int startIconId2;
        LatLng startPoint;
        LatLng endPoint;
        LatLng fromLatLng;
        LatLng toLatLng;
        if (mSwitch) {
            endIconId2 = R.drawable.ic_route_plan_end;
            startIconId1 = R.drawable.ic_route_plan_start;
            startIconId2 = R.drawable.ic_route_plan_start2;
            endIconId1 = R.drawable.ic_route_plan_end2;
            if (!TextUtils.isEmpty(mPersonLocation.getLat()) && !TextUtils.isEmpty(mPersonLocation.getLog())) {
                startPoint = new LatLng(Double.parseDouble(mDestinationLocation.getLat()), Double.parseDouble(mDestinationLocation.getLog()));
                endPoint = new LatLng(Double.parseDouble(mPersonLocation.getLat()), Double.parseDouble(mPersonLocation.getLog()));
            } else {
                startPoint = new LatLng(0, 0);
                endPoint = new LatLng(0, 0);
            }
            if (mRouteType == 1) {
                DrivingResultObject drivingResultObject = mHandleDriverPlanList.get(0);
                fromLatLng = drivingResultObject.result.routes.get(0).polyline.get(drivingResultObject.result.routes.get(0).polyline.size() - 1);
                toLatLng = drivingResultObject.result.routes.get(0).polyline.get(0);
            } else {
                fromLatLng = mWalkingResultObject.result.routes.get(0).polyline.get(mWalkingResultObject.result.routes.get(0).polyline.size() - 1);
                toLatLng = mWalkingResultObject.result.routes.get(0).polyline.get(0);
            }
            if (!TextUtils.isEmpty(mDestinationLocation.getLat()) && !TextUtils.isEmpty(mDestinationLocation.getLog())) {
                moveMapCenter(new LatLng(Double.parseDouble(mDestinationLocation.getLat()), Double.parseDouble(mDestinationLocation.getLog())));
            } else {
                moveMapCenter(new LatLng(0, 0));
            }
        } else {
            startIconId1 = R.drawable.ic_route_plan_end;
            endIconId2 = R.drawable.ic_route_plan_start;
            startIconId2 = R.drawable.ic_route_plan_start2;
            endIconId1 = R.drawable.ic_route_plan_end2;
            if (!TextUtils.isEmpty(mPersonLocation.getLat()) && !TextUtils.isEmpty(mPersonLocation.getLog())) {
                startPoint = new LatLng(Double.parseDouble(mDestinationLocation.getLat()), Double.parseDouble(mDestinationLocation.getLog()));
                endPoint = new LatLng(Double.parseDouble(mPersonLocation.getLat()), Double.parseDouble(mPersonLocation.getLog()));
            } else {
                startPoint = new LatLng(0, 0);
                endPoint = new LatLng(0, 0);
            }
            if (mRouteType == 1) {
                if(mHandleDriverPlanList != null && mHandleDriverPlanList.size() > 0) {
                    DrivingResultObject drivingResultObject = mHandleDriverPlanList.get(0);
                    fromLatLng = drivingResultObject.result.routes.get(0).polyline.get(0);
                    toLatLng = drivingResultObject.result.routes.get(0).polyline.get(drivingResultObject.result.routes.get(0).polyline.size() - 1);
                } else {
                    fromLatLng = null;
                    toLatLng = null;
                }

            } else {
                if (mWalkingResultObject != null) {
                    fromLatLng = mWalkingResultObject.result.routes.get(0).polyline.get(0);
                    toLatLng = mWalkingResultObject.result.routes.get(0).polyline.get(mWalkingResultObject.result.routes.get(0).polyline.size() - 1);
                } else {
                    fromLatLng = null;
                    toLatLng = null;
                }
            }
            if (!TextUtils.isEmpty(mPersonLocation.getLat()) && !TextUtils.isEmpty(mPersonLocation.getLog())) {
                moveMapCenter(new LatLng(Double.parseDouble(mPersonLocation.getLat()), Double.parseDouble(mPersonLocation.getLog())));
            } else {
                moveMapCenter(new LatLng(0, 0));
            }
        }
        String tvText = mStartTV.getText().toString();

        if (!TextUtils.isEmpty(tvText) && !tvText.equals("我的位置") && !tvText.equals("My position")) {
            mStartMarker = mTencentMap.addMarker(new MarkerOptions().position(startPoint).icon
                    (BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getActivity().getResources(),
                            startIconId2))));
        }
        mEndMarker = mTencentMap.addMarker(new MarkerOptions().position(endPoint).icon
                (BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getActivity().getResources(),
                        endIconId1))));
        mFromMarker = mTencentMap.addMarker(new MarkerOptions().position(fromLatLng).icon
                (BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getActivity().getResources(),
                        endIconId2))));
        mToMarker = mTencentMap.addMarker(new MarkerOptions().position(toLatLng).icon
                (BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getActivity().getResources(),
                        startIconId1))));
    }

    /**
     * 步行路径规划主函数
     */
    private void handleWalkingRoutePlanResult() {
        // Draws the walking result. It clears old lines, swaps the driving panel for the walking
        // one, draws the first route at zIndex 10, fills in time and distance, and selects the
        // walking tab.
        removeMarkerAndLine();
        hideLoadingView();
        // Only the first walking route is drawn and measured.
        List<WalkingResultObject.Route> routeList = mWalkingResultObject.result.routes;
        mDriverResultLL.setVisibility(View.GONE);
        mWalkResultLL.setVisibility(View.VISIBLE);
        mWalkPolyLine = drawSolidLine(routeList.get(0).polyline, ResourcesUtils.getColor(R.color.color52), 10);
        Log.i("aaa", "时间" + routeList.get(0).duration);
        // Duration is truncated to int before formatting, so any fractional part is dropped.
        String walkTime = DateTimeUtils.minConvertDayHourMin((int)routeList.get(0).duration);
        mWlakTimeTV.setText(walkTime);
        mWalkDistanceTV.setText(EvCommonUtils.distance(routeList.get(0).distance));
        setBgSelectEnable(false, true);
        //根据起点、终点移动地图中心点
        List<LatLng> polypoints = routeList.get(0).polyline;
        // The camera and end markers move only when the route has at least two points; a shorter
        // polyline leaves them unchanged.
        if (polypoints!=null) {
            if (polypoints.size() > 1) {
                // The first and last polyline points are the route's ends, not the corners of a
                // bounding box. The box is built from all points, with 100 px padding.
                LatLng southwest = polypoints.get(0);
                LatLng northeast = polypoints.get(polypoints.size() - 1);
                LatLngBounds latLngBounds = new LatLngBounds.Builder().include(polypoints).build();
                mTencentMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 100));
                addStartAndEndMark(southwest, northeast);//添加起点终点marker
            }
        }
    }

    /**
     * Places two markers at each end: a bottom-anchored one at zIndex 2 with the second icon set,
     * and a default-anchored one at zIndex 1 beneath it. Each pair is created together, so
     * checking one marker of a pair before removing both is enough to clear the previous call's
     * markers.
     */
    private void addStartAndEndMark(LatLng from, LatLng to) {
        if(startMarker != null) {
            startMarker.remove();
            start_Marker.remove();
        }
        if(endIconMarker != null) {
            endIconMarker.remove();
            end_IconMarker.remove();
        }
        int startIconId1 = R.drawable.ic_route_plan_start;
        int endIconId2 = R.drawable.ic_route_plan_end;
        int startIconId2 = R.drawable.ic_route_plan_start2;
        int endIconId1 = R.drawable.ic_route_plan_end2;
        start_Marker = mTencentMap.addMarker(new MarkerOptions().position(from).anchor(0.5f, 1f).zIndex(2).icon
                (BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getActivity().getResources(),
                        startIconId2))));
        end_IconMarker = mTencentMap.addMarker(new MarkerOptions().position(to).anchor(0.5f, 1f).zIndex(2).icon
                (BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getActivity().getResources(),
                        endIconId1))));
        startMarker = mTencentMap.addMarker(new MarkerOptions().position(from).zIndex(1).icon
                (BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getActivity().getResources(),
                        startIconId1))));
        endIconMarker = mTencentMap.addMarker(new MarkerOptions().position(to).zIndex(1).icon
                (BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getActivity().getResources(),
                        endIconId2))));
    }

    /**
     * 汇总驾车路径规划结果并显示
     */
    private void handleDrivinggRoutePlanResult() {
        // Runs once per driving search. With no plans, it hides loading and shows a failure toast,
        // leaving earlier lines and markers on the map.
        if (mDriverPlanList == null || mDriverPlanList.size() <= 0) {
            hideLoadingView();
            CustomeDialogUtils.showUpdateToastNew(getActivity(), "路径规划失败", 1);
            return;
        }
        // A selected plan beyond the new count falls back to plan 1. Example: plan 3 (index 2) was
        // selected and the new search keeps two plans, so the index becomes 0 and rows 2 and 3 are
        // deselected.
        if (mCurDriverPlan >= mDriverPlanList.size()) {
            mCurDriverPlan = 0;
            mPlan2LL.setSelected(false);
            mPlan3LL.setSelected(false);
        }
        if (mCurDriverPlan == 0) {
            mPlan1LL.setSelected(true);
        }
        // A separate copy, so redraws on plan clicks read a list that the next search's chain
        // cannot append to.
        mHandleDriverPlanList = new ArrayList<>();
        mHandleDriverPlanList.addAll(mDriverPlanList);
        showDrivinggRoutePlanResult();
    }

    /**
     * 清除已规划生成的路线和marker
     */
    private void removeMarkerAndLine() {
        if (mPolyLine1 != null) {
            mPolyLine1.remove();
        }
        if (mPolyLine2 != null) {
            mPolyLine2.remove();
        }
        if (mPolyLine3 != null) {
            mPolyLine3.remove();
        }
        if (mWalkPolyLine != null) {
            mWalkPolyLine.remove();
        }
        if (mStartMarker != null) {
            mStartMarker.remove();
        }
        if (mEndMarker != null) {
            mEndMarker.remove();
        }
        if (mFromMarker != null) {
            mFromMarker.remove();
        }
        if (mToMarker != null) {
            mToMarker.remove();
        }
    }

    /**
     * 驾车路径规划主函数
     */
    private void showDrivinggRoutePlanResult() {
        // Redraws the cached driving plans. It clears old lines and markers, picks the panel for
        // the plan count, moves the camera over plan 1 and marks its ends, then fills the rows and
        // draws up to three lines. The markers and camera follow plan 1 even when another plan is
        // selected.
        removeMarkerAndLine();
        handleDriverDataLayout();
        if (mHandleDriverPlanList != null && mHandleDriverPlanList.size() > 0) {
            List<DrivingResultObject.Route> routeList = mHandleDriverPlanList.get(0).result.routes;
            List<LatLng> polypoints = routeList.get(0).polyline;
            if (polypoints!=null) {
                if (polypoints.size() > 1) {
                    LatLng southwest = polypoints.get(0);
                    LatLng northeast = polypoints.get(polypoints.size() - 1);
                    addStartAndEndMark(southwest, northeast);
                    LatLngBounds latLngBounds = new LatLngBounds.Builder().include(polypoints).build();
                    mTencentMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 100));
                }
            }
        }
        // With three or more plans, only the first three are shown; a fourth kept result stays in
        // the list but is never drawn.
        if (mHandleDriverPlanList.size() >= 3) {
            DrivingResultObject mObject = mHandleDriverPlanList.get(0);
            List<DrivingResultObject.Route> mRouteList = mObject.result.routes;
            String mTime1 = DateTimeUtils.minConvertDayHourMin((int)mRouteList.get(0).duration);
            mPlan1TimeTV.setText(mTime1);
            mPlan1DistanceTV.setText(EvCommonUtils.distance(mRouteList.get(0).distance));

            DrivingResultObject mObject2 = mHandleDriverPlanList.get(1);
            List<DrivingResultObject.Route> mRouteList2 = mObject2.result.routes;
            String mTime2 = DateTimeUtils.minConvertDayHourMin((int)mRouteList2.get(0).duration);
            mPlan2TimeTV.setText(mTime2);
            mPlan2DistanceTV.setText(EvCommonUtils.distance(mRouteList2.get(0).distance));

            DrivingResultObject mObject3 = mHandleDriverPlanList.get(2);
            List<DrivingResultObject.Route> mRouteList3 = mObject3.result.routes;
            String mTime3 = DateTimeUtils.minConvertDayHourMin((int)mRouteList3.get(0).duration);
            mPlan3TimeTV.setText(mTime3);
            mPlan3DistanceTV.setText(EvCommonUtils.distance(mRouteList3.get(0).distance));
            // The selected plan gets color52 and a higher zIndex (10, or 11 for plan 3), so it
            // draws above the color53 alternatives at zIndex 8.
            if (mCurDriverPlan == 0) {
                mPolyLine2 = drawSolidLine(mRouteList2.get(0).polyline, ResourcesUtils.getColor(R.color.color53), 8);
                mPolyLine3 = drawSolidLine(mRouteList3.get(0).polyline, ResourcesUtils.getColor(R.color.color53), 8);
                mPolyLine1 = drawSolidLine(mRouteList.get(0).polyline, ResourcesUtils.getColor(R.color.color52), 10);
            } else if (mCurDriverPlan == 1) {
                mPolyLine1 = drawSolidLine(mRouteList.get(0).polyline, ResourcesUtils.getColor(R.color.color53), 8);
                mPolyLine3 = drawSolidLine(mRouteList3.get(0).polyline, ResourcesUtils.getColor(R.color.color53), 8);
                mPolyLine2 = drawSolidLine(mRouteList2.get(0).polyline, ResourcesUtils.getColor(R.color.color52), 10);
            } else {
                mPolyLine1 = drawSolidLine(mRouteList.get(0).polyline, ResourcesUtils.getColor(R.color.color53), 8);
                mPolyLine2 = drawSolidLine(mRouteList2.get(0).polyline, ResourcesUtils.getColor(R.color.color53), 8);
                mPolyLine3 = drawSolidLine(mRouteList3.get(0).polyline, ResourcesUtils.getColor(R.color.color52), 11);
            }
        } else if (mHandleDriverPlanList.size() == 2) {
            DrivingResultObject mObject = mHandleDriverPlanList.get(0);
            List<DrivingResultObject.Route> mRouteList = mObject.result.routes;
            String mTime1 = DateTimeUtils.minConvertDayHourMin((int)mRouteList.get(0).duration);
            mPlan1TimeTV.setText(mTime1);
            mPlan1DistanceTV.setText(EvCommonUtils.distance(mRouteList.get(0).distance));

            DrivingResultObject mObject2 = mHandleDriverPlanList.get(1);
            List<DrivingResultObject.Route> mRouteList2 = mObject2.result.routes;
            String mTime2 = DateTimeUtils.minConvertDayHourMin((int)mRouteList2.get(0).duration);
            mPlan2TimeTV.setText(mTime2);
            mPlan2DistanceTV.setText(EvCommonUtils.distance(mRouteList2.get(0).distance));
            // The summary resets any index of 2 or more when two plans are found, and row 3 is
            // hidden, so the index here is 0 or 1.
            if (mCurDriverPlan == 0) {
                mPolyLine2 = drawSolidLine(mRouteList2.get(0).polyline, ResourcesUtils.getColor(R.color.color53), 8);
                mPolyLine1 = drawSolidLine(mRouteList.get(0).polyline, ResourcesUtils.getColor(R.color.color52), 10);
            } else if (mCurDriverPlan == 1) {
                mPolyLine1 = drawSolidLine(mRouteList.get(0).polyline, ResourcesUtils.getColor(R.color.color53), 8);
                mPolyLine2 = drawSolidLine(mRouteList2.get(0).polyline, ResourcesUtils.getColor(R.color.color52), 10);
            }
        } else {
            // A single plan is drawn as the highlighted line, and its figures go into the walking
            // row, because handleDriverDataLayout shows the walking panel for one plan.
            DrivingResultObject mObject = mHandleDriverPlanList.get(0);
            List<DrivingResultObject.Route> mRouteList = mObject.result.routes;
            mPolyLine1 = drawSolidLine(mRouteList.get(0).polyline, ResourcesUtils.getColor(R.color.color52), 10);
            String mWalkTime = DateTimeUtils.minConvertDayHourMin((int)mRouteList.get(0).duration);
            mWlakTimeTV.setText(mWalkTime);
            mWalkDistanceTV.setText(EvCommonUtils.distance(mRouteList.get(0).distance));
        }
        // Loading ends only after every line is drawn, then the driving tab is selected.
        hideLoadingView();
        setBgSelectEnable(true, false);
    }

    /**
     * 根据驾车方案数量切换结果布局
     */
    private void handleDriverDataLayout() {
        // Two or more plans use the driving panel, with row 3 hidden for exactly two; a single
        // plan uses the walking panel.
        if (mHandleDriverPlanList.size() > 1) {
            mDriverResultLL.setVisibility(View.VISIBLE);
            mWalkResultLL.setVisibility(View.GONE);
            if (mHandleDriverPlanList.size() == 2)
                mPlan3LL.setVisibility(View.GONE);
            else
                mPlan3LL.setVisibility(View.VISIBLE);
        } else {
            mDriverResultLL.setVisibility(View.GONE);
            mWalkResultLL.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据经纬度画线
     */
    private Polyline drawSolidLine(List<LatLng> points, int color, int level) {
        // level becomes the zIndex that orders overlapping routes, and the width is fixed at 25
        // for every line. A null polyline is returned as is, and later removal checks skip it.
        Polyline polyline = mTencentMap.addPolyline(new PolylineOptions().addAll(points).zIndex(level).color(color));
        if (null != polyline) {
            polyline.setWidth(25);
        }
        return polyline;
    }

    /**
     * 显示路况信息
     */
    private void showLuKung() {
        // Flips the traffic flag, swaps the button icon to match, then applies the flag to the
        // map's traffic layer.
        if (!mLuKuang) {
            mLuKuang = true;
            mLuKIV.setBackgroundResource(R.drawable.ic_map_lu);
        } else {
            mLuKuang = false;
            mLuKIV.setBackgroundResource(R.drawable.ic_map_unlu);
        }
        mTencentMap.setTrafficEnabled(mLuKuang);
    }

    /**
     * Reverses the route: flips mSwitch, swaps the two label texts and replans in the current
     * mode. getRoutePlan reads mSwitch, so two presses restore the original direction.
     */
    private void handleSwitchBtnClick() {
        String endText = mEndTV.getText().toString();
        String startText = mStartTV.getText().toString();
        if (!mSwitch) {
            mSwitch = true;
        } else {
            mSwitch = false;
        }
        mStartTV.setText(endText);
        mEndTV.setText(startText);
        handleRoutePlanSwitchClick(mRouteType);
    }

    /**
     * 点击驾车和步行时
     */
    private void handleRoutePlanSwitchClick(int type) {
        // Stores the mode first so later replans reuse it. Any type other than 1 requests walking.
        mRouteType = type;
        if (type == 1) {
            getRoutePlan(1);
        } else {
            getRoutePlan(2);
        }
    }

    /**
     * The two flags are set independently; the callers pass one true and one false.
     */
    private void setBgSelectEnable(boolean isDriverPlan, boolean isWalkPlan) {
        mDriverPlanLL.setSelected(isDriverPlan);
        mWalkPalnLL.setSelected(isWalkPlan);
    }

    /**
     * 点击驾车方案1、2、3时
     */
    private void handleDriverPlanClick(int type) {
        // Stores the chosen index; the redraw in setBgPlanResult reuses mHandleDriverPlanList and
        // sends no new request.
        mCurDriverPlan = type;
        if (type == 0) {
            setBgPlanResult(true, false, false);
        } else if (type == 1) {
            setBgPlanResult(false, true, false);
        } else if (type == 2) {
            setBgPlanResult(false, false, true);
        }
    }

    /**
     * Updates the three row selections, then redraws all lines so the highlight follows the chosen
     * plan.
     */
    private void setBgPlanResult(boolean isPlan1, boolean isPlan2, boolean isPlan3) {
        mPlan1LL.setSelected(isPlan1);
        mPlan2LL.setSelected(isPlan2);
        mPlan3LL.setSelected(isPlan3);
        showDrivinggRoutePlanResult();
    }

    /**
     * Centres the camera at zoom 16 on the latest position. Before the first position arrives, the
     * click does nothing.
     */
    private void movePersonToCenter() {
        if (mLocation != null) {
            mTencentMap.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()), 16f)));
        }
    }

    /**
     * Replans from the latest position, but only while no address has been picked. A notice_type
     * of 1 or a missing position keeps the current start and still replans. Coordinates are turned
     * into strings by concatenation, matching the string coordinates PersonLocation returns.
     */
    private void refreshLocation() {
        if (!mIsChangeAddress) {
            if (notice_type != 1 && mLocation != null) {
                mPersonLocation = new PersonLocation(mLocation.getCity(), mLocation.getLatitude() + "", mLocation.getLongitude() + "", mLocation.getName(), mLocation.getAddress());
            }
            handleRoutePlanSwitchClick(mRouteType);
        }
    }

    private void destinationIntent(int type) {
        // Opens the address search through the router path. It passes the current person location
        // when present, a from value of 13 and the change_address type (5 for start, 6 for end).
        // The picked address returns through onActivityResult into handleEditClick.
        Intent intent = Router.fromPath("/map/destination/search");
        Bundle bundle = new Bundle();
        if (mPersonLocation != null) {
            bundle.putSerializable("personal_location", mPersonLocation);
        }
        intent.putExtras(bundle);
        intent.putExtra("from", 13);
        intent.putExtra("change_address", type);
        ActivityUtils.startActivityForResult(getActivity(), intent);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; every view given a click listener in initView is routed here.
        int id = v.getId();
        if (id == R.id.ll_back) {
            getActivity().finish();
        } else if (id == R.id.ll_switch) {
            handleSwitchBtnClick();
        } else if (id == R.id.ll_car_plan) {
            handleRoutePlanSwitchClick(1);
        } else if (id == R.id.ll_walk_plan) {
            handleRoutePlanSwitchClick(2);
        } else if (id == R.id.ll_plan1) {
            handleDriverPlanClick(0);
        } else if (id == R.id.ll_plan2) {
            handleDriverPlanClick(1);
        } else if (id == R.id.ll_plan3) {
            handleDriverPlanClick(2);
        } else if (id == R.id.iv_luk) {
            showLuKung();
        } else if (id == R.id.iv_person) {
            movePersonToCenter();
        } else if (id == R.id.iv_refresh) {
            refreshLocation();
        } else if (id == R.id.ll_start_address) {
            //开始
            destinationIntent(5);
        } else if (id == R.id.ll_end_address) {
            //结束
            destinationIntent(6);
        } else if (id == R.id.iv_car) {
            shoPinPoupwindow();
        }
    }

    /**
     * Decides whether the car location needs a PIN. control_time holds the stamp written in
     * onActivityResult. A stamp of 0 or less, or one more than 5 whole minutes old, opens the PIN
     * screen; otherwise the request is sent directly. Minutes use integer division: 359,000 ms
     * gives 5, so requests go through until 6 minutes have passed.
     */
    private void shoPinPoupwindow() {
        long pinTime = TXSharedPreferencesUtils.getLongValue("control_time");
        if (pinTime>0) {
            long time = System.currentTimeMillis()-pinTime;
            time = time/(1000*60);
            if (time>5) {
                accountPinIntent();
            } else {
                sendCarLocationUpdateReqeuest();
            }
        } else {
            accountPinIntent();
        }
    }

    /**
     * 找车请求
     */
    private void sendCarLocationUpdateReqeuest() {
        // Shows loading until carLocationResponse hides it. The VIN comes from the current
        // vehicle, and the presenter's answer arrives in carLocationResponse.
        showLoadingView();
        String vin = VehiclelInfoUtils.getInstance().getVehicleInfo().getIovCurrentVehicle();
        getPresenter().carLocation(vin);
    }

    private void accountPinIntent() {
        // Opens the PIN screen for a result, with a from value of 22.
        Intent intent = Router.fromPath("/account/pin");
        intent.putExtra("from", 22);
        ActivityUtils.startActivityForResult(getActivity(),intent);
    }

    @Override
    public void carLocationResponse(BaseResponse<CarLocationResponse> response) {
        // Loading is hidden on every answer. Code 0 draws the car when the nested position data
        // exists; any other code shows the server message.
        hideLoadingView();
        if (response.getCode() == 0) {
            mCarLocation = response.getData();
            if (mCarLocation!=null&&mCarLocation.getData()!=null) {
                drawCarMarkToMap(mCarLocation.getData().getLatitude(),mCarLocation.getData().getLongitude());
            }
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);
        }
    }

    private void drawCarMarkToMap(double latitude,double longitude) {
        // Keeps a single car marker: the previous one is removed before the new one is added,
        // anchored at its bottom centre, with no info window and no click handling. The camera
        // then jumps to it at zoom 16.
        if (carMarker!=null) {
            carMarker.remove();
        }
        LatLng latLng = new LatLng(latitude,longitude);
        BitmapDescriptor carIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_cur_car);
        carMarker = mTencentMap.addMarker(new MarkerOptions(latLng).anchor(0.5f, 1.0f).icon(carIcon).infoWindowEnable(false));
        carMarker.setClickable(false);
        //设置中心点和缩放比例
        mTencentMap.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(new LatLng(latitude, longitude), 16f)));
    }

    /**
     * Feeds the map's location layer from the Tencent location manager. The map calls activate
     * when location display is enabled, which requests updates every 2000 ms, and deactivate,
     * which stops them. Each successful position is converted to an android Location for the map
     * and also cached in mLocation for the screen's own use.
     */
    private class PersonLocationSource implements LocationSource, TencentLocationListener {

        /**
         * Non-null only between activate and deactivate; a null value makes late callbacks
         * ignored.
         */
        private OnLocationChangedListener mChangedListener;
        private TencentLocationManager locationManager;
        private TencentLocationRequest locationRequest;

        public PersonLocationSource(Context context) {
            locationManager = TencentLocationManager.getInstance(context);
            // 创建定位请求
            locationRequest = TencentLocationRequest.create();
            locationRequest.setInterval(2000);
            locationRequest.setRequestLevel(3);
            // Allows direction so that updates can carry a direction value in their extras.
            locationRequest.setAllowDirection(true);
        }

        @Override
        public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
            // Only error-free updates are used, and only while the map is listening.
            if (error == 0 && mChangedListener != null) {
                // The provider name from the Tencent result labels the new Location.
                Location location = new Location(tencentLocation.getProvider());
                // 设置经纬度以及精度
                location.setLatitude(tencentLocation.getLatitude());
                location.setLongitude(tencentLocation.getLongitude());
                location.setAccuracy(tencentLocation.getAccuracy());
                // The direction extra may be NaN, in which case the Location keeps no bearing.
                double directValue = tencentLocation.getExtra().getDouble("direction");
                if (!Double.isNaN(directValue)) {
                    location.setBearing(new Double(directValue).floatValue());
                }
                mChangedListener.onLocationChanged(location);
                // Cached after the map is updated; recentring, refresh and address edits read this
                // value.
                mLocation = tencentLocation;
            }
        }

        @Override
        public void activate(OnLocationChangedListener onLocationChangedListener) {
            mChangedListener = onLocationChangedListener;
            // Starts updates with this object as the listener; results come back through
            // onLocationChanged.
            locationManager.requestLocationUpdates(locationRequest, this);
        }

        @Override
        public void deactivate() {
            // Stops updates before dropping the listener.
            locationManager.removeUpdates(this);
            mChangedListener = null;
        }

        @Override
        public void onStatusUpdate(String s, int i, String s1) {
        }
    }
}
