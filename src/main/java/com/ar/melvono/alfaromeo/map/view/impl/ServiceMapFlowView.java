/*
 * Runs a dealer-selection map screen. It asks the presenter for the user's current dealer and for
 * the dealers of the located or picked city, draws them as markers, and lists them in a bottom
 * sheet. Tapping a row opens a selected-dealer panel with a driving-time estimate, and the confirm
 * button either returns that dealer to the caller or submits it first. The first location fix from
 * the inner location source starts the city dealer request and, when a current dealer is known,
 * its route estimate; after that locationCheck stops further automatic reloads. A separate
 * car-position flow checks when the last PIN check happened, asks for a position update, polls its
 * status every 15 seconds and shows a result banner that hides itself. Fields such as mLocation,
 * userDealerInfoResponse, bean and list are filled by callbacks and read by later clicks, so
 * several paths depend on a location fix or a dealer response having arrived.
 */
package com.ar.melvono.alfaromeo.map.view.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ar.melvono.alfaromeo.map.R;
import com.ar.melvono.alfaromeo.map.activity.ServiceCityActivity;
import com.ar.melvono.alfaromeo.map.adapter.ServiceMapAdapter;
import com.ar.melvono.alfaromeo.map.modle.CarLocationResponse;
import com.ar.melvono.alfaromeo.map.modle.CarPositionUpdateResponse;
import com.ar.melvono.alfaromeo.map.modle.DestinationLocation;
import com.ar.melvono.alfaromeo.map.modle.OperationStatusEnum;
import com.ar.melvono.alfaromeo.map.modle.PersonLocation;
import com.ar.melvono.alfaromeo.map.modle.ServiceCityResponse;
import com.ar.melvono.alfaromeo.map.modle.ServiceHistoryListResponse;
import com.ar.melvono.alfaromeo.map.modle.ServiceMapResponse;
import com.ar.melvono.alfaromeo.map.modle.UserDealerInfoResponse;
import com.ar.melvono.alfaromeo.map.modle.UserDealerInfoSubmitResponse;
import com.ar.melvono.alfaromeo.map.observer.MapBaseLoadingFlowView;
import com.ar.melvono.alfaromeo.map.presenter.IServiceMapPresenter;
import com.ar.melvono.alfaromeo.map.presenter.impl.ServiceMapPresenter;
import com.ar.melvono.alfaromeo.map.view.IServiceMapView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mc.android.maseraticonnect.personal.utils.VehiclelInfoUtils;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.kernel.util.CookieUtils;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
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
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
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
 * Lifecycle calls are passed on to the MapView. Presenter results come back through the
 * IServiceMapView callbacks below, and the map buttons and the city label are handled in onClick.
 */
