/*
 * Runs a two-tab service screen: a map showing the user's dealer and, on the second tab, a paged
 * list of past services. On create it builds the views, then asks the presenter for the dealer and
 * for page 1 of the history. The presenter answers through the IServiceMapView callbacks below. A
 * location source feeds the user's position to the map and, after each dealer load, plans one
 * driving route to the dealer to fill in distance and travel time. The car button runs a
 * locate-car flow: a PIN check (skipped within five minutes of the last one), a position update
 * request, status polling, then a car marker and a result banner that hides itself.
 */
package com.ar.melvono.alfaromeo.map.view.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ar.melvono.alfaromeo.map.R;
import com.ar.melvono.alfaromeo.map.activity.ServiceMapActivity;
import com.ar.melvono.alfaromeo.map.activity.ServiceSubmitActivity;
import com.ar.melvono.alfaromeo.map.adapter.ServiceHistoryAdapter;
import com.ar.melvono.alfaromeo.map.modle.CarLocationResponse;
import com.ar.melvono.alfaromeo.map.modle.CarPositionUpdateResponse;
import com.ar.melvono.alfaromeo.map.modle.DestinationLocation;
import com.ar.melvono.alfaromeo.map.modle.OperationStatusEnum;
import com.ar.melvono.alfaromeo.map.modle.PersonLocation;
import com.ar.melvono.alfaromeo.map.modle.ServiceHistoryListResponse;
import com.ar.melvono.alfaromeo.map.modle.ServiceMapResponse;
import com.ar.melvono.alfaromeo.map.modle.UserDealerInfoResponse;
import com.ar.melvono.alfaromeo.map.modle.UserDealerInfoSubmitResponse;
import com.ar.melvono.alfaromeo.map.observer.MapBaseLoadingFlowView;
import com.ar.melvono.alfaromeo.map.presenter.IServiceMapPresenter;
import com.ar.melvono.alfaromeo.map.presenter.impl.ServiceMapPresenter;
import com.ar.melvono.alfaromeo.map.view.IServiceMapView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.cloud.iov.util.GsonHelper;
import com.mc.android.maseraticonnect.personal.utils.VehiclelInfoUtils;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.DataUtil;
import com.tencent.cloud.iov.util.NetworkUtils;
import com.tencent.cloud.iov.util.ResourcesUtils;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.widget.RecyclerView;
import com.tencent.cloud.uikit.widget.dialog.GeneralHintDialog;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.object.param.DrivingParam;
import com.tencent.lbssearch.object.result.DrivingResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.map.geolocation.TencentLocationUtils;
import com.tencent.map.tools.net.http.HttpResponseListener;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * The presenter comes from createPresenter and is reached through getPresenter. The view callbacks
 * run on the main thread where the code here changes views directly, so the presenter is expected
 * to deliver them there.
 */
