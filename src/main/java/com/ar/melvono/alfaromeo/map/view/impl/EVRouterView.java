package com.ar.melvono.alfaromeo.map.view.impl;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ar.melvono.alfaromeo.map.R;
import com.ar.melvono.alfaromeo.map.modle.CarPositionUpdateResponse;
import com.ar.melvono.alfaromeo.map.modle.ChargeDetailResponse;
import com.ar.melvono.alfaromeo.map.modle.ControlResponse;
import com.ar.melvono.alfaromeo.map.modle.DestinationLocation;
import com.ar.melvono.alfaromeo.map.modle.EnumBeanRequest;
import com.ar.melvono.alfaromeo.map.modle.EnumBeanResponse;
import com.ar.melvono.alfaromeo.map.modle.EvRouterRequest;
import com.ar.melvono.alfaromeo.map.modle.EvRouterRes;
import com.ar.melvono.alfaromeo.map.modle.EvUserSettingRes;
import com.ar.melvono.alfaromeo.map.modle.PersonLocation;
import com.ar.melvono.alfaromeo.map.modle.SendToCarRequest;
import com.ar.melvono.alfaromeo.map.observer.MapBaseLoadingFlowView;
import com.ar.melvono.alfaromeo.map.presenter.IMapPresenter;
import com.ar.melvono.alfaromeo.map.presenter.impl.MapPresenter;
import com.ar.melvono.alfaromeo.map.utils.CarConstant;
import com.ar.melvono.alfaromeo.map.view.IEVRouterView;
import com.mc.android.maseraticonnect.binding.modle.car.CarListResponse;
import com.mc.android.maseraticonnect.personal.utils.VehiclelInfoUtils;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.cloud.uikit.utils.PermissionUtils;
import com.tencent.cloud.uikit.widget.dialog.TopSheetDialog;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.object.result.WalkingResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.TencentMapOptions;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Map screen for planning an EV route. It holds route, waypoint and charger markers, the selected
 * route index and the request and response objects that are reused across presenter callbacks.
 */
public class EVRouterView extends MapBaseLoadingFlowView<IMapPresenter> implements View.OnClickListener, IEVRouterView {

    private static final String[] PERMISSION_READ_LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    private View aiLV;
    private ChargeDetailResponse currentChargeDetail;
    private Marker endIconMarker;
    private LinearLayout includeEvChargeDelete;
    private LinearLayout includeEvChargeDetail;
    private LinearLayout includeRouterPlan;
    private boolean isLights;
    private ImageView ivGoCharge;
    private LinearLayout line_route;
    private LinearLayout llAddPoints;
    private LinearLayout llEVTips;
    private LinearLayout llFast;
    private LinearLayout llFast1;
    private LinearLayout llMoreRoute;
    private LinearLayout llNormal;
    private LinearLayout llNormal1;
    private LinearLayout llRecommend1;
    private LinearLayout llRecommendAi;
    private LinearLayout llRecommendAiContent;
    private LinearLayout llRouter1;
    private LinearLayout llRouter2;
    private LinearLayout llRouter3;
    private LinearLayout llSearchBar;
    private LinearLayout llSingleRoute;
    private CompositeDisposable mCarLocationPollingDisposable;
    private Marker mCarMarker;
    private TextView mCarTimeTitle;
    private int mControlType;
    private LinearLayout mShowCurCard;
    private View ruChargeDetailBg;
    private TextView tv24Time;
    private TextView tv24Time1;
    private TextView tvArrivalStatus;
    private TextView tvChargeAddress;
    private TextView tvChargeFare;
    private TextView tvChargeName;
    private TextView tvDL1;
    private TextView tvDeleteIndex;
    private TextView tvFreeFastAll;
    private TextView tvFreeFastAll1;
    private TextView tvFreeNormalAll;
    private TextView tvFreeNormalAll1;
    private TextView tvGS1;
    private TextView tvNoGS1;
    private TextView tvRangeTip;
    private TextView tvRecommend1;
    private TextView tvRecommendO1;
    private TextView tvRouterDistance1;
    private TextView tvRouterDistance2;
    private TextView tvRouterDistance3;
    private TextView tvRouterDistanceSingle;
    private TextView tvRouterLike;
    private TextView tvRouterTag;
    private TextView tvRouterTime1;
    private TextView tvRouterTime2;
    private TextView tvRouterTime3;
    private TextView tvRouterTimeSingle;
    private TextView tvSJ1;
    private TextView tvSS1;
    private TextView tvTrafficLightCount;
    private TextView tvWayContent;
    private TextView tvWayName;
    private TextView tvYD1;
    private PersonLocation mPersonLocation;
    private TencentMap mTencentMap;
    private MapView mMapView;
    private TextView mStartTV, mEndTV;
    private LinearLayout mStartLL, mEndLL, mWalkPalnLL;
    private DestinationLocation mDestinationLocation;
    private TencentSearch mTencentSearch;
    private Polyline mWalkPolyLine;
    private WalkingResultObject mWalkingResultObject;
    private LinearLayout mCarLL, mBeerLL;
    private LinearLayout mClickCardLL;
    private String poiid;
    private String routeId;
    private int mRouteType = 1;
    private TextView mDistanceTV;
    private TextView mWlakTimeTV;
    private TextView mFailTV;
    private TextView mWalkTimeTV, mWalkDistanceTV;
    private boolean mIsCenter;
    private LinearLayout mWalkResultLL;
    private LinearLayout mDriverPlanLL;
    private boolean mSwitch = false;
    private String mCurCarDin = "";
    private TextView mCarUpdateTimeTV;
    private ImageView mLuKIV;
    private boolean mLuKuang;
    private ControlResponse mControlResponse;//控制执行response
    private ImageView iv_control_status;
    private TextView tv_control_status;
    private TextView tv_control_categroy;

