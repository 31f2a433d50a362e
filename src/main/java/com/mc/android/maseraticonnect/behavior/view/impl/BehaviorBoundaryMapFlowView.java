/*
 * Lets the user draw a geofence on a map, either a circle (centre marker plus a radius marker) or
 * a polygon of up to ten numbered vertex markers, and returns the chosen shape to the calling
 * activity. Startup runs from onCreate through initView and initMap; once the map has loaded,
 * startPosition gets a single location fix and initData restores any shape kept in
 * BehaviorMapDataCacheManager. The int field type picks which drawing path every button, drag
 * event and search result follows. A second path locates the car: a PIN check or a recent control
 * time leads to a presenter request, the presenter's replies come back through carPositonUpdate,
 * carPositonUpdatePolling and carLocation, and the returned GPS position is converted before it is
 * plotted. If that fails, the code falls back to a place search on the reseller name.
 * onClickComplete checks the shape, writes it to the cache and to the result intent, and finishes
 * the activity.
 */
package com.mc.android.maseraticonnect.behavior.view.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ar.melvono.alfaromeo.map.modle.CarLocationResponse;
import com.ar.melvono.alfaromeo.map.modle.OperationStatusEnum;
import com.mc.android.maseraticonnect.behavior.R;
import com.mc.android.maseraticonnect.behavior.constant.BehaviorConstant;
import com.mc.android.maseraticonnect.behavior.dialog.MapHintDialog;
import com.mc.android.maseraticonnect.behavior.dialog.SearchDialog;
import com.mc.android.maseraticonnect.behavior.dialog.UndoDialog;
import com.mc.android.maseraticonnect.behavior.modle.CarPositionUpdateResponse;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorInfoEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorSetResultEntity;
import com.mc.android.maseraticonnect.behavior.presenter.IBehaviorHomePresenter;
import com.mc.android.maseraticonnect.behavior.presenter.impl.BehaviorHomePresenter;
import com.mc.android.maseraticonnect.behavior.util.BehaviorMapDataCacheManager;
import com.mc.android.maseraticonnect.behavior.util.BehaviorMapUtils;
import com.mc.android.maseraticonnect.behavior.util.PolygonAreaCalculator;
import com.mc.android.maseraticonnect.behavior.view.IBehaviorHomeMapView;
import com.mc.android.maseraticonnect.binding.modle.car.CarDetailResponse;
import com.mc.android.maseraticonnect.binding.modle.car.CarDinRequest;
import com.mc.android.maseraticonnect.personal.utils.VehiclelInfoUtils;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.iov.util.SystemUtils;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.utils.DisplayUtils;
import com.tencent.cloud.uikit.utils.PermissionUtils;
import com.tencent.cloud.uikit.widget.dialog.GeneralHintDialog;
import com.tencent.cloud.uikit.widget.dialog.TopSheetDialog;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.param.TranslateParam;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.lbssearch.object.result.TranslateResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationUtils;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.Circle;
import com.tencent.tencentmap.mapsdk.maps.model.CircleOptions;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polygon;
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class BehaviorBoundaryMapFlowView extends BehaviorBaseLoadingFlowView<IBehaviorHomePresenter> implements IBehaviorHomeMapView {

    private final int PERMISSIONS = 3;
    private final int ROUND = 1;  //圆形
    private final int POLYGON = 2;  //多边形

    private static final String[] PERMISSION_READ_LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Longitude offset that the code treats as one 500-metre step east of a centre; default radius
     * markers sit one step away, and snapped radius markers sit a whole number of steps away.
     */
    private final double distanceKM =  0.00588;   //500米对应的经度
    /**
     * Holds ROUND or POLYGON once showRoundView or showPolygonView has run; before that it is 0,
     * which sends the car-location error branches to their toast paths instead of the reseller
     * search.
     */
    private int type ;

    private GeneralHintDialog dialog;

    private Polygon polygon;  //多边形
    private Polyline polygonline;  //多边形两条标记点提示线
    /**
     * Timer of the hint banner that is currently showing; while it is non-null,
     * showRedErrorHintView does nothing, so repeated errors do not stack banners.
     */
    private Disposable mDisposable;

    /**
     * Straight-line distance in metres from the circle centre to the radius marker, as last
     * measured by drawRound; the drawn circle uses this raw value.
     */
    private double roundDistance ;
    /**
     * Radius in metres that is shown on the label and returned as the result: rounded to the
     * nearest 500 when the distance is 500 or more, otherwise the truncated raw distance.
     */
    private int roundDistanceKm ;
    private Circle round ;   //圆形
    private Polyline roundLine ;  //距离的线

    /**
     * Polygon vertices in the order they were added; null when no polygon is being built, and
     * capped at ten entries by setPolygonMarker.
     */
    private List<Marker> polygonMarkerList ;   //选择的多边形点的集合
    private Marker roundMarker ;   //圆形顶点Marker
    private Marker roundCenterMarker ;   //圆形中心点Marker

    private Marker carMarker ;  //车的Marker
    private Marker peopleMarker ; //当前位置的
    private Marker polygonCenterMarker ; //多边形的中心点

    private LatLng carLatLng;
    private LatLng peopleLatLng;
    private LatLng centerLatLng; //圆形／多边形的中心点

    private TencentMap mTencentMap;
    private TencentLocationManager mLocationManager;

    private ConstraintLayout clToolBarParent ;
    private ConstraintLayout clHintParent ;   //电子围栏的提示布局
    private ImageView ivHint ;
    private TextView tvHint ;
    private View vHint ; //提示布局的背景

    private ImageView ivType;
    private ImageView ivMyPosition;
    private ImageView ivCarPosition;
    private MapView mapView;
    private TextView tvHelp; //帮助键
    private TextView tvSearch; //搜索键
    private TextView tvReset; //重置键
    private TextView tvUndo; //撤销键
    private TextView tvAdd; //添加多边形
    private TencentSearch tencentSearch;

    /**
     * Holds the polling subscription for a car-position-update request; several methods read null
     * here as "polling is not running".
     */
    private CompositeDisposable carLocationDisposable;

    private boolean isFirst = true;
    /**
     * Set only when the map reports that it has loaded; checkPermission reads it so that a
     * location fix is never requested before the map exists.
     */
    private boolean isMapLoaded;

    public BehaviorBoundaryMapFlowView(Activity activity) {
        super(activity);
    }

    public BehaviorBoundaryMapFlowView(Activity activity, IContentViewContainer baseActivityView) {
        super(activity, baseActivityView);
    }

    @Override
    protected IBehaviorHomePresenter createPresenter() {
        return new BehaviorHomePresenter();
    }



    @Override
    public void onCreate() {
        super.onCreate();
        isFirst = true;
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each lifecycle callback is forwarded to the MapView, which the map SDK needs in order to
        // start, pause and release its rendering.
        mapView.onStart();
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
        if (tencentSearch!=null) {
            tencentSearch = null;
        }
        // Stops the hint-banner timer and any car-position polling, so no callback touches views
        // after destruction.
        cancelDisposable();
    }
    /**
     * Receives results from the activities this view starts. Request codes 11 and 22 come from the
     * history and favourites screens that onClickSearch opens, and they carry the picked point as
     * the "LatLng" extra.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 11 || requestCode == 22) {    //选择从搜索的地址
                centerLatLng = data.getParcelableExtra("LatLng");
                // Applies the picked point the same way a search result does: the camera moves
                // there at zoom 15, then a circle gets a new centre with a default 500 m radius,
                // or a polygon drops its vertices and puts its centre marker there.
                CameraUpdate cameraSigma = CameraUpdateFactory.newCameraPosition(new CameraPosition(centerLatLng, 15f, 0, 0));
                mTencentMap.moveCamera(cameraSigma);
                if (type==ROUND) {
                    setRoundCenterMarker(centerLatLng);
                    setRoundMarker(BehaviorMapUtils.getLatLng(centerLatLng.getLatitude(),centerLatLng.getLongitude()+distanceKM));
                    drawRound();
                } else {
                    cleanPolygonData(false);
                    setPolygonCenterMarker(centerLatLng);
                }

            }
        } else if (resultCode==1002) {  //选择从POP弹窗发送指令
            TXSharedPreferencesUtils.setLongValue("control_time",System.currentTimeMillis());
            sendCarLocationUpdateReqeuest();
        }
    }
    /**
     * Inflates the layout, asks for location permission, binds the views and their listeners, sets
     * up the map and shows the first-use hint. setContentView must come first because every
     * findViewById reads from that layout.
     */
    private void initView() {

        setContentView(R.layout.activity_behavior_boundary_map);

        final Activity activity = getActivity();

        // Called before the map exists; isMapLoaded is still false at this point, so the fix is
        // requested later from onMapLoaded, not here.
        checkPermission();

        clToolBarParent = activity.findViewById(R.id.clToolBarParent);
        StatusBarUtils.setTransparentStatusBarTextColorLight(getActivity());
        // Pads the toolbar (and the hint banner further down) by the status-bar height, so they
        // sit below the transparent status bar.
        StatusBarUtils.setViewPaddingTop(getActivity(),clToolBarParent);

        TextView tvBack = activity.findViewById(R.id.tvBack);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        TextView tvComlete = activity.findViewById(R.id.tvComplete);
        tvComlete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickComplete();
            }
        });
        clHintParent = activity.findViewById(R.id.clHintParent);
        ivHint = activity.findViewById(R.id.ivHint);
        tvHint = activity.findViewById(R.id.tvHint);
        vHint = activity.findViewById(R.id.vHint);

        StatusBarUtils.setViewPaddingTop(getActivity(),clHintParent);


        ivType = activity.findViewById(R.id.ivType);
        ivMyPosition = activity.findViewById(R.id.ivMyPosition);
        ivCarPosition = activity.findViewById(R.id.ivCarPosition);
        mapView = activity.findViewById(R.id.mapView);
        tvHelp = activity.findViewById(R.id.tvHelp);
        tvSearch = activity.findViewById(R.id.tvSearch);
        tvReset = activity.findViewById(R.id.tvReset);
        tvUndo = activity.findViewById(R.id.tvUndo);
        tvAdd = activity.findViewById(R.id.tvAdd);

        setMapListener();
        setBottomListener();

        initMap();

        initHintDialog();
    }

    /**
     * Has three outcomes: with permission granted it clears the "don't remind" flag and starts a
     * location fix if the map is ready and no fix exists yet; if the user earlier denied
     * permanently it opens the settings dialog; otherwise a top sheet explains the request and
     * asks for permission only after the user confirms.
     */
    @AfterPermissionGranted(PERMISSIONS)
    private void checkPermission() {
        if (EasyPermissions.hasPermissions(getActivity(), PERMISSION_READ_LOCATION)) {
            TXSharedPreferencesUtils.setBoolean("location_no_more_reminders",false);
            if (isMapLoaded && peopleLatLng == null) {
                startPosition();
            }
        } else if (TXSharedPreferencesUtils.getBoolean("location_no_more_reminders")){
            showAppSettingsDialog();
        } else {
            TopSheetDialog mTopSheetDialog = new TopSheetDialog(getActivity());
            mTopSheetDialog.setShowTitle(getActivity().getResources().getString(R.string.top_dialog_title_location));   // 设置title内容
            mTopSheetDialog.setShowContent(getActivity().getResources().getString(R.string.top_dialog_content_location));   // 设置message内容
            mTopSheetDialog.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (R.id.tv_cancel == v.getId()) { // 取消
                        mTopSheetDialog.cancel();
                    } else if (R.id.tv_confirm == v.getId()) {  //确认
                        PermissionUtils.requestPermissionsNew(getActivity(), "", PERMISSIONS, PERMISSION_READ_LOCATION);
                        mTopSheetDialog.cancel();
                    }
                }
            });
            mTopSheetDialog.show();
        }
    }
    private void showAppSettingsDialog() {
        new AppSettingsDialog.Builder(getActivity())
                .setTitle(R.string.tips)
                .setRationale(R.string.permission_rationale_location_setting_new)
                .setPositiveButton(R.string.setup)
                .build().show();
    }
    /**
     * Wires the buttons for switching shape type, jumping to my position and jumping to the car.
     */
    private void setMapListener() {
        ivType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching type first clears every overlay, including the car and person markers,
                // then redraws the new shape around the last known person position; any exception
                // from this is caught and ignored.
                try {
                    if (type == ROUND) {
                        showPolygonView();
                        resetPolygonView();
                    } else {
                        showRoundView();
                        resetRoundView();
                    }
                }catch (Exception e) {
                }
            }
        });
        ivMyPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens until a location fix has set peopleLatLng.
                if (peopleLatLng == null) {
                    return ;
                }
                CameraUpdate cameraSigma = CameraUpdateFactory.newCameraPosition(new CameraPosition(peopleLatLng, 15f, 0, 0));
                mTencentMap.moveCamera(cameraSigma);

                final BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_behavior_map_point);
                // The person marker may have been removed by a type switch, so it is created again
                // here instead of only being moved.
                if (peopleMarker==null) {
                    peopleMarker = mTencentMap.addMarker(new MarkerOptions(peopleLatLng)
                            .icon(bitmap)
                            .flat(false)
                            .anchor(0.5f, 1)
                            .zIndex(1)
                            .draggable(false));
                    peopleMarker.setInfoWindowEnable(false);
                } else {
                    peopleMarker.setPosition(peopleLatLng);
                }
                // Re-centres the current shape on the user: a circle gets a new centre with a
                // default radius of one 500 m step, and a polygon loses its vertices and moves its
                // centre marker.
                if (type==ROUND) {
                    setRoundCenterMarker(peopleLatLng);
                    setRoundMarker(BehaviorMapUtils.getLatLng(peopleLatLng.getLatitude(),peopleLatLng.getLongitude()+distanceKM));
                    drawRound();
                } else {
                    cleanPolygonData(false);
                    setPolygonCenterMarker(peopleLatLng);
                }
            }
        });

        ivCarPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the PIN/control-time check before any car-location command is sent.
                shoPinPoupwindow();

            }
        });
    }
    /**
     * Wires help, search, reset, undo and add-vertex for the bottom bar.
     */
    private void setBottomListener() {
        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MapHintDialog mapHintDialog = new MapHintDialog();
                mapHintDialog.show(getActivity().getFragmentManager(), "aaaaaa2");
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSearch();
            }
        });
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset asks for confirmation; only the left-button listener resets the current
                // shape to the user's position, and the right one only dismisses.
                dialog = CustomeDialogUtils.showDialog(getActivity().getResources().getString(R.string.boundary_map_dialog_reset_title), getActivity().getResources().getString(R.string.boundary_map_dialog_reset_content), getActivity().getResources().getString(R.string.common_cancel),
                        getActivity().getResources().getString(R.string.boundary_map_dialog_reset_btn), new GeneralHintDialog.OnClickRightListener() {
                            @Override
                            public void onClickRightListener() {
                                dialog.dismiss();
                            }
                        }, new GeneralHintDialog.OnClickLeftListener() {
                            @Override
                            public void onClickLeftListener() {
                                dialog.dismiss();
                                if (type==ROUND) {
                                    showRoundView();
                                    resetRoundView();
                                } else {
                                    showPolygonView();
                                    resetPolygonView();
                                }
                            }
                        });
                dialog.show(getActivity().getFragmentManager(), "1");
            }
        });
        tvUndo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undo does nothing when there are no vertices; otherwise the dialog receives the
                // vertex count.
                if (polygonMarkerList == null || polygonMarkerList.size() == 0) {
                } else {
                    UndoDialog undoDialog = new UndoDialog();
                    Bundle bundle = new Bundle();
                    bundle.putInt("number", polygonMarkerList.size());
                    undoDialog.setArguments(bundle);
                    undoDialog.setListener(new UndoDialog.OnClickDelectListener() {
                        @Override
                        public void onClickDelect() {
                            // The last vertex is removed from the map and from the list before the
                            // redraw, so the polygon and the helper line match the list that
                            // remains.
                            polygonMarkerList.get(polygonMarkerList.size()-1).remove();
                            polygonMarkerList.remove(polygonMarkerList.size()-1);
                            drawPolygon();
                        }
                    });
                    undoDialog.show(getActivity().getFragmentManager(),"123");
                }
            }
        });
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap places the centre marker at the camera target; each later tap adds
                // a vertex at the centre marker's current position, and setPolygonMarker ignores
                // taps beyond ten vertices.
                if (polygonCenterMarker==null) {
                    setPolygonCenterMarker(mTencentMap.getCameraPosition().target);
                } else {
                    setPolygonMarker(polygonCenterMarker.getPosition());
                }
            }
        });
    }
    /**
     * 地图初始化
     */
    private void initMap() {
        // Configures the map, starts the first location fix once the map has loaded, and handles
        // marker drags for both shape types.
        mTencentMap = (TencentMap) mapView.getMap();
        /**
         * 禁止倾斜手势
         * 禁止同时点击两个点进行旋转手势
         */
        mTencentMap.getUiSettings().setTiltGesturesEnabled(false); //启用或禁用地图的倾斜手势。
        mTencentMap.getUiSettings().setRotateGesturesEnabled(false);   //启用或禁用地图的旋转手势。
        /**
         * 地图加载完成已经进行定位一次
         */
        mTencentMap.setOnMapLoadedCallback(new TencentMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                isMapLoaded = true;
                startPosition();
            }
        });
        mTencentMap.setOnMapLongClickListener(new TencentMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng latLng) {
            }
        });
        /**
         * 设置定位返回的坐标系
         */
        mLocationManager = TencentLocationManager.getInstance(getActivity());
        // Sets the coordinate type for fixes coming from the location manager.
        mLocationManager.setCoordinateType(0);

        /**
         * 监听标记点拖动事件
         */
        mTencentMap.setOnMarkerDragListener(new TencentMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(Marker marker) {
            }
            @Override
            public void onMarkerDrag(Marker marker) {

                // While a marker is being dragged, the polygon is redrawn from the current marker
                // positions, or for a circle the radius marker is placed at the dragged position
                // without snapping.
                if (type==POLYGON) {
                    drawPolygon();
                } else {
                    setRoundMarker(BehaviorMapUtils.getLatLng(marker.getPosition().getLatitude(),marker.getPosition().getLongitude()));
                }
            }
            @Override
            public void onMarkerDragEnd(Marker marker) {
                if (type==POLYGON) {
                    /**
                     * 拖动完成判断面积
                     */
                    if (polygon!=null&&polygon.getPoints().size()>2) {
                        if (PolygonAreaCalculator.isAreaGreaterThan51500(polygon.getPoints())) { //面积大于51500
                            showRedErrorHintView();
                            return ;
                        }
                    }
                    drawPolygon();
                } else {
                    // For a circle, the drag end snaps the radius marker to a whole number of 500
                    // m steps, then redraws the circle and its label.
                    setDragRoundMarker(BehaviorMapUtils.getLatLng(marker.getPosition().getLatitude(),marker.getPosition().getLongitude()));
                    drawRound();
                }
            }
        });
    }
    /**
     * 地图初始化数据
     */
    private void initData () {
        /**
         * 若果有缓存初始化。没有默认圆形，数据为初始化
         */
        if (BehaviorMapDataCacheManager.getInstance().isNew()) {
            showRoundView();
            resetRoundView();
        } else {
            if (BehaviorMapDataCacheManager.getInstance().isRadius()) {
                showRoundView();
                setRoundCenterMarker(BehaviorMapDataCacheManager.getInstance().getRadiusCenter());
                if (BehaviorMapDataCacheManager.getInstance().getRadiusMarker()!=null) {
                    setRoundMarker(BehaviorMapDataCacheManager.getInstance().getRadiusMarker());
                } else {
                    // With no stored radius marker, one is rebuilt east of the centre by scaling
                    // the 500 m longitude step by the stored radius over 500.
                    setRoundMarker(BehaviorMapUtils.getLatLng(BehaviorMapDataCacheManager.getInstance().getRadiusCenter().getLatitude(),
                            BehaviorMapDataCacheManager.getInstance().getRadiusCenter().getLongitude()+BehaviorMapDataCacheManager.getInstance().getRadiusNumber()/500*distanceKM));
                }
                drawRound();
                CameraUpdate cameraSigma = CameraUpdateFactory.newCameraPosition(new CameraPosition(BehaviorMapDataCacheManager.getInstance().getRadiusCenter(), 15f, 0, 0));
                mTencentMap.moveCamera(cameraSigma);
            } else if (BehaviorMapDataCacheManager.getInstance().isPolygon()) {
                showPolygonView();
                LatLng latLng = null;
                // Vertices are re-added one by one through setPolygonMarker, so they get numbers
                // again and any beyond ten are dropped.
                for (LatLng position: BehaviorMapDataCacheManager.getInstance().getPolygons()) {
                    setPolygonMarker(position);
                }
                if (BehaviorMapDataCacheManager.getInstance().getPolygonsCenter()!=null) {
                    latLng = BehaviorMapDataCacheManager.getInstance().getPolygonsCenter();
                    setPolygonCenterMarker(BehaviorMapDataCacheManager.getInstance().getPolygonsCenter());
                } else {
                    latLng = BehaviorMapDataCacheManager.getInstance().getPolygons().get(0);
                    setPolygonCenterMarker(BehaviorMapDataCacheManager.getInstance().getPolygons().get(0));
                }

                drawPolygon();
                if (latLng!=null) {
                    // The camera goes to the first stored vertex, not to the centre.
                    CameraUpdate cameraSigma = CameraUpdateFactory.newCameraPosition(new CameraPosition(BehaviorMapDataCacheManager.getInstance().getPolygons().get(0), 15f, 0, 0));
                    mTencentMap.moveCamera(cameraSigma);
                }
            }
        }
    }
    /**
     * Map使用提示
     */
    private void initHintDialog() {
        // The usage hint appears on every visit until the user confirms it once; that confirmation
        // sets the "MapHintDialog" preference.
        if (!TXSharedPreferencesUtils.getBoolean("MapHintDialog")) {
            CustomeDialogUtils.showDialog(getActivity().getResources().getString(R.string.boundary_map_hint_dialog_title), getActivity().getResources().getString(R.string.boundary_map_hint_dialog_content), getActivity().getResources().getString(R.string.boundary_map_hint_dialog_confirm), new GeneralHintDialog.OnClickLeftListener() {
                @Override
                public void onClickLeftListener() {
                    TXSharedPreferencesUtils.setBoolean("MapHintDialog",true);
                }
            }).show(getActivity().getFragmentManager(), "MapHintDialog");
        }
    }

    /**
     * 开始定位
     */
    private void startPosition() {
        // Asks for one fresh fix and handles it on the main looper, so the map and marker calls in
        // the listener run on the UI thread.
        mLocationManager.requestSingleFreshLocation(null,new TencentLocationListener() {
            @Override
            public void onLocationChanged(TencentLocation location, int error, String reason) {
                if (error == TencentLocation.ERROR_OK) {
                    /**
                     * 定位成功视图
                     */
                    BehaviorConstant.setCity(location.getCity());
                    peopleLatLng = BehaviorMapUtils.getLatLng(location.getLatitude(),location.getLongitude());
                    BehaviorConstant.setPeopleLatLng(peopleLatLng);
                    final BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_behavior_map_point);
                     // Adds a new person marker and does not reuse an existing one.
                     peopleMarker = mTencentMap.addMarker(new MarkerOptions(peopleLatLng)
                            .icon(bitmap)
                            .flat(false)
                            .anchor(0.5f, 1)
                            .zIndex(1)
                            .draggable(false));
                    peopleMarker.setInfoWindowEnable(false);
                    centerLatLng = BehaviorMapUtils.getLatLng(location.getLatitude(),location.getLongitude());
                    CameraUpdate cameraSigma = CameraUpdateFactory.newCameraPosition(new CameraPosition(centerLatLng, 15f, 0, 0));
                    mTencentMap.moveCamera(cameraSigma);

                    // The cache is restored only now, because a default circle needs peopleLatLng.
                    initData();

                } else {
                    CustomeDialogUtils.showUpdateToastNew(getContext(),"定位失败",1);
                }
            }
            @Override
            public void onStatusUpdate(String name, int status, String desc) {
            }
        }, Looper.getMainLooper());
    }

    /**
     * //////////////////////////////////
     * //////////////////////////////////
     * 操作多边形和圆形，改变之后的视图函数
     * //////////////////////////////////
     * //////////////////////////////////
     */
    /**
     * 切换成圆形地图，需要将多边形的数据清空
     */
    private void showRoundView() {
        // Both type switches clear the polygon and the circle, and cleanRoundData also removes the
        // car and person markers, so the map is empty apart from what the caller draws next.
        type = ROUND;
        ivType.setImageResource(R.drawable.icon_behavior_round);
        tvUndo.setVisibility(View.GONE);
        tvAdd.setVisibility(View.GONE);
        cleanPolygonData(true);
        cleanRoundData();
    }
    /**
     * 切换成多边形地图，需要将圆形的数据清空
     */
    private void showPolygonView() {
        // Polygon mode shows undo and add, which circle mode hides.
        type = POLYGON;
        ivType.setImageResource(R.drawable.icon_behavior_polygon);
        tvUndo.setVisibility(View.VISIBLE);
        tvAdd.setVisibility(View.VISIBLE);
        cleanPolygonData(true);
        cleanRoundData();
    }
    /**
     * 重置圆形视图
     */
    private void resetRoundView() {
        /**
         * 重置中心点到当前位置，然后划出圆形
         */
        if (peopleLatLng == null) {
            return ;
        }
        CameraUpdate cameraSigma = CameraUpdateFactory.newCameraPosition(new CameraPosition(peopleLatLng, 15f, 0, 0));
        mTencentMap.moveCamera(cameraSigma);
        setRoundCenterMarker(peopleLatLng);
        // The default radius marker is one step of distanceKM east of the centre, so drawRound
        // measures close to 500 m and rounds it to a 500 m label.
        setRoundMarker(BehaviorMapUtils.getLatLng(peopleLatLng.getLatitude(),peopleLatLng.getLongitude()+distanceKM));
        drawRound();
    }
    /**
     * 重置多边形视图
     */
    private void resetPolygonView() {
        /**
         * 重置中心点到当前位置，划出中间的“＋”号
         */
        if (peopleLatLng == null) {
            return ;
        }
        CameraUpdate cameraSigma = CameraUpdateFactory.newCameraPosition(new CameraPosition(peopleLatLng, 15f, 0, 0));
        mTencentMap.moveCamera(cameraSigma);
        setPolygonCenterMarker(peopleLatLng);
    }
    /**
     * polygon 切换地图视图，中心点在不是多边形，数据显示全部清空
     */
    private void cleanPolygonData(boolean isClearCar) {
        if (polygonCenterMarker!=null) {
            polygonCenterMarker.remove();
            polygonCenterMarker = null;
        }
        if (polygonMarkerList!=null) {
            for (Marker tap : polygonMarkerList) {
                if (tap!=null) {
                    tap.remove();
                }
            }
            polygonMarkerList.clear();
            polygonMarkerList = null;
        }
        if (polygon !=null) {
            polygon.remove();
            polygon = null;
        }
        if (polygonline!=null) {
            polygonline.remove();
            polygonline = null;
        }
        if (isClearCar) {
            if (carMarker!=null) {
                carMarker.remove();
                carMarker = null;
            }
            if (peopleMarker!=null) {
                peopleMarker.remove();
                peopleMarker = null;
            }
        }
    }
    /**
     * round 清楚数据
     */
    private void cleanRoundData() {
        if (roundCenterMarker!=null) {
            roundCenterMarker.remove();
            roundCenterMarker = null;
        }
        if (roundMarker!=null) {
            roundMarker.remove();
            roundMarker = null;
        }
        if (round!=null){
            round.remove();
            round = null;
        }
        if (roundLine!=null) {
            roundLine.remove();
            roundLine = null;
        }
        if (carMarker!=null) {
            carMarker.remove();
            carMarker = null;
        }
        if (peopleMarker!=null) {
            peopleMarker.remove();
            peopleMarker = null;
        }
    }
    /**
     * 面积不足，单复选未完成的提示
     */
    private void showYellowErrorHintView() {
        showYellowErrorHintView(getActivity().getString(R.string.boundary_map_error1));
    }
    /**
     * Shows the banner with the warning style and hides it after three seconds. Unlike the red
     * version it does not check whether a banner is already showing, and its new timer replaces
     * mDisposable.
     */
    private void showYellowErrorHintView(String hint) {
        clHintParent.setVisibility(View.VISIBLE);
        vHint.setBackgroundColor(Color.parseColor("#FD6802"));
        ivHint.setImageResource(R.drawable.icon_behavior_warning);
        tvHint.setText(hint);

        // onNext hides the banner and onComplete clears mDisposable, which lets red hints show
        // again.
        Observable.timer(3l, TimeUnit.SECONDS) // 3秒后隐藏提示
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mDisposable = d;
                    }
                    @Override
                    public void onNext(@NonNull Long aLong) {
                        clHintParent.setVisibility(View.GONE);
                    }
                    @Override
                    public void onError(@NonNull Throwable e) {
                        mDisposable = null;
                    }
                    @Override
                    public void onComplete() {
                        mDisposable = null;
                    }
                });
    }
    /**
     * 多边形三个以上的点距离和面积过小
     */
    private void showRedErrorHintView() {
        showRedErrorHintView(getActivity().getString(R.string.boundary_map_error2));
    }
    private void showRedErrorHintView(String hint) {
        // Returns early while a banner is visible or its timer is pending; drawRound can call this
        // on every redraw under 500 m, and this check keeps those calls from piling up.
        if (clHintParent.getVisibility()==View.VISIBLE ||mDisposable!=null) {
            return ;
        }
        clHintParent.setVisibility(View.VISIBLE);
        vHint.setBackgroundColor(Color.parseColor("#EF2222"));
        ivHint.setImageResource(R.drawable.icon_behavior_fail);
        tvHint.setText(hint);
        Observable.timer(3l, TimeUnit.SECONDS) // 3秒后隐藏提示
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mDisposable = d;
                    }
                    @Override
                    public void onNext(@NonNull Long aLong) {
                        clHintParent.setVisibility(View.GONE);
                    }
                    @Override
                    public void onError(@NonNull Throwable e) {
                        mDisposable = null;
                    }
                    @Override
                    public void onComplete() {
                        mDisposable = null;
                    }
                });
    }
    /**
     * 释放提示窗口和指令倒计时单次数据接收器
     */
    private void cancelDisposable() {
        // Disposes only a timer that is still live, but always clears the reference. The polling
        // composite is cleared and set to null, because other code treats null as "no polling".
        if (mDisposable!=null&&!mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        mDisposable = null;
        if (carLocationDisposable!=null) {
            carLocationDisposable.clear();
            carLocationDisposable = null;
        }
    }
    /**
     * 初始化多边形的中心点
     */
    private void setPolygonCenterMarker(LatLng latLng) {
        // Creates the centre marker once through BehaviorMapUtils, then only moves it.
        if (polygonCenterMarker==null) {
            polygonCenterMarker = BehaviorMapUtils.getPolygonCenterMarker(mTencentMap, latLng);
        } else {
            polygonCenterMarker.setPosition(latLng);
        }
    }  //设置中心点
    /**
     * Removes every vertex from the map and starts a new empty list; the redraw that follows
     * removes the polygon, because fewer than three points remain.
     */
    private void clearPolygonMarker() {
        if (polygonMarkerList==null) {
            polygonMarkerList = new ArrayList<>();
        } else {
            for (Marker tap : polygonMarkerList) {
                if (tap!=null) {
                    tap.remove();
                }
            }
            polygonMarkerList.clear();
            polygonMarkerList = new ArrayList<>();
        }
        drawPolygon();
    }    //清楚地图上所有点
    private void setPolygonMarker(LatLng point) {
        // Creates the list on first use; when ten vertices exist, the call returns without adding
        // or redrawing.
        if (polygonMarkerList == null) {
            polygonMarkerList = new ArrayList<>();
        }
        int count = polygonMarkerList.size();
        if(count == 10) {
            return;
        }
        if (polygonMarkerList.size()<3) {
            // The marker gets its 1-based position in the list, so the first vertex is numbered 1.
            polygonMarkerList.add(BehaviorMapUtils.getPolygonMarker(mTencentMap,point,polygonMarkerList.size()+1));
        } else {
            polygonMarkerList.add(BehaviorMapUtils.getPolygonMarker(mTencentMap,point,polygonMarkerList.size()+1));
        }
        drawPolygon();
    }
    /**
     * Expects polygonMarkerList to be non-null. It refreshes the add button, which is grey at ten
     * vertices, rebuilds the point list from the markers, and draws the polygon only at three or
     * more points.
     */
    private void drawPolygon() {
        if (polygonMarkerList.size() == 10) {//show grey plus icon
            setTextImage(tvAdd, R.drawable.icon_behavior_add_gray);
            tvAdd.setTextColor(Color.parseColor("#4DFFFFFF"));
        } else {
            setTextImage(tvAdd, R.drawable.icon_behavior_add_white);
            tvAdd.setTextColor(Color.parseColor("#FFFFFF"));
        }
        List<LatLng> latLngArrayList = new ArrayList<LatLng>();
        for (Marker place : polygonMarkerList) {
            latLngArrayList.add(place.getPosition());
        }
        if (polygonMarkerList.size()<3) {
            if (polygon!=null) {
                polygon.remove();
                polygon = null;
            }
        } else {
            // The polygon overlay is created once and then only gets new points, so the drag
            // listener can call this on every move.
            if (polygon==null) {
                polygon = mTencentMap.addPolygon(new PolygonOptions()
                        .add(latLngArrayList)
                        .fillColor(Color.parseColor("#471D5FB3"))
                        .strokeColor(Color.parseColor("#1D5FB3"))
                        .strokeWidth(8));
            } else {
                polygon.setPoints(latLngArrayList);
            }
        }
        ///////////////////判断是否画了两条线标记点的提示线/////////////////////////
        boolean isTwo = false ;
        // With one or two vertices there is no area yet, so a helper line through the points is
        // shown instead.
        if (polygonMarkerList.size()==1||polygonMarkerList.size()==2) {
            isTwo = true;
        } else {
            List<Marker> tapsTwo = new ArrayList<>();
            List<Marker> tapsRepat = new ArrayList<>();
            tapsTwo.addAll(polygonMarkerList);
            // Every vertex is compared with every other one; a vertex that shares exact
            // coordinates with another marker whose tag is a different object is put in tapsRepat.
            for (int i = 0; i < polygonMarkerList.size(); i++) {
                Marker tapOne = tapsTwo.get(i);
                for (int j = 0; j < polygonMarkerList.size(); j++) {
                    Marker tapTwo = polygonMarkerList.get(j);
                    if (tapOne.getPosition().getLatitude()==tapTwo.getPosition().getLatitude()&&
                            tapOne.getPosition().getLongitude()==tapTwo.getPosition().getLongitude()&&
                            tapOne.getTag()!=tapTwo.getTag()) {
                        tapsRepat.add(tapOne);
                    }
                }
            }
            tapsTwo.removeAll(tapsRepat);
            // After duplicates are removed, exactly one remaining marker is also treated as the
            // "line" case. For example, with three vertices where two overlap exactly, those two
            // remove each other, one remains, and the helper line is drawn as well.
            if (tapsTwo.size()==1) {   //剩下一个就是一样的位置
                isTwo = true;
            } else {
                isTwo = false;
            }
        }
        if (isTwo) {
            drawPolygonLine2Point(latLngArrayList);
        } else {
            if (polygonline!=null) {
                polygonline.remove();;
                polygonline = null;
            }
        }


    }
    /**
     * Always replaces the helper line with a new polyline through all the given points in list
     * order.
     */
    private void drawPolygonLine2Point(List<LatLng> pointList) {
        if (polygonline!=null) {
            polygonline.remove();
            polygonline = null;
        }
        PolylineOptions polylineOptions = new PolylineOptions()
                .addAll(pointList)
                .lineCap(false)
                .color(Color.parseColor("#1D5FB3"))
                .width(10)
                .borderColor(Color.parseColor("#1D5FB3"))
                .borderWidth(1f);
        polygonline = mTencentMap.addPolyline(polylineOptions);
    }
    /**
     * Replaces the radius marker at exactly the given point, without snapping.
     */
    private void setRoundMarker(LatLng latLng) {
        if (roundMarker!=null) {
            roundMarker.remove();
            roundMarker = null;
        }
        roundMarker = BehaviorMapUtils.getRoundMarker(mTencentMap,latLng);
    }
    private void setDragRoundMarker(LatLng latLng) {
        if (roundMarker!=null) {
            roundMarker.remove();
            roundMarker = null;
        }
        // Snaps the dragged radius to the nearest 500 m multiple and places the marker that many
        // steps east of the centre. For example, 1240 m gives remainder 240, which stays below
        // 250, so the marker sits 2 steps east; 1260 m rounds up to 3 steps. Below 500 m the
        // marker stays where it was dropped.
        int drawRoundNumber = (int)TencentLocationUtils.distanceBetween(roundCenterMarker.getPosition().getLatitude(),roundCenterMarker.getPosition().getLongitude(),latLng.getLatitude(),latLng.getLongitude());
        if (drawRoundNumber>=500) {
            int taki = drawRoundNumber%500;
            if (taki>=250) {
                taki = 1;
            }else {
                taki = 0;
            }
            drawRoundNumber = drawRoundNumber/500;
            roundMarker = BehaviorMapUtils.getRoundMarker(mTencentMap,BehaviorMapUtils.getLatLng(roundCenterMarker.getPosition().getLatitude(),roundCenterMarker.getPosition().getLongitude()+(drawRoundNumber+taki)*distanceKM));
        } else {
            roundMarker = BehaviorMapUtils.getRoundMarker(mTencentMap,latLng);
        }
    }
    private void setRoundCenterMarker(LatLng latLng) {
        if (roundCenterMarker!=null) {
            roundCenterMarker.remove();
            roundCenterMarker = null;
        }
        roundCenterMarker = BehaviorMapUtils.getRoundCenterMarker(mTencentMap,latLng);
    }
    /**
     * Needs both roundCenterMarker and roundMarker to be set.
     */
    private void drawRound() {
        /**
         * 第一步计算半径距离
         * 第　二　步　取正五百的值
         * 第三步 画圆
         * 第四步 在圆上加一根线说明圆的大小
         */
        roundDistance = TencentLocationUtils.distanceBetween(roundCenterMarker.getPosition().getLatitude(),roundCenterMarker.getPosition().getLongitude(),roundMarker.getPosition().getLatitude(),roundMarker.getPosition().getLongitude());
        if (roundDistance < 500) {
            // Under 500 m the raw metres are kept truncated and the minimum-radius hint is shown;
            // onClickComplete later rejects this value.
            roundDistanceKm = (int)roundDistance;
            showRedErrorHintView(getActivity().getString(R.string.boundary_map_error_min));
        } else {
            int taki = (int)(roundDistance%500);
            if (taki>=250) {
                taki = 1;
            }else {
                taki = 0;
            }
            // Rounds to the nearest 500. For example, 1300 m has remainder 300, which is at least
            // 250, so (2 + 1) × 500 = 1500; 1240 m gives 2 × 500 = 1000.
            roundDistanceKm = ((int)(roundDistance/500)+taki)*500;
        }
        Log.i("aaa","aaa"+roundDistanceKm);
        // The circle is created once and then updated in place; the label line is always rebuilt,
        // because its text changes with the radius.
        if (round!=null) {
            round.setRadius(roundDistance);
            round.setCenter(roundCenterMarker.getPosition());
        } else {
            round = mTencentMap.addCircle(new CircleOptions()
                    .center(roundCenterMarker.getPosition())
                    .radius(roundDistance)
                    .fillColor(Color.parseColor("#471D5FB3"))
                    .strokeColor(Color.parseColor("#1D5FB3"))
                    .strokeWidth(8)
                    .visible(true)
                    .zIndex(1));

        }
        if (roundLine!=null) {
            roundLine.remove();
            roundLine = null;
        }
        // The label spans segment 0 to 1, the only segment, which runs from the centre to the
        // radius marker.
        PolylineOptions.SegmentText segmentText = new PolylineOptions.SegmentText(0,1,BehaviorMapUtils.getDistance(roundDistanceKm));
        PolylineOptions.Text label = new PolylineOptions.Text.Builder(segmentText)
                .color(Color.WHITE)
                .strokeColor(Color.parseColor("#1D5FB3"))
                .size(DisplayUtils.sp2px(getContext(), 14))
                .build();
        List<LatLng> points = new ArrayList<LatLng>();
        points.add(roundCenterMarker.getPosition());
        points.add(roundMarker.getPosition());
        PolylineOptions polylineOptions = new PolylineOptions()
                .addAll(points)
                .width(8)
                .text(label);
        // Dash pattern of 10 and 10 for the radius line.
        List texturePList = new ArrayList();
        texturePList.add(10);
        texturePList.add(10);
        polylineOptions.pattern(texturePList);
        roundLine = mTencentMap.addPolyline(polylineOptions);
    }

    @Override
    public void setBehaviorStatus(BaseResponse<BehaviorSetResultEntity> result) {
        hideLoadingView();
        // A zero code means the setting was saved, so the screen closes after the toast; any other
        // code shows the server message and keeps the screen open.
        if (result.getCode() == 0) {
            CustomeDialogUtils.showUpdateToastNew(getContext(),R.string.behavior_hint,0);
            BehaviorSetResultEntity behaviorSetResult = result.getData();
            getActivity().finish();
        } else { //code!=0
            CustomeDialogUtils.showUpdateToastNew(getContext(),result.getMsg(),1);
        }
    }

    /**
     * 搜索地点
     */
    private void onClickSearch() {
        // A picked site is handled like a history or favourites result; those two open activities
        // whose results come back to onActivityResult under request codes 11 and 22.
        SearchDialog searchDialog = new SearchDialog();
        searchDialog.show(getActivity().getFragmentManager(), "1");
        searchDialog.setListener(new SearchDialog.OnClickSiteListener() {
            @Override
            public void onClickSite(LatLng latLng) {
                centerLatLng = latLng;

                CameraUpdate cameraSigma = CameraUpdateFactory.newCameraPosition(new CameraPosition(centerLatLng, 15f, 0, 0));
                mTencentMap.moveCamera(cameraSigma);
                if (type==ROUND) {
                    setRoundCenterMarker(centerLatLng);
                    setRoundMarker(BehaviorMapUtils.getLatLng(centerLatLng.getLatitude(),centerLatLng.getLongitude()+distanceKM));
                    drawRound();
                } else {
                    cleanPolygonData(false);
                    setPolygonCenterMarker(centerLatLng);
                }
            }

            @Override
            public void onClickHistory() {
                Intent intent =   Router.fromPath("/behavior/boundary/map/history");
                getActivity().startActivityForResult(intent,11);
            }

            @Override
            public void onClickCollect() {
                Intent intent =   Router.fromPath("/behavior/boundary/map/collect");
                getActivity().startActivityForResult(intent,22);
            }
        });
    }
    /**
     * 完成 保存数据到缓存，在返回到上一个页面
     */
    private void onClickComplete() {
        // A polygon needs a drawn overlay with at least three points. The result intent carries
        // type 2 and the points, and the cache keeps the points and the centre marker position for
        // initData to restore.
        if (type==POLYGON) {
            if (polygon == null) {
                showYellowErrorHintView();
                return ;
            }
            if (polygon.getPoints()==null || polygon.getPoints().size() < 3) {
                showYellowErrorHintView();
                return ;
            }
            Intent intent = new Intent();
            intent.putExtra("type",2);
            intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) polygon.getPoints());
            BehaviorMapDataCacheManager.getInstance().setType(2);
            BehaviorMapDataCacheManager.getInstance().setPolygons(polygon.getPoints());  //缓存点
            // Needs the centre marker to exist when the polygon is saved.
            BehaviorMapDataCacheManager.getInstance().setPolygonsCenter(polygonCenterMarker.getPosition());  //缓存中心点
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else {
            if (roundCenterMarker == null ) {
                showRedErrorHintView(SystemUtils.isChinese()?"请选择中心点":"Please select the center point");
                return ;
            }
            // Radius checks run in this order: no centre, a non-positive radius, under 500, over
            // 160000.
            if (roundDistanceKm<=0) {
                showRedErrorHintView(SystemUtils.isChinese()?"请选择半径":"Please select a radius");
                return ;
            }
            if (roundDistanceKm<500) {
                showRedErrorHintView(getActivity().getResources().getString(R.string.boundary_map_error_min));
                return ;
            }
            if (roundDistanceKm>160000) {
                showRedErrorHintView(getActivity().getResources().getString(R.string.boundary_map_error_max));
                return ;
            }
            Intent intent = new Intent();
            intent.putExtra("type",1);
            // The intent carries the rounded radius, while the cache keeps the raw distance and
            // the exact marker position. For example, a 1300 m drag returns 1500 but caches 1300
            // and the marker point.
            intent.putExtra("radius",roundDistanceKm);
            intent.putExtra("center",roundCenterMarker.getPosition());
            BehaviorMapDataCacheManager.getInstance().setType(1);
            BehaviorMapDataCacheManager.getInstance().setRadiusCenter(roundCenterMarker.getPosition());
            BehaviorMapDataCacheManager.getInstance().setRadiusNumber((int)roundDistance);
            BehaviorMapDataCacheManager.getInstance().setRadiusMarker(roundMarker.getPosition());
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    /**
     * 计算面积
     */
    double calculateArea(List<LatLng> latLngList) {
        int size = latLngList.size();
        double area = 0.0;

        for (int i = 0; i < size; i++) {
            area += latLngList.get(i).getLatitude() * (i + 1 < size ? latLngList.get(i + 1) : latLngList.get(0)).getLongitude();
            area -= (i + 1 < size ? latLngList.get(i + 1) : latLngList.get(0)).getLatitude() * latLngList.get(i).getLongitude();
        }

        return Math.round(Math.abs(0.5 * area) * 9.101160000085981E9 / 1000.0 / 1000.0);
    }

    @Override
    public void carPositonUpdate(BaseResponse<CarPositionUpdateResponse> result) {
        // On success, polling starts: interval(0, 15 s).take(5) polls at 0, 15, 30, 45 and 60
        // seconds, and onComplete clears the composite and polls a sixth time. The null composite
        // then tells carPositonUpdatePolling that polling is over.
        if ( result.getCode() == 0) {
            final CarPositionUpdateResponse mCarPositionUpdateResponse = result.getData();
            if (carLocationDisposable == null) {
                carLocationDisposable = new CompositeDisposable();
            }
            carLocationDisposable.add(Observable.interval(0, 15, TimeUnit.SECONDS).take(5)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<Long>() {
                        @Override
                        public void onNext(Long tick) {
                            getPresenter().carPositonUpdatePolling(mCarPositionUpdateResponse.getRequestId());
                        }

                        @Override
                        public void onComplete() {
                            if (carLocationDisposable != null) {
                                carLocationDisposable.clear();
                                carLocationDisposable = null;
                            }
                            getPresenter().carPositonUpdatePolling(mCarPositionUpdateResponse.getRequestId());
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    }));
        } else if (result.getCode() == 11027) { //PIN码过期，重新输入
            hideLoadingView();
            // Zeroing "control_time" makes shoPinPoupwindow always go to the PIN screen.
            TXSharedPreferencesUtils.setLongValue("control_time",0);
            shoPinPoupwindow();
        } else if (type==ROUND|| type==POLYGON) {   //错误时也获取定位
            getPresenter().getCarDetail(new CarDinRequest(VehiclelInfoUtils.getInstance().getVehicleInfo().getIovCurrentVehicle()));
            return ;
        } else {
            hideLoadingView();
            CustomeDialogUtils.showUpdateToastNew(getActivity(),result.getMsg(),1);
        }
    }

    @Override
    public void getBehaviorInfo(BaseResponse<BehaviorInfoEntity> result) {

    }

    /**
     * 轮询车辆位置更新指令的状态
     */
    @Override
    public void carPositonUpdatePolling(BaseResponse<CarPositionUpdateResponse> response) {
        // A SUCCESS status moves on to fetching the car location. Other statuses act only after
        // the poll timer has finished, which is when carLocationDisposable is null.
        if (response.getCode() == 0) {
            CarPositionUpdateResponse mCarPositionUpdateResponse = response.getData() ;
            if (mCarPositionUpdateResponse!=null) {
                if (mCarPositionUpdateResponse.getStatus().equals(OperationStatusEnum.SUCCESS.getStatus())) {
                    getPresenter().carLocation();
                } else if (carLocationDisposable==null){
                    // In either shape mode, a failed command still tries the car-detail fallback,
                    // ahead of the status toasts.
                    if (type==ROUND|| type==POLYGON) {   //错误时也获取定位
                        getPresenter().getCarDetail(new CarDinRequest(VehiclelInfoUtils.getInstance().getVehicleInfo().getIovCurrentVehicle()));
                    } else if (mCarPositionUpdateResponse.getStatus().equals(OperationStatusEnum.ERROR.getStatus())) {
                        handelControlComplete(OperationStatusEnum.ERROR.getStatus());
                    } else if (mCarPositionUpdateResponse.getStatus().equals(OperationStatusEnum.TIMEOUT.getStatus())) {
                        handelControlComplete(OperationStatusEnum.TIMEOUT.getStatus());
                    } else if (mCarPositionUpdateResponse.getStatus().equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus())) {
                        handelControlComplete(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus());
                    }
                }
                // Any status other than ONGOING ends the wait: the loading view is hidden and no
                // further polls are made.
                if (!mCarPositionUpdateResponse.getStatus().equals(OperationStatusEnum.ONGOING.getStatus())) {
                    hideLoadingView();
                    if (carLocationDisposable != null) {
                        carLocationDisposable.clear();
                        carLocationDisposable = null;
                    }
                }
            } else {
                handelControlComplete(OperationStatusEnum.NOT_AUTHORIZED.getStatus());
            }

        } else {
            CarPositionUpdateResponse mCarPositionUpdateResponse = response.getData() ;
            // Error replies are ignored while polling continues; only the reply after polling ends
            // triggers the fallback or a toast.
            if (mCarPositionUpdateResponse!=null && carLocationDisposable==null) {
                if (type==ROUND|| type==POLYGON) {   //错误时也获取定位
                    getPresenter().getCarDetail(new CarDinRequest(VehiclelInfoUtils.getInstance().getVehicleInfo().getIovCurrentVehicle()));
                } else if (mCarPositionUpdateResponse.getStatus().equals(OperationStatusEnum.SUCCESS.getStatus())) {
                    handelControlComplete(OperationStatusEnum.SUCCESS.getStatus());
                } else if (mCarPositionUpdateResponse.getStatus().equals(OperationStatusEnum.TIMEOUT.getStatus())) {
                    handelControlComplete(OperationStatusEnum.TIMEOUT.getStatus());
                } else if (mCarPositionUpdateResponse.getStatus().equals(OperationStatusEnum.ERROR.getStatus())) {
                    handelControlComplete(OperationStatusEnum.ERROR.getStatus());
                } else if (mCarPositionUpdateResponse.getStatus().equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus())) {
                    handelControlComplete(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus());
                }
            }
        }
    }
    /**
     * //////////////////////////////////
     * //////////////////////////////////
     * 车辆定位获得车辆位置
     * //////////////////////////////////
     * //////////////////////////////////
     */
    @Override
    public void carLocation(BaseResponse<CarLocationResponse> response) {
        // On success the returned GPS point goes to convertCoordinates; in shape mode a failure
        // falls back to car detail, with the loading view shown again.
        hideLoadingView();
        if (response.getCode() == 0) {
            CarLocationResponse carLocation = response.getData();
            if (carLocation!=null&&carLocation.getData()!=null) {
                convertCoordinates(carLocation.getData().getLatitude(),carLocation.getData().getLongitude());
            } else {
                handelControlComplete(OperationStatusEnum.NOT_AUTHORIZED.getStatus());
            }

        } else if (type==ROUND|| type==POLYGON) {   //错误时也获取定位
            showLoadingView();
            getPresenter().getCarDetail(new CarDinRequest(VehiclelInfoUtils.getInstance().getVehicleInfo().getIovCurrentVehicle()));
        } else {
            handelControlComplete(OperationStatusEnum.NOT_AUTHORIZED.getStatus());
            CustomeDialogUtils.showUpdateToastNew(getActivity(),response.getMsg(),1);
        }
    }

    @Override
    public void getCarDetail(BaseResponse<CarDetailResponse> result) {
        if (result.getCode() == 0) {
            // The reseller name from the car detail becomes the search keyword; without one, the
            // not-connected toast is shown.
            if (result.getData().getReseller()!=null&&!TextUtils.isEmpty(result.getData().getReseller().getResellerName())) {
                searchSite(result.getData().getReseller().getResellerName());
            } else {
                handelControlComplete(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus());
            }
        } else {
            hideLoadingView();
            CustomeDialogUtils.showUpdateToastNew(getContext(),result.getMsg(),1);
        }

    }

    /**
     * Searches for the keyword in the city saved by startPosition, and the region may extend
     * beyond it. The first hit is taken as the car position and placed on the map the same way as
     * a converted GPS point.
     */
    private void searchSite(String keyword) {
        /**
         * 以当前城市为检索区域
         */
        SearchParam.Region region = new SearchParam.Region(BehaviorConstant.getCity()).autoExtend(true);
        /**
         * 设置检索参数
         */
        SearchParam param = new SearchParam(keyword, region);
        /**
         * 按距离排序
         */
        param.orderby(true);

        /**
         * 通过TencentSearch对象进行地址检索
         */
        if (tencentSearch == null) {
            tencentSearch = new TencentSearch(getActivity());
        }
        tencentSearch.search(param, new HttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                hideLoadingView();
                if (response == null) {
                    CustomeDialogUtils.showUpdateToastNew(getActivity(),SystemUtils.isChinese()?"没有搜索到结果":"No results found",1);
                    return;
                }
                // The response arrives as Object, so it is type-checked before the cast.
                if (!(response instanceof SearchResultObject)) {
                    CustomeDialogUtils.showUpdateToastNew(getActivity(),SystemUtils.isChinese()?"没有搜索到结果":"No results found",1);
                    return;
                }
                SearchResultObject obj = (SearchResultObject) response;

                if (obj != null && obj.data != null && obj.data.size() > 0) {
                    // The first hit is used; ordering is set by param.orderby(true) above.
                    carLatLng = BehaviorMapUtils.getLatLng(obj.data.get(0).latLng.getLatitude(),obj.data.get(0).latLng.getLongitude());
                    // A circle is re-centred on the car with a default 500 m radius; for a
                    // polygon, vertices are dropped but the car and person markers are kept.
                    if (type==ROUND) {
                        setRoundCenterMarker(carLatLng);
                        setRoundMarker(BehaviorMapUtils.getLatLng(carLatLng.getLatitude(),carLatLng.getLongitude()+distanceKM));
                        drawRound();
                    } else {
                        cleanPolygonData(false);
                        setPolygonCenterMarker(carLatLng);
                    }
                    final BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_behavior_map_car);

                    // The car marker is created once and only moved after that, until a type
                    // switch removes it.
                    if (carMarker==null) {
                        carMarker = mTencentMap.addMarker(new MarkerOptions(carLatLng)
                                .icon(bitmap)
                                .flat(false)
                                .anchor(0.5f, 1)
                                .zIndex(1)
                                .draggable(false));
                        carMarker.setInfoWindowEnable(false);
                    } else {
                        carMarker.setPosition(carLatLng);
                    }
                    CameraUpdate cameraSigma = CameraUpdateFactory.newCameraPosition(new CameraPosition(carLatLng, 15f, 0, 0));
                    mTencentMap.moveCamera(cameraSigma);

                } else {
                    CustomeDialogUtils.showUpdateToastNew(getActivity(),SystemUtils.isChinese()?"没有搜索到结果":"No results found",1);
                }
            }

            @Override
            public void onFailure(int statusCode, String message, Throwable throwable) {
                hideLoadingView();
                CustomeDialogUtils.showUpdateToastNew(getActivity(),message,1);
            }
        });
    }
    /**
     * //////////////////////////////////
     * //////////////////////////////////
     * 坐标转换：将车辆的GPS坐标转换为腾讯地图坐标
     * //////////////////////////////////
     * //////////////////////////////////
     */
    private void convertCoordinates(double lat,double lng) {
        // Converts one GPS point through the search service and uses only the first converted
        // point. The loading view stays up until the success or failure callback runs.
        showLoadingView();
        //将 GPS 坐标转换为腾讯地图坐标系
        TranslateParam param = new TranslateParam();
        param.addLocation(new LatLng(lat, lng));
        param.coordType(TranslateParam.CoordType.GPS);

        if (tencentSearch ==null) {
            tencentSearch = new TencentSearch(getActivity());
        }
        // 执行请求
        tencentSearch.translate(param, new HttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                hideLoadingView();
                TranslateResultObject obj = ((TranslateResultObject) response);
                List<LatLng> locationList = obj.latLngs;
                // 请求成功
                if (locationList != null && obj.latLngs.size() >0 ) {
                    // The converted point then goes through the same shape-recentring and
                    // car-marker steps as a search hit.
                    carLatLng = locationList.get(0);
                    if (type==ROUND) {
                        setRoundCenterMarker(carLatLng);
                        setRoundMarker(BehaviorMapUtils.getLatLng(carLatLng.getLatitude(),carLatLng.getLongitude()+distanceKM));
                        drawRound();
                    } else {
                        cleanPolygonData(false);
                        setPolygonCenterMarker(carLatLng);
                    }

                    if (carMarker==null) {
                        final BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_behavior_map_car);
                        carMarker = mTencentMap.addMarker(new MarkerOptions(carLatLng)
                                .icon(bitmap)
                                .flat(false)
                                .anchor(0.5f, 1)
                                .zIndex(1)
                                .draggable(false));
                        carMarker.setInfoWindowEnable(false);
                    } else {
                        carMarker.setPosition(carLatLng);
                    }
                    CameraUpdate cameraSigma = CameraUpdateFactory.newCameraPosition(new CameraPosition(carLatLng, 15f, 0, 0));
                    mTencentMap.moveCamera(cameraSigma);
                } else {
                    CustomeDialogUtils.showUpdateToastNew(getActivity(),SystemUtils.isChinese()?"坐标转换失败":"Coordinate conversion failed",1);
                }
            }

            @Override
            public void onFailure(int statusCode, String message, Throwable throwable) {
                hideLoadingView();
                CustomeDialogUtils.showUpdateToastNew(getActivity(),SystemUtils.isChinese()?"坐标转换失败":"Coordinate conversion failed",1);
            }
        });
    }
    /**
     * setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to its
     * own size first; the icon goes above the text.
     */
    private void setTextImage(TextView textView, int i) {
        Drawable drawable = getActivity().getResources().getDrawable(i);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
    }
    /**
     * Goes straight to sending the command if the last control time is under five whole minutes
     * old; otherwise it asks for the PIN. The minutes come from integer division, so 5 min 59 s
     * counts as 5 and sends, while 6 min counts as 6 and asks for the PIN. A stored 0 always asks
     * for the PIN.
     */
    private void shoPinPoupwindow() {
        long controlTime = TXSharedPreferencesUtils.getLongValue("control_time");
        if (controlTime > 0) {
            if ((System.currentTimeMillis() - controlTime) / (1000 * 60) > 5) {
                accountPinIntent();  //输入PIN码
            } else {
                sendCarLocationUpdateReqeuest();//发送远程服务请求
            }
        } else {
            accountPinIntent();   //输入PIN码
        }
    }
    /**
     * 发送远程服务的指令
     */
    private void sendCarLocationUpdateReqeuest() {
        // The reply comes back through carPositonUpdate, where the loading view is hidden or
        // polling begins.
        showLoadingView();
        getPresenter().carPositonUpdate();
    }
    /**
     * 输入PIN码页面
     */
    private void accountPinIntent () {
        // Opens the PIN screen with request code 33; its result comes back through
        // onActivityResult.
        Intent intent = Router.fromPath("/account/pin");
        intent.putExtra("from",22);
        getActivity().startActivityForResult(intent,33);
    }
    /**
     * Hides the loading view and maps each status to a toast; any status not named here gets the
     * generic failure message.
     */
    private void handelControlComplete(String status) {
        hideLoadingView();
        if (status.equals(OperationStatusEnum.SUCCESS.getStatus()) ) {
            CustomeDialogUtils.showUpdateToastNew(getActivity(),R.string.success_location,0);
        } else if (status.equals(OperationStatusEnum.TIMEOUT.getStatus())) {
            CustomeDialogUtils.showUpdateToastNew(getActivity(),R.string.time_out_location,1);

        } else if (status.equals(OperationStatusEnum.NOT_AUTHORIZED.getStatus())) {
            CustomeDialogUtils.showUpdateToastNew(getActivity(),R.string.fail_location,1);
        } else if (status.equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus())) {
            CustomeDialogUtils.showUpdateToastNew(getActivity(),R.string.fail1,1);
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(),R.string.fail2_location,1);
        }
    }

    /**
     * After a permanent denial the flag is saved, so the next checkPermission goes straight to the
     * settings dialog instead of the explanation sheet.
     */
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(getActivity(), perms)) {
            TXSharedPreferencesUtils.setBoolean("location_no_more_reminders",true);
            showAppSettingsDialog();
        }
    }
}