public class ServiceMapMyFlowView extends MapBaseLoadingFlowView<IServiceMapPresenter>
        implements IServiceMapView, View.OnClickListener {
    // 权限列表
    private static final String[] PERMISSION_READ_LOCATION = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * The dealer marker. userDealerInfo removes the old one before adding a new one, so this field
     * never leaves two dealer markers on the map.
     */
    Marker marker;

    private TabLayout tab;
    private View tabMapView;
    private View tabListView;
    private RecyclerView rvList;
    private TextView tvNull;
    private SwipeRefreshLayout mRefreshSRL;
    private ServiceHistoryAdapter adapter;
    /**
     * The backing list shared with the adapter. A page 1 reply clears it first; later pages append
     * to it.
     */
    private List<ServiceHistoryListResponse.ArrayListBean> list;
    /**
     * page is the next page to request and starts at 1. After each non-empty reply it becomes the
     * server's pageNum plus one. pageCount is the server's total number of pages and is read by
     * the load-more check.
     */
    int page = 1, pageCount;

    private MapView mapView;
    private TencentMap mTencentMap;
    private Button btnServiceOn;
    private TextView tvServiceName;
    private TextView tvServicePhone;
    private TextView tvTime;
    private TextView tvServiceAddress;
    private ImageView mLuKIV;
    private ImageView mCarIV;
    private ImageView mPersonIV;

    private Activity activity;
    /**
     * Holds the car-status polling subscription. handleRefreshFail, a final status and onComplete
     * all clear it, and clear leaves the container usable for the next search.
     */
    private CompositeDisposable mCarLocationPollingDisposable;
    /**
     * Holds the one-shot timers that hide the control result banner.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * Its request id is sent with every polling call, so it must be set before
     * carLocationPollingCountDown starts.
     */
    private CarPositionUpdateResponse mCarPositionUpdateResponse; // 车辆控制操作反馈
    private PersonLocationSource mLocationSource;
    /**
     * The latest good fix from PersonLocationSource. It stays null until the first fix; carRoute
     * and recentring check for that, and route planning runs only after it is set.
     */
    private TencentLocation mLocation;
    private CarLocationResponse mCarLocation;
    private String mCurCarDin; // 当前车辆唯一标识
    private Marker mCarMarker;
    private boolean mLuKuang; // 控制路况开关
    private LinearLayout mControlResultLL;
    private ImageView mControlStatusIV;
    private TextView mControlStatusTV;
    private TextView mControlCategoryTV;
    private View mControlLineView;
    private int mControlType; // 控制类型
    private TencentSearch mTencentSearch;//导航规划相关管细类
    /**
     * The dealer from the last userDealerInfo reply with data; it stays null until then. The
     * booking button passes it on as it stands, even when null.
     */
    UserDealerInfoResponse userDealerInfoResponse;

    public ServiceMapMyFlowView(Activity activity) {
        super(activity);
    }

    @Override
    protected IServiceMapPresenter createPresenter() {
        return new ServiceMapPresenter();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Every view, listener and first request is set up here, so it must run before any
        // presenter callback can touch these fields.
        initView();
    }

    private void initView() {
        activity = getActivity();
        setContentView(R.layout.service_map_my_activity);

        activity.findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        // Lays the content out under the status bar and asks for dark status-bar icons.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        tab = (TabLayout) activity.findViewById(R.id.tab);
        tabMapView = activity.findViewById(R.id.tab_map_view);
        tabListView = activity.findViewById(R.id.tab_list_view);

        mapView = (MapView) activity.findViewById(R.id.map_view);
        mLuKIV = (ImageView) activity.findViewById(R.id.iv_luk);
        mCarIV = (ImageView) activity.findViewById(R.id.iv_car);
        mPersonIV = (ImageView) activity.findViewById(R.id.iv_person);
        // initMap reads mapView, so it has to run after the lookup just above.
        initMap();

        btnServiceOn = (Button) activity.findViewById(R.id.btn_service_on);
        tvServiceName = (TextView) activity.findViewById(R.id.tv_service_name);
        tvServicePhone = (TextView) activity.findViewById(R.id.tv_service_phone);
        tvTime = (TextView) activity.findViewById(R.id.tv_time);
        tvServiceAddress = (TextView) activity.findViewById(R.id.tv_service_address);

        mControlResultLL = (LinearLayout) activity.findViewById(R.id.ll_result_control);
        mControlStatusIV = (ImageView) activity.findViewById(R.id.iv_control_status);
        mControlStatusTV = (TextView) activity.findViewById(R.id.tv_control_status);
        mControlCategoryTV = (TextView) activity.findViewById(R.id.tv_control_categroy);
        mControlLineView = (View) activity.findViewById(R.id.v_bottom_line);
        rvList = (RecyclerView) activity.findViewById(R.id.rv_list);
        mRefreshSRL = (SwipeRefreshLayout) activity.findViewById(R.id.srl_refresh);
        tvNull = (TextView) activity.findViewById(R.id.tv_null);

        mLuKIV.setOnClickListener(this);
        mCarIV.setOnClickListener(this);
        mPersonIV.setOnClickListener(this);
        tvTime.setOnClickListener(this);
        // The current vehicle id goes with every dealer, history and car request made from this
        // screen.
        mCurCarDin = VehiclelInfoUtils.getInstance().getVehicleInfo().getIovCurrentVehicle();

        // Tab 0 is the map and starts selected; tab 1 is the list. These match the positions
        // showTabView checks.
        tab.addTab(tab.newTab().setText(activity.getString(R.string.service_map_tab1)),0,true);
        tab.addTab(tab.newTab().setText(activity.getString(R.string.service_map_tab2)),1,false);
        // Reselecting also calls showTabView, so tapping the current tab applies its visibility
        // again.
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTabView(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                showTabView(tab.getPosition());
            }
        });

        // The reply arrives in userDealerInfo, which fills the dealer card, drops the marker and
        // resets route planning.
        getPresenter().userDealerInfo(mCurCarDin);
        btnServiceOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 11 makes onActivityResult reload the dealer when the picker
                // returns, unless the result code is 1002.
                getActivity().startActivityForResult(new Intent(getActivity(), ServiceMapActivity.class), 11);
            }
        });
        activity.findViewById(R.id.btn_book).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Books a service at the dealer shown; a booking made answers 110.
                Intent intent = new Intent(getActivity(), ServiceSubmitActivity.class);
                intent.putExtra("dealerBean", userDealerInfoResponse);
                // Request code 12 has no branch of its own in onActivityResult; only the result
                // code decides what happens afterwards.
                getActivity().startActivityForResult(intent, 12);
            }
        });

        rvList.setLayoutManager(new LinearLayoutManager(activity));
        list = new ArrayList<>();
        adapter = new ServiceHistoryAdapter(getContext(), R.layout.service_history_item_layout, list);
        rvList.setAdapter(adapter);
        // Another page is requested while page is at most pageCount; once page passes it, the list
        // shows its end. For example, after page 3 of 3 comes back, page is 4, so the next scroll
        // ends loading.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (page > pageCount) {
                    adapter.loadMoreEnd(true);
                } else {
                    loadData();
                }
            }
        }, rvList);

        mRefreshSRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh starts again from page 1, so the reply replaces the list instead
                // of appending to it.
                page = 1;
                loadData();
            }
        });
        // The first load uses the same page-1 path as refresh.
        page = 1;
        loadData();
    }

    private void showTabView(int position){

        // Only positions 0 and 1 show a pane; any other position hides both.
        tabMapView.setVisibility(position == 0?View.VISIBLE:View.GONE);
        tabListView.setVisibility(position == 1?View.VISIBLE:View.GONE);
    }

    protected void initMap() {
        mTencentMap = mapView.getMap();
        mTencentMap.getUiSettings().setZoomControlsEnabled(false); //隐藏原生地图缩放控件
    }

    /**
     * Opens the route planner by router path. The person or dealer location is left out of the
     * bundle when it is not known yet, and route_type is always 3.
     */
    private void carRoute() {
        Intent intent = Router.fromPath("/map/route/plan");
        Bundle carRouteBundle = new Bundle();
        if (mLocation != null) {
            PersonLocation personLocation = new PersonLocation(mLocation.getCity(),
                    mLocation.getLatitude() + "",
                    mLocation.getLongitude() + "",
                    mLocation.getName(),
                    mLocation.getAddress());
            carRouteBundle.putSerializable("personal_location", personLocation);
        }
        if (userDealerInfoResponse != null) {
            // Latitude is read from getResellerDimension and passed first, then longitude; both
            // are passed as strings.
            DestinationLocation destinationLocation = new DestinationLocation(userDealerInfoResponse.getResellerDimension() + "",
                    userDealerInfoResponse.getResellerLongitude() + "",
                    userDealerInfoResponse.getResellerName(),
                    userDealerInfoResponse.getResellerAdress());
            carRouteBundle.putSerializable("destination_location", destinationLocation);
        }
        carRouteBundle.putInt("route_type", 3);
        intent.putExtras(carRouteBundle);
        ActivityUtils.startActivity(getActivity(), intent);
    }

    /**
     * 获取导航路径规划信息
     */
    private void getRoutePlan() {
        // The search client is created on first use and reused for later plans.
        if (mTencentSearch == null) {
            mTencentSearch = new TencentSearch(getActivity());
        }
        Log.i("getRoutePlan","请求");
        // Reached only from the first fix after a dealer load, when both mLocation and
        // userDealerInfoResponse are set.
        LatLng fromLatLng = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
        LatLng toLatLng = new LatLng(userDealerInfoResponse.getResellerDimension(), userDealerInfoResponse.getResellerLongitude());
        DrivingParam param = new DrivingParam();
        param.from(fromLatLng);
        param.to(toLatLng);
        mTencentSearch.getRoutePlan(param, new HttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                if (response != null) {
                    DrivingResultObject obj = (DrivingResultObject) response;
                    String languageString = TXSharedPreferencesUtils.getValuelLanguage("language");
                    // Any language setting other than zh gets the metric abbreviations m and km.
                    boolean isCh = languageString.equals("zh");
                    // Only the first returned route is used, and only for its duration.
                    DrivingResultObject.Route route = obj.result.routes.get(0);
                    tvServiceName.setText(userDealerInfoResponse.getResellerName());
                    // The distance shown is the straight line between the two points in metres,
                    // computed locally, not the length of the planned route.
                    double distance = TencentLocationUtils.distanceBetween(fromLatLng.latitude, fromLatLng.longitude, toLatLng.latitude, toLatLng.longitude);
                    // Below 1000 m the raw double is printed, for example 850.0m. From 1000 m up
                    // it is shown in km to one decimal, rounded half up: 2345 m becomes 2.345,
                    // then 2.3km.
                    if (distance < 1000) {
                        tvServiceAddress.setText(distance + (isCh ? "米" : "m") + "    " + userDealerInfoResponse.getResellerAdress());
                    } else {
                        BigDecimal b = new BigDecimal(distance / 1000).setScale(1, BigDecimal.ROUND_HALF_UP);
                        double valueKm = b.doubleValue();
                        tvServiceAddress.setText(valueKm + (isCh ? "公里" : "km") + "    " + userDealerInfoResponse.getResellerAdress());
                    }
                    tvServicePhone.setText(userDealerInfoResponse.getResellerPhone());
                    // route.duration is formatted as minutes, so 135 is shown as 2 hours and 15
                    // minutes.
                    tvTime.setText(getDurationFormat(route.duration));
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                // A failed plan is only logged; the card keeps the dealer text set earlier.
                Log.i("getRoutePlan","err"+ GsonHelper.getGson().toJson(responseString));
            }
        });
    }

    /**
     * Takes minutes. Under 60 it shows whole minutes, so 45.8 shows 45. Otherwise it shows hours
     * and the remaining minutes: 135.7 gives (int)135.7/60 = 2 hours and (int)(135.7%60) = 15
     * minutes. The cast applies before the division, so the hours come from integer division.
     */
    public String getDurationFormat(float time) {
        Resources resouces = getActivity().getResources();
        String minute = resouces.getString(R.string.own_vehice_location_minute);
        String hour = resouces.getString(R.string.title_unit_time_hous);
        String result;
        if (time < 60) {
            result = (int) time + minute;
        } else {
            result = (int) time / 60 + hour + (int) (time % 60) + minute;
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_luk) {
            showLuKung();
        } else if (id == R.id.iv_car) {
            // The car button starts the locate-car flow behind the PIN check.
            shoPinPoupwindow(1);
        } else if (id == R.id.iv_person) {
            movePersonMarkerToMapCenter();
        } else if (id == R.id.tv_time) {//路线规划按钮点击
            // Route planning needs location permission; without it the app-settings dialog is
            // shown instead.
            if (!EasyPermissions.hasPermissions(getActivity(), PERMISSION_READ_LOCATION)) {
                showAppSettingsDialog();//点击导航，判断权限，无权限显示弹框去设置。有权限发起路线规划。
            } else {
                carRoute();
            }
        }
    }

    private void loadData() {
        // The page number is sent as a string, and the reply arrives in getServiceHistoryList.
        getPresenter().getServiceHistoryList(mCurCarDin, "" + page);
    }

    @Override
    public void getServiceHistoryList(BaseResponse<ServiceHistoryListResponse> response) {
        // 获取服务记录列表反馈
        mRefreshSRL.setRefreshing(false);
        // The refresh spinner stops on every reply. A nonzero code shows the server message and
        // leaves the list as it was.
        if (response.getCode() != 0) {
            // 请求失败
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), Toast.LENGTH_LONG);
        } else {
            List<ServiceHistoryListResponse.ArrayListBean> arrayList = response.getData().getArrayList();
            // An empty page shows the empty-state text, hides the list and ends load-more.
            if (DataUtil.isEmpty(arrayList)) {
                tvNull.setVisibility(View.VISIBLE);
                rvList.setVisibility(View.GONE);
                adapter.loadMoreEnd(true);
            } else {
                tvNull.setVisibility(View.GONE);
                rvList.setVisibility(View.VISIBLE);
                adapter.loadMoreComplete();
                mRefreshSRL.setRefreshing(false);
                // A page 1 reply replaces what is shown; any later page is appended.
                if (page == 1) {
                    list.clear();
                }

                // The next page comes from the server's pageNum, not the local counter. For
                // example, pageNum 2 with pageCount 5 leaves page at 3.
                page = response.getData().getPageNum();
                pageCount = response.getData().getPageCount();
                page++;
                list.addAll(arrayList);
                adapter.setNewData(list);
                adapter.loadMoreComplete();
                // When the items do not fill the screen, load-more is switched off so it does not
                // fire at once.
                adapter.disableLoadMoreIfNotFullPage(rvList);
            }
        }
    }

    @Override
    public void getServiceList(BaseResponse<ServiceMapResponse> response) {
    }

    /**
     * Checks permission, then network, then location services, and only then moves the map to the
     * last fix. With no fix yet, the map does not move.
     */
    private void movePersonMarkerToMapCenter() {
        if (!EasyPermissions.hasPermissions(getActivity(), PERMISSION_READ_LOCATION)) {
            showAppSettingsDialog();//重新移动到当前位置，判断权限，无权限显示弹框去设置。有权限去定位当前位置。
        } else {
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                // The network hint is picked from the stored language: zh gets Chinese text and
                // anything else gets English.
                String languageString = TXSharedPreferencesUtils.getValuelLanguage("language");
                if (languageString.equals("zh")) {
                    CustomeDialogUtils.showUpdateToastNew(getActivity(), "请检查网络连接", Toast.LENGTH_LONG);
                } else {
                    CustomeDialogUtils.showUpdateToastNew(getActivity(), "Please check the network connection", Toast.LENGTH_LONG);
                }
            } else {
                if (!isLocServiceEnable(getActivity())) {
                    //去打开定位服务
                    openLocService();
                    return;
                }
                if (mLocation != null) {
                    moveMapCenter(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()));
                }
            }
        }
    }

    /**
     * True when either the GPS or the network provider is enabled.
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        //gps定位
        boolean isGpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        //网络定位
        boolean isNetWorkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return (isGpsProvider || isNetWorkProvider);
    }

    /**
     * 询问去打开GPS定位和网络定位
     */
    public void openLocService() {
        // Only the left-button callback acts; it opens the system location settings with request
        // code 0. The right-button callback is empty.
        CustomeDialogUtils.showDialog(getActivity().getString(R.string.gps_open), getActivity().getString(R.string.gps_no_open_hint),
                getActivity().getString(R.string.common_cancel), getActivity().getString(R.string.setup), new GeneralHintDialog.OnClickRightListener() {
                    @Override
                    public void onClickRightListener() {
                    }
                }, new GeneralHintDialog.OnClickLeftListener() {
                    @Override
                    public void onClickLeftListener() {
                        Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        getActivity().startActivityForResult(myIntent, 0);
                    }
                }).show(getActivity().getFragmentManager(), "aaaccc");
    }

    private void showAppSettingsDialog() {
        // The EasyPermissions dialog sends the user to the app's settings page so location can be
        // granted there.
        new AppSettingsDialog.Builder(getActivity()).setTitle(R.string.tips)
                .setRationale(R.string.permission_rationale_location_setting_new)
                .setPositiveButton(R.string.setup).build().show();
    }

    /**
     * Stores the control type, then skips the PIN screen if a PIN was verified within the last
     * five minutes.
     */
    private void shoPinPoupwindow(int type) {
        mControlType = type;
        // 在调用控制接口前，判断是否要输入Pin码，若PIN码距离上次验证时间超过5分钟，则需要输入PIN码
        long pinTime = TXSharedPreferencesUtils.getLongValue("control_time");
        if (pinTime > 0) {
            long currentTime = System.currentTimeMillis();
            // Elapsed time is truncated to whole minutes. After 5 min 59 s the value is 5, so the
            // PIN is skipped; after 6 min it is 6, so the PIN is asked again. A stored time of 0
            // or less always asks.
            long time = (currentTime - pinTime) / 60 / 1000;
            if (time > 5) { // 超过5分钟
                accountPinIntent();
            } else {
                // 直接发起控制
                sendCarLocationUpdateReqeuest();
            }
        } else {
            accountPinIntent();
        }
    }

    private void sendCarLocationUpdateReqeuest() {
        // 通知服务端向车辆发送查车请求
        showLoadingView();
        // The loading view stays up until a final status or a failure hides it. The reply arrives
        // in carPositonUpdateResponse.
        getPresenter().carPositonUpdate(mCurCarDin);
    }

    private void accountPinIntent() {
        Intent intent = Router.fromPath("/account/pin");
        // A passed PIN comes back as result code 1002, which onActivityResult turns into the car
        // search.
        intent.putExtra("from", 22);
        ActivityUtils.startActivityForResult(getActivity(), intent);
    }

    /**
     * resultCode is checked before requestCode. A 1002 result starts the car search whatever
     * request it answers, request 11 reloads the dealer only for other result codes, and a booking
     * made (110) reloads the service history.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 从PIN码页面返回到该界面
        if (resultCode == 1002) {
            // PIN码验证通过，保存验证通过时间
            TXSharedPreferencesUtils.setLongValue("control_time", System.currentTimeMillis());
            // The verification time is saved first, so the five-minute skip in shoPinPoupwindow
            // counts from now.
            sendCarLocationUpdateReqeuest();
        } else if (requestCode == 11) {
            // The dealer may have changed in the picker, so it is fetched again. The reply sets
            // locationCheck, so the next fix plans a new route.
            getPresenter().userDealerInfo(mCurCarDin);
        } else if (resultCode == 110) {
            // A new booking heads the service history.
            page = 1;
            loadData();
        }
    }

    /**
     * 查车初始化返回结果
     */
    @Override
    public void carPositonUpdateResponse(BaseResponse<CarPositionUpdateResponse> response) {
        // A nonzero code stops loading and any polling, then shows the server message.
        if (response.getCode() == 0) {
            // 发送查车请求成功，循环查询结果
            mCarPositionUpdateResponse = response.getData();
            // 立即进行一次查车，查询操作结果
            carLocationPollingCountDown();
        } else {
            handleRefreshFail();
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), Toast.LENGTH_LONG);
        }
    }

    /**
     * 每15秒查询一次查车结果，共5次，结束时再查询一次
     */
    private void carLocationPollingCountDown() {
        if (mCarLocationPollingDisposable == null) {
            mCarLocationPollingDisposable = new CompositeDisposable();
        }
        // interval(0, 15 s) with take(5) emits at 0, 15, 30, 45 and 60 s and then completes.
        // onComplete polls once more, so one search makes up to six status requests.
        mCarLocationPollingDisposable.add(Observable.interval(0, 15, TimeUnit.SECONDS)
                .take(5)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long time) {
                        // 查询操作结果
                        getPresenter().carPositonUpdatePolling(mCurCarDin, mCarPositionUpdateResponse.getRequestId());
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // 查询操作结果
                        getPresenter().carPositonUpdatePolling(mCurCarDin, mCarPositionUpdateResponse.getRequestId());
                        if (mCarLocationPollingDisposable != null) {
                            mCarLocationPollingDisposable.clear();
                        }
                    }
                }));
    }

    /**
     * 循环尝试查车结果反馈
     */
    @Override
    public void carPositonUpdatePollingResponse(BaseResponse<CarPositionUpdateResponse> response) {
        // A successful reply with a final status ends the search. SUCCESS also asks for the car
        // position, which arrives in carLocationResponse and is drawn as the car marker.
        if (response.getCode() == 0) {
            // 查询结果查询成功
            CarPositionUpdateResponse updateResponse = response.getData();
            if (updateResponse != null) {
                // 发送查车请求失败
                if (updateResponse.getStatus().equals(OperationStatusEnum.ERROR.getStatus())) {
                    handleRefreshFail();
                    handelControlComplete(OperationStatusEnum.ERROR.getStatus());
                } else if (updateResponse.getStatus().equals(OperationStatusEnum.SUCCESS.getStatus())) {
                    // 发送查车请求成功
                    getPresenter().carLocation(mCurCarDin);
                    handelControlComplete(OperationStatusEnum.SUCCESS.getStatus());
                } else if (updateResponse.getStatus().equals(OperationStatusEnum.TIMEOUT.getStatus())) {
                    handleRefreshFail();
                    handelControlComplete(OperationStatusEnum.TIMEOUT.getStatus());
                } else if (updateResponse.getStatus().equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus())) {
                    handleRefreshFail();
                    handelControlComplete(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus());
                }

                // Any status other than ongoing hides loading and stops polling. A status not
                // listed above does the same without showing a banner.
                if (!updateResponse.getStatus().equals(OperationStatusEnum.ONGOING.getStatus())) {
                    hideLoadingView();
                    mCarLocationPollingDisposable.clear(); // 进行中之外的操作，停止查询
                } else if (mCarLocationPollingDisposable.size() == 0) {
                    // Polling has already ended and the search is still ongoing, so it is reported
                    // as timed out.
                    handelControlComplete(OperationStatusEnum.TIMEOUT.getStatus());
                }
            } else {
                handleRefreshFail();
            }
        } else {
            // A failed polling call stops loading and polling, but a status in its data still
            // chooses the banner.
            handleRefreshFail();
            // 发送查车请求失败
            CarPositionUpdateResponse data = response.getData();
            if (data != null) {
                if (data.getStatus().equals(OperationStatusEnum.SUCCESS.getStatus())) {
                    // 发送查车请求成功,隐藏进度框
                    handelControlComplete(OperationStatusEnum.SUCCESS.getStatus());
                } else if (data.getStatus().equals(OperationStatusEnum.TIMEOUT.getStatus())) {
                    // 车控制超时,隐藏进度框
                    handelControlComplete(OperationStatusEnum.TIMEOUT.getStatus());
                } else if (data.getStatus().equals(OperationStatusEnum.ERROR.getStatus())) {
                    // 操作异常,隐藏进度框
                    handelControlComplete(OperationStatusEnum.ERROR.getStatus());
                } else if (data.getStatus().equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus())) {
                    // 车辆离线
                    handelControlComplete(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus());
                }
            }
        }
    }


    /**
     * 处理车控完成的成功返回结果
     */
    private void handelControlComplete(final String type) {
        // The banner shows the outcome, then startCountDown hides it about three seconds later.
        hideLoadingView();
        // 显示控制结果
        mControlResultLL.setVisibility(View.VISIBLE); // 显示操作结果

        // TIMEOUT has its own icon, colour and text. Every other non-success status shares the
        // fail look and differs only in the category text; only a vehicle that is not connected
        // gets fail1.
        if (type.equals(OperationStatusEnum.SUCCESS.getStatus())) {
            mControlStatusIV.setBackgroundResource(R.drawable.ic_control_success_big);
            mControlLineView.setBackgroundColor(ResourcesUtils.getColor(R.color.color31));
            mControlStatusTV.setText(R.string.success);
            mControlCategoryTV.setText(R.string.success_location);
        } else if (type.equals(OperationStatusEnum.TIMEOUT.getStatus())) {
            mControlStatusIV.setBackgroundResource(R.drawable.ic_detail_hva);
            mControlLineView.setBackgroundColor(ResourcesUtils.getColor(R.color.color59));
            mControlStatusTV.setText(R.string.time_out);
            mControlCategoryTV.setText(R.string.time_out_location);
        } else {
            mControlStatusIV.setBackgroundResource(R.drawable.ic_control_fail_small);
            mControlLineView.setBackgroundColor(ResourcesUtils.getColor(R.color.color41));
            mControlStatusTV.setText(R.string.fail);
            if (type.equals(OperationStatusEnum.NOT_AUTHORIZED.getStatus())) {
                mControlCategoryTV.setText(R.string.fail_location);
            } else if (type.equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus())) {
                mControlCategoryTV.setText(R.string.fail1);
            } else {
                mControlCategoryTV.setText(R.string.fail_location);
            }
        }
        // With total 3 the timer ticks four times, at 0 to 3 s, and hides the banner on
        // completion.
        startCountDown(2, 3);
    }

    /**
     * 控车结束后倒计时，用于延迟隐藏车控结果
     */
    private void startCountDown(final int direction, long total) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        // take(total + 1) emits at 0 through total seconds, so completion comes total seconds
        // after the start. Only onComplete acts.
        mCompositeDisposable.add(Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(total + 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long time) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // 控制结束
                        mControlResultLL.setVisibility(View.GONE);
                    }
                }));
    }

    /**
     * 处理车控失败
     */
    private void handleRefreshFail() {
        // Shared by every failure path: hides loading and clears polling, while keeping the
        // container usable for the next search.
        hideLoadingView();
        if (mCarLocationPollingDisposable != null) {
            mCarLocationPollingDisposable.clear(); // 停止轮询
        }
    }

    private void showLuKung() {
        if (!mLuKuang) { //没开启路况
            mLuKuang = true;
            mLuKIV.setBackgroundResource(R.drawable.ic_map_lu);
        } else { //开启路况
            mLuKuang = false;
            mLuKIV.setBackgroundResource(R.drawable.ic_map_unlu);
        }
        // Applied after the flag flips, so the map always matches the icon.
        mTencentMap.setTrafficEnabled(mLuKuang);
    }


    @Override
    public void onStart() {
        super.onStart();
        // MapView needs each host lifecycle call forwarded to it, here and in the other lifecycle
        // methods below.
        mapView.onStart();
        if (mTencentMap != null) {
            // A new location source is made on every start and handed to the map. The map
            // activates it once my-location is enabled below.
            mLocationSource = new PersonLocationSource(getActivity());
            mTencentMap.setLocationSource(mLocationSource);

            MyLocationStyle myLocationStyle = new MyLocationStyle();
            // Anchor 0.5, 0.5 centres the location icon on the fix.
            myLocationStyle.anchor(0.5f, 0.5f);
            myLocationStyle.myLocationType(1);
            myLocationStyle.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_location));
            mTencentMap.getUiSettings().setRotateGesturesEnabled(false);
            mTencentMap.setMyLocationStyle(myLocationStyle);

            mTencentMap.setMyLocationEnabled(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mapView.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * True when the next fix should plan a route. Each dealer reply sets it, and the first fix
     * after that clears it.
     */
    boolean locationCheck = true;

    @Override
    public void userDealerInfo(BaseResponse<UserDealerInfoResponse> response) {
        // Only null data is skipped; the response code is not checked.
        if (response.getData() != null) {
            locationCheck = true;
            userDealerInfoResponse = response.getData();
            tvServiceName.setText(userDealerInfoResponse.getResellerName());
            tvServiceAddress.setText(userDealerInfoResponse.getResellerAdress());
            tvServicePhone.setText(userDealerInfoResponse.getResellerPhone());
            if (marker != null) {
                marker.remove();
            }
            LatLng latLng = new LatLng(userDealerInfoResponse.getResellerDimension(), userDealerInfoResponse.getResellerLongitude());
            // Anchor (0.5, 1) puts the icon's bottom centre on the dealer's point. The marker is
            // made unclickable right after.
            marker = mTencentMap.addMarker(new MarkerOptions().position(latLng).anchor(0.5f, 1).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_map_my_car))));
            marker.setClickable(false);
            moveMapCenter(latLng);
        }
    }

    @Override
    public void carLocationResponse(BaseResponse<CarLocationResponse> response) {
        // 获取最新车位置
        hideLoadingView();
        if (response.getCode() == 0) {
            mCarLocation = response.getData();
            // The marker is drawn only when the inner position data exists; addCarMarkerToMap then
            // centres the map on it.
            if (mCarLocation != null && mCarLocation.getData() != null) {
                addCarMarkerToMap(true);
            }
        } else {
            // 获取车辆位置失败
            handleRefreshFail();
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void userDealerInfoSubmit(BaseResponse<UserDealerInfoSubmitResponse> response) {

    }


    /**
     * Feeds Tencent location fixes into the map's my-location layer and keeps the latest fix for
     * routing and recentring. Updates flow only between activate and deactivate, which the map
     * calls.
     */
    private class PersonLocationSource implements LocationSource, TencentLocationListener {
        private TencentLocationManager locationManager;
        private TencentLocationRequest locationRequest;

        private OnLocationChangedListener mChangedListener;

        public PersonLocationSource(Context context) {
            this.locationManager = TencentLocationManager.getInstance(context);

            //创建定位请求
            locationRequest = TencentLocationRequest.create();

            //设置定位周期
            locationRequest.setInterval(2000);
            // Direction is allowed so that fixes carry the direction extra read in
            // onLocationChanged.
            locationRequest.setRequestLevel(0);
            locationRequest.setAllowDirection(true);
        }

        @Override
        public void onLocationChanged(TencentLocation location, int error, String reason) {
            // Fixes with an error are ignored, and so are fixes that arrive while no map listener
            // is attached.
            if (error == TencentLocation.ERROR_OK) {
                if (mChangedListener != null) {
                    //定位成功
                    Location loc = new Location(location.getProvider());
                    //设置状态
                    loc.setLatitude(location.getLatitude());
                    loc.setLongitude(location.getLongitude());
                    loc.setAccuracy(location.getAccuracy());
                    Bundle bundle = location.getExtra();
                    // The heading comes from the fix's extras. NaN means there is no heading, so
                    // the bearing is left unset.
                    double direction = bundle.getDouble("direction");
                    if(!(Double.isNaN(direction))) loc.setBearing(new Double(direction).floatValue());
                    mChangedListener.onLocationChanged(loc);
                    // Stored after the map has been updated, so route planning uses the same fix
                    // the map shows.
                    mLocation = location;

                    // 首次定位成功后规划到经销商的路线
                    if (mLocation != null && locationCheck) {
                        // A fix that arrives before the dealer info still clears the flag; the
                        // dealer reply sets it again, so the next fix plans the route.
                        locationCheck = false;
                        if (userDealerInfoResponse != null) {
                            getRoutePlan();
                        }
                    }
                } else {
                    return;
                }
            }
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {

        }

        @Override
        public void activate(OnLocationChangedListener listener) {
            this.mChangedListener = listener;
            // Starts periodic updates with this object as the listener.
            locationManager.requestLocationUpdates(locationRequest, this);
        }

        @Override
        public void deactivate() {
            // Stops updates and drops the listener, so late fixes are ignored.
            locationManager.removeUpdates(this);
            mChangedListener = null;
        }
    }

    /**
     * Replaces any earlier car marker with one at the latest car position, then centres the map on
     * it if asked.
     */
    private void addCarMarkerToMap(boolean isMoveToMapCenter) {
        if (mCarMarker != null) {
            mCarMarker.remove();
        }
        if (mCarLocation != null) {
            mCarMarker = mTencentMap.addMarker(new MarkerOptions()
                    .position(new LatLng(mCarLocation.getData().getLatitude(), mCarLocation.getData().getLongitude()))
                    .anchor(0.5f, 1)
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                            .decodeResource(getActivity().getResources(), R.drawable.ic_map_my_car))));
            mCarMarker.setClickable(false);
        }

        if (isMoveToMapCenter) {
            moveMapCenter(new LatLng(mCarLocation.getData().getLatitude(), mCarLocation.getData().getLongitude()));
        }
    }

    private void moveMapCenter(LatLng latLng) {
        // Moves the camera to the point at a fixed zoom of 16, without animation.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(latLng, 16));
        mTencentMap.moveCamera(cameraUpdate);
    }

}