    private EvRouterRequest evRouterRequest = new EvRouterRequest();
    private EvRouterRes evRouterRes = new EvRouterRes();
    private Polyline evRouterPolyline = null;
    private EvUserSettingRes evUserSettingRes = new EvUserSettingRes();
    PersonLocation mPersonLocation_Sort;
    private CarPositionUpdateResponse mCarPositionUpdateResponse;
    private TencentLocation mLocation;
    private List<Marker> chargeMarks = new ArrayList<>();
    private List<Marker> searchChargeMarks = new ArrayList<>();
    private List<Marker> chargeMarks2 = new ArrayList<>();
    private List<Marker> wayMarks = new ArrayList<>();
    private List<EvRouterRes.RoutesDTO.WaypointsDTO> waypoints = new ArrayList<>();
    private List<EvRouterRes.RoutesDTO.WaypointsDTO> chargePoints = new ArrayList<>();
    private Marker endMarker = null;
    private Marker endMarker2 = null;
    private Marker startMarker, carMarker;
    private String resultId = "";
    private List<EnumBeanResponse.DataListDTO> drivierEnumList = new ArrayList<>();
    private String vin = "";
    private String authName = "";
    private String waypoint;
    /**
     * Index into evRouterRes.getRoutes(). The marker handlers read the route at this index.
     */
    private int currentRouter = 0;
    private SendToCarRequest sendToCarRequest = new SendToCarRequest();
    private boolean isFirst = true;
    private int sendGetResult = 0;
    private float detailTouchLastY = 0;
    /**
     * Request code for activity results started from this view.
     */
    public final int REQUEST_CODE = 1111;
    private boolean isStartPoint = true;
    /**
     * (0, 0) means that no endpoint has been chosen yet.
     */
    private LatLng fromLatLng = new LatLng(0, 0);
    private LatLng toLatLng = new LatLng(0, 0);
    private CompositeDisposable mCompositeDisposable;
    private List<EvRouterRes.RoutesDTO.WaypointsDTO> mapAllWayPoints = new ArrayList<>();
    private List<EvRouterRes.RoutesDTO.WaypointsDTO> mapAllWayPointsSort = new ArrayList<>();
    private List<EvRouterRes.RoutesDTO.WaypointsDTO> allOnWaypoints = new ArrayList<>();
    private boolean tvRecommendCheck = false;
    private boolean tvYDCheck = false;
    private boolean tvGSCheck = false;
    private boolean tvNoGSCheck = false;
    private boolean tvSSCheck = false;
    private boolean tvDLCheck = false;
    private boolean tvSJCheck = false;

