/*
 * Runs an electric-vehicle route planning screen on a Tencent map. Start and destination come from
 * the launching Intent. The driving-policy enum list is loaded first, then the user's saved route
 * preference, and only then are driving routes requested; in walk mode a walking search runs
 * instead. The presenter callbacks evRouterMore, addWayToRouter and deleteWayToRouter all feed
 * routerInfoData, which clears the map and redraws the polyline, numbered waypoints, charging
 * stops and the furthest reachable point into parallel marker and point lists that marker taps
 * look up by index. The screen also sends a chosen stop to the car and polls the result, and it
 * runs car locate and control requests with Rx polling behind a PIN check that stays valid for
 * five minutes.
 */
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
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.StatusBarUtils;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import com.ar.melvono.alfaromeo.map.modle.AlongBySearchRes;
import com.ar.melvono.alfaromeo.map.view.dialog.EvChargeDialog;
import com.ar.melvono.alfaromeo.map.view.dialog.EvUserSettingDialog;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.widget.dialog.GeneralHintDialog;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;
import com.ar.melvono.alfaromeo.map.modle.OperationStatusEnum;
import com.ar.melvono.alfaromeo.map.utils.EvCommonUtils;
import com.tencent.cloud.iov.util.DateTimeUtils;
import com.tencent.cloud.iov.util.ResourcesUtils;
import com.tencent.lbssearch.object.param.WalkingParam;
import com.tencent.map.tools.net.http.HttpResponseListener;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;
import android.util.TypedValue;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import java.util.concurrent.TimeUnit;
import android.graphics.drawable.Drawable;
import com.ar.melvono.alfaromeo.map.modle.SendToCarRes;
import com.ar.melvono.alfaromeo.map.modle.SendToCarResultRes;
import com.tencent.cloud.iov.util.GsonHelper;
import android.view.LayoutInflater;
import com.ar.melvono.alfaromeo.map.modle.CarLocationResponse;
import com.tencent.lbssearch.object.param.TranslateParam;
import com.tencent.lbssearch.object.result.TranslateResultObject;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import android.widget.RelativeLayout;
import com.tencent.cloud.uikit.utils.DisplayUtils;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.FrameLayout;
import com.ar.melvono.alfaromeo.map.modle.CarDetailRes;
import com.ar.melvono.alfaromeo.map.modle.CollectRequest;
import com.mc.android.maseraticonnect.module.module.home.ControlRequest;
import com.ar.melvono.alfaromeo.map.repo.MapRepository;
import com.tencent.cloud.iov.util.NetworkUtils;
import com.tencent.cloud.iov.util.rx.SimpleObserver;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import io.reactivex.schedulers.Schedulers;

public class EVRouterView extends MapBaseLoadingFlowView<IMapPresenter> implements View.OnClickListener, IEVRouterView {

    /**
     * Both the coarse and the fine location permission must be granted before checkPermission and
     * moveLocationToMapCenter treat location as available.
     */
    private static final String[] PERMISSION_READ_LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Extra overlay that every panel-closing path hides, together with the charge panels.
     */
    private View aiLV;
    /**
     * Last successful charge-detail response. The swipe handlers on both detail panels read its
     * poiid and distance to open the station page, and they do nothing while it is null.
     */
    private ChargeDetailResponse currentChargeDetail;
    /**
     * First of the two destination icons placed by addStartAndEndMark. It is removed before each
     * redraw and in removeMarkerAndLine, so only one pair exists at a time.
     */
    private Marker endIconMarker;
    private LinearLayout includeEvChargeDelete;
    private LinearLayout includeEvChargeDetail;
    private LinearLayout includeRouterPlan;
    /**
     * Decides between the lights and alarm commands in sendControlRequest, and between the lights
     * and horn-and-lights wording in handelControlComplete.
     */
    private boolean isLights;
    private ImageView ivGoCharge;
    private LinearLayout line_route;
    /*****充电桩状态*****/
    private LinearLayout llAddPoints;
    private LinearLayout llEVTips;
    private LinearLayout llFast;
    private LinearLayout llFast1;
    private LinearLayout llMoreRoute;
    private LinearLayout llNormal;
    private LinearLayout llNormal1;
    /****充电桩、plugin 推荐***/
    private LinearLayout llRecommend1; //linOne
    private LinearLayout llRecommendAi;
    private LinearLayout llRecommendAiContent;
    private LinearLayout llRouter1;
    private LinearLayout llRouter2;
    private LinearLayout llRouter3;
    private LinearLayout llSearchBar;
    private LinearLayout llSingleRoute;
    /**
     * Created lazily by carLocationPollingCountDown. It is cleared on completion, on failure, on
     * any final status and in onDestroy. An empty composite (size 0) is read later as "location
     * polling has finished".
     */
    private CompositeDisposable mCarLocationPollingDisposable;
    private Marker mCarMarker;
    private TextView mCarTimeTitle;
    /**
     * Set by shoPinPoupwindow. The value 2 sends a control command and any other value refreshes
     * the car position; the value 1 also selects the locate wording in handelControlComplete.
     */
    private int mControlType;
    /**
     * Compared with mCarLL when the car button is tapped, to choose between refreshing the car
     * card and starting a new locate request.
     */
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
    private TextView tvRecommend1; //leftOne
    private TextView tvRecommendO1; //leftOne
    /***更多路线**/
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
    /**附近检索**/
    private TextView tvWayName;
    private TextView tvYD1;
    /**
     * Start point of the plan, with coordinates kept as strings. getRoutePlan swaps its fields
     * with mDestinationLocation in place, so both objects are mutated rather than replaced.
     */
    private PersonLocation mPersonLocation;
    private TencentMap mTencentMap;
    private MapView mMapView;
    private TextView mStartTV, mEndTV;
    private LinearLayout mStartLL, mEndLL, mWalkPalnLL;
    /**
     * Destination of the plan. It is swapped field by field with mPersonLocation in getRoutePlan
     * and replaced by onActivityResult when the user picks a new end address.
     */
    private DestinationLocation mDestinationLocation;
    private TencentSearch mTencentSearch;
    private Polyline mWalkPolyLine;
    private WalkingResultObject mWalkingResultObject;
    private LinearLayout mCarLL, mBeerLL;
    private LinearLayout mClickCardLL;
    private String poiid;
    private String routeId;
    /**
     * 1 means driving (EV routes from the presenter) and 2 means walking (TencentSearch walking
     * route). It is read from the Intent with a default of 1 and changed by the two plan tabs.
     */
    private int mRouteType = 1;
    private TextView mDistanceTV;
    private TextView mWlakTimeTV;
    private TextView mFailTV;
    private TextView mWalkTimeTV, mWalkDistanceTV;
    /**
     * Becomes true after the first location fix, so PersonLocationSource centres the map only once
     * and later fixes do not pull the camera back.
     */
    private boolean mIsCenter;
    private LinearLayout mWalkResultLL;
    private LinearLayout mDriverPlanLL;
    /**
     * While true, getRoutePlan swaps start and destination before planning. A call made while it
     * is false only sets it to true, so the first plan after a reset keeps the order and each
     * switch-button tap afterwards swaps.
     */
    private boolean mSwitch = false;
    private String mCurCarDin = ""; // 当前选择的车的din
    private TextView mCarUpdateTimeTV;
    private ImageView mLuKIV;
    /**
     * Current state of the traffic layer, toggled by showLuKung and passed to setTrafficEnabled.
     */
    private boolean mLuKuang;
    private ControlResponse mControlResponse;//控制执行response
    private ImageView iv_control_status;
    private TextView tv_control_status;
    private TextView tv_control_categroy;

    /**
     * Request object shared by every route call. getRoutePlan replaces it for each new driving
     * plan, which drops the earlier policy and waypoints; the preference chips and waypoint
     * handlers then overwrite its policy, waypoints and routeId before each presenter call.
     */
    private EvRouterRequest evRouterRequest = new EvRouterRequest();
    /**
     * Latest route response. Route tabs, marker taps, swipes and dialogs index getRoutes() with
     * currentRouter, so the list must hold that index whenever those handlers run.
     */
    private EvRouterRes evRouterRes = new EvRouterRes();
    private Polyline evRouterPolyline = null;
    private EvUserSettingRes evUserSettingRes = new EvUserSettingRes();
    /**
     * Temporary copy of the start point, used so its values survive while getRoutePlan overwrites
     * mPersonLocation with the destination.
     */
    PersonLocation mPersonLocation_Sort;
    private CarPositionUpdateResponse mCarPositionUpdateResponse;
    private TencentLocation mLocation;
    /**
     * Markers of charging stops along the route. Position i in this list always matches
     * chargePoints.get(i), because drawChargeMarkToMap adds to both lists in the same step.
     */
    private List<Marker> chargeMarks = new ArrayList<>();
    /**
     * Removed and emptied together with the other overlays in removeMarkerAndLine.
     */
    private List<Marker> searchChargeMarks = new ArrayList<>();
    /**
     * Cleared alongside chargeMarks whenever charging markers are redrawn or the map is reset.
     */
    private List<Marker> chargeMarks2 = new ArrayList<>();
    private List<Marker> wayMarks = new ArrayList<>();
    /**
     * Set waypoints (isSet 1) of the shown route, in drawing order. Index i matches
     * wayMarks.get(i), and i + 1 is the number printed on that marker.
     */
    private List<EvRouterRes.RoutesDTO.WaypointsDTO> waypoints = new ArrayList<>();
    /**
     * Charging stops along the route (isSet 0), kept in step with chargeMarks so that a tapped
     * marker's index gives its data.
     */
    private List<EvRouterRes.RoutesDTO.WaypointsDTO> chargePoints = new ArrayList<>();
    /**
     * Two stacked markers at the route's furthest reachable point. Both are replaced on every
     * drawEndMarkToMap call and are not clickable.
     */
    private Marker endMarker = null;
    private Marker endMarker2 = null;
    private Marker startMarker, carMarker;
    /**
     * Record id returned by sendToCar. Every getSendToCarResult poll for that send uses it.
     */
    private String resultId = "";
    /**
     * Driving-policy enum entries (type driving_policy) appended by enumList. getEnumBean maps a
     * name to a code, getEnumName maps a code to a name, and both give "" while the list is empty.
     */
    private List<EnumBeanResponse.DataListDTO> drivierEnumList = new ArrayList<>();
    private String vin = "";
    private String authName = "";
    /**
     * Tapped point encoded as "lat,lng,id", the same triple format used for each entry of the
     * waypoint strings sent to the presenter.
     */
    private String waypoint;
    /**
     * Index of the route shown, 0 to 2, chosen by the route tabs. routerInfoData resets it to 0 on
     * every new response.
     */
    private int currentRouter = 0;
    //云端下发路线事件
    private SendToCarRequest sendToCarRequest = new SendToCarRequest();
    /**
     * Makes the first getUserEvSetting answer after getRoutePlan apply the saved policy and
     * request routes. Later answers only restore the chip selection.
     */
    private boolean isFirst = true;
    /**
     * Number of result polls posted for the current send. getSendToCarResult gives up when it
     * reaches 20.
     */
    private int sendGetResult = 0;
    /**
     * Y position of the last ACTION_DOWN, shared by both panel touch listeners so that ACTION_UP
     * can measure the swipe distance.
     */
    private float detailTouchLastY = 0;
    /**
     * Same value as the literal request code used for the address search and checked in
     * onActivityResult.
     */
    public final int REQUEST_CODE = 1111;
    //是否是出发点
    private boolean isStartPoint = true;
    /**
     * Start of the current plan as a LatLng. It is rebuilt in getRoutePlan and passed as lat/lng
     * to EvChargeDialog.
     */
    private LatLng fromLatLng = new LatLng(0, 0);
    private LatLng toLatLng = new LatLng(0, 0);
    /**
     * Holds the 1-second countdown from startCountDown. controlPollingCountDown clears it when
     * control polling times out.
     */
    private CompositeDisposable mCompositeDisposable; //倒计时
    /**
     * Points of the shown route: on-route POIs first (isSet 0), then set waypoints (isSet 1). The
     * draw, highlight and index methods all read this list.
     */
    private List<EvRouterRes.RoutesDTO.WaypointsDTO> mapAllWayPoints = new ArrayList<>();
    private List<EvRouterRes.RoutesDTO.WaypointsDTO> mapAllWayPointsSort = new ArrayList<>();
    /**
     * Copy of the shown route's onWaypoints. Info-window numbering uses it, and tvAddWay builds
     * its request from it.
     */
    private List<EvRouterRes.RoutesDTO.WaypointsDTO> allOnWaypoints = new ArrayList<>();
    /**
     * Selection flags of the recommendation and preference chips. The recommendation flag is
     * exclusive with the others, and setRecommendation turns it back on when all preference flags
     * are off.
     */
    private boolean tvRecommendCheck = false;
    private boolean tvYDCheck = false;
    private boolean tvGSCheck = false;
    private boolean tvNoGSCheck = false;
    private boolean tvSSCheck = false;
    private boolean tvDLCheck = false;
    private boolean tvSJCheck = false;

    /**
     * Enum codes of the selected preferences. Its toString form with the brackets removed becomes
     * both the request policy and the saved user route.
     */
    private List<String> routeList = new ArrayList<>();
    private final int PERMISSIONS = 3;
    /**
     * Chooses the panel that getChargeDetailByLocation opens: true shows the delete panel for a
     * set waypoint, false shows the detail panel for a charging stop.
     */
    private boolean includeDelete = true;
    /**
     * Blocks further marker taps while a charge-detail request is pending. It is released when
     * getChargeDetailByLocation returns, or at once when the tap hit no known marker.
     */
    private boolean isMarkeClick = false;
    /**
     * Makes the info-window adapter draw for the last tapped marker once, instead of the marker
     * the SDK passes in.
     */
    private boolean setOnMarker = false;
    /**
     * Set by settingRouer so that the addWayToRouter response caused by a preference change shows
     * no "added" toast. That response resets it.
     */
    private boolean addRoute = false;
    private CompositeDisposable mControlPollingDisposable; //车辆控制...轮询
    /**
     * Second destination icon, anchored at the bottom centre and drawn above endIconMarker with a
     * language-specific image.
     */
    private Marker end_IconMarker;
    private Marker start_Marker;
    /**
     * True after initMapAllWayPoints when the shown route has at least one set waypoint.
     */
    private boolean isExist = false;
    /**
     * Set on each marker tap. The next successful getChargeDetailByLocation opens a panel only
     * while it is true, then clears it.
     */
    private boolean isShowItemBg = false;
    /**
     * Highlight marker placed over the tapped point by clickMarke or clickMarkeTwo. Closing a
     * panel, a route change or a map reset removes it.
     */
    private Marker clickMakerCalibration = null;

    /**
     * takeUntil in getIsCanRoutPlan ends the car-detail request once this subject emits.
     */
    private BehaviorSubject<BaseResponse> mBehaviorSubject = BehaviorSubject.create();
    /**
     * Last tapped marker. Closing a detail panel calls showInfoWindow on it again, because the tap
     * handler hid its window.
     */
    private Marker setOnMarkerClick;

    public EVRouterView(Activity activity) {
        super(activity);
    }

    /**
     * Each screen instance gets its own MapPresenter, and its responses return through the
     * IEVRouterView callbacks below.
     */
    @Override
    protected IMapPresenter createPresenter() {
        return new MapPresenter();
    }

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
     * With permission granted, the "no more reminders" flag is cleared. Without it, a top sheet
     * offers the system request under code PERMISSIONS, unless the flag is set, in which case the
     * app settings dialog opens instead.
     */
    @AfterPermissionGranted(PERMISSIONS)
    private void checkPermission() {
        // Clearing the flag here lets the explanatory sheet appear again if permission is revoked
        // later.
        if (EasyPermissions.hasPermissions(getActivity(), PERMISSION_READ_LOCATION)) {
            TXSharedPreferencesUtils.setBoolean("location_no_more_reminders", false);
        } else {
            // The flag is only set in onPermissionsDenied after a permanent denial. From then on,
            // the system dialog can no longer be shown and only the settings page helps.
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

    /**
     * Only a permanent denial sets the flag and opens settings. A plain denial leaves it unset, so
     * the next checkPermission shows the top sheet again.
     */
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(getActivity(), perms)) {
            TXSharedPreferencesUtils.setBoolean("location_no_more_reminders", true);
            showAppSettingsDialog();
        }
    }

    /**
     * Opens the EasyPermissions dialog that links to the app's system settings page.
     */
    private void showAppSettingsDialog() {
        new AppSettingsDialog.Builder(getActivity())
                .setTitle(R.string.tips)
                .setRationale(R.string.permission_rationale_location_setting_new)
                .setPositiveButton(R.string.setup)
                .build()
                .show();
    }

    /**
     * Reads the current vehicle and the two locations from the Intent, fills the address texts and
     * selects the plan tab. It then asks for the driving-policy enums; the enumList callback
     * starts the first route plan.
     */
    public void initData(Intent intent) {
        CarListResponse car = VehiclelInfoUtils.getInstance().getVehicleInfo();
        mCurCarDin = car.getIovCurrentVehicle();
        vin = CarConstant.VIN;
        authName = car.getAuthName();
        // Both locations arrive as Serializable extras under these keys. The title lookups below
        // dereference them without a null check.
        mPersonLocation = (PersonLocation) intent.getSerializableExtra("personal_location");
        mDestinationLocation = (DestinationLocation) intent.getSerializableExtra("destination_location");
        // A missing extra defaults to driving (1).
        mRouteType = intent.getIntExtra("routeType", 1);
        // The value of this extra is read but not stored.
        intent.getStringExtra("setLastKilometer");
        if (mPersonLocation != null) {
            // Coordinates are strings. A value that cannot be parsed is swallowed here, and the
            // camera stays where it is.
            try {
                moveMapCenter(new LatLng(Double.parseDouble(mPersonLocation.getLat()),
                        Double.parseDouble(mPersonLocation.getLog())));
            } catch (Exception e) {
            }
        }
        mStartTV.setText(mPersonLocation.getTitle());
        mEndTV.setText(mDestinationLocation.getTitle());
        // setBgSelectEnable also clears the map and sets which result panels are visible for the
        // chosen mode.
        if (mRouteType == 1) {
            setBgSelectEnable(true, false);
        } else {
            setBgSelectEnable(false, true);
        }
        // No route is requested here. The enumList callback calls getRoutePlan whether the enum
        // request succeeds or fails, so the chips and policy codes are ready first.
        getPresenter().enumList(mCurCarDin, new EnumBeanRequest("driving_policy"));
       // Starts the background car-detail request; see getIsCanRoutPlan.
       getIsCanRoutPlan();
    }

    /**
     * Hides both charge panels, their dim background and the extra overlay when the screen is
     * reused for a new Intent.
     */
    public void onNewIntent() {
        includeEvChargeDelete.setVisibility(View.GONE);
        aiLV.setVisibility(View.GONE);
        includeEvChargeDetail.setVisibility(View.GONE);
        ruChargeDetailBg.setVisibility(View.GONE);
    }