public class ServiceMapFlowView extends MapBaseLoadingFlowView<IServiceMapPresenter> implements IServiceMapView,
        View.OnClickListener {
    /**
     * EasyPermissions.hasPermissions needs every permission in this array, so both coarse and fine
     * location must be granted before movePersonMarkerToMapCenter gets past its settings dialog.
     */
    private static final String[] PERMISSION_READ_LOCATION = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    private MapView mapView;
    private TencentMap mTencentMap;
    private Activity activity;
    private LinearLayout llContent;
    private LinearLayout llMyService;
    private LinearLayout llSelect;
    private TextView tvSelectServiceName;
    private TextView tvSelectServiceAddress;
    private TextView tvSelectServicePhone;
    private TextView tvSelectTime;
    private Button btnServiceOn;
    private TextView tvServiceName;
    private TextView tvServiceAddress;
    private ImageView ivServiceTel;
    private TextView tv;
    private LinearLayout ll;
    private LinearLayout llList;
    private ImageView mLuKIV;
    private ImageView mCarIV;
    private ImageView mPersonIV;
    private TextView tvCity;
    private RecyclerView rvList;
    private RelativeLayout position_rel;
    private LinearLayout line_ber;
    private BottomSheetBehavior bottomSheetBehavior;
    private TencentSearch mTencentSearch;
    private PersonLocationSource mLocationSource;
    /**
     * Latest fix from PersonLocationSource, null until the first successful update. Several
     * methods read its coordinates directly, so they rely on a fix having arrived.
     */
    private TencentLocation mLocation;
    private Marker mCarMarker;
    /**
     * Car position returned by the presenter after a successful update; addCarMarkerToMap reads
     * its nested coordinates.
     */
    private CarLocationResponse mCarLocation;
    /**
     * Response to the position update request. Each polling call sends its request id, so it must
     * be set before polling starts.
     */
    private CarPositionUpdateResponse mCarPositionUpdateResponse;
    private int mControlType;
    private LinearLayout mControlResultLL;
    private ImageView mControlStatusIV;
    private TextView mControlStatusTV;
    private TextView mControlCategoryTV;
    private View mControlLineView;
    /**
     * Holds the polling subscription so that handleRefreshFail, a final status or the end of the
     * sequence can cancel the remaining polls with clear().
     */
    private CompositeDisposable mCarLocationPollingDisposable;
    /**
     * Set when the five timed polls have completed. The reply to the extra poll sent at that point
     * can then treat a still ONGOING status as a timeout.
     */
    private boolean mCarLocationPollingFinished;
    /**
     * Holds the banner countdown subscriptions; startCountDown creates it on first use.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * Vehicle id read once in initView and passed with every presenter request on this screen.
     */
    private String mCurCarDin;
    /**
     * Traffic layer state; showLuKung flips it and it starts false.
     */
    private boolean mLuKuang;
    private ServiceMapAdapter adapter;
    private List<ServiceMapResponse.DealerInfosBean> list;
    /**
     * True while the selected-dealer panel replaces the main content. clickBack reads it to choose
     * between restoring the list view and finishing the activity.
     */
    private boolean isClickOtherDealer = false;
    /**
     * Dealer picked from the list. The confirm button and carRoute read it, and
     * userDealerInfoSubmit copies it into the activity result.
     */
    ServiceMapResponse.DealerInfosBean bean;
    /**
     * Points the camera is fitted to in getServiceList. It is rebuilt for each non-empty list and
     * reused by moveMapCenterToOrigin.
     */
    private List<LatLng> latLngs;
    /**
     * Dealer markers from the previous list. getServiceList removes them before it draws a new
     * list.
     */
    List<Marker> markers;
    /**
     * True when the stored language value equals "zh"; it picks the unit words and the toast
     * texts.
     */
    boolean language;
    /**
     * The user's current dealer, or null when the presenter returned none. It decides whether the
     * own-dealer row, marker and route estimate appear, and whether a submit is reported as added
     * or changed.
     */
    UserDealerInfoResponse userDealerInfoResponse;
    /**
     * True until the first location fix has been handled. After that, location updates no longer
     * reload dealers or move the camera, and openLocService shows its second dialog variant.
     */
    boolean locationCheck = true;

    public ServiceMapFlowView(Activity activity) {
        super(activity);
    }

    /**
     * Each view gets its own ServiceMapPresenter, which answers through the IServiceMapView
     * methods below.
     */
    @Override
    protected IServiceMapPresenter createPresenter() {
        return new ServiceMapPresenter();
    }

    /**
     * Builds the screen after the base class has finished its own creation work.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        initView();
    }

    /**
     * initView
     */
    private void initView() {
        activity = getActivity();
        setContentView(R.layout.service_map_activity);
        // Lets the layout extend under the status bar and asks for dark status-bar icons on a
        // light background.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // The flag is read once here, but movePersonMarkerToMapCenter reads the stored value again
        // for its own toast.
        language = TXSharedPreferencesUtils.getValuelLanguage("language").equals("zh");
        // 初始化地图
        mapView = activity.findViewById(R.id.map_view);
        // mTencentMap must exist before onStart, which sets up the location layer only when it is
        // non-null.
        initMap();
        llContent = activity.findViewById(R.id.ll_content);
        llMyService = activity.findViewById(R.id.ll_my_service);
        llSelect = activity.findViewById(R.id.ll_select);
        tvSelectServiceName = activity.findViewById(R.id.tv_select_service_name);
        tvSelectServiceAddress = activity.findViewById(R.id.tv_select_service_address);
        tvSelectServicePhone = activity.findViewById(R.id.tv_select_service_phone);
        tvSelectTime = activity.findViewById(R.id.tv_select_time);
        btnServiceOn = activity.findViewById(R.id.btn_service_on);

        tvServiceName = activity.findViewById(R.id.tv_service_name);
        tvServiceAddress = activity.findViewById(R.id.tv_service_address);
        ivServiceTel = activity.findViewById(R.id.iv_service_tel);
        tv = activity.findViewById(R.id.tv);
        ll = activity.findViewById(R.id.ll);
        llList = activity.findViewById(R.id.ll_list);
        // 鹰眼和回到车辆位置
        mLuKIV = activity.findViewById(R.id.iv_luk);
        mCarIV = activity.findViewById(R.id.iv_car);
        mPersonIV = activity.findViewById(R.id.iv_person);
        tvCity = activity.findViewById(R.id.tv_city);
        rvList = activity.findViewById(R.id.rv_list);
        position_rel = activity.findViewById(R.id.position_rel);
        line_ber = activity.findViewById(R.id.line_ber);

        line_ber.setOnClickListener(this);
        // 初始化控车数据
        mControlResultLL = activity.findViewById(R.id.ll_result_control);
        mControlStatusIV = activity.findViewById(R.id.iv_control_status);
        mControlStatusTV = activity.findViewById(R.id.tv_control_status);
        mControlCategoryTV = activity.findViewById(R.id.tv_control_categroy);
        mControlLineView = activity.findViewById(R.id.v_bottom_line);

        activity.findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBack();
            }
        });
        mLuKIV.setOnClickListener(this);
        mCarIV.setOnClickListener(this);
        mPersonIV.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        // 获取当前车辆
        mCurCarDin = VehiclelInfoUtils.getInstance().getVehicleInfo().getIovCurrentVehicle();
        // 初始化bottom默认填充
        setBottomSheet();
        rvList.setLayoutManager(new LinearLayoutManager(activity));
        list = new ArrayList<>();


        // The adapter is given the same list instance, so the clear and addAll calls in
        // getServiceList change what it shows.
        adapter = new ServiceMapAdapter(R.layout.service_item, list);
        rvList.setAdapter(adapter);
        // Opens the selected-dealer panel, centres the map on the dealer at zoom 16 and requests a
        // route estimate. getRoutePlanOn reads mLocation directly, so this path relies on a fix
        // being present.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                isClickOtherDealer = true;
                llContent.setVisibility(View.GONE);
                llSelect.setVisibility(View.VISIBLE);
                bean = list.get(position);
                tvSelectServiceName.setText(bean.getResellerName());
                tvSelectServicePhone.setText(bean.getResellerPhone());
                moveMapCenter(new LatLng(bean.getResellerDimension(), bean.getResellerLongitude()));
                getRoutePlanOn(bean);
                // The thread only passes the work back to the UI thread, where it is queued behind
                // pending work, so ll's height is read after the visibility changes above rather
                // than inside this click.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                int finalheight = ll.getHeight();
                                // 设置折叠到最底部时露出的高度
                                bottomSheetBehavior.setPeekHeight(finalheight);
                            }
                        });
                    }
                }).start();

            }
        });
        // The duration label doubles as the button that opens the full route-planning screen.
        tvSelectTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                carRoute();
            }
        });
        // The phone icon sits in the own-dealer row, which userDealerInfo shows only when a
        // current dealer was returned.
        ivServiceTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhoneTel(userDealerInfoResponse.getResellerPhone());
            }
        });
        // Nothing happens until a dealer has been picked. With the intent extra type 1, the dealer
        // is copied into a UserDealerInfoResponse and returned at once with result code 11.
        // Otherwise it is stamped with the user id and submitted, and userDealerInfoSubmit returns
        // the same result once the server accepts it.
        btnServiceOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean != null) {
                    // type为1时直接把所选经销商返回给上一页
                    if (activity.getIntent().getIntExtra("type", 0) == 1) {
                        UserDealerInfoResponse userDealerInfoResponse = new UserDealerInfoResponse();
                        userDealerInfoResponse.setResellerAdress(bean.getResellerAdress());
                        userDealerInfoResponse.setResellerName(bean.getResellerName());
                        userDealerInfoResponse.setResellerPhone(bean.getResellerPhone());
                        userDealerInfoResponse.setResellerCity(bean.getResellerCity());
                        userDealerInfoResponse.setResellerCode(bean.getResellerCode());
                        userDealerInfoResponse.setResellerDimension(bean.getResellerDimension());
                        userDealerInfoResponse.setResellerLongitude(bean.getResellerLongitude());
                        Intent intent = new Intent();
                        intent.putExtra("sub", userDealerInfoResponse);
                        activity.setResult(11, intent);
                        activity.finish();
                    } else {
                        bean.setUin(CookieUtils.getUserIdValue());
                        getPresenter().userDealerInfoSubmit(mCurCarDin, bean);
                    }

                }
            }
        });
        // 默认展示位置
        movePersonMarkerToMapCenter();
        // The answer arrives in userDealerInfo. At this point mLocation is normally still null, so
        // the call above only runs its permission, network and location-service checks and does
        // not move the camera.
        getPresenter().userDealerInfo(mCurCarDin);
    }

    /**
     * Starts the route-planning screen with route type 3. The person and destination extras are
     * added only when a fix and a picked dealer exist, so the target screen may receive either one
     * without the other. Coordinates travel as strings built by concatenation.
     */
    private void carRoute() {
        Intent intent = Router.fromPath("/map/route/plan");
        Bundle bundle = new Bundle();
        if (mLocation != null) {
            bundle.putSerializable("personal_location", new PersonLocation(mLocation.getCity(), "" + mLocation.getLatitude(), "" + mLocation.getLongitude(),
                    mLocation.getName(), mLocation.getAddress()));
        }
        if (bean != null) {
            bundle.putSerializable("destination_location", new DestinationLocation("" + bean.getResellerDimension(), "" + bean.getResellerLongitude(), bean.getResellerName(), bean.getResellerAdress()));
        }
        bundle.putInt("route_type", 3);
        intent.putExtras(bundle);
        ActivityUtils.startActivity(getActivity(), intent);
    }

    /**
     * Asks the search service for a driving route from the current fix to the picked dealer and
     * fills the selected-dealer panel from the first returned route. Failures are ignored, which
     * leaves the name and phone set by the item click and the old address and duration texts in
     * place.
     */
    private void getRoutePlanOn(final ServiceMapResponse.DealerInfosBean bean) {
        if (mTencentSearch == null) {
            mTencentSearch = new TencentSearch(getActivity());
        }

        final LatLng fromLatLng = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
        final LatLng toLatLng = new LatLng(bean.getResellerDimension(), bean.getResellerLongitude());

        DrivingParam drivingParam = new DrivingParam();
        drivingParam.from(fromLatLng);
        drivingParam.to(toLatLng);
        mTencentSearch.getRoutePlan(drivingParam, new HttpResponseListener<Object>() {
            @Override
            public void onSuccess(int i, Object o) {
                if (o != null) {
                    DrivingResultObject drivingResultObject = (DrivingResultObject) o;
                    DrivingResultObject.Route route = drivingResultObject.result.routes.get(0);
                    tvSelectServiceName.setText(bean.getResellerName());
                    // route.distance, in metres, decides between the metre form and the kilometre
                    // form of the text.
                    if (route.distance < 1000) {
                        tvSelectServiceAddress.setText(bean.getStraightLineDistance() + (language ? "米" : "m") + "    " + bean.getResellerAdress());
                    } else {
                        // Metres are converted to kilometres with one decimal, rounded half up.
                        // For example, a straight-line distance of 2345 becomes 2.345 and then
                        // 2.3, shown as 2.3 followed by km or its Chinese form.
                        double weight1 = 1000;
                        double weight2 = bean.getStraightLineDistance();
                        BigDecimal b1 = new BigDecimal(weight2 / weight1);
                        double kgWeight = b1.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                        tvSelectServiceAddress.setText(kgWeight + (language ? "公里" : "km") + "    "+bean.getResellerAdress());
                    }
                    tvSelectServicePhone.setText(bean.getResellerPhone());
                    // route.duration is treated as minutes and formatted by getDurationFormat.
                    tvSelectTime.setText(getDurationFormat(route.duration));
                }

            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
            }
        });
    }

    /**
     * 将分钟转为小时或者分钟
     *
     * @param duration 分钟数
     */
    public String getDurationFormat(float duration) {
        // Both unit words come from string resources, so the output follows the app's locale.
        String minuteText = getActivity().getResources().getString(R.string.own_vehice_location_minute);
        String hourText = getActivity().getResources().getString(R.string.title_unit_time_hous);

        // Fractions are truncated, not rounded. For example, 45.9 gives "45" plus the minute text,
        // and 135.7 gives 135 / 60 = 2 hours and 135.7 % 60 = 15.7, cut to 15 minutes.
        if (duration < 60) {
            return (int) duration + minuteText;
        } else {
            return ((int) duration / 60) + hourText + ((int) (duration % 60)) + minuteText;
        }
    }

    /**
     * 调用拨号界面
     *
     * @param phone 电话号码
     */
    private void callPhoneTel(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in. It places no call, so no
        // call permission is needed.
        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        dialIntent.setData(Uri.parse("tel:" + phone));//电话号码
        getActivity().startActivity(dialIntent);
    }

    /**
     * setBottomSheet
     */
    private void setBottomSheet() {
        // The sheet starts collapsed with a peek height of 0 and cannot be hidden. The real peek
        // heights are set later, when the dealer list or the selected panel has content.
        bottomSheetBehavior = BottomSheetBehavior.from(ll);
        bottomSheetBehavior.setPeekHeight(0);
        bottomSheetBehavior.setHideable(false);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);  //折叠
    }

    /**
     * 初始化地图
     */
    protected void initMap() {
        // The built-in zoom buttons are turned off, so the screen's own buttons and gestures
        // control the map.
        mTencentMap = mapView.getMap();
        mTencentMap.getUiSettings().setZoomControlsEnabled(false);
    }

    /**
     * onClick
     *
     * @param view view
     */
    @Override
    public void onClick(View view) {
        // The car button starts the PIN-gated position refresh with action type 1. The city label
        // opens the city picker only once a fix exists, and the picked city comes back with result
        // code 10 in onActivityResult.
        int id = view.getId();
        if (id == R.id.iv_luk) {
            // 路况开关
            showLuKung();
        } else if (id == R.id.iv_car) {
            // 车辆定位
            shoPinPoupwindow(1);
        } else if (id == R.id.iv_person) {
            // 个人定位
            movePersonMarkerToMapCenter();
        } else if (id == R.id.tv_city && mLocation != null) {
            // 城市定位
            Intent intent = new Intent(activity, ServiceCityActivity.class);
            intent.putExtra("city", mLocation.getCity());
            intent.putExtra("code", mLocation.getCityCode());
            activity.startActivityForResult(intent, 10);
        }
    }

    /**
     * 定位人到中心点
     */
    private void movePersonMarkerToMapCenter() {
        //先判断有没有权限
        if (!EasyPermissions.hasPermissions(getActivity(), PERMISSION_READ_LOCATION)) {
            // The checks run in order: permission, then network, then location service. The camera
            // moves to the user at zoom 16 only when all three pass and a fix exists; otherwise
            // the first failing check shows its prompt.
            showAppSettingsDialog();
        } else if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            if (TXSharedPreferencesUtils.getValuelLanguage("language").equals("zh")) {
                CustomeDialogUtils.showUpdateToastNew(getActivity(),
                        "请检查网络连接", Toast.LENGTH_LONG);
            } else {
                CustomeDialogUtils.showUpdateToastNew(getActivity(),
                        "Please check the network connection", Toast.LENGTH_LONG);
            }
        } else if (!isLocServiceEnable(getActivity())) {
            openLocService();
        } else {
            if (mLocation != null) {
                moveMapCenter(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()));
            }
        }
    }

    /**
     * 检测GPS、位置定位服务是否开启
     * return true 表示开启
     */
    public static boolean isLocServiceEnable(Context mContext) {
        // Location counts as on when either the GPS provider or the network provider is enabled.
        LocationManager locationManager
                = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps || network;
    }

    public void openLocService() {
        // Until the first fix has been handled, the right-hand listener finishes the activity, so
        // declining leaves the screen; after that it does nothing except close the dialog. In both
        // variants the left-hand listener opens the system location settings with request code 0.
        if (locationCheck) {
            CustomeDialogUtils.showDialog("",
                    getActivity().getString(R.string.gps_no_open_hint_map),
                    getActivity().getString(R.string.common_cancel), getActivity().getString(R.string.setup),
                    new GeneralHintDialog.OnClickRightListener() {
                        @Override
                        public void onClickRightListener() {
                            getActivity().finish();
                        }
                    },
                    new GeneralHintDialog.OnClickLeftListener() {
                        @Override
                        public void onClickLeftListener() {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            getActivity().startActivityForResult(intent, 0);
                        }
                    }).show(getActivity().getFragmentManager(), "aaaccc");
        } else {
            CustomeDialogUtils.showDialog(getActivity().getString(R.string.gps_open),
                    getActivity().getString(R.string.gps_no_open_hint),
                    getActivity().getString(R.string.common_cancel), getActivity().getString(R.string.setup),
                    new GeneralHintDialog.OnClickRightListener() {
                        @Override
                        public void onClickRightListener() {

                        }
                    },
                    new GeneralHintDialog.OnClickLeftListener() {
                        @Override
                        public void onClickLeftListener() {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            getActivity().startActivityForResult(intent, 0);
                        }
                    }).show(getActivity().getFragmentManager(), "aaaccc");
        }
    }

    /**
     * 显示设置对话框，以便用户可以启用权限。
     */
    private void showAppSettingsDialog() {
        // Shows a dialog that sends the user to the app's system settings page, where location
        // permission can be granted.
        new AppSettingsDialog.Builder(getActivity())
                .setTitle(R.string.tips)
                .setRationale(R.string.permission_rationale_location_setting_new)
                .setPositiveButton(R.string.setup)
                .build()
                .show();
    }

    /**
     * 车辆位置 控车
     */
    private void shoPinPoupwindow(int actionType) {
        // 如果5分钟内验证过无需再次验证Pin码
        mControlType = actionType;
        // The stored value is the time in milliseconds of the last passed PIN check, written by
        // onActivityResult. A value of 0 or less means there has been no check yet, which always
        // opens the PIN screen.
        long lastVerifyTime = TXSharedPreferencesUtils.getLongValue("control_time");
        if (lastVerifyTime > 0) {
            long currTime = System.currentTimeMillis();
            // Whole minutes come from integer division. For example, 420000 ms gives 7, which is
            // more than 5, so the PIN screen opens; 5 minutes 59 seconds gives 5, so the refresh
            // starts directly.
            long duration = (currTime - lastVerifyTime) / 60000;  //距上次验证的分钟数
            if (duration > 5) {
                accountPinIntent();
            } else {
                sendCarLocationUpdateReqeuest();
            }
        } else {
            accountPinIntent();
        }
    }

    private void sendCarLocationUpdateReqeuest() {
        // The loading view stays up until a final status, a failure or the car location response
        // hides it.
        showLoadingView();
        getPresenter().carPositonUpdate(mCurCarDin);
    }

    /**
     * 验证Pin码
     */
    private void accountPinIntent() {
        // The PIN screen is started for a result, and onActivityResult treats result code 1002 as
        // a passed check.
        Intent intent = Router.fromPath("/account/pin");
        intent.putExtra("from", 22);
        ActivityUtils.startActivityForResult(getActivity(), intent);
    }

    /**
     * Only the result code is checked, not the request code. Code 1002 records the check time and
     * starts the refresh. Code 10 carries the city picked in ServiceCityActivity; its dealers are
     * reloaded with the current coordinates and the label shows its name.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 1002) {
            TXSharedPreferencesUtils.setLongValue("control_time", System.currentTimeMillis());
            sendCarLocationUpdateReqeuest();
        } else if (resultCode == 10) {
            ServiceCityResponse cityResponse = (ServiceCityResponse) data.getSerializableExtra("city");
            getPresenter().getServiceList(mCurCarDin, cityResponse.getCityCode(), mLocation.getLatitude(), mLocation.getLongitude());
            tvCity.setText(cityResponse.getCityName());
        }
    }

    /**
     * 车辆位置
     *
     * @param baseResponse baseResponse
     */
    @Override
    public void carPositonUpdateResponse(BaseResponse<CarPositionUpdateResponse> baseResponse) {
        // With code 0 the response is kept for its request id and polling starts. Any other code
        // hides the loading view, cancels polling and shows the server message.
        if (baseResponse.getCode() == 0) {
            mCarPositionUpdateResponse = baseResponse.getData();
            carLocationPollingCountDown();
        } else {
            handleRefreshFail();
            CustomeDialogUtils.showUpdateToastNew(getActivity(), baseResponse.getMsg(), Toast.LENGTH_LONG);
        }
    }

    /**
     * @desc 使用rxjava实现车辆位置轮询查询功能
     */
    private void carLocationPollingCountDown() {
        // interval(0, 15).take(5) emits at 0, 15, 30, 45 and 60 seconds, and each emission asks
        // for the update status. onComplete follows right after the fifth emission, sets the
        // finished flag and sends one more poll, so up to six polls go out.
        if (mCarLocationPollingDisposable == null) {
            mCarLocationPollingDisposable = new CompositeDisposable();
        }
        // Reset so that replies to polls from this run are not read as the last one until the
        // sequence completes.
        mCarLocationPollingFinished = false;
        mCarLocationPollingDisposable.add(Observable.interval(0, 15, TimeUnit.SECONDS)
                .take(5)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long value) {
                        getPresenter().carPositonUpdatePolling(mCurCarDin, mCarPositionUpdateResponse.getRequestId());
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        mCarLocationPollingFinished = true;
                        getPresenter().carPositonUpdatePolling(mCurCarDin, mCarPositionUpdateResponse.getRequestId());
                        // clear disposes this subscription as well. The CompositeDisposable itself
                        // stays usable for the next refresh.
                        if (mCarLocationPollingDisposable != null) {
                            mCarLocationPollingDisposable.clear();
                        }
                    }
                }));
    }

    /**
     * @param baseResponse baseResponse
     */
    @Override
    public void carPositonUpdatePollingResponse(BaseResponse<CarPositionUpdateResponse> baseResponse) {
        // With code 0, SUCCESS requests the new car location and shows the success banner. ERROR,
        // TIMEOUT and FAIL_VEHICLE_NOT_CONNECTED stop polling and show their own banners. A
        // missing data object counts as a failed refresh.
        if (baseResponse.getCode() == 0) {
            CarPositionUpdateResponse positionUpdateResponse = baseResponse.getData();
            if (positionUpdateResponse != null) {
                if (positionUpdateResponse.getStatus().equals(OperationStatusEnum.ERROR.getStatus())) {
                    handleRefreshFail();
                    handelControlComplete(OperationStatusEnum.ERROR.getStatus());
                } else if (positionUpdateResponse.getStatus().equals(OperationStatusEnum.SUCCESS.getStatus())) {
                    getPresenter().carLocation(mCurCarDin);
                    handelControlComplete(OperationStatusEnum.SUCCESS.getStatus());
                } else if (positionUpdateResponse.getStatus().equals(OperationStatusEnum.TIMEOUT.getStatus())) {
                    handleRefreshFail();
                    handelControlComplete(OperationStatusEnum.TIMEOUT.getStatus());
                } else if (positionUpdateResponse.getStatus().equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus())) {
                    handleRefreshFail();
                    handelControlComplete(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus());
                }
                // Any status other than ONGOING ends the wait: the loading view is hidden and the
                // remaining polls are cancelled. An ONGOING status leaves the polling running, or
                // ends the wait as a timeout once the last poll has been sent.
                if (!positionUpdateResponse.getStatus().equals(OperationStatusEnum.ONGOING.getStatus())) {
                    hideLoadingView();
                    mCarLocationPollingDisposable.clear();
                    // Cleared so the next refresh starts without a leftover finished state.
                    mCarLocationPollingFinished = false;
                } else if (mCarLocationPollingFinished) {
                    mCarLocationPollingFinished = false;
                    handleRefreshFail();
                    handelControlComplete(OperationStatusEnum.TIMEOUT.getStatus());
                }
            } else {
                //data为空时按刷新失败处理
                handleRefreshFail();
            }
        } else {
            // With a non-zero code, loading and polling stop first. Any status in the data still
            // chooses the banner, and a status outside the four listed shows no banner.
            handleRefreshFail();
            CarPositionUpdateResponse updateResponse = baseResponse.getData();
            if (updateResponse != null) {
                if (updateResponse.getStatus().equals(OperationStatusEnum.SUCCESS.getStatus())) {
                    handelControlComplete(OperationStatusEnum.SUCCESS.getStatus());
                } else if (updateResponse.getStatus().equals(OperationStatusEnum.TIMEOUT.getStatus())) {
                    handelControlComplete(OperationStatusEnum.TIMEOUT.getStatus());
                } else if (updateResponse.getStatus().equals(OperationStatusEnum.ERROR.getStatus())) {
                    handelControlComplete(OperationStatusEnum.ERROR.getStatus());
                } else if (updateResponse.getStatus().equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus())) {
                    handelControlComplete(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus());
                }
            }
        }
    }

    /**
     * 处理操作完成后展示对应的操作结果
     */
    private void handelControlComplete(String result) {
        // SUCCESS and TIMEOUT each have their own icon, line colour and texts. Every other status
        // gets the failure look, with the fail1 text only for FAIL_VEHICLE_NOT_CONNECTED. The
        // banner is then hidden by startCountDown(2, 3).
        hideLoadingView();
        mControlResultLL.setVisibility(View.VISIBLE);
        if (result.equals(OperationStatusEnum.SUCCESS.getStatus())) {
            mControlStatusIV.setBackgroundResource(R.drawable.ic_control_success_big);
            mControlLineView.setBackgroundColor(ResourcesUtils.getColor(R.color.color31));
            mControlStatusTV.setText(R.string.success);
            mControlCategoryTV.setText(R.string.success_location);
        } else if (result.equals(OperationStatusEnum.TIMEOUT.getStatus())) {
            mControlStatusIV.setBackgroundResource(R.drawable.ic_detail_hva);
            mControlLineView.setBackgroundColor(ResourcesUtils.getColor(R.color.color59));
            mControlStatusTV.setText(R.string.time_out);
            mControlCategoryTV.setText(R.string.time_out_location);
        } else {
            mControlStatusIV.setBackgroundResource(R.drawable.ic_control_fail_small);
            mControlLineView.setBackgroundColor(ResourcesUtils.getColor(R.color.color41));
            mControlStatusTV.setText(R.string.fail);

            if (result.equals(OperationStatusEnum.NOT_AUTHORIZED.getStatus())) {
                mControlCategoryTV.setText(R.string.fail_location);
            } else if (result.equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus())) {
                mControlCategoryTV.setText(R.string.fail1);
            } else {
                mControlCategoryTV.setText(R.string.fail_location);
            }
        }
        startCountDown(2, 3);
    }

    /**
     * @param type type
     * @param time time
     *             自定义倒计时, 知道倒计时时间就可以计算定时任务时间
     */
    private void startCountDown(final int type, final long time) {
        // take(time + 1) emits at 0 through time seconds. With time 3 that means emissions at 0,
        // 1, 2 and 3, and onComplete, which hides the banner, comes right after the one at 3
        // seconds. type is only written to the log.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(time + 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long value) {
                        Log.e("onNext", "along" + value + "----type----" + type);

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        mControlResultLL.setVisibility(View.GONE);
                    }
                }));
    }

    private void handleRefreshFail() {
        // Hides the loading view and cancels any outstanding polls. The disposable is still null
        // if polling never started, hence the check.
        hideLoadingView();
        if (mCarLocationPollingDisposable != null) {
            mCarLocationPollingDisposable.clear();
        }
    }

    /**
     * 显示隐藏路况
     */
    private void showLuKung() {
        // Each tap flips the traffic layer and switches the icon to match the new state.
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
     * Works like getRoutePlanOn but targets the user's current dealer and fills the own-dealer
     * row. It is only called on the first location fix, and only when userDealerInfoResponse is
     * set. The distance shown is the straight-line distance in metres computed locally from the
     * two points.
     */
    private void getRoutePlan() {
        if (mTencentSearch == null) {
            mTencentSearch = new TencentSearch(getActivity());
        }

        final LatLng fromLatLng = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
        final LatLng toLatLng = new LatLng(userDealerInfoResponse.getResellerDimension(), userDealerInfoResponse.getResellerLongitude());


        DrivingParam drivingParam = new DrivingParam();
        drivingParam.from(fromLatLng);
        drivingParam.to(toLatLng);
        mTencentSearch.getRoutePlan(drivingParam, new HttpResponseListener<Object>() {
            @Override
            public void onSuccess(int i, Object o) {
                if (o != null) {
                    DrivingResultObject drivingResultObject = (DrivingResultObject) o;
                    Log.i("userDealerInfo", "userDealerInfo" + drivingResultObject.message);
                    DrivingResultObject.Route route = drivingResultObject.result.routes.get(0);
                    tvServiceName.setText(userDealerInfoResponse.getResellerName());
                    double weight2 = TencentLocationUtils.distanceBetween(fromLatLng.latitude, fromLatLng.longitude, toLatLng.latitude, toLatLng.longitude);
                    // Below 1000 the raw double is printed with the metre unit. Otherwise, for
                    // example, 15678.4 becomes 15.6784, rounded half up to 15.7 km.
                    if(weight2<1000){
                        tvServiceAddress.setText(weight2 + (language ? "米" : "m") + "    " + userDealerInfoResponse.getResellerAdress());
                    }else{
                        double weight1 = 1000;
                        BigDecimal b1 = new BigDecimal(weight2 / weight1);
                        double kgWeight = b1.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                        tvServiceAddress.setText(kgWeight + (language ? "公里" : "km") + "    "+userDealerInfoResponse.getResellerAdress());
                    }
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
            }
        });
    }

    /**
     * onStart
     */
    @Override
    public void onStart() {
        // A new PersonLocationSource is created on every start, and the map drives it through
        // activate and deactivate. Turning on the location layer at the end makes the map start
        // using it.
        super.onStart();
        mapView.onStart();
        if (mTencentMap != null) {
            // 设置定位数据源
            mLocationSource = new PersonLocationSource(getActivity());
            mTencentMap.setLocationSource(mLocationSource);

            // 设置自定义定位样式
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            // Centres the location icon on the fix instead of pinning its bottom edge there.
            myLocationStyle.anchor(0.5f, 0.5f);
            myLocationStyle.myLocationType(1);
            myLocationStyle.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_location));

            // Rotation gestures are turned off, so the map stays north-up.
            mTencentMap.getUiSettings().setRotateGesturesEnabled(false);
            mTencentMap.setMyLocationStyle(myLocationStyle);
            // 开启定位图层
            mTencentMap.setMyLocationEnabled(true);

        }
    }

    /**
     * onResume
     */
    @Override
    public void onResume() {
        // MapView needs each host lifecycle call forwarded to it; this method and the four after
        // it only do that forwarding.
        super.onResume();
        mapView.onResume();
    }

    /**
     * onPause
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * onStop
     */
    @Override
    public void onStop() {
        super.onStop();
        mapView.onStop();
    }

    /**
     * onDestroy
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void getServiceHistoryList(BaseResponse<ServiceHistoryListResponse> response) {
    }

    @Override
    public void getServiceList(BaseResponse<ServiceMapResponse> response) {
        // Replaces the dealer list, the markers and the camera framing with those of a new city.
        // The "no dealer" hint is shown only when the response says the city has no dealer. Old
        // markers are removed first, so repeated city changes do not stack them on the map.
        if (response.getCode() == 0) {
            tv.setVisibility(response.getData().isCurrentCityHasdealer() ? View.GONE : View.VISIBLE);
            if (markers != null && markers.size() > 0) {
                for (int i = 0; i < markers.size(); i++) {
                    markers.get(i).remove();
                }
            }
            list.clear();
            // list is the adapter's backing list, so it is cleared and refilled in place rather
            // than replaced.
            list.addAll(response.getData().getDealerInfos());

            if (list != null && list.size() > 0) {
                latLngs = new ArrayList<LatLng>();
                markers = new ArrayList<Marker>();
                // The try block adds the current dealer's marker and the user's position to the
                // framing points. If either is missing, the exception skips the rest of the block,
                // and the framing then holds only the points added so far and the dealer points.
                try {
                    // 添加用户已选经销商定位
                    LatLng latLng = new LatLng(userDealerInfoResponse.getResellerDimension(), userDealerInfoResponse.getResellerLongitude());
                    Marker markerOne = mTencentMap.addMarker(new MarkerOptions().position(latLng)
                            .anchor(0.5f, 1f)
                            .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_map_my_car))));
                    markerOne.setClickable(false);
                    latLngs.add(latLng);
                    markers.add(markerOne);
                    // 添加个人定位
                    LatLng latLngPerson = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
                    latLngs.add(latLngPerson);
                } catch (Exception e) {

                }
                // Each dealer gets a marker and a straight-line distance from the user in metres.
                // When a current dealer exists, a dealer whose latitude equals the current
                // dealer's is skipped, because the own-dealer marker already marks it; the
                // comparison uses latitude only.
                for (int i = 0; i < list.size(); i++) {
                    ServiceMapResponse.DealerInfosBean infosBean = list.get(i);
                    if (userDealerInfoResponse == null) {
                        LatLng latLng = new LatLng(infosBean.getResellerDimension(), infosBean.getResellerLongitude());
                        latLngs.add(latLng);
                        Marker marker = mTencentMap.addMarker(new MarkerOptions().position(latLng)
                                .anchor(0.5f, 1f)
                                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_map_cur_car))));
                        marker.setClickable(false);
                        markers.add(marker);
                        // 计算距离
                        infosBean.setDistance(TencentLocationUtils.distanceBetween(mLocation.getLatitude(), mLocation.getLongitude(),
                                infosBean.getResellerDimension(), infosBean.getResellerLongitude()));
                    } else {
                        if (!(userDealerInfoResponse.getResellerDimension() == infosBean.getResellerDimension())) {
                            LatLng latLng = new LatLng(infosBean.getResellerDimension(), infosBean.getResellerLongitude());
                            latLngs.add(latLng);
                            Marker marker = mTencentMap.addMarker(new MarkerOptions().position(latLng)
                                    .anchor(0.5f, 1f)
                                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_map_cur_car))));
                            marker.setClickable(false);
                            markers.add(marker);
                            // 计算距离
                            infosBean.setDistance(TencentLocationUtils.distanceBetween(mLocation.getLatitude(), mLocation.getLongitude(),
                                    infosBean.getResellerDimension(), infosBean.getResellerLongitude()));
                        }
                    }

                }
                // 中心点以及缩放
                if (latLngs.size() == 1) {
                    moveMapCenter(latLngs.get(0));
                } else {
                    mTencentMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(LatLngBounds.builder().include(latLngs).build(), 150, 150, 200, 700));
                }
            }
            // This also runs for an empty list, which clears the rows. Load-more is turned off
            // when the rows do not fill the page.
            adapter.setNewData(list);
            adapter.loadMoreComplete();
            adapter.disableLoadMoreIfNotFullPage(rvList);
            // Read later on the UI thread, the peek height is line_ber's height minus
            // position_rel's. For example, 900 and 120 give a peek of 780 px. The sheet then opens
            // fully.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            int finalheight = line_ber.getHeight() - position_rel.getHeight() ;
                            // 设置折叠到最底部时露出的高度
                            bottomSheetBehavior.setPeekHeight(finalheight);
                            Log.i("aaa", "高度" + finalheight);
                            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        }
                    });
                }
            }).start();


        } else {
            CustomeDialogUtils.showUpdateToastNew(getContext(), response.getMsg(), Toast.LENGTH_LONG);
        }
    }

    /**
     * Adding 0.5 before the int cast rounds positive results to the nearest integer. For example,
     * 301 px at density 2.0 gives 150.5 + 0.5, cut to 151.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    @Override
    public void userDealerInfo(BaseResponse<UserDealerInfoResponse> response) {
        // Only the data is checked, not the code. Any data shows the own-dealer row and centres on
        // that dealer; no data hides the row. The route estimate for this dealer waits for the
        // first location fix.
        if (response.getData() != null) {
            this.userDealerInfoResponse = response.getData();
            Log.i("userDealerInfo", "userDealerInfo");
            tvServiceName.setText(userDealerInfoResponse.getResellerName());
            tvServiceAddress.setText(userDealerInfoResponse.getResellerAdress());
            moveMapCenter(new LatLng(userDealerInfoResponse.getResellerDimension(), userDealerInfoResponse.getResellerLongitude()));
            llMyService.setVisibility(View.VISIBLE);
        } else {
            llMyService.setVisibility(View.GONE);
        }
    }

    @Override
    public void userDealerInfoSubmit(BaseResponse<UserDealerInfoSubmitResponse> response) {
        // The toast says added or changed depending on whether the user had a dealer before. The
        // picked dealer is then returned with result code 11, as on the type 1 path, and the
        // screen closes.
        if (response.getCode() == 0) {
            if (userDealerInfoResponse == null) {
                CustomeDialogUtils.showUpdateToastNew(getActivity(), language ? "添加成功" : "Selected Successfully", Toast.LENGTH_SHORT);
            } else {
                CustomeDialogUtils.showUpdateToastNew(getActivity(), language ? "修改成功" : "Changed Successfully", Toast.LENGTH_SHORT);
            }
            // This local shadows the field, which is left as it was.
            UserDealerInfoResponse userDealerInfoResponse = new UserDealerInfoResponse();
            userDealerInfoResponse.setResellerAdress(bean.getResellerAdress());
            userDealerInfoResponse.setResellerName(bean.getResellerName());
            userDealerInfoResponse.setResellerPhone(bean.getResellerPhone());
            userDealerInfoResponse.setResellerCity(bean.getResellerCity());
            userDealerInfoResponse.setResellerCode(bean.getResellerCode());
            userDealerInfoResponse.setResellerDimension(bean.getResellerDimension());
            userDealerInfoResponse.setResellerLongitude(bean.getResellerLongitude());
            Intent intent = new Intent();
            intent.putExtra("sub", userDealerInfoResponse);
            activity.setResult(11, intent);
            activity.finish();

        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), Toast.LENGTH_LONG);
        }
    }

    /**
     * @param listBaseResponse listBaseResponse
     */
    @Override
    public void carLocationResponse(BaseResponse<CarLocationResponse> listBaseResponse) {
        // The loading view is hidden in every case. On success, the car marker is drawn and
        // centred only when the payload holds coordinates.
        hideLoadingView();
        if (listBaseResponse.getCode() == 0) {
            mCarLocation = (CarLocationResponse) listBaseResponse.getData();
            if (mCarLocation != null && mCarLocation.getData() != null) {
                addCarMarkerToMap(true);
            }
        } else {
            handleRefreshFail();
            CustomeDialogUtils.showUpdateToastNew(getActivity(), listBaseResponse.getMsg(), Toast.LENGTH_LONG);
        }
    }

    /**
     * @param moveCameraToCarLocation moveCameraToCarLocation
     */
    private void addCarMarkerToMap(boolean moveCameraToCarLocation) {
        // The earlier car marker is removed first so that only one car marker stays on the map. A
        // true argument centres the camera on the car at zoom 16.
        if (mCarMarker != null) {
            mCarMarker.remove();
        }
        if (mCarLocation != null) {
            mCarMarker = mTencentMap.addMarker(new MarkerOptions().position(new LatLng(mCarLocation.getData().getLatitude(), mCarLocation.getData().getLongitude()))
                    .anchor(0.5f, 1f)
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_map_my_car))));
            mCarMarker.setClickable(false);
        }
        if (moveCameraToCarLocation ) {
            moveMapCenter(new LatLng(mCarLocation.getData().getLatitude(), mCarLocation.getData().getLongitude()));
        }
    }

    /**
     * @param latlng latlng
     */
    private void moveMapCenter(LatLng latlng) {
        // Every single-point camera move in this class uses the fixed zoom 16.
        CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(latlng, 16);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
        mTencentMap.moveCamera(cameraUpdate);
    }
    private void moveMapCenterToOrigin(LatLng latlng) {
        // The camera goes to the bounds of latLngs from the last dealer list, with the same
        // padding getServiceList uses, so latLngs must already have been filled there.
        CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(latlng, 5);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
        mTencentMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(LatLngBounds.builder().include(latLngs).build(), 150, 150, 200, 700));
    }
    /**
     * The system back key goes through the same logic as the on-screen back arrow.
     */
    public void onBackPressed() {
        this.clickBack();
    }

    private void clickBack() {
        // While a dealer panel is open, back restores the list view and the framing of all dealers
        // instead of leaving the screen.
        if (isClickOtherDealer) {
            moveMapCenterToOrigin(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()));
            llContent.setVisibility(View.VISIBLE);
            llSelect.setVisibility(View.GONE);
            isClickOtherDealer = false;
        } else {
            activity.finish();
        }
    }

    /**
     * PersonLocationSource
     */
    private class PersonLocationSource implements LocationSource, TencentLocationListener {
        /**
         * Listener supplied by the map in activate. It is null before activate and after
         * deactivate, and onLocationChanged checks for that before forwarding.
         */
        private OnLocationChangedListener mChangedListener;
        private TencentLocationManager locationManager;
        private TencentLocationRequest locationRequest;

        /**
         * Asks for updates every 2000 ms with direction included. The fixes are later read for
         * their city name and city code as well as their coordinates.
         */
        public PersonLocationSource(Context context) {
            locationManager = TencentLocationManager.getInstance(context);
            locationRequest = TencentLocationRequest.create();
            locationRequest.setInterval(2000);
            locationRequest.setRequestLevel(3);
            locationRequest.setAllowDirection(true);
        }

        /**
         * @param location location
         * @param arg1     arg1
         * @param reason   reason
         */
        @Override
        public void onLocationChanged(TencentLocation location, int arg1, String reason) {
            Log.e("VehiclePersonFlowView", "onLocationChanged" + reason + "arg1" + arg1);
            // Only error-free fixes are used. Each one is copied into an android Location, given a
            // bearing from the direction extra when that value is a number, and handed to the
            // map's location layer.
            if (arg1 == TencentLocation.ERROR_OK && mChangedListener != null) {
                Location branchLoc = new Location(location.getProvider());
                branchLoc.setLatitude(location.getLatitude());
                branchLoc.setLongitude(location.getLongitude());
                branchLoc.setAccuracy(location.getAccuracy());
                Bundle bundle = location.getExtra();
                double direction = bundle.getDouble("direction");
                if (!Double.isNaN(direction)) {
                    branchLoc.setBearing(new Double(direction).floatValue());
                }
                mChangedListener.onLocationChanged(branchLoc);
                // Every accepted fix updates mLocation. Only the first one, while locationCheck is
                // still true, sets the city label, loads the dealers, centres on the user and
                // starts the route estimate to the current dealer.
                mLocation = location;
                if (mLocation != null && locationCheck) {
                    tvCity.setText(mLocation.getCity());
                    getPresenter().getServiceList(mCurCarDin, mLocation.getCityCode(), mLocation.getLatitude(), mLocation.getLongitude());
                    moveMapCenter(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()));
                    // Cleared right away, so later fixes only update mLocation and the location
                    // layer. After this, a city change in onActivityResult is the only path that
                    // reloads dealers.
                    locationCheck = false;
                    if (userDealerInfoResponse != null) {
                        getRoutePlan();
                    }
                }
            }
        }

        @Override
        public void onStatusUpdate(String arg0, int arg1, String arg2) {

        }

        @Override
        public void activate(OnLocationChangedListener listener) {
            // Keeps the map's listener and starts updates with this object as the receiver.
            mChangedListener = listener;
            locationManager.requestLocationUpdates(locationRequest, this);
        }

        @Override
        public void deactivate() {
            // Stops updates before dropping the listener, so no fix is forwarded to a listener the
            // map has released.
            locationManager.removeUpdates(this);
            mChangedListener = null;
        }
    }
}