    private List<String> routeList = new ArrayList<>();
    private final int PERMISSIONS = 3;
    private boolean includeDelete = true;
    private boolean isMarkeClick = false;
    private boolean setOnMarker = false;
    private boolean addRoute = false;
    private CompositeDisposable mControlPollingDisposable;
    private Marker end_IconMarker;
    private Marker start_Marker;
    private boolean isExist = false;
    private boolean isShowItemBg = false;
    private Marker clickMakerCalibration = null;

    private BehaviorSubject<BaseResponse> mBehaviorSubject = BehaviorSubject.create();
    private Marker setOnMarkerClick;

    public EVRouterView(Activity activity) {
        super(activity);
    }

    @Override
    protected IMapPresenter createPresenter() {
        return new MapPresenter();
    }

    /**
     * checkPermission and initView must run before initMap and initData. initMap reads mMapView
     * and initData writes to the start and end text views, so those views have to be bound first.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        setContentView(R.layout.activity_ev_router);
        checkPermission();
        initView();
        initMap();
        initData(getActivity().getIntent());
    }

    /**
     * EasyPermissions calls this again once PERMISSIONS (3) is granted, which re-runs the check.
     */
    @AfterPermissionGranted(PERMISSIONS)
    private void checkPermission() {
        // Once the permission is granted, the "no more reminders" flag is cleared, so a later
        // denial prompts the user again.
        if (EasyPermissions.hasPermissions(getActivity(), PERMISSION_READ_LOCATION)) {
            TXSharedPreferencesUtils.setBoolean("location_no_more_reminders", false);
        } else {
            // The custom top sheet is shown until the user denies the permission permanently.
            // After that the user is sent straight to the app settings dialog, because the system
            // prompt will no longer appear.
            if (!TXSharedPreferencesUtils.getBoolean("location_no_more_reminders")) {
                TopSheetDialog topDialog = new TopSheetDialog(getActivity());
                topDialog.setShowTitle(getActivity().getResources().getString(R.string.top_dialog_title_location));
                topDialog.setShowContent(getActivity().getResources().getString(R.string.top_dialog_content_location));
                topDialog.setClickListener(v -> {
                    if (R.id.tv_cancel == v.getId()) {
                        topDialog.cancel();
                    } else if (R.id.tv_confirm == v.getId()) {
                        PermissionUtils.requestPermissionsNew(getActivity(), "", PERMISSIONS, PERMISSION_READ_LOCATION);
                        topDialog.cancel();
                    }
                });
                topDialog.show();
            } else {
                showAppSettingsDialog();
            }
        }
    }

    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The flag is set only on a permanent denial. An ordinary denial leaves it false, so the
        // top sheet is offered again next time.
        if (EasyPermissions.somePermissionPermanentlyDenied(getActivity(), perms)) {
            TXSharedPreferencesUtils.setBoolean("location_no_more_reminders", true);
            showAppSettingsDialog();
        }
    }

    private void showAppSettingsDialog() {
        new AppSettingsDialog.Builder(getActivity())
                .setTitle(R.string.tips)
                .setRationale(R.string.permission_rationale_location_setting_new)
                .setPositiveButton(R.string.setup)
                .build()
                .show();
    }

    /**
     * Reads the current vehicle and the start and destination passed in the intent. routeType
     * defaults to 1, which selects the first route-type background.
     */
    public void initData(Intent intent) {
        CarListResponse car = VehiclelInfoUtils.getInstance().getVehicleInfo();
        mCurCarDin = car.getIovCurrentVehicle();
        vin = CarConstant.VIN;
        authName = car.getAuthName();
        mPersonLocation = (PersonLocation) intent.getSerializableExtra("personal_location");
        mDestinationLocation = (DestinationLocation) intent.getSerializableExtra("destination_location");
        mRouteType = intent.getIntExtra("routeType", 1);
        // The return value is discarded, so setLastKilometer has no effect here.
        intent.getStringExtra("setLastKilometer");
        // A lat or log that fails to parse is ignored, and the map stays where it is. The title
        // lines below still dereference mPersonLocation and mDestinationLocation, so both extras
        // must be present.
        if (mPersonLocation != null) {
            try {
                moveMapCenter(new LatLng(Double.parseDouble(mPersonLocation.getLat()),
                        Double.parseDouble(mPersonLocation.getLog())));
            } catch (Exception e) {
            }
        }
        mStartTV.setText(mPersonLocation.getTitle());
        mEndTV.setText(mDestinationLocation.getTitle());
        if (mRouteType == 1) {
            setBgSelectEnable(true, false);
        } else {
            setBgSelectEnable(false, true);
        }
        // The driving_policy enum list is requested before the route-plan check.
        getPresenter().enumList(mCurCarDin, new EnumBeanRequest("driving_policy"));
       getIsCanRoutPlan();
    }

    /**
     * Hides the delete, AI, detail and detail-background panels when the activity receives a new
     * intent. Markers and route state are left as they are.
     */
    public void onNewIntent() {
        includeEvChargeDelete.setVisibility(View.GONE);
        aiLV.setVisibility(View.GONE);
        includeEvChargeDetail.setVisibility(View.GONE);
        ruChargeDetailBg.setVisibility(View.GONE);
    }

    /**
     * Zoom buttons and rotation are turned off. The location dot uses a custom icon with
     * transparent accuracy circles, and its anchor is the icon centre (0.5, 0.5). The options
     * object is never passed to the map, so the offline-map setting does not apply to mMapView.
     */
    protected void initMap() {
        mTencentMap = mMapView.getMap();
        mTencentMap.getUiSettings().setZoomControlsEnabled(false);
        mTencentMap.getUiSettings().setRotateGesturesEnabled(false);
        TencentMapOptions options = new TencentMapOptions();
        options.setOfflineMapEnable(true);
        mTencentSearch = new TencentSearch(getActivity());
        PersonLocationSource mLocationSource = new PersonLocationSource(getActivity());
        mTencentMap.setLocationSource(mLocationSource);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.anchor(0.5f, 0.5f);
        myLocationStyle.myLocationType(1);
        myLocationStyle.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_location))
                .fillColor(Color.TRANSPARENT)//精度圈背景填充颜色
                .strokeColor(Color.TRANSPARENT);
        mTencentMap.setMyLocationStyle(myLocationStyle);
        mTencentMap.setMyLocationEnabled(true);
        // Multiple info windows are allowed, so more than one charger or waypoint window can stay
        // open.
        mTencentMap.enableMultipleInfowindow(true);

        // Waypoint markers and charging-station markers share one click listener. The marker is
        // checked against each list in turn, and a hit loads the charge detail for that point
        // through the presenter.
        mTencentMap.setOnMarkerClickListener(new TencentMap.OnMarkerClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public boolean onMarkerClick(Marker marker) {
                Log.i("aaa", "点击");
                setOnMarkerClick = marker;
                setOnMarker = true;
                // Only the first marker tap gets through until isMarkeClick is cleared again.
                // Later taps return early, so no second detail request starts while one is
                // showing. The tapped marker is still recorded above, so the info window adapter
                // can use it.
                if (isMarkeClick) {
                    return true;
                }
                isMarkeClick = true;
                //判断点击的是否为途经点
                int i = isContainWayMark(marker);
                isShowItemBg = true;
                if (i > -1) {
                    EvRouterRes.RoutesDTO.WaypointsDTO waypointsDTO = waypoints.get(i);
                    getAllPointsSortIndex(mapAllWayPoints, waypointsDTO);
                    includeDelete = true;
                    aiLV.setVisibility(View.GONE);
                    poiid = waypointsDTO.getId();
                    // The waypoint string is "lat,lng,id". For example, 31.2,121.4,abc.
                    waypoint = waypointsDTO.getLocation().getLat()
                            + "," + waypointsDTO.getLocation().getLng()
                            + "," + waypointsDTO.getId();
                    // The send-to-car request is replaced with a single location each time, so
                    // only the last tapped waypoint is kept.
                    sendToCarRequest.setLocations(new ArrayList<SendToCarRequest.LocationsDTO>() {
                        {
                            add(new SendToCarRequest.LocationsDTO(waypointsDTO.getLocation().getLat(),
                                    waypointsDTO.getLocation().getLng(), waypointsDTO.getTitle()));
                        }
                    });
                    EvRouterRes.RoutesDTO routesDTO = evRouterRes.getRoutes().get(currentRouter);
                    clickMarke(mapAllWayPoints, waypointsDTO.getId());
                    // The delete card shows a 1-based position. The first waypoint, at index 0, is
                    // shown as "1".
                    tvDeleteIndex.setText((i + 1) + "");
                    showLoadingView();
                    // This dereferences mPersonLocation without a null check. The origin is sent
                    // as "lat,log".
                    getPresenter().getChargeDetailByLocation(mCurCarDin, poiid, mPersonLocation.getLat() + "," + mPersonLocation.getLog());
                }
                //判断点击的是否为充电站
                int i2 = isContainChargeMark(marker);
                if (i2 > -1) {
                    EvRouterRes.RoutesDTO.WaypointsDTO waypointsDTO = chargePoints.get(i2);
                    getAllPointsSortIndex(mapAllWayPoints, waypointsDTO);
                    waypoint = waypointsDTO.getLocation().getLat()
                            + "," + waypointsDTO.getLocation().getLng()
                            + "," + waypointsDTO.getId();
                    aiLV.setVisibility(View.GONE);
                    includeDelete = false;
                    poiid = waypointsDTO.getId();
                    EvRouterRes.RoutesDTO routesDTO = evRouterRes.getRoutes().get(currentRouter);
                    clickMarkeTwo(mapAllWayPoints, waypointsDTO.getId());
                    showLoadingView();
                    getPresenter().getChargeDetailByLocation(mCurCarDin, poiid, mPersonLocation.getLat() + "," + mPersonLocation.getLog());
                }
                // Returning true stops the SDK's default info window from opening on a tap. The
                // custom window comes only from the adapter below.
                marker.hideInfoWindow();
                return true;// 此处true，不显示图标中心在底部的infowindow。返回false，点击图标的时候，会显示图标中心在底部的infowindow
            }
        });
        // The map SDK may call getInfoWindow with a marker other than the one just tapped. When a
        // tap has just been recorded, that tapped marker is used once and the flag is then
        // cleared.
        mTencentMap.setInfoWindowAdapter(new TencentMap.InfoWindowAdapter() {
            @SuppressLint("SetTextI18n")
            @Override
            public View getInfoWindow(Marker marker) {
                //使用最近一次点击的marker
                if (setOnMarker) {
                    marker = setOnMarkerClick;
                    setOnMarker = false;
                }
                //判断是否为充电站
                int i = isContainChargeMark(marker);
                if (i > -1) {
                    EvRouterRes.RoutesDTO.WaypointsDTO waypointsDTO = chargePoints.get(i);
                    // The number shown in the window is the point's position in allOnWaypoints. It
                    // is not its index in chargePoints or waypoints.
                    int getIndex = getAllPointsSortIndex(allOnWaypoints, waypointsDTO);
                    return drawChargeInfoStyle(waypointsDTO, getIndex);
                } else {
                    int i2 = isContainWayMark(marker);
                    if (i2 > -1) {
                        EvRouterRes.RoutesDTO.WaypointsDTO waypointsDTO1 = waypoints.get(i2);
                        int getIndex = getAllPointsSortIndex(allOnWaypoints, waypointsDTO1);
                        return drawChargeInfoStyle(waypointsDTO1, getIndex);
                    }
                    return null;
                }
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });
    }
}