    /**
     * Turns off the zoom and rotate controls and installs PersonLocationSource as the location
     * provider with a transparent accuracy circle. It then registers the marker-tap and
     * info-window handlers that link markers back to route data.
     */
    protected void initMap() {
        mTencentMap = mMapView.getMap();
        mTencentMap.getUiSettings().setZoomControlsEnabled(false);
        mTencentMap.getUiSettings().setRotateGesturesEnabled(false);
        TencentMapOptions options = new TencentMapOptions();
        options.setOfflineMapEnable(true);
        mTencentSearch = new TencentSearch(getActivity());
        // The map calls activate and deactivate on this source to start and stop location updates.
        PersonLocationSource mLocationSource = new PersonLocationSource(getActivity());
        mTencentMap.setLocationSource(mLocationSource);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.anchor(0.5f, 0.5f);
        myLocationStyle.myLocationType(1);
        myLocationStyle.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_location))
                .fillColor(Color.TRANSPARENT)//精度圈背景填充颜色
                .strokeColor(Color.TRANSPARENT);
        mTencentMap.setMyLocationStyle(myLocationStyle);
        // Enabling my-location makes the map call the source's activate method.
        mTencentMap.setMyLocationEnabled(true);
        // Lets every charge and waypoint marker keep its own info window open at the same time;
        // the draw methods call showInfoWindow on each one.
        mTencentMap.enableMultipleInfowindow(true);

        // Looks up the tapped marker first among the waypoint markers, then among the charge
        // markers. A match records the point, highlights it, and requests charge details, which
        // open the matching panel.
        mTencentMap.setOnMarkerClickListener(new TencentMap.OnMarkerClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public boolean onMarkerClick(Marker marker) {
                Log.i("aaa", "点击");
                setOnMarkerClick = marker;
                setOnMarker = true;
                // A second tap while a detail request is pending is consumed and ignored.
                if (isMarkeClick) {
                    return true;
                }
                isMarkeClick = true;
                //判断点击的是否为途经点
                int i = isContainWayMark(marker);
                isShowItemBg = true;
                // i is the tapped marker's position in wayMarks, so waypoints.get(i) is its data.
                if (i > -1) {
                    EvRouterRes.RoutesDTO.WaypointsDTO waypointsDTO = waypoints.get(i);
                    getAllPointsSortIndex(mapAllWayPoints, waypointsDTO);
                    includeDelete = true;
                    aiLV.setVisibility(View.GONE);
                    poiid = waypointsDTO.getId();
                    waypoint = waypointsDTO.getLocation().getLat()
                            + "," + waypointsDTO.getLocation().getLng()
                            + "," + waypointsDTO.getId();
                    // The tapped waypoint becomes the single location for "send to car".
                    // getChargeDetailByLocation replaces it again with the returned station's
                    // location.
                    sendToCarRequest.setLocations(new ArrayList<SendToCarRequest.LocationsDTO>() {
                        {
                            add(new SendToCarRequest.LocationsDTO(waypointsDTO.getLocation().getLat(),
                                    waypointsDTO.getLocation().getLng(), waypointsDTO.getTitle()));
                        }
                    });
                    EvRouterRes.RoutesDTO routesDTO = evRouterRes.getRoutes().get(currentRouter);
                    // clickMarke overlays a highlighted copy of the marker with the same number.
                    clickMarke(mapAllWayPoints, waypointsDTO.getId());
                    // The delete panel shows the 1-based number. For example, the third waypoint
                    // marker gives i = 2 and shows "3".
                    tvDeleteIndex.setText((i + 1) + "");
                    showLoadingView();
                    // The POI id goes with the start point as "lat,lng". The answer arrives in
                    // getChargeDetailByLocation.
                    getPresenter().getChargeDetailByLocation(mCurCarDin, poiid, mPersonLocation.getLat() + "," + mPersonLocation.getLog());
                }
                //判断点击的是否为充电站
                int i2 = isContainChargeMark(marker);
                // A charge-stop tap takes the same path, but includeDelete = false makes the
                // detail panel open instead of the delete panel.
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
                // When the tapped marker is in neither list (for example the start or end icons),
                // the lock is released at once because no detail request was sent.
                if (i < 0 && i2 < 0) {
                    isMarkeClick = false;
                }
                // The window is hidden while the panel is open; closing the panel calls
                // showInfoWindow on the marker again.
                marker.hideInfoWindow();
                return true;// 此处true，不显示图标中心在底部的infowindow。返回false，点击图标的时候，会显示图标中心在底部的infowindow
            }
        });
        // Builds the charge-stop card for a marker. The card's number is the point's position in
        // allOnWaypoints, so charging stops and set waypoints share one numbering along the route.
        mTencentMap.setInfoWindowAdapter(new TencentMap.InfoWindowAdapter() {
            @SuppressLint("SetTextI18n")
            @Override
            public View getInfoWindow(Marker marker) {
                //使用最近一次点击的marker
                if (setOnMarker) {
                    // The SDK's marker argument is replaced only once per tap, then normal lookups
                    // resume.
                    marker = setOnMarkerClick;
                    setOnMarker = false;
                }
                //判断是否为充电站
                int i = isContainChargeMark(marker);
                // A charge stop is checked first. Its index is where its id sits in
                // allOnWaypoints; an id that is absent gives the list size.
                if (i > -1) {
                    EvRouterRes.RoutesDTO.WaypointsDTO waypointsDTO = chargePoints.get(i);
                    int getIndex = getAllPointsSortIndex(allOnWaypoints, waypointsDTO);
                    return drawChargeInfoStyle(waypointsDTO, getIndex);
                } else {
                    // Set waypoints are drawn with the same card style as charge stops.
                    int i2 = isContainWayMark(marker);
                    if (i2 > -1) {
                        EvRouterRes.RoutesDTO.WaypointsDTO waypointsDTO1 = waypoints.get(i2);
                        int getIndex = getAllPointsSortIndex(allOnWaypoints, waypointsDTO1);
                        return drawChargeInfoStyle(waypointsDTO1, getIndex);
                    }
                    // Markers that are neither charge stops nor waypoints get no custom window.
                    return null;
                }
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });
    }


    /**
     * Looks up every view, registers this class as the click listener, chooses the charger icons
     * by language, and installs the swipe-to-close handlers on both charge panels. The cast
     * requires the host activity to be an AppCompatActivity.
     */
    private void initView() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();

        StatusBarUtils.setTransparentStatusBarTextColorLight(getActivity());
        // Lays content out under a transparent status bar with dark status-bar icons.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // mMapView must be set here, before initMap calls getMap on it.
        mMapView = activity.findViewById(R.id.evRouterMap);
        mDriverPlanLL = (LinearLayout)activity.findViewById(R.id.ll_car_plan);
        mWalkPalnLL = (LinearLayout)activity.findViewById(R.id.ll_walk_plan);
        mStartLL = (LinearLayout)activity.findViewById(R.id.ll_start_address);
        mEndLL = (LinearLayout)activity.findViewById(R.id.ll_end_address);
        mStartTV = (TextView) activity.findViewById(R.id.tv_start_address);
        mEndTV = (TextView) activity.findViewById(R.id.tv_end_address);
        includeRouterPlan = (LinearLayout) activity.findViewById(R.id.includeRouterPlan);

        mWalkResultLL = (LinearLayout)activity.findViewById(R.id.ll_walk_result);
        mWlakTimeTV = activity.findViewById(R.id.tv_walk_time);
        mWalkDistanceTV = activity.findViewById(R.id.tv_walk_distance);

        mLuKIV = (ImageView) activity.findViewById(R.id.mLuKIV);

        mCarLL = (LinearLayout)activity.findViewById(R.id.ll_car);
        mCarTimeTitle = activity.findViewById(R.id.tv_car_time_title);
        mFailTV = activity.findViewById(R.id.tv_refresh_fail);

        mBeerLL = (LinearLayout)activity.findViewById(R.id.ll_beer);
        mDistanceTV = (TextView) activity.findViewById(R.id.tv_distance);

        llSingleRoute = (LinearLayout) activity.findViewById(R.id.llSingleRoute);
        llMoreRoute = (LinearLayout) activity.findViewById(R.id.llMoreRoute);
        tvRouterTimeSingle = (TextView) activity.findViewById(R.id.tvRouterTimeSingle);
        tvRouterDistanceSingle = (TextView) activity.findViewById(R.id.tvRouterDistanceSingle);
        tvRouterTag = (TextView) activity.findViewById(R.id.tvRouterTag);
        tvChargeFare = (TextView) activity.findViewById(R.id.tvChargeFare);
        tvTrafficLightCount = (TextView) activity.findViewById(R.id.tvTrafficLightCount);
        tvArrivalStatus = (TextView) activity.findViewById(R.id.tvArrivalStatus);

        tvRecommendO1 = (TextView) activity.findViewById(R.id.tvRecommendO1);
        tvRecommend1 = (TextView) activity.findViewById(R.id.tvRecommend1);
        llRecommend1 = (LinearLayout) activity.findViewById(R.id.llRecommend1);
        tvYD1 = (TextView) activity.findViewById(R.id.tvYD1);
        tvGS1 = (TextView) activity.findViewById(R.id.tvGS1);
        tvNoGS1 = (TextView) activity.findViewById(R.id.tvNoGS1);
        tvSS1 = (TextView) activity.findViewById(R.id.tvSS1);
        tvDL1 = (TextView) activity.findViewById(R.id.tvDL1);
        tvSJ1 = (TextView) activity.findViewById(R.id.tvSJ1);

        llRouter1 = (LinearLayout) activity.findViewById(R.id.llRouter1);
        llRouter2 = (LinearLayout) activity.findViewById(R.id.llRouter2);
        llRouter3 = (LinearLayout) activity.findViewById(R.id.llRouter3);
        tvRouterDistance1 = (TextView) activity.findViewById(R.id.tvRouterDistance1);
        tvRouterDistance2 = (TextView) activity.findViewById(R.id.tvRouterDistance2);
        tvRouterDistance3 = (TextView) activity.findViewById(R.id.tvRouterDistance3);
        tvRouterTime1 = (TextView) activity.findViewById(R.id.tvRouterTime1);
        tvRouterTime2 = (TextView) activity.findViewById(R.id.tvRouterTime2);
        tvRouterTime3 = (TextView) activity.findViewById(R.id.tvRouterTime3);
        includeEvChargeDelete = (LinearLayout) activity.findViewById(R.id.includeEvChargeDelete);

        llEVTips = (LinearLayout) activity.findViewById(R.id.llEVTips);
        iv_control_status = (ImageView) activity.findViewById(R.id.ivTipsStatus);
        tv_control_status = (TextView) activity.findViewById(R.id.tvTipsStatus);
        tv_control_categroy = (TextView) activity.findViewById(R.id.tvTipsCategroy);

        tvWayName = (TextView) activity.findViewById(R.id.tvWayName);
        tvWayContent = (TextView) activity.findViewById(R.id.tvWayContent);

        includeEvChargeDetail = (LinearLayout) activity.findViewById(R.id.includeEvChargeDetail);
        tvChargeName = (TextView) activity.findViewById(R.id.tvChargeName);
        tvChargeAddress = (TextView) activity.findViewById(R.id.tvChargeAddress);
        tvFreeFastAll = (TextView) activity.findViewById(R.id.tvFreeFastAll);
        tvFreeFastAll1 = (TextView) activity.findViewById(R.id.tvFreeFastAll1);
        tvFreeNormalAll = (TextView) activity.findViewById(R.id.tvFreeNormalAll);
        tvFreeNormalAll1 = (TextView) activity.findViewById(R.id.tvFreeNormalAll1);

        ivGoCharge = (ImageView) activity.findViewById(R.id.ivGoCharge);

        llRecommendAi = (LinearLayout) activity.findViewById(R.id.llRecommendAi);
        llRecommendAiContent = (LinearLayout) activity.findViewById(R.id.llRecommendAiContent);
        llAddPoints = activity.findViewById(R.id.llAddPoints);
        tvRangeTip = (TextView) activity.findViewById(R.id.tvRangeTip);
        tvRouterLike = (TextView) activity.findViewById(R.id.tvRouterLike);
        tv24Time = activity.findViewById(R.id.tv24Time);
        tv24Time1 = activity.findViewById(R.id.tv24Time1);
        aiLV = activity.findViewById(R.id.aiLV);
        tvDeleteIndex = activity.findViewById(R.id.tvDeleteIndex);

        llSearchBar = activity.findViewById(R.id.ll_search_bar);
        line_route = activity.findViewById(R.id.line_route);

        llFast = (LinearLayout) activity.findViewById(R.id.llFast);
        llNormal = (LinearLayout) activity.findViewById(R.id.llNormal);

        llFast1 = (LinearLayout) activity.findViewById(R.id.llFast1);
        llNormal1 = (LinearLayout) activity.findViewById(R.id.llNormal1);
        ruChargeDetailBg = activity.findViewById(R.id.ruChargeDetailBg);

        mWalkPalnLL.setOnClickListener(this);
        mDriverPlanLL.setOnClickListener(this);
        llRouter1.setOnClickListener(this);
        llRouter2.setOnClickListener(this);
        llRouter3.setOnClickListener(this);
        llRecommendAi.setOnClickListener(this);
        activity.findViewById(R.id.ll_switch).setOnClickListener(this);
        ivGoCharge.setOnClickListener(this);
        llRecommend1.setOnClickListener(this);
        tvYD1.setOnClickListener(this);
        tvGS1.setOnClickListener(this);
        tvNoGS1.setOnClickListener(this);
        tvSS1.setOnClickListener(this);
        tvDL1.setOnClickListener(this);
        tvSJ1.setOnClickListener(this);
        llAddPoints.setOnClickListener(this);

        mStartLL.setOnClickListener(this);
        mEndLL.setOnClickListener(this);
        activity.findViewById(R.id.mLuKIV).setOnClickListener(this);
        activity.findViewById(R.id.ivLocation).setOnClickListener(this);
        activity.findViewById(R.id.iv_person).setOnClickListener(this);
        activity.findViewById(R.id.iv_refresh).setOnClickListener(this);
        activity.findViewById(R.id.ivCar).setOnClickListener(this);
        activity.findViewById(R.id.llUserEvSetting).setOnClickListener(this);

        getActivity().findViewById(R.id.tvSendToCar).setOnClickListener(this);
        getActivity().findViewById(R.id.tvSendToCar1).setOnClickListener(this);
        getActivity().findViewById(R.id.tvDeleteWay).setOnClickListener(this);
        getActivity().findViewById(R.id.ll_back).setOnClickListener(this);
        getActivity().findViewById(R.id.ivCloseRecommend).setOnClickListener(this);
        getActivity().findViewById(R.id.ruChargeDetailBg).setOnClickListener(this);
        getActivity().findViewById(R.id.routeWayDelete).setOnClickListener(this);
        getActivity().findViewById(R.id.tvAddWay).setOnClickListener(this);
        getActivity().findViewById(R.id.llChargeFeature).setVisibility(View.VISIBLE);

        ImageView freeFastIv = getActivity().findViewById(R.id.ivFreeFast);
        ImageView freeNormalIv = getActivity().findViewById(R.id.vFreeNormal);
        ImageView freeFastIv2 = getActivity().findViewById(R.id.ivFreeFast2);
        ImageView freeNormalIv2 = getActivity().findViewById(R.id.vFreeNormal2);
        // Any language value other than "zh" gets the English charger and charge-button images.
        if (TXSharedPreferencesUtils.getValuelLanguage("language").equals("zh")) {
            freeFastIv.setImageResource(R.drawable.ic_fast);
            freeNormalIv.setImageResource(R.drawable.ic_man);
            freeFastIv2.setImageResource(R.drawable.ic_fast);
            freeNormalIv2.setImageResource(R.drawable.ic_man);
            ivGoCharge.setImageResource(R.drawable.icon_charge);
        } else {//英文
            freeFastIv.setImageResource(R.drawable.ic_fast_e);
            freeNormalIv.setImageResource(R.drawable.ic_man_e);
            freeFastIv2.setImageResource(R.drawable.ic_fast_e);
            freeNormalIv2.setImageResource(R.drawable.ic_man_e);
            ivGoCharge.setImageResource(R.drawable.icon_charge_en);
        }

        // Swiping down by more than 150px closes the panel; otherwise the touch opens the station detail
        activity.findViewById(R.id.llChargeH).setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                // The down position is kept in a field because ACTION_UP arrives in a later call.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    detailTouchLastY = event.getY();
                    Log.e("ffz","onTouch: y1==" +detailTouchLastY );
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // For example, a down at y = 200 and an up at y = 400 gives 200, which is over
                    // 150, so the panel closes; an up at y = 300 gives 100 and opens the station
                    // detail page instead.
                    double touchY2 = event.getY();
                    Log.e("ffz", "onTouch: y2==" + touchY2 + "===y1==" + detailTouchLastY);
                    if (touchY2 - detailTouchLastY > 150) {
                        includeEvChargeDetail.setVisibility(View.GONE);
                        ruChargeDetailBg.setVisibility(View.GONE);
                        aiLV.setVisibility(View.GONE);
                        EvRouterRes.RoutesDTO routesDTO = evRouterRes.getRoutes().get(currentRouter);
                        // The highlight overlay belongs to the open panel and goes away with it.
                        if (clickMakerCalibration != null) {
                            clickMakerCalibration.remove();
                        }

                        // Brings back the info window that the marker-tap handler hid.
                        if (setOnMarkerClick != null) {
                            setOnMarkerClick.showInfoWindow();
                        }

                    }else {
                        // A tap-like gesture opens the station detail page only after a detail
                        // response has arrived and a start point is known.
                        if(currentChargeDetail != null && mPersonLocation != null) {
                            // The station page receives the POI id, the start coordinates as
                            // strings, state 1, the distance and a source marker FROM_ROUTER.
                            Intent intent = Router.fromPath("/map/charge/station/detail");
                            intent.putExtra("pOIID", currentChargeDetail.getPoiid());
                            intent.putExtra("lat", mPersonLocation.getLat() + "");
                            intent.putExtra("lng", mPersonLocation.getLog() + "");
                            intent.putExtra("state", 1);
                            intent.putExtra("distance", currentChargeDetail.getDistance());
                            intent.putExtra("from", "FROM_ROUTER");
                            ActivityUtils.startActivity(getActivity(), intent);
                        }
                    }
                }
                return true;
            }
        });
        // Same gesture handling for the delete panel; here a swipe down hides
        // includeEvChargeDelete instead of the detail panel.
        activity.findViewById(R.id.llChargeH1).setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    detailTouchLastY = event.getY();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    double touchY2 = event.getY();
                    Log.e("ffz", "onTouch: " + detailTouchLastY + "==" + touchY2);
                    // The same 150 px threshold as the detail panel; a shorter movement opens the
                    // station detail page.
                    if (touchY2 - detailTouchLastY > 150) {
                        includeEvChargeDelete.setVisibility(View.GONE);
                        ruChargeDetailBg.setVisibility(View.GONE);
                        aiLV.setVisibility(View.GONE);
                        EvRouterRes.RoutesDTO routesDTO = evRouterRes.getRoutes().get(currentRouter);
                        if (clickMakerCalibration != null) {
                            clickMakerCalibration.remove();
                        }

                        if (setOnMarkerClick != null) {
                            setOnMarkerClick.showInfoWindow();
                        }

                    }else {

                        if(currentChargeDetail != null && mPersonLocation != null) {
                            Intent intent = Router.fromPath("/map/charge/station/detail");
                            intent.putExtra("pOIID", currentChargeDetail.getPoiid());
                            intent.putExtra("lat", mPersonLocation.getLat() + "");
                            intent.putExtra("lng", mPersonLocation.getLog() + "");
                            intent.putExtra("state", 1);
                            intent.putExtra("distance", currentChargeDetail.getDistance());
                            intent.putExtra("from", "FROM_ROUTER");
                            ActivityUtils.startActivity(getActivity(), intent);
                        }
                    }

                }
                return true;
            }
        });
    }


    /**
     * Dispatches every click on the screen by view id: navigation, route tabs, preference chips,
     * waypoint add and delete, send-to-car, and the address pickers.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onClick(View view) {

        // Ids are compared in an if/else chain.
        int i = view.getId();

        if (i == R.id.ll_back) {
            getActivity().finish();

        } else if (i == R.id.ruChargeDetailBg) {
            // Tapping the dim background closes all panels the same way a swipe down does.
            includeEvChargeDelete.setVisibility(View.GONE);
            aiLV.setVisibility(View.GONE);
            includeEvChargeDetail.setVisibility(View.GONE);
            ruChargeDetailBg.setVisibility(View.GONE);

            EvRouterRes.RoutesDTO routesDTO = evRouterRes.getRoutes().get(currentRouter);

            // Removes the highlight overlay, then restores the hidden info window of the last
            // tapped marker.
            if(clickMakerCalibration != null){
                clickMakerCalibration.remove();
            }
            if(setOnMarkerClick !=null){
                setOnMarkerClick.showInfoWindow();
            }


        } else if (i == R.id.llRecommendAi) {
            // All preference flags are cleared before the saved setting is fetched again.
            // getUserEvSetting, no longer in its first-load state, then sets the flags back
            // through setRoute.
            tvRecommendCheck =  false;
             tvYDCheck = false ;
             tvGSCheck = false;
             tvNoGSCheck = false ;
             tvSSCheck = false;
             tvDLCheck = false ;
             tvSJCheck = false;

            // Opens the chip panel and hides the car button behind it.
            llRecommendAiContent.setVisibility(View.VISIBLE);
            getActivity().findViewById(R.id.ivCar).setVisibility(View.INVISIBLE);

            //恢复初始状态
            setRecommendStyle1(true);
            setRouteNot1(R.id.llRecommend);

            // The answer arrives in getUserEvSetting. Because isFirst is false by then, it only
            // restores the chip styles and requests no route.
            getPresenter().getUserEvSetting(vin);

        } else if (i == R.id.ivCloseRecommend) {
            // Closing the chip panel without choosing anything leaves the current policy
            // unchanged.
            llRecommendAiContent.setVisibility(View.GONE);
            getActivity().findViewById(R.id.ivCar).setVisibility(View.VISIBLE);

        } else if (i == R.id.ll_car_plan) {
            // mSwitch = false makes getRoutePlan keep start and destination in their current order
            // for this plan.
            setBgSelectEnable(true, false);
            mRouteType = 1;
            // The bottom bar is raised by 220 dp to make room for the route panel.
            setMargin(220);
            mSwitch = false;

            getRoutePlan();

        } else if (i == R.id.ll_walk_plan || i == R.id.iv_refresh) {
            // Walking mode. iv_refresh also lands here, so a refresh always plans a walking route.
            setBgSelectEnable(false, true);
            mRouteType = 2;
            setMargin(40);
            mSwitch = false;

            // The charge panels are hidden after the request starts; the walking result arrives
            // asynchronously in the search listener.
            getRoutePlan();
            ruChargeDetailBg.setVisibility(View.GONE);
            includeEvChargeDetail.setVisibility(View.GONE);
            includeEvChargeDelete.setVisibility(View.GONE);

        } else if (i == R.id.ll_switch) {
            // Swaps the two address texts; getRoutePlan swaps the coordinates because mSwitch is
            // already true after the first plan.
            handleSwitchBtnClick();

        } else if (i == R.id.ivGoCharge) {  //充电站按钮
            Log.i("aaa", "点击充电站");
            // Nothing happens until a route exists, because the dialog needs the shown route's
            // polyline.
            if (evRouterRes.getRoutes().isEmpty()) {
                return;
            }

            showLoadingView();

            // Along-route charging search dialog. It gets the route polyline, the start point and
            // the current waypoints, and the tap handler below adds the picked station as a new
            // waypoint.
            EvChargeDialog evChargeDialog = new EvChargeDialog();
            EvRouterRes.RoutesDTO routesDTO = evRouterRes.getRoutes().get(currentRouter);
            evChargeDialog.polyline = routesDTO.getDpPolyline();
            evChargeDialog.lat =String.valueOf(fromLatLng.getLatitude());
            evChargeDialog.lng = String.valueOf(fromLatLng.getLongitude());
            // Each waypoint is written as "lat,lng,id;"; for example, two waypoints give
            // "1,2,a;3,4,b;".
            String wayP_route = "";
            if(!waypoints.isEmpty()){
                for(EvRouterRes.RoutesDTO.WaypointsDTO waypointsDTO : waypoints){
                    wayP_route =  wayP_route+ waypointsDTO.getLocation().getLat()+","+waypointsDTO.getLocation().getLng()+","+waypointsDTO.getId()+";";
                }
            }
            evChargeDialog.wayP_route = wayP_route;
            evChargeDialog.requestPolyline = routesDTO.getDpPolyline();
            evChargeDialog.setStyle(0, R.style.FullSreenDialogTheme);
            evChargeDialog.setCancelable(false);
            // The dialog receives the current waypoint list, presumably to mark stations that are
            // already chosen.
            evChargeDialog.setMapAllWayPoints(waypoints);

            // Dialog callbacks: a picked station, the end of the first page load, and loading-view
            // show and hide requests.
            evChargeDialog.setListener(new EvChargeDialog.OnClickEvChargeListener() {
                @Override
                public void onClickEvChargeListener(AlongBySearchRes alongBySearchRes) {


                    if (evRouterRes.getRoutes().isEmpty()){
                        return;
                    }

                    EvRouterRes.RoutesDTO routesDTO = evRouterRes.getRoutes().get(currentRouter);

                    // A route may hold at most 16 waypoints; the 16th one already blocks adding
                    // another.
                    int size = routesDTO.getWaypoints().size();
                    if (size>=16){
                        CustomeDialogUtils.showUpdateToastNew(getActivity(),getActivity().getString(R.string.add_market_max), 1);
                        return;
                    }

                    //判断是否存在同一个途径点
                    boolean isSameItem = false;
                    // Ids are compared to reject a station that is already a waypoint of this
                    // route.
                    for(EvRouterRes.RoutesDTO.WaypointsDTO waypointsDTO : routesDTO.getWaypoints()){
                        if (waypointsDTO.getId().equals(alongBySearchRes.getId())) {  //id相同，说明是同一个点
                            isSameItem = true;
                            break;
                        }
                    }
                    if(isSameItem){
                        CustomeDialogUtils.showUpdateToastNew(getActivity(),"途径点已添加", 1);
                        return;
                    }

                    // Rebuilds both strings from the drawn waypoints, then appends the picked
                    // station without a trailing separator.
                    String wayP_route = "";
                    String wayP_poiID = "";
                    for(EvRouterRes.RoutesDTO.WaypointsDTO waypointsDTO : waypoints){
                        wayP_poiID =  wayP_poiID+ waypointsDTO.getId()+",";
                        wayP_route =  wayP_route+ waypointsDTO.getLocation().getLat()+","+waypointsDTO.getLocation().getLng()+","+waypointsDTO.getId()+";";

                    }
                    // For example, an existing waypoint "1,2,a" and a picked "3,4,b" give
                    // "1,2,a;3,4,b".
                    wayP_route =  wayP_route+ alongBySearchRes.getLocation().getLat()+","+alongBySearchRes.getLocation().getLng()+","+alongBySearchRes.getId();

                    // The matching id list for the same example is "a,b".
                    wayP_poiID =  wayP_poiID+ alongBySearchRes.getId();//"pid1,pid2,pid3,pid4"

                    evRouterRequest.setWayPoints(wayP_route);

                    showLoadingView();
                    Log.i("aaa", "addWayToRouter");
                    // The route id tells the backend which computed route the waypoints extend.
                    // The answer comes back through addWayToRouter.
                    evRouterRequest.setRouteId(routesDTO.getRouteId());

                    getPresenter().addWayToRouter(mCurCarDin, evRouterRequest,wayP_poiID,wayP_route);

                    // The dialog closes as soon as the request is sent; the loading view stays
                    // until addWayToRouter hides it.
                    evChargeDialog.dismissDialog();
                }

                @Override
                public void onPageFinish(int status, String  errorMsg) {
                    // Status 0 means the first search page loaded, so the dialog stays open; any
                    // other status closes it with the error text.
                    hideLoadingView();
                    if(status ==0){
                        //初始化搜索列表成功
                    }else{
                        evChargeDialog.dismissDialog();
                        CustomeDialogUtils.showUpdateToastNew(getActivity(),errorMsg,1);
                    }
                }

                @Override
                public void onShowLoing() {
                    showLoadingView();
                }

                @Override
                public void onEndLoing() {
                    hideLoadingView();
                }
            });
            //3.show
           evChargeDialog.show(getActivity().getFragmentManager(), "evChargeDialog");

        } else if (i == R.id.mLuKIV) {
            // Toggles the traffic layer.
            showLuKung();

        } else if (i == R.id.ivLocation || i == R.id.iv_person) {
            // Both the location button and the person icon centre the map on the last fix, after
            // permission, network and location-service checks.
            moveLocationToMapCenter();

        } else if (i == R.id.ivCar) {
            // When the car card is showing, the card is greyed and the position refreshed;
            // otherwise a locate request (type 1) starts.
            if (mShowCurCard == mCarLL) {
                iSCarCardShow();
            } else {
                shoPinPoupwindow(1);
            }

        } else if (i == R.id.llUserEvSetting) {//用户
            // isNotFastClick comes from the base class and drops rapid repeat taps, so only one
            // settings dialog opens.
            if (!isNotFastClick()) {
                return;
            }

            llRecommendAiContent.setVisibility(View.GONE);

            // Full preference dialog. Its result either resets to the recommendation or sets the
            // policy to the chosen codes, and in both cases settingRouer recomputes the routes.
            EvUserSettingDialog evUserSettingDialog = new EvUserSettingDialog();
            evUserSettingDialog.setListener(new EvUserSettingDialog.OnClickEvUserSettingListener() {
                @Override
                public void onClickEvUserSetting(EvUserSettingRes evRes) {
                    // The dialog returns the route preference as a comma-separated code string,
                    // possibly empty or "[]".
                    String route=  evRes.getRoute() ;
                    //["智能推荐","躲避拥堵","少收费","高速优先","大路优先","不走高速","时间短"],
                    String tagVin =getRouteNameArr(route);
                    Log.i("aaa",route+"===="+tagVin);
                    EvRouterRes.RoutesDTO routesDTO = evRouterRes.getRoutes().get(currentRouter);
                    // An empty selection applies the same default-recommendation state as the
                    // recommendation chip.
                    if (route ==null || route.equals("[]")|| route.equals("")){
                        String  enumTag =  getEnumBean("智能推荐");
                        routeList.clear();
                        routeList.add(enumTag);

                        setRecommendStyle1(true);
                        // Passing this click's view id, which matches no chip, clears all six chip
                        // styles.
                        setRouteNot1(view.getId());

                        //1.
                        tvRecommendCheck =  true;
                        tvYDCheck = false ;
                        tvGSCheck = false;
                        tvNoGSCheck = false ;
                        tvSSCheck = false;
                        tvDLCheck = false ;
                        tvSJCheck = false;

                        //2.字幕样式
                        tvRouterLike.setText(getEnglishName("智能推荐"));

                        //3.gone组件，展示车辆
                        llRecommendAiContent.setVisibility(View.GONE);
                        getActivity().findViewById(R.id.ivCar).setVisibility(View.VISIBLE);

                        Log.i("aaa", enumTag+"智能推荐=="+routeList.toString());

                        // Here the policy becomes the recommendation's enum code, whereas the
                        // llRecommend1 chip sends an empty policy.
                        evRouterRequest.setPolicy(enumTag);
                    }else{
                        //保存数据
                        //1.普通样式
                        //2.选中的样式
                        tvRecommendCheck =  false;
                        tvYDCheck = false ;
                        tvGSCheck = false;
                        tvNoGSCheck = false ;
                        tvSSCheck = false;
                        tvDLCheck = false ;
                        tvSJCheck = false;

                        // Codes are normalised to "a,b" with no spaces by getRouteNameArr.
                        evRouterRequest.setPolicy(tagVin);

                        //3.字幕样式
                        tvRouterLike.setText(getRouteNameTextViewShow(route));
                    }
                    // Re-requests routes with the new policy and keeps any waypoints of the shown
                    // route.
                    settingRouer();
                }
            });
            evUserSettingDialog.show(getActivity().getFragmentManager(), "999");

        } else if (view.getId() == R.id.llRouter1 || view.getId() == R.id.llRouter2 || view.getId() == R.id.llRouter3) {
            // The loading view is hidden by a delayed task at the end of this branch, since
            // redrawing needs no network call.
            showLoadingView();

            //1.背景
            if(view.getId()==R.id.llRouter1){
                // Only the chosen tab keeps the highlight background.
                llRouter1.setBackgroundResource(R.drawable.round_color83_ev);
                llRouter2.setBackground(null);
                llRouter3.setBackground(null);
            }else if( view.getId() == R.id.llRouter2){
                llRouter1.setBackground(null);
                llRouter2.setBackgroundResource(R.drawable.round_color83_ev);
                llRouter3.setBackground(null);
            }else{
                llRouter1.setBackground(null);
                llRouter2.setBackground(null);
                llRouter3.setBackgroundResource(R.drawable.round_color83_ev);
            }

            // Tab 1 maps to index 0, tab 2 to 1, and anything else to 2.
            currentRouter = view.getId() == R.id.llRouter1 ? 0 : view.getId()==R.id.llRouter2 ? 1 : 2;
            // The tab's route is redrawn directly here; routerInfoData is not called, so
            // currentRouter keeps the chosen value.
            EvRouterRes.RoutesDTO routesDTO = evRouterRes.getRoutes().get(currentRouter);

            //关键serting进行渲染画图
            tvChargeFare.setText("￥"+routesDTO.getChargeFare());//充电费用
            tvTrafficLightCount.setText(""+routesDTO.getTrafficLightCount());//红绿灯
            // The tag text is only shown when getRouterTag finds a usable tag.
            if(routesDTO.getTags().isEmpty()){
                tvRouterTag.setVisibility(View.GONE);
            }else{
                String routeName = getRouterTag(routesDTO.getTags());
                tvRouterTag.setText(routeName);
                tvRouterTag.setVisibility(routeName.isEmpty()? View.GONE : View.VISIBLE);
            }

            //电量百分比
            setPowerRatioResult(routesDTO.getEdrivingInfo().getArrivalStatus(),
                    (int) Math.round(routesDTO.getEdrivingInfo().getRemainPowerValue()),routesDTO.getOn_way_pois().isEmpty());

            //I.初始化
            initMapAllWayPoints(routesDTO.getOn_way_pois(),routesDTO.getWaypoints(),routesDTO.getOnWaypoints());

            //1.充电点进行渲染画图
            drawChargeMarkToMap(mapAllWayPoints,"");

            //2.继续画终点,都需要在底部
            drawEndMarkToMap(Float.parseFloat(routesDTO.getEdrivingInfo().getMaxArrivalPoint().getLat()),Float.parseFloat(routesDTO.getEdrivingInfo().getMaxArrivalPoint().getLng()));

            //3.普通途经点
            drawWayMarkToMap(mapAllWayPoints,"");

            // The "add along-route points" button is shown only when the route has on-route POIs.
            if(routesDTO.getOn_way_pois().size() >0){
                llAddPoints.setVisibility(View.VISIBLE);
            }else{
                llAddPoints.setVisibility(View.GONE);
            }

            //III.路径规划
            drawRouterToMap(routesDTO.getDpPolyline());

            // Loading stays visible for 1.5 s, which blocks repeat taps while the markers and
            // polyline are rebuilt.
            new Handler().postDelayed(new Runnable() { //点击后延迟一段时间，才可以进行下一步操作
                @Override
                public void run() {
                    hideLoadingView();
                }
            }, 1500);

        }else if (view.getId() == R.id.tvSendToCar || view.getId() == R.id.tvSendToCar1) {//云端下发
            // A confirmation dialog comes first. Its left button sends sendToCarRequest, whose
            // location was set by the last marker tap or charge-detail response.
            String conTentTwo = getActivity().getResources().getString(R.string.string_to);
            String btnContent = getActivity().getResources().getString(R.string.string_ok);
            CustomeDialogUtils.showDialog("",conTentTwo,getActivity().getResources().
                    getString(R.string.string_no_clean),btnContent,new GeneralHintDialog.OnClickRightListener() {
                        @Override
                        public void onClickRightListener() {
                            //取消
                        }

                    }, new GeneralHintDialog.OnClickLeftListener() {
                        @Override
                        public void onClickLeftListener() {
                            //更新
                            sendToCarRequest.setVin(vin);
                            sendToCarRequest.setOperator(authName);
                            showLoadingView();
                            // The response arrives in sendToCar, which starts polling for the
                            // delivery result.
                            getPresenter().sendToCar(mCurCarDin,sendToCarRequest);

                        }
                    }).show(getActivity().getFragmentManager() ,"111");

        } else if (view.getId() == R.id.tvDeleteWay ) {//删除途径点
            // Rebuilds the waypoint id and location lists without the tapped point (poiid).
            String way_poiID = "";
            String way_location = "";
            // For example, waypoints a, b and c with b tapped give the ids "a,c" and the locations
            // "lat,lng,a;lat,lng,c" once the trailing separators are cut.
            for(EvRouterRes.RoutesDTO.WaypointsDTO waypointsDTO : waypoints){
                if (!waypointsDTO.getId().equals(poiid)){
                    way_poiID =  way_poiID+ waypointsDTO.getId()+",";
                    way_location =  way_location+ waypointsDTO.getLocation().getLat()+","+waypointsDTO.getLocation().getLng()+","+waypointsDTO.getId()+";";
                }
            }

            // Only the trailing separator is removed; an empty list stays "".
            if (way_poiID.endsWith(",")) {
                way_poiID = way_poiID.substring(0,  way_poiID.length() -1);
            }
            if (way_location.endsWith(";")) {
                way_location = way_location.substring(0,  way_location.length() -1);
            }
            evRouterRequest.setWayPoints(way_location);

            showLoadingView();

            // The bottom bar is set back to the multi-route height before the new routes arrive.
            setMargin(220);
            EvRouterRes.RoutesDTO routesDTO = evRouterRes.getRoutes().get(currentRouter);
            evRouterRequest.setRouteId(routesDTO.getRouteId());
            // The answer comes back through deleteWayToRouter.
            getPresenter().deleteWayToRouter(mCurCarDin,evRouterRequest,way_poiID,way_location);

        } else if (view.getId() == R.id.tvAddWay) {//添加途径点
            // The same 16-waypoint cap as the charge dialog, counted on the drawn waypoints.
            int size = waypoints.size();
            if (size >=16){
                CustomeDialogUtils.showUpdateToastNew(getActivity(),getActivity().getString(R.string.add_market_max), 1);
                return;
            }

            showLoadingView();

            String lat_lng_str = "";
            String way_poiID = "";
            // Keeps the onWaypoints entries of type 0 plus the tapped point (poiid), so the tapped
            // charging stop is added next to those entries.
            for(EvRouterRes.RoutesDTO.WaypointsDTO waypointsDTO : allOnWaypoints){
                if(waypointsDTO.getType() == 0 || waypointsDTO.getId().equals(poiid) ){
                    way_poiID =  way_poiID+ waypointsDTO.getId()+",";
                    lat_lng_str =  lat_lng_str+ waypointsDTO.getLocation().getLat()+","+waypointsDTO.getLocation().getLng()+","+waypointsDTO.getId()+";";
                }
            }
            EvRouterRes.RoutesDTO routesDTO = evRouterRes.getRoutes().get(currentRouter);
            evRouterRequest.setWayPoints(lat_lng_str);
            evRouterRequest.setRouteId(routesDTO.getRouteId());
            // The answer comes back through addWayToRouter, which shows the "added" toast because
            // addRoute is false here.
            getPresenter().addWayToRouter(mCurCarDin,evRouterRequest,way_poiID,lat_lng_str);
        }else if (view.getId() == R.id.llAddPoints) {
            // Adds every on-route point of the shown route as a waypoint in one request.
            if(evRouterRes.getRoutes().isEmpty()){
                return;
            }
            EvRouterRes.RoutesDTO routesDTO = evRouterRes.getRoutes().get(currentRouter);
            int size = waypoints.size();
            int size1 = routesDTO.getOn_way_pois().size();

            // The cap counts current waypoints plus on-route POIs. For example, 10 waypoints and 6
            // POIs give 16, which is refused.
            if (size + size1 >=16){
                CustomeDialogUtils.showUpdateToastNew(getActivity(),getActivity().getString(R.string.add_market_max), 1);
                return;
            }
            showLoadingView();

            String way_poiID = "";
            String way_location = "";
            // The request is built from onWaypoints, not from the on-route POI list used for the
            // size check.
            List<EvRouterRes.RoutesDTO.WaypointsDTO> onWaypoints = routesDTO.getOnWaypoints();
            for(EvRouterRes.RoutesDTO.WaypointsDTO waypointsDTO : onWaypoints){
                way_poiID = way_poiID + waypointsDTO.getId()+",";
                way_location = way_location + waypointsDTO.getLocation().getLat()+","+waypointsDTO.getLocation().getLng()+","+waypointsDTO.getId()+";";
            }


            // Trailing separators are cut the same way as in the delete handler.
            if (way_poiID.endsWith(",")) {
                way_poiID = way_poiID.substring(0, way_poiID.length() -1);
            }

            if (way_location.endsWith(";")) {
                way_location = way_location.substring(0, way_location.length() -1);
            }
            evRouterRequest.setWayPoints(way_location);
            evRouterRequest.setRouteId(routesDTO.getRouteId());
            getPresenter().addWayToRouter(mCurCarDin,evRouterRequest,way_poiID,way_location);

        }else if (view.getId() == R.id.llRecommend1) {
            // Chooses the default recommendation: all preference chips off, an empty policy sent,
            // and an empty route saved as the user setting.
            String  enumTag =  getEnumBean("智能推荐");
            routeList.clear();
            routeList.add(enumTag);

            setRecommendStyle1(true);
            setRouteNot1(view.getId());

            //1.
            tvRecommendCheck =  true;
            tvYDCheck = false ;
            tvGSCheck = false;
            tvNoGSCheck = false ;
            tvSSCheck = false;
            tvDLCheck = false ;
            tvSJCheck = false;

            //2.字幕样式
            tvRouterLike.setText(getEnglishName("智能推荐"));

            //3.gone组件，展示车辆
            llRecommendAiContent.setVisibility(View.GONE);
            getActivity().findViewById(R.id.ivCar).setVisibility(View.VISIBLE);

            Log.i("aaa", enumTag+"智能推荐=="+routeList.toString());

            // The policy sent here is empty, not the recommendation's enum code.
            evRouterRequest.setPolicy("");
            settingRouer();

            evUserSettingRes.setRoute("");
            // Saving "" makes the next getUserEvSetting answer fall back to the recommendation.
            getPresenter().updateUserEvSetting(vin, evUserSettingRes);

        } else if (view.getId() == R.id.tvYD1) {//躲避拥堵
            // Avoid Traffic Jam chip. It combines with every other preference, so selecting it
            // rebuilds routeList from all flags that are set.
            String route = getEnumBean("躲避拥堵");
            // Any preference tap first removes the highlight from the recommendation chip.
            setRecommendStyle1(false);

            // A second tap deselects: its code is removed, and setRecommendation restores the
            // recommendation when nothing is left.
            if (tvYDCheck) {
                tvYDCheck = false;
                setViewStyle(tvYD1, false);

                routeList.remove(route);

            } else {
                tvYDCheck = true;
                tvRecommendCheck = false;
                setViewStyle(tvYD1, true);

                // routeList starts again with this code, then the other selected preferences
                // follow in a fixed order.
                routeList.clear();
                routeList.add(route);

                if (tvGSCheck) {
                    routeList.add(getEnumBean("高速优先"));
                }
                if (tvNoGSCheck) {
                    routeList.add(getEnumBean("不走高速"));
                }
                if (tvSSCheck) {
                    routeList.add(getEnumBean("少收费"));
                }
                if (tvDLCheck) {
                    routeList.add(getEnumBean("大路优先"));
                }
                if (tvSJCheck) {
                    routeList.add(getEnumBean("时间短"));
                }
            }

            // Falls back to the recommendation when every preference flag is now false.
            setRecommendation();

            //3.gone组件，展示车辆
            llRecommendAiContent.setVisibility(View.GONE);
            getActivity().findViewById(R.id.ivCar).setVisibility(View.VISIBLE);

            //2.字幕样式
            String conRec = routeList.toString();
            // routeList.toString gives "[a, b]"; cutting the first and last character leaves "a,
            // b".
            if (conRec != null){
                if(conRec.contains("[") && conRec.contains("]")){
                    conRec = conRec.substring(1,conRec.length() -1);
                }
            }
            // Each code is turned into its display name, translated when the language is English.
            tvRouterLike.setText(getRouteNameTextViewShow(conRec));

            // getRouteNameArr trims the pieces, so "a, b" is sent as "a,b".
            evRouterRequest.setPolicy(getRouteNameArr(conRec));
            settingRouer();

            // The untrimmed "a, b" form is saved; reading it back splits on commas and trims each
            // piece.
            evUserSettingRes.setRoute(conRec);
            getPresenter().updateUserEvSetting(vin, evUserSettingRes);

        } else if (view.getId() == R.id.tvGS1) {//高速优先
            // Expressway First chip. When selected it clears the recommendation, Avoid Expressway,
            // Avoid Tolls, Main Road First and Fastest, and keeps only Avoid Traffic Jam.
            String route = getEnumBean("高速优先");
            setRecommendStyle1(false);

            // Deselecting removes only this code and leaves the other flags as they are.
            if (tvGSCheck) {
                tvGSCheck = false;
                setViewStyle(tvGS1, false);

                routeList.remove(route);

            } else {
                tvGSCheck = true;
                // setRouteNot1 highlights only this chip; the Avoid Traffic Jam style is restored
                // below if that flag is set.
                setRouteNot1(view.getId());
                tvRecommendCheck = false;
                tvNoGSCheck = false;
                tvSSCheck = false;
                tvDLCheck = false;
                tvSJCheck = false;

                routeList.clear();
                routeList.add(route);

                if (tvYDCheck) {
                    routeList.add(getEnumBean("躲避拥堵"));
                    setViewStyle(tvYD1, true);
                }
            }

            setRecommendation();

            //3.gone组件，展示车辆
            llRecommendAiContent.setVisibility(View.GONE);
            getActivity().findViewById(R.id.ivCar).setVisibility(View.VISIBLE);

            //2.字幕样式
            String conRec = routeList.toString();
            if (conRec != null){
                if(conRec.contains("[") && conRec.contains("]")){
                    conRec = conRec.substring(1,conRec.length() -1);
                }
            }
            tvRouterLike.setText(getRouteNameTextViewShow(conRec));

            evRouterRequest.setPolicy(getRouteNameArr(conRec));
            settingRouer();

            evUserSettingRes.setRoute(conRec);
            getPresenter().updateUserEvSetting(vin, evUserSettingRes);

        } else if (view.getId() == R.id.tvNoGS1) {//不走高速
            // Avoid Expressway chip. It clears Expressway First, Main Road First, Fastest and the
            // recommendation, and keeps Avoid Traffic Jam and Avoid Tolls.
            String route = getEnumBean("不走高速");
            setRecommendStyle1(false);

            if (tvNoGSCheck) {
                tvNoGSCheck = false;
                setViewStyle(tvNoGS1, false);

                routeList.remove(route);
            } else {
                tvNoGSCheck = true;
                setRouteNot1(view.getId());
                tvGSCheck = false;
                tvRecommendCheck = false;
                tvDLCheck = false;
                tvSJCheck = false;

                routeList.clear();
                routeList.add(route);

                if (tvYDCheck) {
                    routeList.add(getEnumBean("躲避拥堵"));
                    setViewStyle(tvYD1, true);
                }
                // Avoid Tolls stays combinable with Avoid Expressway, so its code and style are
                // kept.
                if (tvSSCheck) {
                    routeList.add(getEnumBean("少收费"));
                    setViewStyle(tvSS1, true);
                }
            }

            setRecommendation();

            //3.gone组件，展示车辆
            llRecommendAiContent.setVisibility(View.GONE);
            getActivity().findViewById(R.id.ivCar).setVisibility(View.VISIBLE);

            //2.字幕样式
            String conRec = routeList.toString();
            if (conRec != null){
                if(conRec.contains("[") && conRec.contains("]")){
                    conRec = conRec.substring(1,conRec.length() -1);
                }
            }
            tvRouterLike.setText(getRouteNameTextViewShow(conRec));

            evRouterRequest.setPolicy(getRouteNameArr(conRec));
            settingRouer();

            evUserSettingRes.setRoute(conRec);
            getPresenter().updateUserEvSetting(vin, evUserSettingRes);

        } else if (view.getId() == R.id.tvSS1) {//少收费
            // Avoid Tolls chip. It clears Expressway First, Main Road First, Fastest and the
            // recommendation, and keeps Avoid Traffic Jam and Avoid Expressway.
            String route = getEnumBean("少收费");
            setRecommendStyle1(false);


            if (tvSSCheck) {
                tvSSCheck = false;
                setViewStyle(tvSS1, false);

                routeList.remove(route);

            } else {
                tvSSCheck = true;
                setRouteNot1(view.getId());
                tvGSCheck = false;
                tvRecommendCheck = false;
                tvDLCheck = false;
                tvSJCheck = false;

                routeList.clear();
                routeList.add(route);

                if (tvYDCheck) {
                    routeList.add(getEnumBean("躲避拥堵"));
                    setViewStyle(tvYD1, true);
                }
                // Mirror of the Avoid Expressway handler: each of the two keeps the other.
                if (tvNoGSCheck) {
                    routeList.add(getEnumBean("不走高速"));
                    setViewStyle(tvNoGS1, true);
                }
            }

            setRecommendation();

            //3.gone组件，展示车辆
            llRecommendAiContent.setVisibility(View.GONE);
            getActivity().findViewById(R.id.ivCar).setVisibility(View.VISIBLE);

            //2.字幕样式
            String conRec = routeList.toString();
            if (conRec != null){
                if(conRec.contains("[") && conRec.contains("]")){
                    conRec = conRec.substring(1,conRec.length() -1);
                }
            }
            tvRouterLike.setText(getRouteNameTextViewShow(conRec));

            evRouterRequest.setPolicy(getRouteNameArr(conRec));
            settingRouer();

            evUserSettingRes.setRoute(conRec);
            getPresenter().updateUserEvSetting(vin, evUserSettingRes);

        } else if (view.getId() == R.id.tvDL1) {//大路优先
            // Main Road First chip. It is exclusive with every preference except Avoid Traffic
            // Jam.
            String route = getEnumBean("大路优先");
            setRecommendStyle1(false);


            if (tvDLCheck) {
                tvDLCheck = false;
                setViewStyle(tvDL1, false);

                routeList.remove(route);

            } else {
                tvDLCheck = true;
                setRouteNot1(view.getId());
                tvGSCheck = false;
                tvRecommendCheck = false;
                tvNoGSCheck = false;
                tvSSCheck = false;
                tvSJCheck = false;

                routeList.clear();
                routeList.add(route);

                if (tvYDCheck) {
                    routeList.add(getEnumBean("躲避拥堵"));
                    setViewStyle(tvYD1, true);
                }
            }

            setRecommendation();

            //3.gone组件，展示车辆
            llRecommendAiContent.setVisibility(View.GONE);
            getActivity().findViewById(R.id.ivCar).setVisibility(View.VISIBLE);

            //2.字幕样式
            String conRec = routeList.toString();
            if (conRec != null){
                if(conRec.contains("[") && conRec.contains("]")){
                    conRec = conRec.substring(1,conRec.length() -1);
                }
            }
            tvRouterLike.setText(getRouteNameTextViewShow(conRec));

            evRouterRequest.setPolicy(getRouteNameArr(conRec));
            settingRouer();

            evUserSettingRes.setRoute(conRec);
            getPresenter().updateUserEvSetting(vin, evUserSettingRes);

        } else if (view.getId() == R.id.tvSJ1) {//时间短
            // Fastest chip. Like Main Road First, it keeps only Avoid Traffic Jam.
            String route = getEnumBean("时间短");
            setRecommendStyle1(false);

            if (tvSJCheck) {
                tvSJCheck = false;
                setViewStyle(tvSJ1, false);

                routeList.remove(route);
            } else {
                tvSJCheck = true;
                setRouteNot1(view.getId());
                tvGSCheck = false;
                tvRecommendCheck = false;
                tvNoGSCheck = false;
                tvSSCheck = false;
                tvDLCheck = false;

                routeList.clear();
                routeList.add(route);

                if (tvYDCheck) {
                    routeList.add(getEnumBean("躲避拥堵"));
                    setViewStyle(tvYD1, true);
                }
            }

            setRecommendation();

            //3.gone组件，展示车辆
            llRecommendAiContent.setVisibility(View.GONE);
            getActivity().findViewById(R.id.ivCar).setVisibility(View.VISIBLE);

            //2.字幕样式
            String conRec = routeList.toString();
            if (conRec != null){
                if(conRec.contains("[") && conRec.contains("]")){
                    conRec = conRec.substring(1,conRec.length() -1);
                }
            }
            tvRouterLike.setText(getRouteNameTextViewShow(conRec));

            evRouterRequest.setPolicy(getRouteNameArr(conRec));
            settingRouer();

            evUserSettingRes.setRoute(conRec);
            getPresenter().updateUserEvSetting(vin, evUserSettingRes);

        }else if (view.getId() == R.id.ll_start_address) { //驾车计划页面，输入起点终点
            // Picks a new start through the search page. onActivityResult uses isStartPoint to
            // decide which end the result replaces.
            isStartPoint = true;
            Intent intent = Router.fromPath("/map/destination/search");
            Bundle bundle = new Bundle();
            // The current location fix goes to the search page when one is known.
            if(mLocation != null){
                bundle.putSerializable("personal_location" , new PersonLocation(mLocation.getCity(),
                        ""+mLocation.getLatitude(),""+mLocation.getLongitude(),mLocation.getName(),mLocation.getAddress()));
            }
            intent.putExtras(bundle);
            intent.putExtra("search", "planning_search");
            // The request code 1111 must match the check in onActivityResult.
            ActivityUtils.startActivityForResult(getActivity(), intent,
                    1111);

        }else if (view.getId() == R.id.ll_end_address) {
            // Same flow for the destination.
            isStartPoint = false;
            Intent intent = Router.fromPath("/map/destination/search");
            Bundle bundle = new Bundle();
            if(mLocation != null){
                bundle.putSerializable("personal_location" , new PersonLocation(mLocation.getCity(),
                        ""+mLocation.getLatitude(),""+mLocation.getLongitude(),mLocation.getName(),mLocation.getAddress()));
            }
            intent.putExtras(bundle);
            intent.putExtra("search", "planning_search");
            ActivityUtils.startActivityForResult(getActivity(), intent,
                    1111);

        }
    }


    /**
     * Re-plans after a policy change. When the shown route has waypoints, it sends them again
     * through addWayToRouter; otherwise it asks for fresh routes. Nothing is sent while no route
     * exists.
     */
    private void settingRouer() {

        if (!evRouterRes.getRoutes().isEmpty()) {
            EvRouterRes.RoutesDTO routesDTO = evRouterRes.getRoutes().get(currentRouter);
            // Rebuilding the waypoints keeps them in the new plan, which a plain evRouterMore call
            // would drop.
            if (routesDTO.getWaypoints() != null && routesDTO.getWaypoints().size() > 0) {
                String id = "";
                String wayPoints = "";
                // For example, waypoints a(1,2) and b(3,4) give the id list "a,b" and the
                // locations "1,2,a;3,4,b" after the trailing separators are cut.
                for (EvRouterRes.RoutesDTO.WaypointsDTO way : routesDTO.getWaypoints()) {
                    id = id + way.getId() + ",";
                    wayPoints = wayPoints + way.getLocation().getLat() + "," + way.getLocation().getLng() + "," + way.getId() + ";";
                }
                if (id.endsWith(",")) {
                    id = id.substring(0, id.length() - 1);
                }

                if (wayPoints.endsWith(";")) {
                    wayPoints = wayPoints.substring(0, wayPoints.length() - 1);
                }

                evRouterRequest.setWayPoints(wayPoints);

                // Set before the call so that addWayToRouter skips the "added" toast for this
                // automatic re-plan.
                addRoute = true;
                evRouterRequest.setRouteId(routesDTO.getRouteId());
                getPresenter().addWayToRouter(mCurCarDin, evRouterRequest, id, wayPoints);

            } else {
                // Without waypoints, the request carries only from, to and the new policy.
                getPresenter().evRouterMore(mCurCarDin, evRouterRequest);
            }
        }
        Log.i("aaa", "=========");

    }


    /**
     * Picks the first tag that contains Chinese text and returns it unchanged for "zh", or
     * translated for other languages. Unknown tags come back as they are, and a list with no
     * Chinese tag gives "", which the callers hide.
     */
    private String getRouterTag(List<String> list) {
        String string = "";
        // Tags without Chinese text are skipped, so only the first Chinese tag counts.
        for (String routerTag : list) {
            if (EvCommonUtils.isContainChinese(routerTag)) {
                string = routerTag;
                break;
            }
        }

        String lang = TXSharedPreferencesUtils.getValuelLanguage("language");

        //如果是中文直接返回中文字段
        if (lang.equals("zh")) {
            // Chinese users see the tag exactly as the server sent it.
            return string;
        }

        //如果是英文，翻译
        String enumBean = "";
        // Fixed Chinese-to-English table; a tag that matches none of these and neither pattern
        // below is returned unchanged.
        if (string.equals("经验路线")) {
            enumBean = "Experience";
        } else if (string.equals("推荐路线")) {
            enumBean = "recommend";
        } else if (string.equals("时间最短")) {
            enumBean = "least_time";
        } else if (string.equals("距离最短")) {
            enumBean = "Shortest distance";
        } else if (string.equals("时间短")) {
            enumBean = "Faster";
        } else if (string.equals("时间长")) {
            enumBean = "Slower";
        } else if (string.equals("距离短")) {
            enumBean = "Less Distance";
        } else if (string.equals("距离长")) {
            enumBean = "Longer Distance";
        } else if (string.equals("红绿灯少")) {
            enumBean = "Less Traffic Lights";
        } else if (string.equals("红绿灯多")) {
            enumBean = "More Traffic Lights";
        } else if (string.equals("拥堵少")) {
            enumBean = "Less Traffic Jams";
        } else if (string.equals("拥堵多")) {
            enumBean = "More Traffic Jams";
        } else if (string.equals("免费")) {
            enumBean = "Toll-free";
        } else if (string.equals("收费")) {
            enumBean = "Toll required";
        } else if (string.equals("收费少")) {
            enumBean = "Less Tolls";
        } else if (string.equals("收费多")) {
            enumBean = "More Tolls";
        } else if (string.equals("大路多")) {
            enumBean = "More Main Road";
        } else if (string.equals("小路多")) {
            enumBean = "More Paths";
        } else if (string.equals("无高速")) {
            enumBean = "No Expressway";
        } else if (string.equals("走高速")) {
            enumBean = "Expressway";
        } else if (string.equals("高速多")) {
            enumBean = "More Expressway";
        } else if (string.equals("高速少")) {
            enumBean = "Less Expressway";
        } else if (string.equals("拐弯少")) {
            enumBean = "more_round";
        } else if (string.equals("拐弯多")) {
            enumBean = "less_round";
        } else if (string.equals("我的位置")) {
            enumBean = "My location";
        } else if (string.equals("大众常走")) {
            enumBean = "Public Choice";
        } else if (string.equals("路线中包含轮渡")) {
            enumBean = "Ferry Required";
        } else if (string.equals("大路少")) {
            enumBean = "Less Main Roads";
        } else if (string.equals("车友推荐")) {
            enumBean = "Enthusiasts' Recommend";
        } else if (string.equals("收藏路线")) {
            enumBean = "Favorite Route";
        } else if (string.equals("熟路")) {
            enumBean = "Familiar Route";
        } else if (string.equals("熟路多")) {
            enumBean = "More Familiar Road";
        } else if (string.equals("交警推荐")) {
            enumBean = "Traffic Police Recommend";
        } else if (string.equals("经验避堵")) {
            enumBean = "Avoid Traffic Jams based on Experience";
        } else if (string.equals("避堵路线")) {
            enumBean = "Avoid Traffic Jam Route";
        } else if (string.equals("旅游路线")) {
            enumBean = "Tourist Route";
        } else if (string.equals("全程畅通")) {
            enumBean = "Free of Traffic";
        } else if (string.equals("耗电少")) {
            enumBean = "Less power Consumption";
        } else if (string.equals("小路少")) {
            enumBean = "Less Paths";
        } else if (string.equals("山路少")) {
            enumBean = "Less Mountain Roads";
        } else if (string.equals("穿内部")) {
            enumBean = "Passing through Internal Roads";
        } else if (string.equals("耗电多")) {
            enumBean = "More Power Consumption";
        } else if (string.equals("山路多")) {
            enumBean = "More Mountain Roads";
        } else if (string.contains("用户选择（高）")) {
            // Keeps the text before the "用" character and formats it into a localised string; for
            // example, a tag "12用户选择（高）" passes "12".
            String str = string.substring(0, string.indexOf("用"));
            return String.format(getActivity().getResources().getString(R.string.ev_router_plan_tab_h), str);

        } else if (string.contains("用户选择（低）")) {
            String str = string.substring(0, string.indexOf("用"));
            return String.format(getActivity().getResources().getString(R.string.ev_router_plan_tab_l), str);
        } else {
            // Unmapped tags are returned unchanged rather than as "".
            return string;
        }
        // Only reached after one of the fixed matches has set enumBean.
        return enumBean;
    }


    /**
     * Restores the default recommendation state when no preference chip remains selected after a
     * deselect.
     */
    private void setRecommendation() {

        // With no preference selected, fall back to the smart recommendation
        if (!tvYDCheck && !tvGSCheck && !tvNoGSCheck && !tvSSCheck && !tvDLCheck && !tvSJCheck) {
            // The recommendation code replaces whatever routeList held, so the caller's policy
            // becomes that code.
            String enumBean = getEnumBean("智能推荐");
            routeList.clear();
            routeList.add(enumBean);
            setRecommendStyle1(true);
            // This id matches none of the six preference chips, so setRouteNot1 clears all their
            // styles.
            setRouteNot1(com.ar.melvono.alfaromeo.map.R.id.llRecommend1);

            tvRecommendCheck = true;
            tvYDCheck = false;
            tvGSCheck = false;
            tvNoGSCheck = false;
            tvSSCheck = false;
            tvDLCheck = false;
            tvSJCheck = false;
        }
    }


    /**
     * Only the texts are swapped here; getRoutePlan swaps the coordinates because mSwitch is true
     * after the first plan.
     */
    private void handleSwitchBtnClick() {
        String endStr = mEndTV.getText().toString();
        String strartStr = mStartTV.getText().toString();
        mStartTV.setText(endStr);
        mEndTV.setText(strartStr);
        // A switch always re-plans in the current mode.
        getRoutePlan();
    }


    /**
     * Builds the start and end LatLng from the location strings, swapping them first when mSwitch
     * is set. Driving starts a fresh EV request chain through getUserEvSetting; walking calls
     * TencentSearch and draws the first walking route.
     */
    private void getRoutePlan() {
        showLoadingView();
        Log.i("aaa", "mSwitch" + mSwitch);
        // For example, with start A and end B, the first plan runs A to B and sets mSwitch; a
        // switch tap then swaps the objects and plans B to A.
        if (mSwitch) {
            // The start values are copied before mPersonLocation is overwritten with the
            // destination.
            mPersonLocation_Sort = new PersonLocation("", mPersonLocation.getLat(), mPersonLocation.getLog(), mPersonLocation.getTitle(), mPersonLocation.getAddress());
            mPersonLocation.setLat(mDestinationLocation.getLat());
            mPersonLocation.setLog(mDestinationLocation.getLog());
            mPersonLocation.setAddress(mDestinationLocation.getAddress());
            mPersonLocation.setTitle(mDestinationLocation.getTitle());

            mDestinationLocation.setLat(mPersonLocation_Sort.getLat());
            mDestinationLocation.setLog(mPersonLocation_Sort.getLog());
            mDestinationLocation.setAddress(mPersonLocation_Sort.getAddress());
            mDestinationLocation.setTitle(mPersonLocation_Sort.getTitle());

        } else {
            // The first call only arms the flag, so later calls from the switch button swap.
            mSwitch = true;
        }

        // The coordinates are decimal strings; a value that cannot be parsed throws
        // NumberFormatException here.
        fromLatLng = new LatLng(Double.parseDouble(mPersonLocation.getLat()), Double.parseDouble(mPersonLocation.getLog()));
        toLatLng = new LatLng(Double.parseDouble(mDestinationLocation.getLat()), Double.parseDouble(mDestinationLocation.getLog()));

        if (mRouteType == 1) {
            // A new request object drops the policy, waypoints and route id of the previous plan.
            evRouterRequest = new EvRouterRequest();

            evRouterRequest.setFrom(fromLatLng.latitude + "," + fromLatLng.getLongitude());
            evRouterRequest.setTo(toLatLng.latitude + "," + toLatLng.getLongitude());
            // isFirst makes getUserEvSetting apply the saved policy and call evRouterMore.
            isFirst = true;
            getPresenter().getUserEvSetting(vin);
        } else {
            // Walking plans bypass the presenter and go straight to the map SDK search.
            WalkingParam walkingParam = new WalkingParam();
            walkingParam.from(fromLatLng);
            walkingParam.to(toLatLng);
            mTencentSearch.getRoutePlan(walkingParam, new HttpResponseListener() {
                @Override
                public void onSuccess(int i, Object o) {
                    // A null result only shows a toast; the loading view stays visible in this
                    // case.
                    if (o == null) {
                        CustomeDialogUtils.showUpdateToastNew(getActivity(), "路径规划失败", Toast.LENGTH_LONG);
                        return;
                    }

                    WalkingResultObject resultObject = ((WalkingResultObject) o);
                    mWalkingResultObject = resultObject;
                    // Old overlays are removed before the walking line is drawn.
                    removeMarkerAndLine();
                    hideLoadingView();
                    mWalkResultLL.setVisibility(View.VISIBLE);
                    List<WalkingResultObject.Route> routes = mWalkingResultObject.result.routes;
                    // Only the first returned route is drawn, and its polyline also fits the
                    // camera.
                    mWalkPolyLine = drawSolidLine(routes.get(0).polyline, ResourcesUtils.getColor(R.color.color52));
                    // The duration is passed as whole minutes to the formatting helper.
                    String duartionStr = DateTimeUtils.minConvertDayHourMin((int) (routes.get(0).duration));
                    mWlakTimeTV.setText(duartionStr);
                    mWalkDistanceTV.setText(EvCommonUtils.distance(routes.get(0).distance));
                    List<LatLng> endLatLng = routes.get(0).polyline;
                    // Start and end icons need at least two points.
                    if (endLatLng != null && endLatLng.size() > 1) {
                        addStartAndEndMark(endLatLng.get(0), endLatLng.get(endLatLng.size() - 1));
                    }
                }

                @Override
                public void onFailure(int i, String msg, Throwable throwable) {
                    hideLoadingView();
                    if (!TextUtils.isEmpty(msg)) {
                        // Two known server messages are replaced by localised texts; an empty
                        // message shows nothing.
                        if (msg.equals("此key每秒请求量已达到上限")) {
                            CustomeDialogUtils.showUpdateToastNew(getActivity(), R.string.string_not_trigger, Toast.LENGTH_LONG);
                        } else if (msg.equals("起终点距离超长")) {
                            // For this message, the map and the walking result texts are cleared
                            // as well as a toast shown.
                            removeMarkerAndLine();
                            mWlakTimeTV.setText("");
                            mWalkDistanceTV.setText("");
                            CustomeDialogUtils.showUpdateToastNew(getActivity(), R.string.string_distance_overlength, Toast.LENGTH_LONG);
                        } else {
                            CustomeDialogUtils.showUpdateToastNew(getActivity(), msg, Toast.LENGTH_LONG);
                        }
                    }
                }
            });
        }
    }

    /**
     * Replaces the start icon and the two stacked end icons so that only one set is on the map.
     */
    private void addStartAndEndMark(LatLng start, LatLng end) {
        if (startMarker != null) {
            startMarker.remove();
        }

        if (endIconMarker != null) {
            endIconMarker.remove();
        }

        if (end_IconMarker != null) {
            end_IconMarker.remove();
        }

        // The start and first end icons are fixed; the second end icon depends on the language.
        int startIconRes, endIconRes, endIconRes2;
        startIconRes = R.drawable.ic_route_plan_start;
        endIconRes = R.drawable.ic_route_plan_end;
        if (TXSharedPreferencesUtils.getValuelLanguage("language").equals("zh")) {
            endIconRes2 = R.drawable.ic_route_plan_end2;
        }else {
            endIconRes2 = R.drawable.ic_route_plan_end2_e;
        }

        // zIndex 1 puts this icon under the second end icon (zIndex 2).
        endIconMarker = mTencentMap.addMarker(new MarkerOptions(end).zIndex(1)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getActivity().getResources(), endIconRes))));

        // Anchored at the bottom centre so the icon stands on the end point.
        end_IconMarker = mTencentMap.addMarker(new MarkerOptions(end).anchor(0.5f, 1).zIndex(2)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getActivity().getResources(), endIconRes2))));


        startMarker = mTencentMap.addMarker(new MarkerOptions(start).zIndex(1)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getActivity().getResources(), startIconRes))));
    }


    /**
     * Adds a bordered, arrowed polyline and moves the camera: one point centres at zoom 16,
     * several points are fitted into their bounds with 100 px padding, and an empty list leaves
     * the camera unchanged.
     */
    private Polyline drawSolidLine(List<LatLng> plan, int color) {
        PolylineOptions options = new PolylineOptions()
                .addAll(plan)
                .lineCap(true)
                .color(color)
                .width(10)
                .arrow(true)
                .arrowSpacing(50)
                .arrowTexture(BitmapDescriptorFactory.fromResource(com.ar.melvono.alfaromeo.map.R.drawable.ic_ev_map_jt))
                .borderColor(Color.parseColor("#07935F"))
                .borderWidth(2F);
        // The options set width 10, then the created line is widened to 25.
        Polyline polyline = this.mTencentMap.addPolyline(options);
        if (polyline != null) {
            polyline.setWidth(25);
        }
        if (!plan.isEmpty()) {
            // With one point, the bounds would have no size, so a fixed zoom is used instead.
            if (plan.size() == 1) {
                this.mTencentMap.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition
                        .fromLatLngZoom(new LatLng(plan.get(0).latitude, plan.get(0).longitude), 16f)));
            } else {
                this.mTencentMap
                        .moveCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds.Builder()
                                .include(plan).build(), 100));
            }
        }
        return polyline;
    }


    @Override
    public void onControlCarResponse(BaseResponse<ControlResponse> response) {
        // Codes from 100000 to 110000 inclusive are rewritten to 0 and handled as success below.
        if (response.getCode() >= 100000 && response.getCode() <= 110000)
            response.setCode(0);
        // ONGOING starts a 30-second wait before polling; SUCCESS ends at once; any other status
        // is shown as an error.
        if (response.getCode() == 0) {
            mControlResponse = response.getData();
            if (response.getData().getStatus().equals(OperationStatusEnum.ONGOING.getStatus())) {
                // startCountDown(1, 30) ticks 31 times over 30 seconds and then starts
                // controlPollingCountDown.
                startCountDown(1, 30);
            } else if (response.getData().getStatus().equals(OperationStatusEnum.SUCCESS.getStatus())) {
                handelControlComplete(OperationStatusEnum.SUCCESS.getStatus());
            } else {
                handelControlComplete(OperationStatusEnum.ERROR.getStatus());
            }
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), Toast.LENGTH_LONG);
            // For code 11027 the stored PIN time is reset to 0, so the repeated shoPinPoupwindow
            // call opens the PIN page.
            if (response.getCode() == 11027) {
                TXSharedPreferencesUtils.setLongValue("control_time", 0L);
                shoPinPoupwindow(mControlType);
            }
        }
    }

    /**
     * A successful position-update request starts polling with its request id; an error shows the
     * message, and code 11027 goes through the PIN page again with type 6.
     */
    @Override
    public void carPositonUpdateResponse(BaseResponse<CarPositionUpdateResponse> response) {
        if (response.getCode() == 0) {
            mCarPositionUpdateResponse = response.getData();
            carLocationPollingCountDown();
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), Toast.LENGTH_LONG);
            if (response.getCode() == 11027) {
                TXSharedPreferencesUtils.setLongValue("control_time", 0L);
                shoPinPoupwindow(6);
            }
        }
    }


    // Polls the car position every 15 seconds, five times, then once more on completion
    private void carLocationPollingCountDown() {
        // The composite is reused between runs and cleared when polling ends.
        if (mCarLocationPollingDisposable == null) {
            mCarLocationPollingDisposable = new CompositeDisposable();
        }
        // Emits at 0, 15, 30, 45 and 60 seconds. take(5) completes right after the fifth emission,
        // so the final onComplete poll follows the fifth poll almost at once.
        mCarLocationPollingDisposable.add(Observable.interval(0, 15L,
                TimeUnit.SECONDS)
                .take(5L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long value) {

                        Log.e("carLocPollingCountDown", "along" + value);
                        // A poll is skipped after the presenter has been released.
                        if (getPresenter() == null) {
                            return;
                        }
                        // Each poll result arrives in carPositonUpdatePollingResponse.
                        getPresenter().carPositonUpdatePolling(
                                mCurCarDin, mCarPositionUpdateResponse.getRequestId());


                    }


                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // The extra poll at completion gives a last chance to read a final status.
                        if (getPresenter() != null) {
                            getPresenter().carPositonUpdatePolling(
                                    mCurCarDin, mCarPositionUpdateResponse.getRequestId());
                        }
                        // Clearing leaves the composite empty, which
                        // carPositonUpdatePollingResponse reads as "polling has ended".
                        if (mCarLocationPollingDisposable != null) {
                            mCarLocationPollingDisposable.clear();
                        }
                    }
                }));

    }


    /**
     * Shows the route panels and draws the response on success. On failure it clears the map and
     * hides the route line, the recommendation bar and the charge button but keeps the plan panel
     * visible.
     */
    @SuppressLint("SetTextI18n")
    @RequiresApi(api = 24)
    @Override
    public void evRouterMore(BaseResponse<EvRouterRes> evRouterResBaseResponse) {
        int code = evRouterResBaseResponse.getCode();
        hideLoadingView();
        // Loading was shown by getRoutePlan or settingRouer and is hidden before either branch
        // runs.
        if (code == 0) {
            line_route.setVisibility(View.VISIBLE);
            ivGoCharge.setVisibility(View.VISIBLE);
            llRecommendAi.setVisibility(View.VISIBLE);
            routerInfoData(evRouterResBaseResponse.getData());
        } else {
            // Stale routes are removed so the map does not show an outdated plan next to the
            // error.
            removeMarkerAndLine();
            line_route.setVisibility(View.GONE);
            llRecommendAi.setVisibility(View.GONE);
            includeRouterPlan.setVisibility(View.VISIBLE);
            ivGoCharge.setVisibility(View.GONE);
            CustomeDialogUtils.showUpdateToastNew(getActivity(), evRouterResBaseResponse.getMsg(), 1);
        }
    }


    /**
     * On success, closes the detail panel and highlight and redraws the routes. The "added" toast
     * is skipped once when the request came from settingRouer.
     */
    @RequiresApi(api = 24)
    @Override
    public void addWayToRouter(BaseResponse<EvRouterRes> evRouterResBaseResponse) {
        int code = evRouterResBaseResponse.getCode();
        hideLoadingView();
        if (code == 0) {
            // The highlight belongs to the point that was just added and is removed before the
            // redraw.
            if (clickMakerCalibration != null)
                clickMakerCalibration.remove();
            aiLV.setVisibility(View.GONE);
            includeEvChargeDetail.setVisibility(View.GONE);
            ruChargeDetailBg.setVisibility(View.GONE);
            // routerInfoData resets currentRouter to 0, so the first of the new routes is shown.
            routerInfoData(evRouterResBaseResponse.getData());
            // The flag is consumed so that the next user-started add shows the toast again.
            if (addRoute) {
                addRoute = false;
            } else {
                CustomeDialogUtils.showUpdateToastNew(getActivity(), getActivity().getString(R.string.string_add_success), 0);
            }
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), evRouterResBaseResponse.getMsg(), 1);
        }
    }


    /**
     * On success, closes the delete panel and highlight and redraws the new routes; on failure
     * only a toast is shown.
     */
    @RequiresApi(api = 24)
    @Override
    public void deleteWayToRouter(BaseResponse<EvRouterRes> evRouterResBaseResponse) {
        int code = evRouterResBaseResponse.getCode();
        hideLoadingView();
        if (code == 0) {
            if (clickMakerCalibration != null)
                clickMakerCalibration.remove();
            includeEvChargeDelete.setVisibility(View.GONE);
            ruChargeDetailBg.setVisibility(View.GONE);
            aiLV.setVisibility(View.GONE);
            // The redraw shows route 0 of the new response.
            routerInfoData(evRouterResBaseResponse.getData());
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), evRouterResBaseResponse.getMsg(), 1);
        }
    }


    /**
     * Translates one of the seven preference names into English when the language is exactly "en";
     * any other language returns the name unchanged. An unknown name, including "", gives "Route
     * Preference" in English.
     */
    private String getEnglishName(String name) {
        String local = TXSharedPreferencesUtils.getValuelLanguage("language");
        if (local.equals("en")) {
            if (name.equals("智能推荐")) {
                return "Intelligent Recommendation";
            } else if (name.equals("躲避拥堵")) {
                return "Avoid Traffic Jam";
            } else if (name.equals("高速优先")) {
                return "Expressway First";
            } else if (name.equals("不走高速")) {
                return "Avoid Expressway";
            } else if (name.equals("少收费")) {
                return "Avoid Tolls";
            } else if (name.equals("大路优先")) {
                return "Main Road First";
            } else if (name.equals("时间短")) {
                return "Fastest";
            } else {
                return "Route Preference";
            }
        } else {
            // Non-English languages show the stored Chinese name.
            return name;
        }
    }


    /**
     * Rebuilds the route panel from a response. It clears the map, resets the tabs and
     * currentRouter to 0, then by route count shows the single-route layout, two or three tabs for
     * route 0, or a short warning when no route came back.
     */
    @SuppressLint("SetTextI18n")
    @RequiresApi(api = 24)
    private void routerInfoData(EvRouterRes evRouterRes) {
        // Every redraw starts from an empty map.
        removeMarkerAndLine();
        includeRouterPlan.setVisibility(View.VISIBLE);
        llMoreRoute.setVisibility(View.GONE);
        llSingleRoute.setVisibility(View.GONE);
        llRouter1.setVisibility(View.GONE);
        llRouter2.setVisibility(View.GONE);
        llRouter3.setVisibility(View.GONE);
        // Any earlier tab choice is dropped: route 0 is shown and the first tab is highlighted.
        currentRouter = 0;
        llRouter1.setBackgroundResource(R.drawable.round_color83_ev);
        llRouter2.setBackground(null);
        llRouter3.setBackground(null);

        // A null response leaves the cleared map and hidden panels.
        if (evRouterRes == null) return;
        // Saved so that tabs, marker taps and re-plans can index this response.
        this.evRouterRes = evRouterRes;
        // Only 0 to 3 routes are handled; a larger count shows nothing.
        switch (this.evRouterRes.getRoutes().size()) {
            // With one route, the single-route layout shows time and distance together.
            case 1:
                llSingleRoute.setVisibility(View.VISIBLE);
                //方案1
                Log.i("aaa", "方案一");
                EvRouterRes.RoutesDTO routesDTO = evRouterRes.getRoutes().get(0);
                // For example, a durationFormat of "75" and a distance of 12000 give the duration
                // text for 1 hour 15 minutes followed by the distance text from EvCommonUtils.
                String router = getDurationFormat(routesDTO.getDurationFormat()) + " "
                        + EvCommonUtils.distance(routesDTO.getDistance());
                tvRouterTimeSingle.setText(router);
                tvRouterTime1.setText(getDurationFormat(routesDTO.getDurationFormat()));
                tvRouterDistanceSingle.setText(EvCommonUtils.distance(routesDTO.getDistance()) + "");
                tvChargeFare.setText("￥" + routesDTO.getChargeFare());
                tvTrafficLightCount.setText(routesDTO.getTrafficLightCount() + "");
                if (!routesDTO.getTags().isEmpty()) {
                    String tag = getRouterTag(routesDTO.getTags());
                    tvRouterTag.setText(tag);
                    tvRouterTag.setVisibility(tag.isEmpty() ? View.GONE : View.VISIBLE);
                } else {
                    tvRouterTag.setVisibility(View.GONE);
                }
                // The remaining power is rounded to a whole percent before styling; for example,
                // 25.6 becomes 26.
                setPowerRatioResult(routesDTO.getEdrivingInfo().getArrivalStatus(),
                        (int) Math.round(routesDTO.getEdrivingInfo().getRemainPowerValue()),//Math.round()四舍五入取整
                        routesDTO.getOn_way_pois().isEmpty());
                // Must run before the marker methods, which all read mapAllWayPoints.
                initMapAllWayPoints(routesDTO.getOn_way_pois(), routesDTO.getWaypoints(), routesDTO.getOnWaypoints());
                drawEndMarkToMap(Float.parseFloat(routesDTO.getEdrivingInfo().getMaxArrivalPoint().getLat()),
                        Float.parseFloat(routesDTO.getEdrivingInfo().getMaxArrivalPoint().getLng()));
                // The returned count of set waypoints decides the layout below.
                int way = drawWayMarkToMap(mapAllWayPoints, "");
                drawChargeMarkToMap(mapAllWayPoints, "");
                // With no waypoints the distance goes under the time at 14 sp; with waypoints it
                // sits beside it at 18 sp with a 10 dp left margin.
                if (way == 0) {
                    llSingleRoute.setOrientation(LinearLayout.VERTICAL);
                    LinearLayout.LayoutParams tvRouterParams = (LinearLayout.LayoutParams) tvRouterDistanceSingle.getLayoutParams();
                    tvRouterParams.setMargins(0, DisplayUtils.dp2px(getActivity(), 10), 0, 0);
                    tvRouterDistanceSingle.setLayoutParams(tvRouterParams);
                    tvRouterDistanceSingle.setTextSize(14);
                } else {
                    llSingleRoute.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams tvRouterParams = (LinearLayout.LayoutParams) tvRouterDistanceSingle.getLayoutParams();
                    tvRouterParams.setMargins(DisplayUtils.dp2px(getActivity(), 10), 0, 0, 0);
                    tvRouterDistanceSingle.setLayoutParams(tvRouterParams);
                    tvRouterDistanceSingle.setTextSize(18);
                }
                // The add-points button needs on-route POIs to act on.
                if (routesDTO.getOn_way_pois().size() == 0) {
                    llAddPoints.setVisibility(View.GONE);
                } else {
                    llAddPoints.setVisibility(View.VISIBLE);
                }
                // The polyline is drawn last; it also places the start and end icons and fits the
                // camera.
                drawRouterToMap(routesDTO.getDpPolyline());

                // The single-route panel is shorter, so the bottom bar is raised less than in the
                // 2 and 3 route cases.
                setMargin(140);
                break;
            // Two routes: both tabs get time and distance, and the rest of the panel and the map
            // show route 0.
            case 2:
                llMoreRoute.setVisibility(View.VISIBLE);
                llRouter1.setVisibility(View.VISIBLE);
                llRouter2.setVisibility(View.VISIBLE);
                // The route tabs later redraw routes 1 or 2 on demand.
                EvRouterRes.RoutesDTO zeroRoutes = evRouterRes.getRoutes().get(0);
                EvRouterRes.RoutesDTO oneRoutes = evRouterRes.getRoutes().get(1);
                tvRouterTime1.setText(getDurationFormat(zeroRoutes.getDurationFormat()));
                tvRouterDistance1.setText(EvCommonUtils.distance(zeroRoutes.getDistance()) + "");
                Log.i("aaaaa", zeroRoutes.getDurationFormat() + "分钟" + oneRoutes.getDurationFormat());
                tvRouterTime2.setText(getDurationFormat(oneRoutes.getDurationFormat()));
                tvRouterDistance2.setText(EvCommonUtils.distance(oneRoutes.getDistance()) + "");
                tvChargeFare.setText("￥" + zeroRoutes.getChargeFare());
                tvTrafficLightCount.setText(zeroRoutes.getTrafficLightCount() + "");
                if (!zeroRoutes.getTags().isEmpty()) {
                    String tag = getRouterTag(zeroRoutes.getTags());
                    tvRouterTag.setText(tag);
                    tvRouterTag.setVisibility(tag.isEmpty() ? View.GONE : View.VISIBLE);
                } else {
                    tvRouterTag.setVisibility(View.GONE);
                }
                setPowerRatioResult(zeroRoutes.getEdrivingInfo().getArrivalStatus(),
                        (int) Math.round(zeroRoutes.getEdrivingInfo().getRemainPowerValue()),
                        zeroRoutes.getOn_way_pois().isEmpty());
                // Same drawing order as the single route: data, end point, waypoints, charge
                // stops.
                initMapAllWayPoints(zeroRoutes.getOn_way_pois(), zeroRoutes.getWaypoints(), zeroRoutes.getOnWaypoints());
                drawEndMarkToMap(Float.parseFloat(zeroRoutes.getEdrivingInfo().getMaxArrivalPoint().getLat()),
                        Float.parseFloat(zeroRoutes.getEdrivingInfo().getMaxArrivalPoint().getLng()));
                drawWayMarkToMap(mapAllWayPoints, "");
                drawChargeMarkToMap(mapAllWayPoints, "");
                if (zeroRoutes.getOn_way_pois().size() == 0) {
                    llAddPoints.setVisibility(View.GONE);
                } else {
                    llAddPoints.setVisibility(View.VISIBLE);
                }
                drawRouterToMap(zeroRoutes.getDpPolyline());

                // Taller panel with tabs, so a larger bottom margin.
                setMargin(220);
                break;
            // Three routes: as with two, plus a third tab; the time texts are set to 14 sp to fit.
            case 3:
                llMoreRoute.setVisibility(View.VISIBLE);
                llRouter1.setVisibility(View.VISIBLE);
                llRouter2.setVisibility(View.VISIBLE);
                llRouter3.setVisibility(View.VISIBLE);
                EvRouterRes.RoutesDTO zero3Routes = evRouterRes.getRoutes().get(0);
                EvRouterRes.RoutesDTO one3Routes = evRouterRes.getRoutes().get(1);
                EvRouterRes.RoutesDTO two3Routes = evRouterRes.getRoutes().get(2);
                Log.i("aaaaa", zero3Routes.getDurationFormat() + "分钟" + one3Routes.getDurationFormat() + "==" + zero3Routes.getOn_way_pois().isEmpty());
                tvRouterTime1.setText(getDurationFormat(zero3Routes.getDurationFormat()));
                // The unit is given explicitly as sp so the text scales with the user's font size.
                tvRouterTime1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tvRouterDistance1.setText(EvCommonUtils.distance(zero3Routes.getDistance()) + "");
                tvRouterTime2.setText(getDurationFormat(one3Routes.getDurationFormat()));
                tvRouterTime2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tvRouterDistance2.setText(EvCommonUtils.distance(one3Routes.getDistance()) + "");
                tvRouterTime3.setText(getDurationFormat(two3Routes.getDurationFormat()));
                tvRouterTime3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tvRouterDistance3.setText(EvCommonUtils.distance(two3Routes.getDistance()) + "");
                tvChargeFare.setText("￥" + zero3Routes.getChargeFare());
                tvTrafficLightCount.setText(zero3Routes.getTrafficLightCount() + "");
                if (!zero3Routes.getTags().isEmpty()) {
                    String tag = getRouterTag(zero3Routes.getTags());
                    tvRouterTag.setText(tag);
                    tvRouterTag.setVisibility(tag.isEmpty() ? View.GONE : View.VISIBLE);
                } else {
                    tvRouterTag.setVisibility(View.GONE);
                }
                setPowerRatioResult(zero3Routes.getEdrivingInfo().getArrivalStatus(),
                        (int) Math.round(zero3Routes.getEdrivingInfo().getRemainPowerValue()),
                        zero3Routes.getOn_way_pois().isEmpty());
                initMapAllWayPoints(zero3Routes.getOn_way_pois(), zero3Routes.getWaypoints(), zero3Routes.getOnWaypoints());
                drawEndMarkToMap(Float.parseFloat(zero3Routes.getEdrivingInfo().getMaxArrivalPoint().getLat()),
                        Float.parseFloat(zero3Routes.getEdrivingInfo().getMaxArrivalPoint().getLng()));
                drawWayMarkToMap(mapAllWayPoints, "");
                drawChargeMarkToMap(mapAllWayPoints, "");
                if (zero3Routes.getOn_way_pois().size() == 0) {
                    llAddPoints.setVisibility(View.GONE);
                } else {
                    llAddPoints.setVisibility(View.VISIBLE);
                }
                drawRouterToMap(zero3Routes.getDpPolyline());

                setMargin(220);
                break;
            // No route: a warning tip shows for 3 seconds and the map stays cleared.
            case 0:
                llEVTips.setVisibility(View.VISIBLE);
                iv_control_status.setImageResource(R.drawable.ic_ev_exception);
                tv_control_status.setText(R.string.string_careful);
                tv_control_categroy.setText("");
                // The tip hides itself after 3000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llEVTips.setVisibility(View.GONE);
                    }
                }, 3000);
                break;

            // More than three routes draw nothing.
            default:

                break;
        }


    }


    /**
     * Turns a whole-minute string into localised text, for example "45" gives 45 plus the minute
     * unit and "135" gives 2 plus the hour unit plus 15 plus the minute unit.
     */
    public String getDurationFormat(String time) {
        String duration = "";
        // The value must be an integer string; anything else throws NumberFormatException.
        int totalMinutes = Integer.parseInt(time);
        String strMinuteTxt = getActivity().getResources().getString(R.string.own_vehice_location_minute);
        String strHourTxt = getActivity().getResources().getString(R.string.own_router_location_hour);

        // Under 60 minutes only the minute unit is used.
        if (totalMinutes < 60) {
            duration = totalMinutes + strMinuteTxt;
        } else {
            int hour, minute;
            // Integer division and remainder split the minutes; 135 gives hour 2 and minute 15.
            hour = totalMinutes / 60;
            minute = totalMinutes % 60;
            duration = hour + strHourTxt + minute + strMinuteTxt;
        }
        return duration;
    }


    /**
     * Fills mapAllWayPoints with the on-route POIs (isSet 0) followed by the set waypoints (isSet
     * 1), and copies onWaypoints into allOnWaypoints. The draw and tap methods separate charge
     * stops from waypoints by that flag.
     */
    @RequiresApi(api = 24)
    private void initMapAllWayPoints(List<EvRouterRes.RoutesDTO.WaypointsDTO> onWayPois, List<EvRouterRes.RoutesDTO.WaypointsDTO> waypoints,
                                     List<EvRouterRes.RoutesDTO.WaypointsDTO> onWaypoints) {
        // The lists are cleared before each fill so no point is counted twice across redraws.
        if (!mapAllWayPoints.isEmpty()) {
            mapAllWayPoints.clear();
        }
        if (!allOnWaypoints.isEmpty()) {
            allOnWaypoints.clear();
        }
        // allOnWaypoints is cleared again unconditionally before the copy.
        allOnWaypoints.clear();
        allOnWaypoints.addAll(onWaypoints);
        // isExist ends up true only when the waypoints loop adds at least one item.
        isExist = false;
        // Points along the route are marked 0, points set as waypoints are marked 1
        for (EvRouterRes.RoutesDTO.WaypointsDTO i : onWayPois) {
            // The flag is written into the response objects themselves, so later reads of the same
            // objects see it.
            i.setIsSet(0);
            mapAllWayPoints.add(i);
        }
        // Waypoints come after all on-route POIs, which keeps their 1-based numbering independent
        // of the POIs.
        for (EvRouterRes.RoutesDTO.WaypointsDTO i : waypoints) {
            i.setIsSet(1);
            isExist = true;
            mapAllWayPoints.add(i);
        }
    }


    /**
     * Styles the arrival text from the route's power state and remaining percent. State 1 shows
     * "cannot arrive" plus a 3-second tip; otherwise the percent is coloured green above 30,
     * yellow for 21–30, orange for 11–20, and red "cannot arrive" for 10 or less.
     */
    @SuppressLint("SetTextI18n")
    private  void setPowerRatioResult(int powerState,int powerRatio,boolean isRemoveCloud){
        Log.i("aaa","剩余电力状态"+powerState+"==="+"ratio"+powerRatio);
        // 电力状态 : 1 电量不足
        if(powerState == 1){
            // The drawable bounds must be set before setCompoundDrawables, or the icon is not
            // drawn.
            Drawable drawable = getActivity().getResources().getDrawable(R.drawable.icon_bukeda);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvArrivalStatus.setCompoundDrawables(drawable, null, null, null);
            tvArrivalStatus.setTextColor(Color.parseColor("#FF3E24"));
            tvArrivalStatus.setText(R.string.string_to_arrive);

            String string1;
            // With no on-route POIs the standard warning is used; when the route has POIs a
            // different text is shown.
            string1 =  getActivity().getString(R.string.string_careful);

            if (!isRemoveCloud){
                string1 = getActivity().getString(R.string.string_careful_un);
            }
            // The tip hides itself after 3000 ms.
            llEVTips.setVisibility(View.VISIBLE);
            iv_control_status.setImageResource(R.drawable.ic_ev_exception);
            tv_control_status.setText(string1);
            tv_control_categroy.setText("");
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    llEVTips.setVisibility(View.GONE);
                }
            }, 3000);
        }else{
            // The percent text is set first; the last branch replaces it with "cannot arrive".
            String date = String.format(getActivity().getResources().getString(R.string.string_remaining_battery),
                    powerRatio+"%");
            tvArrivalStatus.setText(date);
            // Thresholds are checked from high to low, so each value falls into exactly one band.
            if(powerRatio>30){
                Drawable drawable = getActivity().getResources().getDrawable(R.drawable.icon_lightning_green);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvArrivalStatus.setCompoundDrawables(drawable, null, null, null);
                tvArrivalStatus.setTextColor(Color.parseColor("#01C8AE"));
            }else if(powerRatio<=30 && powerRatio>20){
                Drawable drawable = getActivity().getResources().getDrawable(R.drawable.icon_lightning_yellow);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvArrivalStatus.setCompoundDrawables(drawable, null, null, null);
                tvArrivalStatus.setTextColor(Color.parseColor("#FFBC01"));
            }else if(powerRatio<=20&&powerRatio>10){
                Drawable drawable = getActivity().getResources().getDrawable(R.drawable.icon_lightning_orange);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvArrivalStatus.setCompoundDrawables(drawable, null, null, null);
                tvArrivalStatus.setTextColor(Color.parseColor("#FE833B"));
            }else{
                // 10 or less, including negative values, is shown the same as state 1.
                Drawable drawable = getActivity().getResources().getDrawable(R.drawable.icon_bukeda);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvArrivalStatus.setCompoundDrawables(drawable, null, null, null);
                tvArrivalStatus.setTextColor(Color.parseColor("#FF3E24"));
                tvArrivalStatus.setText(R.string.string_to_arrive);
            }
        }
    }


    /**
     * On the first answer after getRoutePlan, applies the saved route preference as the policy and
     * requests routes. Later answers only restore the chip styles from the saved codes. An error
     * hides loading and shows the message.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void getUserEvSetting(BaseResponse<EvUserSettingRes> baseResponse) {
        // Code 0 is success for every presenter callback in this class.
        int code = baseResponse.getCode();
        Log.i("aaaa","getUserEvSetting"+ GsonHelper.getGson().toJson(baseResponse));
        if (code == 0){
            // An answer without settings keeps the current (default) settings, so the first load
            // still asks for routes and evRouterMore closes the loading view.
            if (baseResponse.getData() != null){
                // The previous settings object stays when the answer has no data.
                evUserSettingRes = baseResponse.getData();
            }
            String routeName ;
            // A null route is treated like an empty one, which means the recommendation.
            if (evUserSettingRes.getRoute()==null){
                routeName = "";
            }else{
                routeName = evUserSettingRes.getRoute();
            }
            // isFirst is consumed here so that later calls from the chip panel do not re-plan.
            if (isFirst){
                isFirst = false;
                // For example, a saved "a, b" gives the policy "a,b".
                String routeNameArr = getRouteNameArr(routeName);
                Log.i("aaaa","getUserEvSetting=="+routeNameArr);
                tvRouterLike.setText(getRouteNameTextViewShow(routeName));
                evRouterRequest.setPolicy(routeNameArr);
                // The answer arrives in evRouterMore, which also hides the loading view.
                getPresenter().evRouterMore(mCurCarDin,evRouterRequest);

            }else{
                // Strings of one character or less count as no preference.
                if (routeName!= null&&routeName.length()>1){
                    // Each saved code selects its chip; codes with no matching name are ignored by
                    // setRoute.
                    String[] sourceStrArray = routeName.split(",");
                    for (int i = 0; i < sourceStrArray.length; i++) {
                        setRoute(sourceStrArray[i].trim());
                    }
                }else{
                    // null makes setRoute select the recommendation chip.
                    setRoute(null);
                }
            }

        }else{
            hideLoadingView();
            CustomeDialogUtils.showUpdateToastNew(getActivity(),baseResponse.getMsg(), 1);
        }
    }


    /**
     * Trims each comma-separated piece and joins them with "," and no spaces. Null or strings of
     * one character or less give "".
     */
    private String getRouteNameArr(String routeName) {
        String routeNameArr = "";
        // For example, "a, b , c" gives "a,b,c". A single-character code such as "x" is treated as
        // empty.
        if (routeName!= null&&routeName.length()>1){
            String[] sourceStrArray = routeName.split(",");
            // The last piece gets no trailing comma.
            for (int i = 0; i < sourceStrArray.length; i++) {
                if (i == sourceStrArray.length-1){
                    routeNameArr = routeNameArr+sourceStrArray[i].trim();
                }else{
                    routeNameArr = routeNameArr+sourceStrArray[i].trim()+",";
                }

            }
        }
        // The result is used as the request policy.
        return routeNameArr;
    }


    /**
     * Builds the preference label: each code becomes its enum name and then the English label when
     * the language is "en", joined with commas. Null or very short input gives the recommendation
     * label.
     */
    private String getRouteNameTextViewShow(String routeName) {
        String routeNameTv = "";
        // The same length rule as getRouteNameArr, so the label and the policy agree on what
        // counts as empty.
        if (routeName!= null&&routeName.length()>1){
            String[] sourceStrArray = routeName.split(",");
            for (int i = 0; i < sourceStrArray.length; i++) {
                if (i == sourceStrArray.length-1){
                    // A code that is not in the enum list gives "", which shows as "Route
                    // Preference" in English and as an empty piece otherwise.
                    routeNameTv = routeNameTv+getEnglishName(getEnumName(sourceStrArray[i].trim()));
                }else{
                    routeNameTv = routeNameTv+getEnglishName(getEnumName(sourceStrArray[i].trim()))+",";
                }
            }
        }else{
             // With no codes, the label is the recommendation name.
             routeNameTv = getEnglishName("智能推荐");
        }
        return routeNameTv;
    }


    /**
     * Selects one chip from a saved code. null selects the recommendation; an unknown code changes
     * nothing. It only sets flags and styles, not routeList.
     */
    private void setRoute(String type){
        // This id matches no preference chip, so setRouteNot1 clears all six styles.
        if (type == null){
            setRecommendStyle1(true);
            setRouteNot1(R.id.llRecommend);
            tvRecommendCheck = true;
            return;
        }
        // The code is turned back into its Chinese name, because the chips are matched by name
        // below.
        String policy = getEnumName(type);
        Log.i("aaa",policy + "=="+type);
        // A saved recommendation code restores the recommendation chip rather than a preference
        // chip.
        if (policy.equals("智能推荐")){
            setRecommendStyle1(true);
            setRouteNot1(R.id.llRecommend);
            tvRecommendCheck = true;
        }else if (policy.equals("少收费")){
            setRecommendStyle1(false);
            setViewStyle(tvSS1,true);
            tvSSCheck = true;
        }
        else if (policy.equals("躲避拥堵")){
            setRecommendStyle1(false);
            setViewStyle(tvYD1,true);
            tvYDCheck = true;
        }
        else if (policy.equals("高速优先")){
            setRecommendStyle1(false);
            setViewStyle(tvGS1,true);
            tvGSCheck = true;
        }
        else if (policy.equals("不走高速")){
            setRecommendStyle1(false);
            setViewStyle(tvNoGS1,true);
            tvNoGSCheck = true;
        }
        else if (policy.equals("大路优先")){
            setRecommendStyle1(false);
            setViewStyle(tvDL1,true);
            tvDLCheck = true;
        }
        else if (policy.equals("时间短")){
            setRecommendStyle1(false);
            setViewStyle(tvSJ1,true);
            tvSJCheck = true;
        }
    }


    /**
     * Looks up the driving_policy name for an enum code, or "" when the code is unknown or the
     * list is empty.
     */
    private String getEnumName(String key){
        String enumName = "";//枚举name
        // The list is created at field declaration, so this check does not fail for the field as
        // initialised.
        if (drivierEnumList != null) {
            for (EnumBeanResponse.DataListDTO dto : drivierEnumList) {
                // The first matching entry wins.
                if (dto.getEnumType().equals("driving_policy") && key.equals(dto.getEnumCode())) {
                    enumName = dto.getEnumName();
                    break;
                }
            }
        }

        return enumName;
    }


    /**
     * Gives only the chip whose view id equals viewId the selected style and resets the other
     * five; any other id, such as a panel or recommendation id, clears all six.
     */
    private void setRouteNot1(int viewId){
        setViewStyle(tvYD1,viewId == R.id.tvYD1);
        setViewStyle(tvGS1,viewId == R.id.tvGS1);
        setViewStyle(tvNoGS1,viewId == R.id.tvNoGS1);
        setViewStyle(tvSS1,viewId == R.id.tvSS1);
        setViewStyle(tvDL1,viewId == R.id.tvDL1);
        setViewStyle(tvSJ1,viewId == R.id.tvSJ1);

    }


    /**
     * Handles the send-to-car request. A result id starts polling after 1 second; a missing id or
     * an error code shows a 2-second failure tip.
     */
    @RequiresApi(api = 23)
    @Override
    public void sendToCar(BaseResponse<SendToCarRes> baseResponse) {
        // A success code without a result id is treated as a failed send.
        if (baseResponse.getCode() == 0){
            // Stored so that each poll runs against this send.
            resultId = baseResponse.getData().getResultId();
            if (resultId==null){
                hideLoadingView();
                llEVTips.setVisibility(View.VISIBLE);
                iv_control_status.setImageResource(R.drawable.ic_ev_exception);
                tv_control_status.setText(R.string.fail);
                tv_control_categroy.setText(R.string.string_send_failu);
                // The bottom line colour marks the tip as a failure.
                getActivity().findViewById(R.id.v_bottom_line).setBackgroundColor(getActivity().getColor(R.color.color72));
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llEVTips.setVisibility(View.GONE);
                    }
                }, 2000);
            }else {
                // Starting a new send resets the poll counter.
                sendGetResult = 0;
                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // The counter is raised when the poll is actually sent, so it counts
                        // requests and not responses.
                        sendGetResult++;
                        getPresenter().getSendToCarResult(mCurCarDin,resultId);
                    }

                };
                // The first poll waits 1000 ms; later polls from getSendToCarResult wait 300 ms.
                handler.postDelayed(runnable, 1000);
            }
        }else{
            // An error code shows the same failure tip as a missing result id.
            hideLoadingView();
            llEVTips.setVisibility(View.VISIBLE);
            iv_control_status.setImageResource(R.drawable.ic_ev_exception);
            getActivity().findViewById(R.id.v_bottom_line).setBackgroundColor(getActivity().getColor(R.color.color72));
            tv_control_status.setText(R.string.fail);
            tv_control_categroy.setText(R.string.string_send_failu);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    llEVTips.setVisibility(View.GONE);
                }
            }, 2000);
        }
    }


    /**
     * Reads the delivery status for resultId. SUCCESS or FAILED ends with a 2-second tip; ONGOING
     * or INIT polls again after 300 ms until 20 polls have been sent; any other status, missing
     * data or an error code shows the failure tip.
     */
    @RequiresApi(api = 23)
    @Override
    public void getSendToCarResult(BaseResponse<SendToCarResultRes> baseResponse) {
        int code = baseResponse.getCode();
        Log.d("sendToCar code",code+"");
        // Every ending branch hides the loading view that the send confirmation started.
        if (code == 0){
            // Missing data ends polling as a failure.
            if (baseResponse.getData() == null){
                hideLoadingView();
                llEVTips.setVisibility(View.VISIBLE);
                iv_control_status.setImageResource(R.drawable.ic_ev_exception);
                getActivity().findViewById(R.id.v_bottom_line).setBackgroundColor(getActivity().getColor(R.color.color72));
                tv_control_status.setText(R.string.fail);
                tv_control_categroy.setText(R.string.string_send_failu);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llEVTips.setVisibility(View.GONE);
                    }
                }, 2000);
                return;
            }
            // recordStatus is compared with equals, so a null status would throw here.
            String recordStatus = baseResponse.getData().recordStatus;
            // SUCCESS:成功,FAILED:失败,ONGOING:下发中,INIT:初始
            if (recordStatus.equals("SUCCESS")){
                // Success uses the success icon and a different bottom line colour.
                hideLoadingView();
                llEVTips.setVisibility(View.VISIBLE);
                iv_control_status.setImageResource(R.drawable.ic_ev_success);
                tv_control_status.setText(R.string.success);
                tv_control_categroy.setText(R.string.string_send_success);
                getActivity().findViewById(R.id.v_bottom_line).setBackgroundColor(getActivity().getColor(R.color.color75));
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llEVTips.setVisibility(View.GONE);
                    }
                }, 2000);
            }else if (recordStatus.equals("FAILED")){
                // A FAILED status stops polling at once.
                hideLoadingView();
                llEVTips.setVisibility(View.VISIBLE);
                iv_control_status.setImageResource(R.drawable.ic_ev_exception);
                getActivity().findViewById(R.id.v_bottom_line).setBackgroundColor(getActivity().getColor(R.color.color72));
                tv_control_status.setText(R.string.fail);
                tv_control_categroy.setText(R.string.string_send_failu);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llEVTips.setVisibility(View.GONE);
                    }
                }, 2000);
            }else if(recordStatus.equals("ONGOING")|| recordStatus.equals("INIT")){
                // Polling gives up once 20 result queries have been sent; the counter goes up
                // inside each posted poll, so this covers the first poll sent from sendToCar plus
                // the re-polls sent from here. This branch resets sendGetResult to 0, and
                // sendToCar also resets it before the first poll of each new send.
                if (sendGetResult == 20){
                    // For example, the first poll sets the count to 1 and each ONGOING answer
                    // posts another poll; once the answer to the 20th poll is ONGOING, it gives up
                    // after about 1 s plus 19 × 300 ms of delays.
                    hideLoadingView();
                    sendGetResult = 0;
                    llEVTips.setVisibility(View.VISIBLE);
                    iv_control_status.setImageResource(R.drawable.ic_ev_exception);
                    getActivity().findViewById(R.id.v_bottom_line).setBackgroundColor(getActivity().getColor(R.color.color72));
                    tv_control_status.setText(R.string.fail);
                    tv_control_categroy.setText(R.string.string_send_failu);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            llEVTips.setVisibility(View.GONE);
                        }
                    }, 2000);
                }else{
                    // Each re-poll raises the counter when it runs.
                    Handler handler = new Handler();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            sendGetResult++;
                            getPresenter().getSendToCarResult(mCurCarDin,resultId);
                        }

                    };
                    // 300 ms between result polls.
                    handler.postDelayed(runnable, 300);
                }
            }else{
                // An unknown status stops polling as a failure.
                hideLoadingView();
                llEVTips.setVisibility(View.VISIBLE);
                iv_control_status.setImageResource(R.drawable.ic_ev_exception);
                getActivity().findViewById(R.id.v_bottom_line).setBackgroundColor(getActivity().getColor(R.color.color72));
                tv_control_status.setText(R.string.fail);
                tv_control_categroy.setText(R.string.string_send_failu);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llEVTips.setVisibility(View.GONE);
                    }
                }, 2000);
                return;
            }

        }else{
            // A non-zero code on a poll ends the flow as a failure.
            hideLoadingView();
            llEVTips.setVisibility(View.VISIBLE);
            iv_control_status.setImageResource(R.drawable.ic_ev_exception);
            getActivity().findViewById(R.id.v_bottom_line).setBackgroundColor(getActivity().getColor(R.color.color72));
            tv_control_status.setText(R.string.fail);
            tv_control_categroy.setText(R.string.string_send_failu);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    llEVTips.setVisibility(View.GONE);
                }
            }, 2000);
        }
    }


    /**
     * Collects the driving_policy entries and hides unused chips, then starts the first route
     * plan. On error it only shows a toast and still plans, so planning never waits for a working
     * enum list.
     */
    @Override
    public void enumList(BaseResponse<EnumBeanResponse> baseResponse) {
        if (baseResponse.getCode() == 0){
            // Entries are appended to drivierEnumList; the list is not cleared first.
            for (EnumBeanResponse.DataListDTO item: baseResponse.getData().getDataList()) {
                if (item.getEnumType().equals("driving_policy")){
                    drivierEnumList.add(item);
                }
            }
            // Hides chips beyond the number of policy entries.
            setEnumUi();
            // mSwitch = false keeps the Intent's start and end order for the first plan.
            mSwitch = false;
            getRoutePlan();
        } else {
            // Without enums, getEnumBean returns "" for every name, so chip taps send empty codes.
            CustomeDialogUtils.showUpdateToastNew(getActivity(), baseResponse.getMsg(), 1);
            mSwitch = false;
            getRoutePlan();
        }
    }

    /**
     * Hides the trailing preference chips when fewer than seven policy entries exist. Only the
     * first seven entries count, and the layout space is kept because INVISIBLE is used.
     */
    private void setEnumUi(){
        List<EnumBeanResponse.DataListDTO> dataListDTOList = drivierEnumList;
        List<EnumBeanResponse.DataListDTO> drList = new ArrayList<>();
        // An empty list leaves all chips visible.
        if(dataListDTOList.size()==0){
            return;
        }
        // subList makes any extra entries beyond seven irrelevant here.
        if(dataListDTOList.size() > 7){
            drList = dataListDTOList.subList(0, 7);
        }else{
            drList = dataListDTOList;
        }

        // Chips are hidden from the end in this order: Fastest, Main Road First, Avoid Tolls,
        // Avoid Expressway, Expressway First, Avoid Traffic Jam. For example, 5 entries hide tvDL1
        // and tvSJ1.
        switch(drList.size()){
            case 7:
                break;
            case 6:
                tvSJ1.setVisibility(View.INVISIBLE);
                break;
            case 5:
                tvDL1.setVisibility(View.INVISIBLE);
                tvSJ1.setVisibility(View.INVISIBLE);
                break;
            case 4:
                tvSS1.setVisibility(View.INVISIBLE);
                tvDL1.setVisibility(View.INVISIBLE);
                tvSJ1.setVisibility(View.INVISIBLE);
                break;
            case 3:
                tvNoGS1.setVisibility(View.INVISIBLE);
                tvSS1.setVisibility(View.INVISIBLE);
                tvDL1.setVisibility(View.INVISIBLE);
                tvSJ1.setVisibility(View.INVISIBLE);
                break;
            case 2:
                tvGS1.setVisibility(View.INVISIBLE);
                tvNoGS1.setVisibility(View.INVISIBLE);
                tvSS1.setVisibility(View.INVISIBLE);
                tvDL1.setVisibility(View.INVISIBLE);
                tvSJ1.setVisibility(View.INVISIBLE);
                break;
            // With one entry, only the recommendation chip stays visible.
            case 1:
                tvYD1.setVisibility(View.INVISIBLE);
                tvGS1.setVisibility(View.INVISIBLE);
                tvNoGS1.setVisibility(View.INVISIBLE);
                tvSS1.setVisibility(View.INVISIBLE);
                tvDL1.setVisibility(View.INVISIBLE);
                tvSJ1.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }

    }


    /**
     * Fills both charge panels from a station detail and opens one of them when a marker tap asked
     * for it. The station becomes the send-to-car location; an error redraws the markers and shows
     * a message.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void getChargeDetailByLocation(BaseResponse<ChargeDetailResponse> chargeDetailResponseBaseResponse) {
        int code = chargeDetailResponseBaseResponse.getCode();
        // The marker-tap lock is released whatever the result.
        isMarkeClick = false;
        if (code == 0) {
            ChargeDetailResponse data1 = chargeDetailResponseBaseResponse.getData();
            currentChargeDetail = data1;
            Log.i("aaaa", isShowItemBg + "ChargeDetailResponse" + GsonHelper.getGson().toJson(data1));
            // isShowItemBg is consumed here so that a later response without a tap does not reopen
            // a panel.
            if (isShowItemBg) {
                isShowItemBg = false;
                // Set waypoints get the delete panel; charge stops get the detail panel.
                if (includeDelete) {
                    includeEvChargeDelete.setVisibility(View.VISIBLE);
                    ruChargeDetailBg.setVisibility(View.VISIBLE);
                } else {
                    includeEvChargeDetail.setVisibility(View.VISIBLE);
                    ruChargeDetailBg.setVisibility(View.VISIBLE);
                }
            }
            // Loading was shown by the marker tap.
            hideLoadingView();
            tvWayName.setText(data1.getTitle());
            tvWayContent.setText(EvCommonUtils.distance(data1.getDistance()) + " | " + data1.getAddress());
            tvChargeAddress.setText(EvCommonUtils.distance(data1.getDistance()) + " | " + data1.getAddress());
            tvChargeName.setText(data1.getTitle());
            // The 24-hour badge is shown only for the value 1.
            tv24Time.setVisibility(data1.getOpen24Hour() == 1 ? View.VISIBLE : View.GONE);
            tv24Time1.setVisibility(data1.getOpen24Hour() == 1 ? View.VISIBLE : View.GONE);
            // Connector counts use a Chinese or an English pattern, for example "12 in total".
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

            // Both connector rows are shown, then the one whose count is 0 is hidden again.
            llFast.setVisibility(View.VISIBLE);
            llFast1.setVisibility(View.VISIBLE);
            llNormal.setVisibility(View.VISIBLE);
            llNormal1.setVisibility(View.VISIBLE);
            // A station with no quick connectors loses its fast-charge row on both panels.
            if (data1.getQuickConn() == 0) {
                llFast.setVisibility(View.GONE);
                llFast1.setVisibility(View.GONE);
            }
            if (data1.getNormalConn() == 0) {
                llNormal.setVisibility(View.GONE);
                llNormal1.setVisibility(View.GONE);
            }

            // Replaces the send-to-car location with this station's location and title.
            sendToCarRequest.setLocations(new ArrayList<SendToCarRequest.LocationsDTO>() {
                {
                    add(new SendToCarRequest.LocationsDTO(data1.getLocation().getLat(), data1.getLocation().getLng(), data1.getTitle()));
                }
            });
        } else {
            // The failure path hides loading without opening a panel.
            hideLoadingView();
            // Redrawing replaces all charge and waypoint markers and reopens their info windows.
            drawChargeMarkToMap(mapAllWayPoints, "");
            drawWayMarkToMap(mapAllWayPoints, "");
            // Code 11003 shows a fixed localised message instead of the server text.
            if (chargeDetailResponseBaseResponse.getCode() == 11003){
                CustomeDialogUtils.showUpdateToastNew(getActivity(), getContext().getString(R.string.map_system_error),1);
            }else {
                CustomeDialogUtils.showUpdateToastNew(getActivity(), chargeDetailResponseBaseResponse.getMsg(), 1);
            }
        }
    }


    /**
     * Only reports whether saving the preference worked; the route was already re-planned by the
     * chip handler.
     */
    @Override
    public void updateUserEvSetting(BaseResponse<EvUserSettingRes> evUserSettingResBaseResponse) {
        if (evUserSettingResBaseResponse.getCode() == 0) {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), getActivity().getString(R.string.string_set_success), 0);
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), evUserSettingResBaseResponse.getMsg(), 1);
        }
    }


    /**
     * Handles each location-poll answer: ERROR, TIMEOUT and not-connected end as failure, SUCCESS
     * fetches the car location, and any final status stops polling. ONGOING after polling has
     * finished counts as a timeout.
     */
    @Override
    public void carPositonUpdatePollingResponse(BaseResponse<CarPositionUpdateResponse> carPositionUpdateResponseBaseResponse) {
        if (carPositionUpdateResponseBaseResponse.getCode() == 0) {
            CarPositionUpdateResponse data = carPositionUpdateResponseBaseResponse.getData();
            // Success with no data counts as a refresh failure.
            if (data != null) {
                // The four final statuses each show their result tip.
                if (data.getStatus().equals(OperationStatusEnum.ERROR.getStatus())) {
                    // 失败
                    handleRefreshFail();
                    handelControlComplete(OperationStatusEnum.ERROR.getStatus());
                } else if (data.getStatus().equals(OperationStatusEnum.SUCCESS.getStatus())) {
                    // 成功
                    // 重新获取车辆位置信息，更新地图
                    getPresenter().carLocation(mCurCarDin);
                    // The success tip shows while carLocation runs; the position itself arrives in
                    // carLocationResponse.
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
                    // Any status other than ONGOING ends polling, including statuses not listed
                    // above.
                    hideLoadingView();
                    // 取消车辆位置轮询
                    if (mCarLocationPollingDisposable != null)
                        mCarLocationPollingDisposable.clear();
                } else if (mCarLocationPollingDisposable != null && mCarLocationPollingDisposable.size() == 0) {
                    // Polling has already ended and the car is still being located, so it is
                    // reported as timed out.
                    handleRefreshFail();
                    handelControlComplete(OperationStatusEnum.TIMEOUT.getStatus());
                }
            }else{
                // Missing data stops polling and re-enables the card.
                handleRefreshFail();
            }
        } else {
            // An error code stops polling first, then still shows a tip for any final status that
            // the data carries.
            handleRefreshFail();
            // The data may be null for error codes, which is checked before use.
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


    /**
     * Places the car marker after a successful location fetch; an error stops polling and shows
     * the message.
     */
    @Override
    public void carLocationResponse(BaseResponse<CarLocationResponse> response) {
        // Loading is hidden before checking the code, so both branches end with it hidden.
        hideLoadingView();
        if (response.getCode() == 0) {
            CarLocationResponse carLocationResponse = response.getData();
            // Both the wrapper and its inner data must be present before the coordinates are read.
            if (carLocationResponse != null && carLocationResponse.getData() != null) {
                initDataToCarCardView(carLocationResponse.getData().getLatitude(), carLocationResponse.getData().getLongitude());
            }
        } else {
            handleRefreshFail();
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);
        }
    }


    /**
     * Converts GPS coordinates to the map's coordinate system with TencentSearch.translate, then
     * places the car marker. An empty result uses the raw coordinates, and a failure places
     * nothing.
     */
    private void initDataToCarCardView(double latitude, double longitude) {
        TranslateParam param = new TranslateParam();
        param.addLocation(new LatLng(latitude, longitude));
        // The input is declared as GPS so the service converts it into map coordinates.
        param.coordType(TranslateParam.CoordType.GPS);
        mTencentSearch.translate(param, new com.tencent.lbssearch.httpresponse.HttpResponseListener() {
            @Override
            public void onSuccess(int i, Object o) {
                TranslateResultObject result = (TranslateResultObject) o;
                List<LatLng> latLngs = result.latLngs;
                // The first converted point is used; the raw point is the fallback.
                if (latLngs != null && result.latLngs.size() > 0) {
                    addCarMarkerToMap(latLngs.get(0).latitude, latLngs.get(0).longitude);
                } else {
                    addCarMarkerToMap(latitude, longitude);
                }
            }

            // On failure no marker is placed and no message is shown.
            @Override
            public void onFailure(int i, String s, Throwable e) {

            }
        });
    }


    /**
     * 添加车辆图标
     */
    private void addCarMarkerToMap(double lat, double lnt) {
        // Only one car marker exists; the old one is removed first.
        if (mCarMarker != null) {
            mCarMarker.remove();
        }
        // Anchored at the bottom centre so the icon's tip sits on the car's position.
        mCarMarker = mTencentMap.addMarker(new MarkerOptions().position(new LatLng(lat, lnt)).anchor(0.5f, 1.0f).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_map_cur_car))));
        // The camera centres on the car at zoom 16.
        moveMapCenter(new LatLng(lat, lnt));
    }


    /**
     * Hides loading, stops location polling and re-enables the car card that iSCarCardShow
     * disabled.
     */
    private void handleRefreshFail() {
        hideLoadingView();
        if (mCarLocationPollingDisposable != null)
            mCarLocationPollingDisposable.clear();
        // Enabling and selecting restores the card's normal state.
        mBeerLL.setEnabled(true);
        mBeerLL.setSelected(true);
    }


    /**
     * Shows the 2-second result tip for a control or locate request. The icon and colour come from
     * the status, and the text from mControlType and isLights.
     */
    private void handelControlComplete(String status) {
        hideLoadingView();
        llEVTips.setVisibility(View.VISIBLE);
        // SUCCESS and TIMEOUT have their own icons; every other status is shown as a failure.
        if (status.equals(OperationStatusEnum.SUCCESS.getStatus())) {
            iv_control_status.setImageResource(R.drawable.ic_control_success_big);
            getActivity().findViewById(R.id.v_bottom_line).setBackgroundColor(getActivity().getResources().getColor(R.color.color31));
            tv_control_status.setText(R.string.success);
            // Type 1 (locate) is checked before isLights, so a locate result always gets the
            // locate text.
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
            // NOT_AUTHORIZED gets the same per-type failure texts as a generic failure.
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
                // A car that is not connected gets a separate text whatever the request type.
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
        // The tip hides itself after 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                llEVTips.setVisibility(View.GONE);
            }
        }, 2000);
    }



    /**
     * Returns the tapped marker's position in chargeMarks, compared by marker id, or -1. The same
     * position indexes chargePoints.
     */
    private int isContainChargeMark(Marker chargeMark) {
        int position = 0;
        for (Marker marker : chargeMarks) {
            // Markers are matched by id, not by object identity.
            if (marker.getId().equals(chargeMark.getId())) {
                return position;
            }
            position++;
        }
        // -1 means the marker is not a charge stop.
        return -1;
    }


    /**
     * Same lookup over wayMarks. The position indexes waypoints and, plus one, gives the printed
     * number.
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
     * Draws two stacked, non-clickable view markers at the route's furthest reachable point after
     * removing the previous pair. The coordinates (0, 0) place nothing.
     */
    private void drawEndMarkToMap(float endMarkerLat2, float endMarkerLng2) {
        if (endMarker != null) {
            endMarker.remove();
        }
        if (endMarker2 != null) {
            endMarker2.remove();
        }

        // A route without a reachable point is expected to report 0,0; both old markers are
        // already removed by then.
        if (endMarkerLat2 == 0 && endMarkerLng2 == 0) {
            return;
        }
        LatLng latLng = new LatLng(endMarkerLat2, endMarkerLng2);
        // Each layout is turned into a bitmap icon; the two icons share the same position and
        // zIndex 9.
        View addressLayout = LayoutInflater.from(getActivity()).inflate(R.layout.mark_ev_router_no_ele, null);
        BitmapDescriptor fromView = BitmapDescriptorFactory.fromView(addressLayout);
        View addressLayout2 = LayoutInflater.from(getActivity()).inflate(R.layout.mark_ev_router_no_ele2, null);
        BitmapDescriptor fromView2 = BitmapDescriptorFactory.fromView(addressLayout2);
        // zIndex 9 sits below the waypoint and charge markers (10 and 11).
        endMarker = mTencentMap.addMarker(new MarkerOptions(latLng).icon(fromView).zIndex(9).infoWindowEnable(false));
        // Clicks are turned off so that taps reach the route markers and the marker listener never
        // sees these.
        endMarker.setClickable(false);
        endMarker2 = mTencentMap.addMarker(new MarkerOptions(latLng).icon(fromView2).zIndex(9).infoWindowEnable(false));
        endMarker2.setClickable(false);
    }

    /**
     * Places a highlighted copy of the tapped waypoint with the same number as drawWayMarkToMap,
     * by counting isSet == 1 points up to the matching id.
     */
    private void clickMarke(List<EvRouterRes.RoutesDTO.WaypointsDTO> allWayPoints, String id) {
        int size = 0;
        // For example, [POI(0), W1(1), W2(1)] with W2 tapped counts 1 at W1 and 2 at W2, so the
        // highlight shows "2".
        for (int i = 0; i < allWayPoints.size(); i++) {
            EvRouterRes.RoutesDTO.WaypointsDTO waypointsBean = allWayPoints.get(i);
            // Only set waypoints are counted, matching drawWayMarkToMap's numbering.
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
                    // zIndex 11 puts the highlight above the normal markers (10).
                    clickMakerCalibration = mTencentMap.addMarker(new MarkerOptions(latLng).icon(fromView)
                            .zIndex(11).infoWindowOffset(0, 20).infoWindowEnable(true));
                    clickMakerCalibration.setClickable(true);
                    clickMakerCalibration.showInfoWindow();
                    // Stops after the first match; an id that is not found adds nothing.
                    return;
                }
            }
        }
    }

    /**
     * Removes the old waypoint markers and draws one numbered marker per isSet == 1 point,
     * refilling waypoints and wayMarks in step. Returns the count; the point whose id equals id
     * gets the highlighted layout.
     */
    private int drawWayMarkToMap(List<EvRouterRes.RoutesDTO.WaypointsDTO> allWayPoints, String id) {
        // waypoints is rebuilt from allWayPoints so that it always matches wayMarks.
        if (!waypoints.isEmpty()) {
            waypoints.clear();
        }
        // Old markers must leave the map before the list is cleared, or they would stay drawn with
        // no reference.
        if (!wayMarks.isEmpty()) {
            for (Marker mark : wayMarks) {
                mark.remove();
            }
            wayMarks.clear();
        }
        // size is both the printed number and the return value.
        int size = 0;
        for (int i = 0; i < allWayPoints.size(); i++) {
            EvRouterRes.RoutesDTO.WaypointsDTO waypointsBean = allWayPoints.get(i);
            if (waypointsBean.getIsSet() == 1) {
                LatLng latLng = new LatLng(Double.parseDouble(waypointsBean.getLocation().getLat()), Double.parseDouble(waypointsBean.getLocation().getLng()));
                View addressLayout;
                int zIndex;
                // Callers pass "" here, so no point gets the highlighted layout on a normal
                // redraw.
                if (id.equals(waypointsBean.getId())) {
                    addressLayout = LayoutInflater.from(getActivity()).inflate(R.layout.inflate_ev_router_way_mark2, null);
                    zIndex = 11;
                } else {
                    addressLayout = LayoutInflater.from(getActivity()).inflate(R.layout.inflate_ev_router_way_mark, null);
                    zIndex = 10;
                }
                TextView tv = addressLayout.findViewById(R.id.tvName);
                size++;
                // Numbers run 1, 2, 3 in list order, skipping on-route POIs.
                tv.setText(String.valueOf(size));
                BitmapDescriptor fromView = BitmapDescriptorFactory.fromView(addressLayout);
                // Info windows are enabled and offset 20 px so the adapter's card sits near the
                // marker.
                Marker mMaraMarker = mTencentMap.addMarker(new MarkerOptions(latLng).icon(fromView)
                        .zIndex(zIndex).infoWindowOffset(0, 20).infoWindowEnable(true));
                mMaraMarker.setClickable(true);
                wayMarks.add(mMaraMarker);
                // Added right after the marker, so index i matches in both lists.
                waypoints.add(waypointsBean);
                // Opening each window makes the adapter draw its card for this marker.
                mMaraMarker.showInfoWindow();
            }
        }
        // For example, two set waypoints give 2, which routerInfoData uses to pick the horizontal
        // layout.
        return size;
    }


    /**
     * Places a highlighted marker over the on-route POI (isSet == 0) with the given id.
     */
    private void clickMarkeTwo(List<EvRouterRes.RoutesDTO.WaypointsDTO> allWayPoints, String id) {
        for (int i = 0; i < allWayPoints.size(); i++) {
            EvRouterRes.RoutesDTO.WaypointsDTO waypointsBean = allWayPoints.get(i);
            // Only on-route POIs are searched; set waypoints use clickMarke.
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



    /**
     * Removes the old charge markers and draws one per isSet == 0 point, keeping chargeMarks and
     * chargePoints in step. Returns the count; the point whose id equals stopId uses the
     * highlighted layout.
     */
    private int drawChargeMarkToMap(List<EvRouterRes.RoutesDTO.WaypointsDTO> wayPoints,String stopId) {
        int currTimes = 0;
        Log.d("aaa", "" + wayPoints.size());
        // chargePoints must be rebuilt with chargeMarks so that a marker index still points at the
        // right data.
        if (!this.chargePoints.isEmpty()) {
            this.chargePoints.clear();
        }
        if (!this.chargeMarks.isEmpty()) {
            for (Marker marker : chargeMarks) {
                marker.remove();
            }
            chargeMarks.clear();
        }
        if (!this.chargeMarks2.isEmpty()) {
            for (Marker marker : chargeMarks2) {
                marker.remove();
            }
            chargeMarks2.clear();
        }

        for (int i = 0; i < wayPoints.size(); i++) {
            EvRouterRes.RoutesDTO.WaypointsDTO model = wayPoints.get(i);
            // Only on-route POIs become charge markers.
            if (model.getIsSet() == 0) {
                Log.i("aaa","==="+stopId+"------"+model.getId());
                LatLng latLng = new LatLng(Double.parseDouble(model.getLocation().getLat()), Double.parseDouble(model.getLocation().getLng()));
                View view = null;
                int zIndex = 10;
                // Callers pass "", so every marker uses the normal layout at zIndex 10.
                if (stopId.equals(model.getId())){
                    zIndex = 11;
                    view = View.inflate(getActivity(), R.layout.mark_info_ev_router4, null);
                }else {
                    zIndex = 10;
                    view = View.inflate(getActivity(), R.layout.mark_info_ev_router3, null);
                }
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
                Marker marker = mTencentMap.addMarker(new MarkerOptions(latLng)
                        .icon(bitmapDescriptor)
                        .zIndex(zIndex)
                        .infoWindowOffset(0, 20)
                        .infoWindowEnable(true));
                marker.setClickable(true);

                // The marker and its data are added in the same step to keep the indexes aligned.
                chargeMarks.add(marker);

                chargePoints.add(model);
                //显示 InfoWindow
                marker.showInfoWindow();
                currTimes++;
            }
        }

        // The count of charge markers drawn.
        return currTimes;
    }


    /**
     * Returns the position of the item whose id matches model's id. When no item matches, the
     * result equals the list size; for example, with [A, B, C], B gives 1 and a missing D gives 3.
     */
    private int getAllPointsSortIndex(List<EvRouterRes.RoutesDTO.WaypointsDTO> wayPoints,EvRouterRes.RoutesDTO.WaypointsDTO model){
        int index=0;
        for (EvRouterRes.RoutesDTO.WaypointsDTO evr:wayPoints){
            // Items are matched by id, not by reference.
            if (evr.getId().equals(model.getId())){
                break;
            }
            index++;
        }
        // The index is 0-based; drawChargeInfoStyle prints index + 1.
        return index;
    }


    /**
     * Builds the info card for a stop. The title carries the stop number (English ordinals
     * st/nd/rd for 1–3, th above). Distance is shown "from start" for the first stop and as an
     * interval otherwise, with card width and height set by language, stop number and charger
     * types.
     */
    @SuppressLint({"SetTextI18n", "StringFormatInvalid"})
    private View drawChargeInfoStyle(EvRouterRes.RoutesDTO.WaypointsDTO model, int index) {
        View view = null;
        // A new view is built on every call, so nothing is shared between cards.
        view = View.inflate(getActivity(), R.layout.mark_info_ev_router5, null);
        TextView tvInfoName = view.findViewById(R.id.tvInfoName);
        TextView tvInfoDistance = view.findViewById(R.id.tvInfoDistance);
        LinearLayout llChargeMore1 = view.findViewById(R.id.llChargeMore1);
        LinearLayout llChargeMore = view.findViewById(R.id.llChargeMore);
        LinearLayout llFast = view.findViewById(R.id.llFast);
        LinearLayout llNormal = view.findViewById(R.id.llNormal);
        LinearLayout evRlayout = view.findViewById(R.id.llEvR);
        LinearLayout fastLine = view.findViewById(R.id.fast_line);
        LinearLayout detailDistance = view.findViewById(R.id.detail_distance);
        LinearLayout slowLine = view.findViewById(R.id.slow_line);
        ImageView ivFreeFast = view.findViewById(R.id.ivFreeFast);
        ImageView ivFreeNormal = view.findViewById(R.id.ivFreeNormal);

        //合并展示
        TextView tvFreeFast = view.findViewById(R.id.tvFreeFast);
        TextView tvFreeFastAll = view.findViewById(R.id.tvFreeFastAll);
        TextView tvFreeNormal = view.findViewById(R.id.tvFreeNormal);
        TextView tvFreeNormalAll = view.findViewById(R.id.tvFreeNormalAll);
        //单独展示
        TextView tvFreeFast1 = view.findViewById(R.id.tvFreeFast1);
        TextView tvFreeFastAll1 = view.findViewById(R.id.tvFreeFastAll1);
        TextView tvFreeNormal1 = view.findViewById(R.id.tvFreeNormal1);
        TextView tvFreeNormalAll1 = view.findViewById(R.id.tvFreeNormalAll1);

        // The format string takes the stop number as text.
        String str_change_stop = getActivity().getResources().getString(R.string.string_change_stop);
        String language = TXSharedPreferencesUtils.getValuelLanguage("language");
        // For example, index 0 gives "1" in Chinese and "1st" in English; index 3 gives "4th".
        if(language.equals("zh")){//中文
            tvInfoName.setText(String.format(str_change_stop, "" + (index + 1)));
        }else {//英文

            // Only 1, 2 and 3 get special suffixes; every larger number gets "th".
            if ((index+1)==1){
                tvInfoName.setText(String.format(str_change_stop, (index + 1)+"st"));
            }else if ((index+1)==2){
                tvInfoName.setText(String.format(str_change_stop, (index + 1)+"nd"));
            }else if ((index+1)==3){
                tvInfoName.setText(String.format(str_change_stop, (index + 1)+"rd"));
            }else {
                tvInfoName.setText(String.format(str_change_stop, (index + 1)+"th"));
            }
        }
        // The first stop's distance is measured from the start and later ones from the previous
        // stop, which decides the label below.
        String distance = EvCommonUtils.distance(model.getDistance());
        if(language.equals("zh")){//中文
            // Index 0 is the first stop along the route.
            if (index==0){
                tvInfoDistance.setText("距起点"+distance);
            }else {
                tvInfoDistance.setText("间隔"+distance);
            }
            ivFreeFast.setImageResource(R.drawable.ic_fast);
            ivFreeNormal.setImageResource(R.drawable.ic_man);
        }else {//英文
            if (index==0){
                tvInfoDistance.setText(String.format(getActivity().getString(R.string.string_distance_from_start), ""+distance));
            }else {
                tvInfoDistance.setText(String.format(getActivity().getString(R.string.string_distance_from_last_charging),""+distance));
            }
            ivFreeFast.setImageResource(R.drawable.ic_fast_e);
            ivFreeNormal.setImageResource(R.drawable.ic_man_e);
        }
        // The layout params are changed in place and set again below so that the new size takes
        // effect.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) evRlayout.getLayoutParams();
        // px2dip converts dp to pixels, so 60 means 60 dp.
        layoutParams.height = px2dip(getContext(), 60.0f);
        if(language.equals("zh")){//中文
            layoutParams.width = px2dip(getContext(), 100);
        }else {
            if(index==0){
                layoutParams.width = px2dip(getContext(), 160);
            }else {
                layoutParams.width = px2dip(getContext(), 200);
            }
        }
        evRlayout.setLayoutParams(layoutParams);
        tvFreeFast.setText(getActivity().getString(R.string.charge_idle) + model.getFreeQuickConn());
        tvFreeFastAll.setText("/" + model.getQuickConn());
        tvFreeNormal.setText(getActivity().getString(R.string.charge_idle) + model.getFreeNormalConn());
        tvFreeNormalAll.setText("/" + model.getNormalConn());
        // The connector section is shown only when the station has at least one quick or normal
        // connector; otherwise the card stays small.
        if (model.getQuickConn() > 0 || model.getNormalConn() > 0) {
            llChargeMore.setVisibility(View.VISIBLE);
            //充电桩类型
            if (model.getQuickConn() <= 0) {
                //快充
                fastLine.setVisibility(View.GONE);
            }
            if (model.getNormalConn() <= 0) {
                //慢充
                slowLine.setVisibility(View.GONE);
            }
            // A station with both connector types needs the widest card; English cards widen
            // further for later stops because of longer labels.
            if (model.getQuickConn() > 0 && model.getNormalConn() > 0){//双充
                if (language.equals("zh")) {//中文
                    layoutParams.width = px2dip(getContext(), 190);
                }else {//英文
                    if(index==0){
                        layoutParams.width = px2dip(getContext(), 240);
                    }else {
                        layoutParams.width = px2dip(getContext(), 280);
                    }
                }
            }else {
                if (language.equals("zh")) {//中文
                    layoutParams.width = px2dip(getContext(), 150);
                }else {//英文
                    if(index==0){
                        layoutParams.width = px2dip(getContext(), 200);
                    }else {
                        layoutParams.width = px2dip(getContext(), 240);
                    }
                }
            }
            LinearLayout.LayoutParams chargeEditParams = (LinearLayout.LayoutParams) llChargeMore.getLayoutParams();
            // With both rows visible the rows stack and the card grows to 92 dp; with one row the
            // card stays 60 dp.
            if (fastLine.getVisibility() == View.VISIBLE && slowLine.getVisibility() == View.VISIBLE){
                    //合并停靠点样式
                detailDistance.setOrientation(LinearLayout.VERTICAL);
                // This height is computed with dp2px, giving the same dp result as px2dip.
                layoutParams.height = DisplayUtils.dp2px(getContext(),92.0f);
                chargeEditParams.topMargin = DisplayUtils.dp2px(getContext(),4.0f);

            }else {
                //单独停靠点样式
                detailDistance.setOrientation(LinearLayout.HORIZONTAL);
                layoutParams.height = DisplayUtils.dp2px(getContext(),60.0f);
                chargeEditParams.topMargin = DisplayUtils.dp2px(getContext(),0.0f);

            }
            llChargeMore.setLayoutParams(chargeEditParams);
            evRlayout.setLayoutParams(layoutParams);
        } else {
            // No connectors hides the whole section.
            llChargeMore.setVisibility(View.GONE);
        }


        return view;
    }


    /**
     * Builds a smaller charge card that alternates between two layouts by stop number and shows
     * only the fast section, only the slow section, or both.
     */
    @SuppressLint("SetTextI18n")
    private View drawChargeStyle(EvRouterRes.RoutesDTO.WaypointsDTO model, int index) {
        View view = null;
        // (index - 1) % 2 == 0 holds for index 1, 3, 5…, so odd stops use mark_info_ev_router2 and
        // even stops use mark_info_ev_router.
        if ((index - 1) % 2 == 0) {
            view = View.inflate(getActivity(), R.layout.mark_info_ev_router2, null);
        } else {
            view = View.inflate(getActivity(), R.layout.mark_info_ev_router, null);
        }

        TextView tvInfoName = view.findViewById(R.id.tvInfoName);
        TextView tvInfoDistance = view.findViewById(R.id.tvInfoDistance);

        LinearLayout llChargeMore1 = view.findViewById(R.id.llChargeMore1);
        LinearLayout llChargeMore = view.findViewById(R.id.llChargeMore);
        LinearLayout llFast = view.findViewById(R.id.llFast);
        LinearLayout llNormal = view.findViewById(R.id.llNormal);


        //合并展示
        TextView tvFreeFast = view.findViewById(R.id.tvFreeFast);
        TextView tvFreeFastAll = view.findViewById(R.id.tvFreeFastAll);
        TextView tvFreeNormal = view.findViewById(R.id.tvFreeNormal);
        TextView tvFreeNormalAll = view.findViewById(R.id.tvFreeNormalAll);
        //单独展示
        TextView tvFreeFast1 = view.findViewById(R.id.tvFreeFast1);
        TextView tvFreeFastAll1 = view.findViewById(R.id.tvFreeFastAll1);
        TextView tvFreeNormal1 = view.findViewById(R.id.tvFreeNormal1);
        TextView tvFreeNormalAll1 = view.findViewById(R.id.tvFreeNormalAll1);

        String str_change_stop = getActivity().getResources().getString(R.string.string_change_stop);
        String language = TXSharedPreferencesUtils.getValuelLanguage("language");
        if(language.equals("zh")){//中文
            // Here index is already 1-based and printed as is.
            tvInfoName.setText(String.format(str_change_stop, "" + (index)));
        }else {//英文
            if (index==1){
                tvInfoName.setText(String.format(str_change_stop, (index)+"st"));
            }else if ((index)==2){
                tvInfoName.setText(String.format(str_change_stop, (index)+"nd"));
            }else if ((index)==3){
                tvInfoName.setText(String.format(str_change_stop, (index)+"rd"));
            }else {
                tvInfoName.setText(String.format(str_change_stop, (index)+"th"));
            }
        }

        // The distance label is always "from start", whatever the stop number.
        tvInfoDistance.setText("距起点"+ EvCommonUtils.distance(model.getDistance()));

        // Every section is hidden first, then only the matching one is shown.
        llChargeMore.setVisibility(View.GONE);
        llChargeMore1.setVisibility(View.GONE);
        llFast.setVisibility(View.GONE);
        llNormal.setVisibility(View.GONE);

        // Only quick connectors fill the single-row fast section.
        if (model.getNormalConn() == 0 ) {//只有 快充
            if (model.getQuickConn() != 0) {
                llChargeMore1.setVisibility(View.VISIBLE);
                llFast.setVisibility(View.VISIBLE);
                tvFreeFast1.setText("" + model.getFreeQuickConn());
                tvFreeFastAll1.setText("/" + model.getQuickConn());
            }
        } else {
            // Only normal connectors fill the single-row slow section.
            if (model.getQuickConn() == 0) {//只有 慢充
                if (model.getNormalConn() != 0) {
                    llChargeMore1.setVisibility(View.VISIBLE);
                    llNormal.setVisibility(View.VISIBLE);
                    tvFreeNormal1.setText("" + model.getFreeNormalConn());
                    tvFreeNormalAll1.setText("/" + model.getNormalConn());
                }
            } else {
                //两者 都有
                llChargeMore.setVisibility(View.VISIBLE);

                // Both types fill the combined section.
                tvFreeFast.setText("" + model.getFreeQuickConn());
                tvFreeFastAll.setText("/" + model.getQuickConn());

                tvFreeNormal.setText("" + model.getFreeNormalConn());
                tvFreeNormalAll.setText("/" + model.getNormalConn());
            }
        }

        return view;
    }


    /**
     * Decodes a flat coordinate list into LatLng points, replaces the route polyline, fits the
     * camera and places the start and end icons.
     */
    private void drawRouterToMap(List<Float> points) {
        // An empty list leaves the previous polyline and camera as they are.
        if (points.isEmpty())return;
        if (evRouterPolyline != null) {
            evRouterPolyline.remove();
        }
        // Points are built in order, so the first point is the route start and the last is the
        // end.
        List<LatLng> evRouterPoints = new ArrayList<>();
        int step = 0;
        // the list alternates latitude and longitude values
        for (Float data : points) {
            // Even positions start a new point with the latitude; odd positions set the longitude
            // of the last point. For example, [30.1, 120.2, 30.2, 120.3] gives (30.1, 120.2) and
            // (30.2, 120.3).
            if (step % 2 == 0) {
                LatLng nLatLng = new LatLng();
                nLatLng.setLatitude(data);
                evRouterPoints.add(nLatLng);
            } else {
                // A longitude before any latitude is skipped.
                if (!evRouterPoints.isEmpty()) {
                    LatLng latLng = evRouterPoints.get(evRouterPoints.size() - 1);
                    latLng.setLongitude(data);
                }
            }
            step++;
        }
        // Drawn at width 25 in green with arrows every 50 px and a darker border.
        PolylineOptions polylineOptions = new PolylineOptions()
                .addAll(evRouterPoints)
                .lineCap(true)
                .color(Color.parseColor("#09B373"))
                .width(25)
                .arrow(true)
                .arrowSpacing(50)
                .arrowTexture(BitmapDescriptorFactory.fromResource(R.drawable.ic_ev_map_jt))
                .borderColor(Color.parseColor("#07935F"))
                .borderWidth(2);
        evRouterPolyline = mTencentMap.addPolyline(polylineOptions);

        // One point centres at zoom 16; more points are fitted with 100 px padding.
        if (!evRouterPoints.isEmpty()) {
            if (evRouterPoints.size() == 1) {//表示只许要设置中心点，以及缩放值
                CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(
                        new LatLng(evRouterPoints.get(0).latitude, evRouterPoints.get(0).longitude), 16.0f);
                mTencentMap.moveCamera(CameraUpdateFactory
                        .newCameraPosition(cameraPosition));
            } else {
                // The bounds include every point, so the whole route is visible.
                LatLngBounds latLngBounds = new LatLngBounds.Builder().include(evRouterPoints).build();
                mTencentMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 100));
            }
        }
        // The icons need distinct first and last points, so at least two are required.
        if (evRouterPoints != null && evRouterPoints.size() > 1) {
            //添加起终点marker
            addStartAndEndMark(evRouterPoints.get(0), evRouterPoints.get(evRouterPoints.size() - 1));
        }
    }


    /**
     * Ticks once a second for along + 1 emissions (0 to along) and, for type 1, starts control
     * polling on completion. For example, along = 30 completes after 30 seconds.
     */
    private void startCountDown(int type,long along) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        // Each run is added to the shared composite, which controlPollingCountDown clears on
        // timeout.
        mCompositeDisposable.add(Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(along + 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long value) {
                        Log.e("onNext", "along"+value+"----type----"+type);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Only type 1 continues into polling; other types only log.
                        if (type ==1){
                            controlPollingCountDown();
                        }
                    }
                }));
    }

    /**
     * Polls the control result every 10 seconds, 13 times (0 to 120 s). The timeout tip shows when
     * the interval completes.
     */
    private void controlPollingCountDown() {
        if (mControlPollingDisposable == null) {
            mControlPollingDisposable = new CompositeDisposable();
        }
        // 13 emissions at 10 s spacing cover two minutes.
        final long along = 13;
        // Each poll uses the request id from the last control response.
        mControlPollingDisposable.add(Observable.interval(0, 10, TimeUnit.SECONDS)
                .take(along)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long value) {
                        Log.e("controlPollingCountDown", "along"+value);
                        getPresenter().controlPolling(mCurCarDin, mControlResponse.getRequestId());
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Completion is reported as TIMEOUT, and the 1-second countdown composite
                        // is cleared.
                        handelControlComplete(OperationStatusEnum.TIMEOUT.getStatus());
                        if (mCompositeDisposable != null) {
                            mCompositeDisposable.clear();//终结所有Observable
                        }
                    }
                }));
    }


    /**
     * Removes every route overlay: waypoint, charge and search markers, the end pair, the EV and
     * walking polylines, the start and end icons, and the highlight. The car marker and
     * mapAllWayPoints are kept.
     */
    private void removeMarkerAndLine() {
        if (!this.waypoints.isEmpty()) {
            this.waypoints.clear();
        }
        if (!this.chargePoints.isEmpty()) {
            this.chargePoints.clear();
        }
        if (!this.wayMarks.isEmpty()) {
            for (Marker marker : wayMarks) {
                marker.remove();
            }
            wayMarks.clear();
        }
        if (endMarker != null) {
            endMarker.remove();
        }
        if (endMarker2 != null) {
            endMarker2.remove();
        }
        if (!this.chargeMarks.isEmpty()) {
            for (Marker marker : chargeMarks) {
                marker.remove();
            }
            chargeMarks.clear();
        }
        if (!this.chargeMarks2.isEmpty()) {
            for (Marker marker : chargeMarks2) {
                marker.remove();
            }
            chargeMarks2.clear();
        }

        // Search markers are removed and emptied like the other marker lists.
        if (!this.searchChargeMarks.isEmpty()) {
            for (Marker marker : searchChargeMarks) {
                marker.remove();
            }
            searchChargeMarks.clear();
        }
        if (evRouterPolyline != null) {
            evRouterPolyline.remove();
        }
        if (mWalkPolyLine != null) {
            mWalkPolyLine.remove();
        }
        if (startMarker != null) {
            startMarker.remove();
        }
        if (endIconMarker != null) {
            endIconMarker.remove();
        }
        if (end_IconMarker != null) {
            end_IconMarker.remove();
        }
        // The highlight is removed, but the field still refers to the removed marker.
        if (clickMakerCalibration != null) {
            clickMakerCalibration.remove();
        }
    }


    /**
     * 将地图中心移动到当前定位（先检查权限、网络和定位服务）
     */
    private void moveLocationToMapCenter() {
        // Without permission the settings dialog opens; otherwise the network and then the
        // location service are checked before centring on the last fix.
        if (!EasyPermissions.hasPermissions(getActivity(), PERMISSION_READ_LOCATION)) {
            showAppSettingsDialog();
        } else {
            //是否联网
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                if (TXSharedPreferencesUtils.getValuelLanguage("language").equals("zh")){
                    CustomeDialogUtils.showUpdateToastNew(getActivity(), "请检查网络连接", 1);
                }else{
                    CustomeDialogUtils.showUpdateToastNew(getActivity(), "Please check the network connection", 1);
                }
            } else {
                // Either the GPS or the network provider counts as enabled.
                boolean result = isLocServiceEnable(getActivity());
                if (!result) {
                    openLocService();
                } else {
                    // Before the first fix arrives, the button does nothing.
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
        // Returns true when either the GPS or the network location provider is enabled in system
        // settings.
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Both providers are queried, and one enabled provider is enough.
        return gps || network;
    }



    /**
     * Asks the user to turn on location; the left button opens the system location settings.
     */
    public void openLocService() {
        CustomeDialogUtils.showDialog(getActivity().getString(R.string.gps_open), getActivity().getString(R.string.gps_no_open_hint), getActivity().getString(R.string.common_cancel), getActivity().getString(R.string.setup), new GeneralHintDialog.OnClickRightListener() {
            @Override
            public void onClickRightListener() {
            }
        }, new GeneralHintDialog.OnClickLeftListener() {
            @Override
            public void onClickLeftListener() {
                // Started with request code 0, which onActivityResult does not act on.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                //此为设置完成后返回到获取界面
                EVRouterView.this.getActivity().startActivityForResult(intent, 0);
            }
        }).show(getActivity().getFragmentManager(), "aaaccc");
    }



    /**
     * Location source given to the map. It starts 2-second Tencent location updates when the map
     * activates it, forwards each good fix to the map's blue dot, stores the fix in mLocation and
     * centres the map on the first fix only.
     */
    private class PersonLocationSource implements LocationSource, TencentLocationListener {
        private TencentLocationManager locationManager;
        private OnLocationChangedListener mChangedListener;
        private TencentLocationRequest locationRequest;

        /**
         * The request asks for updates every 2000 ms, with direction data allowed.
         */
        public PersonLocationSource(Context context) {
            locationManager = TencentLocationManager.getInstance(context);
            locationRequest = TencentLocationRequest.create();
            // Interval in milliseconds.
            locationRequest.setInterval(2000L);
            locationRequest.setRequestLevel(3);
            locationRequest.setAllowDirection(true);
        }

        /**
         * Only fixes without an error reach the map and mLocation, and only while the map listener
         * is set.
         */
        @Override
        public void onLocationChanged(TencentLocation location, int i, String s) {
            Log.e("VehiclePersonFlowView", "onLocationChanged" + s + "arg1" + i);
            // A fix with an error code changes nothing.
            if (i == TencentLocation.ERROR_OK) {
                if (mChangedListener != null) {
                    Location loc = new Location(location.getProvider());
                    loc.setLatitude(location.getLatitude());
                    loc.setLongitude(location.getLongitude());
                    loc.setAccuracy(location.getAccuracy());
                    // The heading comes from the "direction" extra and is copied only when it is a
                    // number.
                    double bearingValue = location.getExtra().getDouble("direction");
                    if (!Double.isNaN(bearingValue)) {
                        loc.setBearing(new Double(bearingValue).floatValue());
                    }
                    mChangedListener.onLocationChanged(loc);
                    // The raw fix is kept for address pickers and the centre button.
                    mLocation = location;
                    // The first good fix centres the map; later fixes only move the blue dot.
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

        /**
         * Called by the map after setMyLocationEnabled(true); updates start here.
         */
        @Override
        public void activate(OnLocationChangedListener onLocationChangedListener) {
            this.mChangedListener = onLocationChangedListener;
            // Updates keep running until deactivate.
            locationManager.requestLocationUpdates(locationRequest, this);
        }

        /**
         * Stops updates and drops the map listener, so later fixes would be ignored.
         */
        @Override
        public void deactivate() {
            locationManager.removeUpdates(this);
            mChangedListener = null;
        }
    }


    /**
     * Required by the permission callbacks; granting needs no extra work here.
     */
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * Centres the camera on a point at zoom 16 without animation.
     */
    private void moveMapCenter(LatLng center) {
        CameraUpdate cu1 = CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(center, 16F));
        mTencentMap.moveCamera(cu1);
    }


    /**
     * Clears the map and switches the panels between driving and walking. Driving shows the charge
     * button; walking shows the walking result. Both hide the car card and the route panel until
     * results arrive.
     */
    private void setBgSelectEnable(boolean isDriv,boolean isWalk){
        // Old overlays are removed whenever the mode changes.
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
     * Flips the traffic layer and its button icon.
     */
    private void showLuKung() {
        if (!mLuKuang) {
            mLuKuang = true;
            mLuKIV.setImageResource(R.drawable.ic_map_lu);
        } else {
            mLuKuang = false;
            mLuKIV.setImageResource(R.drawable.ic_map_unlu);
        }
        // The map layer always follows the stored flag.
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
        // Disabled until handleRefreshFail or a new card state enables it again.
        mBeerLL.setEnabled(false);
        mBeerLL.setSelected(false);
        // Goes through the PIN check before locating.
        shoPinPoupwindow(1);
    }


    /**
     * Records the request type, then either opens the PIN page or sends the request at once. A PIN
     * entered more than 5 whole minutes ago, or never, requires a new entry.
     */
    private void shoPinPoupwindow(int status) {
        mControlType = status;
        // Time in milliseconds saved by onActivityResult after a PIN entry; 0 means none.
        long controlPinTime = TXSharedPreferencesUtils.getLongValue("control_time");
        if (controlPinTime > 0) {
            long curTime = System.currentTimeMillis();
            // Whole minutes since the PIN: for example, 5 min 59 s gives 5 and is still accepted,
            // while 6 min gives 6 and asks again.
            long time = (curTime - controlPinTime) / (1000 * 60L);
            if (time > 5) {
                accountPinIntent();
            } else {
                // Type 2 sends a control command; every other type refreshes the car position.
                if (mControlType == 2) {
                    sendControlRequest();
                } else {
                    sendCarLocationUpdateReqeuest();
                }
            }
        } else {
            // No stored PIN time means the PIN page opens.
            accountPinIntent();
        }
    }


    /**
     * Sends a control command. For type 2 it sets state ON and chooses "lights" or "alarm"; for
     * other types the command stays empty.
     */
    private void sendControlRequest() {
        showLoadingView();
        String command = "";
        ControlRequest controlRequest = new ControlRequest();
        if (mControlType == 2) {
            controlRequest.setState("ON");
            // isLights selects the command text.
            command = isLights ? "lights" : "alarm";
        }
        // The answer arrives in onControlCarResponse.
        getPresenter().controlCar(command, mCurCarDin, controlRequest);
    }


    /**
     * 位置刷新
     */
    private void sendCarLocationUpdateReqeuest() {
        // Asks for a fresh car position; the answer arrives in carPositonUpdateResponse and starts
        // polling.
        showLoadingView();
        getPresenter().carPositonUpdate(mCurCarDin);
    }


    /**
     * Opens the PIN page. A result code of 1002 in onActivityResult stores the time and resumes
     * the pending request.
     */
    private void accountPinIntent() {
        Intent intent = Router.fromPath("/account/pin");
        // The extra from = 22 is passed to the PIN page.
        intent.putExtra("from",22);
        ActivityUtils.startActivityForResult(getActivity(), intent);
    }



    /**
     * 设置view风格
     */
    private void setViewStyle(TextView textView, boolean selected) {
        // Selected chips get the filled background and white text; unselected ones get the light
        // background and coloured text.
        if (selected) {
            textView.setBackgroundResource(R.drawable.round_color57_r4_ev);
            textView.setTextColor(getActivity().getResources().getColor(R.color.white_color));
        } else {
            textView.setBackgroundResource(R.drawable.round_color81_r4_ev);
            textView.setTextColor(getActivity().getResources().getColor(R.color.color57));

        }
    }


    /**
     * Styles the recommendation chip as selected or not, and hides its round badge when the
     * language is "en".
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
        // The badge is shown first and hidden only for "en".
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
        // Maps a driving-policy name to its enum code; an unknown name or an empty list gives "".
        String eNumName = "";
        if (!drivierEnumList.isEmpty()) {
            for (EnumBeanResponse.DataListDTO dataListDTO : drivierEnumList) {
                if (dataListDTO.getEnumType().equals("driving_policy")){
                    // Compared by name; the first match wins.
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
     * Maps an enum code to its name; null or unknown codes give "".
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
        // Fetches car details on an io thread and handles them on the main thread; the request
        // ends early once mBehaviorSubject emits.
        MapRepository.getInstance().getCarDetail(mCurCarDin).takeUntil(mBehaviorSubject).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<BaseResponse<CarDetailRes>>() {
            @Override
            public void onNext(BaseResponse<CarDetailRes> response) {
                super.onNext(response);
                int code = response.getCode();
                Log.i("onSuccess", GsonHelper.getGson().toJson(response));
                // On success the coordinates are checked against zero, and no other action
                // follows.
                if (code == 0) {
                    if (response.getData() != null){
                        CarDetailRes carDetailRes = response.getData();
                            if (carDetailRes.latitude!= 0 && carDetailRes.longitude!= 0) {
                            }
                    }
                }

            }
        });
    }


    /**
     * Handles two results. Code 1002 from the PIN page stores the time and resumes the pending
     * request; 1111 from the address search replaces the start or end and re-plans.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a PIN success the request type from shoPinPoupwindow decides what is sent.
        if (resultCode == 1002) {
            //成功
            TXSharedPreferencesUtils.setLongValue("control_time", System.currentTimeMillis());
            // Type 2 resumes the control command; any other type resumes the position refresh.
            if(mControlType == 2){
                sendControlRequest();
            }else {
                sendCarLocationUpdateReqeuest();
            }
        }else if (requestCode == 1111 && resultCode == 1111){
            // The picked address arrives as a CollectRequest under "address"; coordinates stay
            // strings.
            CollectRequest collectRequest =  (CollectRequest) data.getSerializableExtra("address");
            // isStartPoint was set by the address row that opened the search.
            if (isStartPoint){
                mStartTV.setText(collectRequest.getName());
                mPersonLocation = new PersonLocation(collectRequest.getAddress(),collectRequest.getLatitude(),collectRequest.getLongitude(),collectRequest.getName(),collectRequest.getAddress());
            }else {
                mEndTV.setText(collectRequest.getName());
                mDestinationLocation = new DestinationLocation(collectRequest.getLatitude(),collectRequest.getLongitude(),collectRequest.getName(),collectRequest.getAddress());
            }
            // The old plan is cleared before re-planning with the new point.
            removeMarkerAndLine();
            includeRouterPlan.setVisibility(View.GONE);
            includeEvChargeDelete.setVisibility(View.GONE);
            includeEvChargeDetail.setVisibility(View.GONE);
            // Keeps the new start and end order instead of swapping.
            mSwitch = false;
            getRoutePlan();
        }
    }


    /**
     * The MapView follows the screen's lifecycle through these callbacks.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Forwarded after the base class so the map starts with the screen.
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


    /**
     * Releases the map view and stops any location polling.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // Location polling is cleared; the other polling composites are not touched here.
        if (mCarLocationPollingDisposable != null) {
            mCarLocationPollingDisposable.clear();
        }
    }


    /**
     * Replaces the car marker at a point and centres the camera there at zoom 16; the marker is
     * not clickable and shows no info window.
     */
    private void drawCarMarkToMap(double latitude, double longitude) {
        if (carMarker != null) {
            carMarker.remove();
        }
        LatLng mCarLoc = new LatLng(latitude, longitude);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_cur_car);
        // Anchored at the bottom centre like addCarMarkerToMap's marker.
        carMarker = mTencentMap.addMarker(new MarkerOptions(mCarLoc).anchor(0.5f, 1f).icon(bitmapDescriptor).infoWindowEnable(false));
        carMarker.setClickable(false);
        // Moves without animation.
        mTencentMap.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(new LatLng(latitude, longitude), 16f)));
    }


    /**
     * Sets the bottom margin of line_bot in dp. Callers use 40 for walking, 140 for one route and
     * 220 for several.
     */
    private void setMargin(int margin) {
        LinearLayout layout = (LinearLayout) getActivity().findViewById(R.id.line_bot);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout.getLayoutParams();
        // px2dip converts the dp value to pixels before it is set.
        params.bottomMargin = px2dip(getContext(), margin);
        layout.setLayoutParams(params);
    }


    //dp转px
    public static int px2dip(Context context, float pxValue) {
        // For example, 60 on a screen with density 3 gives 180 px; the cast truncates fractions.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pxValue, context.getResources().getDisplayMetrics());
    }
}
