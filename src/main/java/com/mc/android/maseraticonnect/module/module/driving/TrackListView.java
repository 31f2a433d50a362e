/*
 * Shows the detail screen of one recorded trip: a Tencent map with the route, start and end
 * markers and optional event markers, above a sliding panel of trip statistics. onCreate sets the
 * layout and wires the views. initData builds the trip-detail request from the launching intent
 * and shows a progress dialog, and onResume sends that request through the presenter. The reply
 * arrives in onGetStrokeDetail, which draws the route once through setRoutePlan and fills the
 * panel through setupData; setupData then asks a DrivingReportPresenter for the per-unit price
 * setting. Most later handlers read the shared data field that setRoutePlan stores.
 */
package com.mc.android.maseraticonnect.module.module.driving;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ar.melvono.alfaromeo.condition.widget.ColorArcProgressBar;
import com.ar.melvono.alfaromeo.map.utils.EvCommonUtils;
import com.mc.android.maseraticonnect.R;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorInfoEntity;
import com.mc.android.maseraticonnect.module.module.MapTopView;
import com.mc.android.maseraticonnect.module.module.driving.post.GetStrokeDetailEntity;
import com.mc.android.maseraticonnect.module.module.driving.response.LatestReportResponse;
import com.mc.android.maseraticonnect.module.module.driving.response.QueryReportSettingResponse;
import com.mc.android.maseraticonnect.module.module.driving.response.ReportDetailListResponse;
import com.mc.android.maseraticonnect.module.module.driving.response.ReportSettingResponse;
import com.mc.android.maseraticonnect.module.module.driving.response.TripData;
import com.mc.android.maseraticonnect.module.module.driving.response.TripDateSelectionResponse;
import com.mc.android.maseraticonnect.module.module.plan.util.ProcessCircleDialog;
import com.mc.android.maseraticonnect.module.uitl.CommonUiUtil;
import com.tencent.cloud.iov.common.flow.view.impl.BaseLoadingFlowView;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.kernel.util.CookieUtils;
import com.tencent.cloud.iov.util.GsonHelper;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Screen-level view driven by a TrackListPresenter. It also receives DrivingReportPresenter
 * callbacks, handles clicks on its own buttons and takes permission callbacks.
 */
public class TrackListView extends BaseLoadingFlowView<ITrackListPresenter> implements ITrackListBaseView, EasyPermissions.PermissionCallbacks, View.OnClickListener, DrivingReportPresenter.DrivingReportView {
    String TAG = "TrackListView";
    private FragmentManager fm;
    protected UiSettings mapUiSettings;
    private SupportMapFragment supportMapFragment;
    protected TencentMap tencentMap;

    /**
     * Set at the end of a successful setRoutePlan. Later calls still store the new data but return
     * before drawing, so the route polyline and the start and end markers are added only once per
     * screen.
     */
    private boolean isMapInited;
    private Marker startMark,endMark;
    /**
     * Latest trip detail from the server. setRoutePlan stores it even when it returns early;
     * setupData, setupDrivingStyle and the event toggles read it afterwards.
     */
    private TripData data;
    /**
     * True for a fuel vehicle, taken from ReportConstant in setupData. It decides whether the
     * price callbacks write you_price or ev_price.
     */
    private boolean isOl;
    private LayoutInflater layoutInflater;
    /**
     * din from the launching intent, sent together with the request entity to getReportDetail.
     */
    private String din;
    /**
     * Request body for the trip detail. initData builds a new one on each call, and every onResume
     * sends whichever one is current.
     */
    private GetStrokeDetailEntity getStrokeDetailEntity;
    private String tripId;
    /**
     * Progress dialog opened in initData and closed when the detail reply arrives.
     */
    private ProcessCircleDialog processCircleDialog = null;

    public TrackListView(Activity activity) {
        super(activity);
    }

    @Override
    protected ITrackListPresenter createPresenter() {
        return new TrackListPresenter();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The layout must be set before initView, which looks up every view by id on the activity.
        setContentView(R.layout.activity_track);
        initView();
    }



    public void initView(){
        // The cast requires the host activity to be an AppCompatActivity; any other activity
        // throws ClassCastException here.
        AppCompatActivity compatActivity = (AppCompatActivity) getActivity();
        layoutInflater = LayoutInflater.from(compatActivity);
        StatusBarUtils.setTransparentStatusBarTextColorLight(getActivity());
        fm=compatActivity.getSupportFragmentManager();
        // The map comes from the map_frag fragment declared in the layout, so it is reachable only
        // after setContentView.
        supportMapFragment = (SupportMapFragment)fm.findFragmentById(R.id.map_frag);
        tencentMap = supportMapFragment.getMap();
        mapUiSettings = tencentMap.getUiSettings();
        back = compatActivity.findViewById(R.id.iv_back);
        detailLayout = compatActivity.findViewById(R.id.detail_layout);
        llBottom = (LinearLayout) compatActivity.findViewById(R.id.llBottom);

        topMarginView = compatActivity.findViewById(R.id.detail_top_margin);
        jiasuView = compatActivity.findViewById(R.id.jiasu);
        jiansuView = compatActivity.findViewById(R.id.jiansu);
        zhuanwanView = compatActivity.findViewById(R.id.zhuanwan);

        tv_wljb = compatActivity.findViewById(R.id.tv_wljb);
        tv_dkbcjb = compatActivity.findViewById(R.id.tv_dkbcjb);
        tv_sdjb = compatActivity.findViewById(R.id.tv_sdjb);
        tv_xjjb = compatActivity.findViewById(R.id.tv_xjjb);
        cdxs = compatActivity.findViewById(R.id.cdxs);

        // The seven event toggles, the EV-route toggle and total_edit_text all use this class's
        // onClick, which branches on the view id.
        cdxs.setOnClickListener(this);
        jiasuView.setOnClickListener(this);
        jiansuView.setOnClickListener(this);
        zhuanwanView.setOnClickListener(this);
        tv_dkbcjb.setOnClickListener(this);
        tv_wljb.setOnClickListener(this);
        tv_sdjb.setOnClickListener(this);
        tv_xjjb.setOnClickListener(this);

        ll = compatActivity.findViewById(R.id.ll);
        detailTop = (MapTopView)compatActivity.findViewById(R.id.detail_top);
        total_edit_text = (TextView)compatActivity.findViewById(R.id.total_edit_text);

        //点击listener
        total_edit_text.setOnClickListener(this);
        View riark = compatActivity.findViewById(R.id.driving_score_layout);
        riark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // SINGLE_TOP together with CLEAR_TOP reuses an existing DrivingReportActivity in
                // the task and removes the activities above it. The tab is then selected on
                // DrivingManager, and this screen finishes.
                Intent intent = new Intent(new Intent(getActivity(), DrivingReportActivity.class));
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                compatActivity.startActivity(intent);
                DrivingManager.getInstance().tabSelect(1,"LATEST");
                compatActivity.finish();
            }
        });

        compatActivity.findViewById(R.id.iv_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads tripId again from the intent and opens the report settings with request
                // code 200 and type 3, the same pair onClick uses when total_edit_text shows
                // anything other than string_trip_default.
                String mtripId = getActivity().getIntent().getStringExtra("tripId");
                ReportSettingActivity.toReportSettingActivity(getActivity(),200,3,mtripId);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                compatActivity.finish();
            }
        });

        //延迟测量顶部视图后设置详情布局的初始位置
        detailLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 100 ms after initView on the UI thread. UNSPECIFIED measure specs let
                // detailTop report its natural height without a parent limit.
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
                // Example: a 2000 px display gives height 2030. With a 400 px detailTop, the
                // panel's collapsed top margin becomes 2030 − 400 = 1630 px.
                int height = defaultDisplay.getHeight();
                height = height + 30;

                detailTop.measure(w, h);

                int topHeight = detailTop.getMeasuredHeight();
                int topMargin = height - topHeight;
                // Stored so that onToBottom can restore the collapsed position later. Until this
                // runnable runs, topMargin is 0.
                TrackListView.this.topMargin = topMargin;
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams)detailLayout.getLayoutParams();
                lp.topMargin = TrackListView.this.topMargin;
                detailLayout.setLayoutParams(lp);
                // The panel is made visible here, only after its collapsed margin has been
                // applied.
                detailLayout.setVisibility(View.VISIBLE);
            }
        }, 100);

        //顶部视图上下滑动时切换详情布局位置
        detailTop.setOnTopViewToutch(new MapTopView.OnTopViewToutch() {
            @Override
            public void onToTop(float slideOffset) {
                // isTop makes repeated slide callbacks harmless, because the layout params change
                // only when the state actually flips. Expanding sets the top margin to 0 and
                // reveals the top spacer and llBottom.
                if (!isTop){
                    isTop = true;
                    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams)detailLayout.getLayoutParams();
                    lp.topMargin = 0;
                    detailLayout.setLayoutParams(lp);
                    topMarginView.setVisibility(View.VISIBLE);
                    llBottom.setVisibility(View.VISIBLE);

                }
            }
            @Override
            public void onToBottom(float slideOffset) {
                // Collapsing restores the margin measured by the delayed runnable, hides the
                // spacer and makes llBottom invisible while keeping its space.
                if (isTop){
                    isTop = false;
                    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams)detailLayout.getLayoutParams();
                    lp.topMargin = topMargin;
                    detailLayout.setLayoutParams(lp);
                    topMarginView.setVisibility(View.GONE);
                    llBottom.setVisibility(View.INVISIBLE);
                }

            }
        });

        // Called last, so the request entity exists before the first onResume sends it.
        initData();

    }

    public void initData(){
        // Both extras come from the launching intent. A missing extra yields null, which is passed
        // on unchanged.
        tripId = getActivity().getIntent().getStringExtra("tripId");
        din = getActivity().getIntent().getStringExtra("din");

        getStrokeDetailEntity = new GetStrokeDetailEntity();
        getStrokeDetailEntity.setTripId(tripId);
        getStrokeDetailEntity.setVin(ReportConstant.VIN);
        getStrokeDetailEntity.setUin(CookieUtils.getUserIdValue());
        getStrokeDetailEntity.setDetailType("fulltripdata");

        //显示加载框
        processCircleDialog = new ProcessCircleDialog();
        processCircleDialog.show(getActivity().getFragmentManager(), "ProcessCircleDialog");

    }

    @Override
    public void onResume() {
        // The detail request is sent on every resume, not only the first, so returning to this
        // screen reloads the trip. The reply comes back in onGetStrokeDetail.
        super.onResume();
        //获取行程详情
        getPresenter().getReportDetail(din, getStrokeDetailEntity);
    }


    /**
     * Markers for the four violation categories. onClick fills them and cleanMark empties them.
     */
    private List<Marker> wljbMarkerList = new ArrayList<>();
    private List<Marker> dkbcjbMarkerList = new ArrayList<>();
    private List<Marker> sdjbMarkerList = new ArrayList<>();
    private List<Marker> xjjbMarkerList = new ArrayList<>();

    /**
     * Collapsed top margin of detailLayout in pixels, set by the delayed measuring runnable.
     */
    private int topMargin;
    /**
     * Draws the route once. It returns early, leaving the map unchanged, when data1, its trips or
     * either endpoint is missing, or when the map was already drawn. In every case data is stored
     * before these checks.
     */
    public void setRoutePlan(final TripData data1){
        this.data = data1;
        if (data1 == null){
            return;
        }
        if (isMapInited){
            return;
        }
        if (data1.getTrips() == null){
            return;
        }
        if (data1.getTrips().getStartLocation() == null || data1.getTrips().getEndLocation() == null){
            return;
        }
        List<LatLng> pathLists = new ArrayList<>();
        // Coordinates arrive as strings and are parsed with Double.parseDouble, which throws
        // NumberFormatException on a malformed value.
        LatLng start =new LatLng( Double.parseDouble(data1.getTrips().getStartLocation().getLatitude()),
                Double.parseDouble(data1.getTrips().getStartLocation().getLongitude()));
        LatLng end =new LatLng( Double.parseDouble(data1.getTrips().getEndLocation().getLatitude()),
                Double.parseDouble(data1.getTrips().getEndLocation().getLongitude()));
        // The path runs start, then every fullLocation point in server order, then end, so the
        // line begins and ends exactly at the two markers.
        pathLists.add(start);

        for (TripData.FullLocation latLngBeans:
             data1.getTrips().getFullLocation()) {
            pathLists.add(new LatLng( Double.parseDouble(latLngBeans.getLatitude()),
                    Double.parseDouble(latLngBeans.getLongitude())));
        }
        pathLists.add(end);
        // Start and end are always added, so the list holds at least two points here. The camera
        // then fits every path point with 200 px padding.
        if (!pathLists.isEmpty() && pathLists.size() > 1){
            tencentMap.addPolyline(new PolylineOptions().addAll(pathLists)
                    .lineCap(true)
                    .color(Color.parseColor("#929292"))
                    .width(25f)
                    .borderColor(Color.parseColor("#929292"))
                    .borderWidth(5f));
            tencentMap.moveCamera(CameraUpdateFactory.newLatLngBounds
                    (LatLngBounds.builder().include(pathLists).build(),200));
        }
        // Start and end markers use zIndex 10, the same as the event markers. Their tags carry the
        // addresses that getInfoWindows shows.
        startMark=tencentMap.addMarker(new MarkerOptions(start)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_qidian2)).zIndex(10));;


        endMark=tencentMap.addMarker(new MarkerOptions(end)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_zhongdian2)).zIndex(10));;

        startMark.setTag(data1.getStartAddress());
        endMark.setTag(data1.getEndAddress());
        // Lets several info windows stay open at once, so start, end and event labels can all show
        // together.
        tencentMap.enableMultipleInfowindow(true);

        // Violation toggles become visible here only when their lists are non-empty. The
        // acceleration, braking and cornering toggles are shown instead by setupData, based on
        // their counts.
        if (data1.getTrips()!=null) {
            if (data1.getTrips().getBoundary() != null && data1.getTrips().getBoundary().size() > 0) {
                tv_wljb.setVisibility(View.VISIBLE);
            }

            if (data1.getTrips().getValetViolation() != null && data1.getTrips().getValetViolation().size() > 0) {
                tv_dkbcjb.setVisibility(View.VISIBLE);
            }


            if (data1.getTrips().getSpeedViolation() != null && data1.getTrips().getSpeedViolation().size() > 0) {
                tv_sdjb.setVisibility(View.VISIBLE);
            }


            if (data1.getTrips().getCurfewViolation() != null && data1.getTrips().getCurfewViolation().size() > 0) {
                tv_xjjb.setVisibility(View.VISIBLE);
            }

        }





        // Returning true consumes the click, so the info window is toggled by hand: the first tap
        // opens it and the next tap closes it.
        tencentMap.setOnMarkerClickListener(new TencentMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                //点击marker true--不显示info false--显示info
                Log.e(TAG, "onMarkerClick: " );
                if(!marker.isInfoWindowShown()){
                    marker.showInfoWindow();//显示info
                }else if(marker.isInfoWindowShown()){
                    marker.hideInfoWindow();//隐藏info
                }
                return true;
            }
        });
        // getInfoWindow supplies the whole window view for every marker, built by getInfoWindows.
        tencentMap.setInfoWindowAdapter(new TencentMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                return getInfoWindows(marker);
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });
        isMapInited = true;
    }

    /**
     * Builds the info window. Start and end markers use mark_layout showing their address tag;
     * every other marker is treated as an event marker whose tag has the form distance@time, as
     * set in onClick.
     */
    public View getInfoWindows(Marker marker){
        if(marker.getId().equals(startMark.getId()) || marker.getId().equals(endMark.getId())) {
            View view = View.inflate(getActivity(), R.layout.mark_layout, null);
            TextView text = (TextView) view.findViewById(R.id.mark_content);
            text.setText((String) marker.getTag());
            return view;
        }else{
            // Example: tag 12.5@02:05:09 pm gives time 02:05:09 pm and distance 12.5, shown as
            // 12.5km. split[1] relies on the @ separator, which every tag built in onClick
            // contains.
            String s = (String) marker.getTag();
            String[] split = s.split("@");
            String time = split[1];
            String distance = split[0].replace("PM","pm").replace("AM","am");
            View view = View.inflate(getActivity(), R.layout.mark_layout2, null);
            TextView timeText = (TextView) view.findViewById(R.id.mark_time);
            TextView longTime = (TextView) view.findViewById(R.id.mark_long);
            timeText.setText(time);
            longTime.setText(distance+"km");
            return view;
        }

    }

    @Override
    public void onGetStrokeDetail(BaseResponse<TripData> response) {
        // Logs the whole reply as JSON, then closes the progress dialog before any check, so the
        // dialog also goes away for an empty reply.
        Log.i(TAG, "onGetStrokeDetail: "+ GsonHelper.getGson().toJson(response));
        processCircleDialog.dismiss();
        // setRoutePlan must run first because it stores data, which setupData reads throughout.
        if (response != null && response.getData() != null){
            setRoutePlan(response.getData());
            setupData();
        }
    }

        @Override
    public void getBehaviorInfo(BaseResponse<BehaviorInfoEntity> entityData) {
        // Code 0 means success; the entity is only logged, and only when its config is present.
        // Any other code shows the server message as a warning toast.
        if (entityData.getCode() == 0) {
            if (entityData.getData() != null && entityData.getData().getConfig() != null) {
                Log.e("aaa", "==" + GsonHelper.getGson().toJson(entityData));
            }
        } else {
            CustomeDialogUtils.showUpdateToastNew(getContext(), entityData.getMsg(), R.drawable.icon_tosat_warning);
        }
    }

    /**
     * Required by EasyPermissions.PermissionCallbacks; no permission result changes anything on
     * this screen.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Views looked up in initView. detailLayout is the sliding panel, and the slide callbacks of
     * detailTop move it.
     */
    private View back,detailLayout;
    private LinearLayout llBottom;
    private MapTopView detailTop;

    private TextView total_edit_text;
    private View topMarginView;
    /**
     * True while the panel is expanded to top margin 0.
     */
    private boolean isTop;
    private View jiasuView,jiansuView,zhuanwanView,tv_wljb,tv_dkbcjb,tv_sdjb,tv_xjjb;
    private View cdxs,ll;

    /**
     * Background of the selected toggle; unSelectMarkBg is the resting background.
     */
    private int selectMarkBg = R.drawable.map_button_red;
    private int unSelectMarkBg = R.drawable.map_button;

    /**
     * Branches on the view id. Each event toggle first goes through setViewBackDraw, which clears
     * old markers. Only when that call reports a new selection are the category's points added,
     * each tagged distance@time for the info window.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.jiasu) {
            if (setViewBackDraw(view)){
                // data is null until the first reply arrives. The size check keeps an empty list
                // from adding any markers.
                if (data != null  && data.getTrips().getHardAcceleration().size() > 0) {
                    for (TripData.HardAcceleration latLngBeans :
                            data.getTrips().getHardAcceleration()) {
                        Marker marker = tencentMap.addMarker(new MarkerOptions(new LatLng(Double.parseDouble(latLngBeans.getLatitude()),
                                Double.parseDouble(latLngBeans.getLongitude())))
                                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location)).zIndex(10));
                        // getMinTime1 turns the timestamp into hh:mm:ss am/pm, the part after @
                        // that getInfoWindows shows as the time.
                        marker.setTag(latLngBeans.getDistance() + "@" + getMinTime1(latLngBeans.getTimestamp()));

                        jiasuMarks.add(marker);
                    }
                }
            }
        } else if (id == R.id.jiansu) {
            if (setViewBackDraw(view)) {
                if (data != null  && data.getTrips().getHardBraking().size() > 0) {
                    for (TripData.HardBraking latLngBeans :
                            data.getTrips().getHardBraking()) {
                        Marker marker = tencentMap.addMarker(new MarkerOptions(new LatLng(Double.parseDouble(latLngBeans.getLatitude()),
                                Double.parseDouble(latLngBeans.getLongitude())))
                                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location)).zIndex(10));
                        marker.setTag(latLngBeans.getDistance() + "@" + getMinTime1(latLngBeans.getTimestamp()));
                        jiansuMarks.add(marker);
                    }
                }
            }
        } else if (id == R.id.zhuanwan) {
            if (setViewBackDraw(view)) {
                if (data != null && data.getTrips().getHardCornering().size() > 0) {
                    for (TripData.HardCornering latLngBeans :
                            data.getTrips().getHardCornering()) {
                        Marker marker = tencentMap.addMarker(new MarkerOptions(new LatLng(Double.parseDouble(latLngBeans.getLatitude()),
                                Double.parseDouble(latLngBeans.getLongitude())))
                                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location)).zIndex(10));
                        marker.setTag(latLngBeans.getDistance() + "@" + getMinTime1(latLngBeans.getTimestamp()));
                        zhuanwanMarks.add(marker);
                    }
                }
            }
        } else if (id == R.id.tv_wljb) {
            if (setViewBackDraw(view)) {
                if (data != null && data.getTrips().getBoundary().size() > 0) {
                    // The boundary, valet, speed and curfew lists are all iterated with the
                    // HardCornering element type, so they share its latitude, longitude, distance
                    // and timestamp accessors.
                    for (TripData.HardCornering latLngBeans :
                            data.getTrips().getBoundary()) {
                        Marker marker = tencentMap.addMarker(new MarkerOptions(new LatLng(Double.parseDouble(latLngBeans.getLatitude()),
                                Double.parseDouble(latLngBeans.getLongitude())))
                                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location)).zIndex(10));
                        marker.setTag(latLngBeans.getDistance() + "@" + getMinTime1(latLngBeans.getTimestamp()));
                        wljbMarkerList.add(marker);
                    }
                }
            }
        } else if (id == R.id.tv_dkbcjb) {
            if (setViewBackDraw(view)) {
                if (data != null && data.getTrips().getValetViolation().size() > 0) {
                    for (TripData.HardCornering latLngBeans :
                            data.getTrips().getValetViolation()) {
                        Marker marker = tencentMap.addMarker(new MarkerOptions(new LatLng(Double.parseDouble(latLngBeans.getLatitude()),
                                Double.parseDouble(latLngBeans.getLongitude())))
                                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location)).zIndex(10));
                        marker.setTag(latLngBeans.getDistance() + "@" + getMinTime1(latLngBeans.getTimestamp()));
                        dkbcjbMarkerList.add(marker);
                    }
                }
            }
        } else if (id == R.id.tv_sdjb) {
            if (setViewBackDraw(view)) {
                if (data != null && data.getTrips().getSpeedViolation().size() > 0) {
                    for (TripData.HardCornering latLngBeans :
                            data.getTrips().getSpeedViolation()) {
                        Marker marker = tencentMap.addMarker(new MarkerOptions(new LatLng(Double.parseDouble(latLngBeans.getLatitude()),
                                Double.parseDouble(latLngBeans.getLongitude())))
                                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location)).zIndex(10));
                        marker.setTag(latLngBeans.getDistance() + "@" + getMinTime1(latLngBeans.getTimestamp()));
                        sdjbMarkerList.add(marker);
                    }
                }
            }
        } else if (id == R.id.tv_xjjb) {
            if (setViewBackDraw(view)) {
                if (data != null && data.getTrips().getCurfewViolation().size() > 0) {
                    for (TripData.HardCornering latLngBeans :
                            data.getTrips().getCurfewViolation()) {
                        Marker marker = tencentMap.addMarker(new MarkerOptions(new LatLng(Double.parseDouble(latLngBeans.getLatitude()),
                                Double.parseDouble(latLngBeans.getLongitude())))
                                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location)).zIndex(10));
                        marker.setTag(latLngBeans.getDistance() + "@" + getMinTime1(latLngBeans.getTimestamp()));
                        xjjbMarkerList.add(marker);
                    }
                }
            }
        } else if (id == R.id.cdxs) {
            // Flips the visibility of polylineEv and mirrors the new state in the button
            // background. Nothing happens while polylineEv is null.
            if (polylineEv != null) {
                polylineEv.setVisible(!polylineEv.isVisible());
                cdxs.setBackgroundResource(polylineEv.isVisible() ? selectMarkBg : unSelectMarkBg);
            }
        } else if (id == R.id.total_edit_text) {
            // The text set by onQueryReportSettingSuccess decides the settings type:
            // string_trip_default sends type 4 and any other text sends type 3, both with request
            // code 200.
            if( total_edit_text.getText().toString().equals(getActivity().getString(R.string.string_trip_default))){
                ReportSettingActivity.toReportSettingActivity(getActivity(), 200, 4, tripId);
            }else{
                ReportSettingActivity.toReportSettingActivity(getActivity(), 200, 3, tripId);
            }
        }
    }


    /**
     * Markers for hard acceleration, braking and cornering.
     */
    private List<Marker> jiasuMarks = new ArrayList<>();
    private List<Marker> jiansuMarks = new ArrayList<>();
    private List<Marker> zhuanwanMarks = new ArrayList<>();
    private Polyline polylineEv = null;

    /**
     * Currently selected event toggle, or null. Event markers exist only for this toggle's
     * category.
     */
    private View selectView = null;

    /**
     * Returns whether the tapped toggle is now selected. All seven backgrounds are reset first.
     * With no current selection, the view is selected. Tapping the selected view clears the
     * markers, deselects it and returns false. Tapping a different view clears the markers and
     * moves the selection. Example: tapping jiasu, then jiansu, then jiansu again shows
     * acceleration markers, replaces them with braking markers, and finally leaves none.
     */
    private boolean setViewBackDraw(View view){
        jiasuView.setBackgroundResource(unSelectMarkBg);
        jiansuView.setBackgroundResource(unSelectMarkBg);
        zhuanwanView.setBackgroundResource(unSelectMarkBg);
        tv_wljb.setBackgroundResource(unSelectMarkBg);
        tv_dkbcjb.setBackgroundResource(unSelectMarkBg);
        tv_sdjb.setBackgroundResource(unSelectMarkBg);
        tv_xjjb.setBackgroundResource(unSelectMarkBg);

        if (selectView == null ){
            view.setBackgroundResource(selectMarkBg);
            selectView = view;
            return true;
        }else{
            // Markers are cleared before the decision, so both deselecting and switching start
            // with no event markers on the map.
            cleanMark(view.getId());
            if (view.getId() == selectView.getId()){
                selectView = null;
                view.setBackgroundResource(unSelectMarkBg);
                return false;
            }else{
                view.setBackgroundResource(selectMarkBg);
                selectView = view;
                return true;
            }
        }
    }

    //清除所有类型的标记点
    private void cleanMark(int id){
        // All seven lists are emptied on every call. remove takes each marker off the map, and
        // clear drops the references so the next selection starts fresh.
        if (!jiasuMarks.isEmpty()){
            for (Marker mark:jiasuMarks) {
                mark.remove();
            }
            jiasuMarks.clear();
        }
        if (!jiansuMarks.isEmpty()){
            for (Marker mark:jiansuMarks) {
                mark.remove();
            }
            jiansuMarks.clear();
        }
        if (!zhuanwanMarks.isEmpty()){
            for (Marker mark:zhuanwanMarks) {
                mark.remove();
            }
            zhuanwanMarks.clear();
        }

        if (!wljbMarkerList.isEmpty()){
            for (Marker mark:wljbMarkerList) {
                mark.remove();
            }
            wljbMarkerList.clear();
        }

        if (!dkbcjbMarkerList.isEmpty()){
            for (Marker mark:dkbcjbMarkerList) {
                mark.remove();
            }
            dkbcjbMarkerList.clear();
        }

        if (!sdjbMarkerList.isEmpty()){
            for (Marker mark:sdjbMarkerList) {
                mark.remove();
            }
            sdjbMarkerList.clear();
        }

        if (!xjjbMarkerList.isEmpty()){
            for (Marker mark:xjjbMarkerList) {
                mark.remove();
            }
            xjjbMarkerList.clear();
        }
    }

    /**
     * IsTherevalue true means the price display waits on, or came from, the query without a trip
     * id. IsThereAnydata is true while the trip has its own cost and the second price reply has
     * not yet been handled. onQueryReportSettingSuccess reads and resets both flags.
     */
    private boolean IsTherevalue = false;
    private boolean IsThereAnydata = false;

    /**
     * Fills every text field of the detail panel from data, which onGetStrokeDetail has just set
     * through setRoutePlan. It also starts the price-setting query and ends by building the
     * driving-style rows.
     */
    @SuppressLint("SetTextI18n")
    public void setupData(){
        Activity activity = getActivity();

        TextView startDz = activity.findViewById(R.id.start_dizhi);
        startDz.setText(data.getStartAddress());

        TextView endDz = activity.findViewById(R.id.end_dizhi);
        endDz.setText(data.getEndAddress());

        TextView topTime = activity.findViewById(R.id.top_time);
        // getTime formats the travel date as yyyy/MM/dd hh:mma in English.
        long time = data.getTrips().getTravelDate();
        topTime.setText(getTime(time));

        activity.findViewById(R.id.collect_img).setVisibility(data.getTrips().getIsFavouriteTrip()?View.VISIBLE:View.GONE);

        TextView avgSpeed = activity.findViewById(R.id.pingjun);
        avgSpeed.setText(EvCommonUtils.decimalConvertPlain(data.getTrips().getAverageSpeed(),0)+"  km/h");

        TextView topSpeed = activity.findViewById(R.id.average_oil_text);
        topSpeed.setText(EvCommonUtils.decimalConvertPlain(data.getTrips().getTopSpeed(),0) +"  km/h");

        TextView totalTime = activity.findViewById(R.id.total_time_text);
        // Durations are in milliseconds: 3,600,000 per hour and 60,000 per minute. Example:
        // 5,400,000 ms gives hour 1 and minute 30, shown as 1 h 30 min; 1,500,000 ms gives hour 0
        // and minute 25, shown as 25 min.
        int hour = (int) (data.getTrips().getDuration()/(1000 * 60 * 60));

        int minute = (int) ((data.getTrips().getDuration() - hour * (60 * 1000 * 60))/(60 * 1000));
        if (hour == 0){
            minute = (int) (data.getTrips().getDuration()/(60 * 1000));
        }

        String hm = hour==0?minute+" min":hour+" h "+minute+" min";
        totalTime.setText(hm);

        TextView startTime = activity.findViewById(R.id.start_time);
        startTime.setText(getMinTime(data.getTrips().getStartTime()));

        TextView endTime = activity.findViewById(R.id.end_time);
        endTime.setText(getMinTime(data.getTrips().getEndTime()));

        TextView zl = activity.findViewById(R.id.total_mileage_text);
        zl.setText(EvCommonUtils.decimalConvertPlain(data.getTrips().getDistance(),1)+"  km");

        TextView rj = activity.findViewById(R.id.day_dive);
        // A share of exactly 0 shows as -- rather than 0%.
        rj.setText(data.getTrips().getDayDrive() == 0? "--": EvCommonUtils.decimalConvertPlain(data.getTrips().getDayDrive(),0)+"%");


        TextView yj = activity.findViewById(R.id.night_dive);
        yj.setText(data.getTrips().getNightDrive() == 0? "--":EvCommonUtils.decimalConvertPlain(data.getTrips().getNightDrive(),0)+"%");

        TextView ds = activity.findViewById(R.id.daisu);
        // Idle time uses the same hour-and-minute split as the trip duration.
        int hourds = (int) (data.getTrips().getIdleTime()/(1000 * 60 * 60));

        int minuteds = (int) ((data.getTrips().getIdleTime() - hourds * (60 * 1000 * 60))/(60 * 1000));
        if (hourds == 0){
            minuteds = (int) (data.getTrips().getIdleTime()/(60 * 1000));
        }

        String hmds = hourds==0?minuteds+" min":hourds+" h "+minuteds+" min";
        ds.setText(hmds);

        TextView chundian = activity.findViewById(R.id.chundian);
        chundian.setText(EvCommonUtils.decimalConvertPlain(data.getTrips().getEvModePercentage(),0)+"%");

        TextView dianhao = activity.findViewById(R.id.dianhao);
        dianhao.setText(EvCommonUtils.decimalConvertPlain(data.getTrips().getEnergyEfficiency(),1)+"  kWh/100km");


        TextView youhao = activity.findViewById(R.id.youhao);
        youhao.setText(EvCommonUtils.decimalConvertPlain(data.getTrips().getFuelEfficiency(),1)+"  L/100km");

        TextView allyou = activity.findViewById(R.id.all_you);
        allyou.setText(EvCommonUtils.decimalConvertPlain(data.getTrips().getTotalFuelConsumption(),1) +"  L");

        TextView allev = activity.findViewById(R.id.all_ev);
        allev.setText(EvCommonUtils.decimalConvertPlain(data.getTrips().getTotalEnergyConsumption(),1) +"  kWh");

        TextView allprice = activity.findViewById(R.id.all_price);
        // A cost of zero or less means the trip has no stored cost: the price total is hidden,
        // total_edit_text is offered instead, and the settings query is sent without a trip id.
        // Otherwise the cost is shown with a ¥ sign and the query is sent for this trip.
        if (data.getTrips().getCost() <= 0){
            IsThereAnydata = false;
            allprice.setVisibility(View.GONE);
            total_edit_text.setVisibility(View.VISIBLE);
            IsTherevalue= true;
            requestQueryReportSettingData("");

        }else {
            IsThereAnydata = true;
            IsTherevalue= false;
            allprice.setVisibility(View.VISIBLE);
            total_edit_text.setVisibility(View.GONE);
            allprice.setText("¥" + EvCommonUtils.decimalConvertPlain(data.getTrips().getCost(), 1));
            requestQueryReportSettingData(tripId);
        }

        TextView jiansu = activity.findViewById(R.id.tv_jiansu);
        jiansu.setText(getActivity().getResources().getText(R.string.jiansu_txt)+ "："+data.getTrips().getNumHardBraking());

        TextView zhuanwan = activity.findViewById(R.id.tv_zhuanwan);
        zhuanwan.setText(getActivity().getResources().getText(R.string.zhuanwan_txt)+"："+ data.getTrips().getNumHardCornering());

        TextView jiasu = activity.findViewById(R.id.tv_jiasu);
        jiasu.setText(getActivity().getResources().getText(R.string.jiasu_txt)+"："+data.getTrips().getNumHardAcceleration());

        data.getTrips().isBoundaryOn();
        int numBoundary= data.getTrips().getNumBoundary();
        data.getTrips().getValetViolation();
        data.getTrips().getSpeedViolation();
        data.getTrips().getCurfewViolation();
        // numBoundary of -1 marks missing boundary data and shows the no_tips text. Any other
        // value, including 0, is shown as the count.
        if (numBoundary != -1){
            //显示越界次数
            TextView textView = activity.findViewById(R.id.tv_number);
            textView.setVisibility(View.VISIBLE);
            ((TextView)activity.findViewById(R.id.tv_number)).setText(""+numBoundary);
            ((TextView)activity.findViewById(R.id.tv_shijian)).setText(getActivity().getString(R.string.string_numboundary));
        }else{
            //无越界数据
            ((TextView)activity.findViewById(R.id.tv_shijian)).setText(getActivity().getString(R.string.no_tips));
            activity.findViewById(R.id.tv_number).setVisibility(View.GONE);
        }

        // Hard-event toggles are hidden when their count is 0. Visibility follows the num fields,
        // not the list sizes.
        jiasuView.setVisibility(data.getTrips().getNumHardAcceleration() == 0 ? View.GONE : View.VISIBLE);
        jiansuView.setVisibility(data.getTrips().getNumHardBraking() == 0 ? View.GONE : View.VISIBLE);
        zhuanwanView.setVisibility(data.getTrips().getNumHardCornering() == 0? View.GONE : View.VISIBLE);

        // Only the first ecoData entry's score is used. The bar is a full 360° circle starting at
        // 270° and mirrored by a scaleX of −1. A score above 100 shows - with the colour and
        // progress of score 0.
        if (data.getTrips().getEcoData() != null && data.getTrips().getEcoData().size() > 0) {
            ColorArcProgressBar bar = (ColorArcProgressBar) activity.findViewById(R.id.driving_score_progress);
            bar.setAngleSize(360);
            bar.setScaleX(-1);
            bar.setStartAngle(270);
            bar.setStrokeWidth(4);
            TextView drivingSocreText = (TextView) activity.findViewById(R.id.home_driving_score_text);
            if (data.getTrips().getEcoData().get(0).getEcoScore() > 100) {
                drivingSocreText.setText("-");
                bar.setProgressColor(ContextCompat.getColor(getActivity(), CommonUiUtil.circleProgressBarColor(0)));
                bar.setProgress(CommonUiUtil.progressBarNumber(0));
            } else {
                drivingSocreText.setText("" + data.getTrips().getEcoData().get(0).getEcoScore());
                bar.setProgressColor(ContextCompat.getColor(getActivity(), CommonUiUtil.circleProgressBarColor(data.getTrips().getEcoData().get(0).getEcoScore())));
                bar.setProgress(CommonUiUtil.progressBarNumber(data.getTrips().getEcoData().get(0).getEcoScore()));
            }
        }


        // Fuel cars hide the electric layouts and the score layout, and other cars hide the fuel
        // layouts. Electric cars also hide the EV-mode share, so that share stays visible only for
        // non-fuel cars that ReportConstant does not mark as electric.
        isOl = ReportConstant.isOilCar();
        if (isOl) {
            activity.findViewById(R.id.chundian_layout).setVisibility(View.GONE);
            activity.findViewById(R.id.dianhao_layout).setVisibility(View.GONE);
            activity.findViewById(R.id.price_dian_layout).setVisibility(View.GONE);
            activity.findViewById(R.id.diaohao_bai_layout).setVisibility(View.GONE);
            activity.findViewById(R.id.driving_score_layout).setVisibility(View.GONE);
        } else {
            activity.findViewById(R.id.youhao_layout).setVisibility(View.GONE);
            activity.findViewById(R.id.price_you_layout).setVisibility(View.GONE);
            activity.findViewById(R.id.youhao_bai_layout).setVisibility(View.GONE);
        }
        if (ReportConstant.isElectricityCar()) {
            activity.findViewById(R.id.chundian_layout).setVisibility(View.GONE);
        }
        setupDrivingStyle();
    }

    /**
     * Adds one teal polyline per EV-mode segment, each hidden at first. polylineEv is reassigned
     * on every pass, so afterwards it points to the last segment drawn, which is the one the cdxs
     * button toggles. An empty list adds nothing and leaves polylineEv as it was.
     */
    private void drawEvLine(List<TripData.EvMode> evs) {
        List<LatLng> points = new ArrayList<>();
        for (TripData.EvMode ev :evs){
            List<LatLng> pathLists = new ArrayList<>();
            for (TripData.Locations latLngBeans :
                    ev.getLocations()) {
                pathLists.add(new LatLng( Double.parseDouble(latLngBeans.getLatitude()),
                        Double.parseDouble(latLngBeans.getLongitude())));
            }
            PolylineOptions polylineOptions=new PolylineOptions()
                    .addAll(pathLists)
                    .lineCap(true)
                    .color(Color.parseColor("#00BED6"))
                    .width(16f)
                    .borderColor(Color.parseColor("#00BED6"))
                    .borderWidth(4f);
             polylineEv = tencentMap.addPolyline(polylineOptions);
            polylineEv.setVisible(false);
        }

    }

    /**
     * Rebuilds the driving-style rows. A null list leaves the layout untouched; otherwise old rows
     * are removed first so repeated calls don't duplicate them. Styles equal to SNA are skipped,
     * and the duration is divided by 60000 to show minutes, so 120000 becomes 2.
     */
    public void setupDrivingStyle() {
        LinearLayout drivingStyleLayout = (LinearLayout) getActivity().findViewById(R.id.drive_style_layout);
        List<TripData.DriveStyles> driveStyles = data.getTrips().getDriveStyles();
        if (driveStyles == null) {
            return;
        }
        drivingStyleLayout.removeAllViews();
        for (TripData.DriveStyles bean : driveStyles) {
            if (!TextUtils.equals("SNA", bean.getStyle())) {
                View view = layoutInflater.inflate(R.layout.item_driving_style, null);
                TextView name = (TextView) view.findViewById(R.id.tv_name);
                name.setText(bean.getStyle());
                TextView time = (TextView) view.findViewById(R.id.tv_time);
                time.setText(bean.getDuration() / 60000 + "min");
                drivingStyleLayout.addView(view);
            }
        }

    }

    /**
     * Formats epoch milliseconds in the device's default time zone on a 12-hour clock with English
     * AM/PM; for example, the time part of 14:05 renders as 02:05PM.
     */
    public String getTime(long time){
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd hh:mma", Locale.ENGLISH);

        String s = format.format(date);
        return format.format(date);
    }

    /**
     * Result code 100 rebuilds the request entity and reopens the progress dialog, and the
     * following onResume sends the detail request again. Because isMapInited stays true, only the
     * panel is refreshed and the route is not redrawn.
     */
    public  void onActivityResult(int requestCode, int resultCode, Intent data){
        if (resultCode == 100){
            initData();
        }
    }

    /**
     * Lowercased 12-hour time without seconds, used for the start and end times; for example,
     * 14:05 gives 02:05 pm.
     */
    public String getMinTime(long time){
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);

        String s = format.format(date);
        return  s.toLowerCase();
    }

    /**
     * The same format with seconds, used in the event marker tags; for example, 14:05:09 gives
     * 02:05:09 pm.
     */
    public String getMinTime1(long time){
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("hh:mm:ss a", Locale.ENGLISH);

        String s = format.format(date);
        Log.e(TAG, "getMinTime1: "+s );
        return  s.toLowerCase();
    }

    /**
     * Creates a new DrivingReportPresenter for each call, attaches this view and passes trip on
     * unchanged; callers pass either tripId or an empty string. The answer arrives in
     * onQueryReportSettingSuccess.
     */
    private void requestQueryReportSettingData(String trip) {
        DrivingReportPresenter mPresenter = new DrivingReportPresenter();
        mPresenter.setDrivingReportView(this);
        mPresenter.getQueryReportSettingData(trip);
    }

    /**
     * Of the DrivingReportView callbacks in this class, only onQueryReportSettingSuccess has a
     * body; the rest are empty.
     */
    @Override
    public void onReportSettingSuccess(ReportSettingResponse response) {

    }

    @Override
    public void onReportSettingError(String message) {

    }

    /**
     * Fills the per-unit price and chooses between showing all_price and total_edit_text. A null,
     * failed or empty reply puts -- in the price field for the car type and stops. Otherwise
     * IsTherevalue picks the branch: false means this is the first, trip-specific reply, and true
     * means a reply to the query without a trip id.
     */
    @Override
    public void onQueryReportSettingSuccess(QueryReportSettingResponse response) {
        Log.i("aaa","行程设置"+GsonHelper.getGson().toJson(response));
        if (response == null || response.getCode() != 0 || response.getData() == null){
            if (isOl){
                ((TextView) getActivity().findViewById(R.id.you_price)).setText("--");
            }else{
                ((TextView) getActivity().findViewById(R.id.ev_price)).setText("--");
            }
            return;
        }
        // Reply to the query without a trip id. If the trip has its own cost (IsThereAnydata), the
        // flag is reset and all_price stays shown, with the unit price or --. If not,
        // total_edit_text is shown with string_trip_default when no unit price exists, or
        // string_trip_details when one does, which onClick maps to settings type 4 or 3.
        if (IsTherevalue){
            if(isOl){
                // A null unit price and a non-positive one are both treated as missing.
                if(response.getData().getCostPerLiter() == null || response.getData().getCostPerLiter()<=0){
                    if(IsThereAnydata){
                        IsThereAnydata=false;
                        ((TextView) getActivity().findViewById(R.id.you_price)).setText("--");
                        total_edit_text.setVisibility(View.GONE);
                        ((TextView) getActivity().findViewById(R.id.all_price)).setVisibility(View.VISIBLE);
                    }else{
                        ((TextView) getActivity().findViewById(R.id.you_price)).setText("--");
                        total_edit_text.setVisibility(View.VISIBLE);
                        total_edit_text.setText(getActivity().getString(R.string.string_trip_default));
                        ((TextView) getActivity().findViewById(R.id.all_price)).setVisibility(View.GONE);
                    }
                }else{
                    if(IsThereAnydata){
                        IsThereAnydata=false;
                        ((TextView) getActivity().findViewById(R.id.you_price)).setText("¥"+ EvCommonUtils.decimalConvertPlain(response.getData().getCostPerLiter(),2));

                        total_edit_text.setVisibility(View.GONE);
                        ((TextView) getActivity().findViewById(R.id.all_price)).setVisibility(View.VISIBLE);
                    }else{
                        total_edit_text.setVisibility(View.VISIBLE);
                        total_edit_text.setText(getActivity().getString(R.string.string_trip_details));
                        ((TextView) getActivity().findViewById(R.id.all_price)).setVisibility(View.GONE);
                        ((TextView) getActivity().findViewById(R.id.you_price)).setText("¥"+ EvCommonUtils.decimalConvertPlain(response.getData().getCostPerLiter(),2));
                    }
                }
            }
            else{// 电车消耗
                // The electric branch mirrors the fuel one, using getCostPerEnergy and ev_price.
                if(response.getData().getCostPerEnergy() == null || response.getData().getCostPerEnergy()<=0){
                    if(IsThereAnydata){
                        IsThereAnydata=false;
                        ((TextView) getActivity().findViewById(R.id.ev_price)).setText("--");

                        total_edit_text.setVisibility(View.GONE);
                        ((TextView) getActivity().findViewById(R.id.all_price)).setVisibility(View.VISIBLE);
                    }else{
                        ((TextView) getActivity().findViewById(R.id.ev_price)).setText("--");
                        total_edit_text.setVisibility(View.VISIBLE);
                        total_edit_text.setText(getActivity().getString(R.string.string_trip_default));
                        ((TextView) getActivity().findViewById(R.id.all_price)).setVisibility(View.GONE);
                    }

                }else{
                    if(IsThereAnydata){
                        IsThereAnydata=false;
                        ((TextView) getActivity().findViewById(R.id.ev_price)).setText("¥"+ EvCommonUtils.decimalConvertPlain(response.getData().getCostPerEnergy(),2));

                        total_edit_text.setVisibility(View.GONE);
                        ((TextView) getActivity().findViewById(R.id.all_price)).setVisibility(View.VISIBLE);
                    }else{
                        total_edit_text.setVisibility(View.VISIBLE);
                        total_edit_text.setText(getActivity().getString(R.string.string_trip_details));
                        ((TextView) getActivity().findViewById(R.id.all_price)).setVisibility(View.GONE);
                        ((TextView) getActivity().findViewById(R.id.ev_price)).setText("¥"+ EvCommonUtils.decimalConvertPlain(response.getData().getCostPerEnergy(),2));
                    }

                }
            }
        }else{// 最开始的值
            // First, trip-specific reply, reached only when the trip has a cost. A missing unit
            // price turns both flags on and repeats the query without a trip id, so the next reply
            // takes the branch above with IsThereAnydata true. Example: cost 35 with no trip price
            // triggers a second query; if it returns 7.5, the price field shows it and all_price
            // stays visible.
            if(isOl){
                if(response.getData().getCostPerLiter() == null || response.getData().getCostPerLiter()<=0){
                    IsThereAnydata=true;
                    IsTherevalue= true;
                    requestQueryReportSettingData("");
                }else{
                    total_edit_text.setVisibility(View.GONE);
                    ((TextView) getActivity().findViewById(R.id.you_price)).setText("¥"+ EvCommonUtils.decimalConvertPlain(response.getData().getCostPerLiter(),2));
                }
            }
            else{// 电车消耗
                if(response.getData().getCostPerEnergy() == null || response.getData().getCostPerEnergy()<=0){
                    IsThereAnydata=true;
                    IsTherevalue= true;
                    requestQueryReportSettingData("");
                }else{
                    // A positive trip price hides total_edit_text and shows the price directly;
                    // setupData has already made all_price visible.
                    total_edit_text.setVisibility(View.GONE);
                    ((TextView) getActivity().findViewById(R.id.ev_price)).setText("¥"+ EvCommonUtils.decimalConvertPlain(response.getData().getCostPerEnergy(),2));
                }
            }
        }
    }

    @Override
    public void onQueryReportSettingError(String message) {

    }

    @Override
    public void onLatestReportSuccess(LatestReportResponse response) {

    }

    @Override
    public void onLatestReportError(String message) {

    }

    @Override
    public void onTripReportSelectedSuccess(TripDateSelectionResponse response) {

    }

    @Override
    public void onTripReportSelectedError(String message) {

    }

    @Override
    public void onReportDetailListSuccess(ReportDetailListResponse response) {

    }

    @Override
    public void onReportDetailListError(String message) {

    }
}
