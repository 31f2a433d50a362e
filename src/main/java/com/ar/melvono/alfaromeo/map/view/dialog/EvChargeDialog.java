/*
 * Shows charging stations along a planned EV route in a dialog, with an embedded map, a row of
 * brand filter chips and a station list. After inflation, initView wires the close button and both
 * lists, and initMap installs the marker click handler. initData then draws the route waypoints as
 * numbered markers and asks the repository for stations along the route; the reply fills the
 * chips, the list and plain charge markers, then draws the route line. The static lat, lng,
 * wayP_route, polyline and requestPolyline fields, and setMapAllWayPoints, must be set before the
 * view is created, because initData reads them then. Brand clicks, list clicks and marker clicks
 * share searchChargeMarks, clickMakerCalibration and isSelected, where tag 1 marks a station
 * matched to a route waypoint and tag 2 marks any other station.
 */
package com.ar.melvono.alfaromeo.map.view.dialog;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ar.melvono.alfaromeo.map.R;
import com.ar.melvono.alfaromeo.map.adapter.RouterBrandAdapter;
import com.ar.melvono.alfaromeo.map.adapter.RouterChargeAdapter;
import com.ar.melvono.alfaromeo.map.modle.AlongBySearchRequest;
import com.ar.melvono.alfaromeo.map.modle.AlongBySearchRes;
import com.ar.melvono.alfaromeo.map.modle.DouglasPeuckerReq;
import com.ar.melvono.alfaromeo.map.modle.EvRouterRes;
import com.ar.melvono.alfaromeo.map.modle.RouterBrandBeanFilter;
import com.ar.melvono.alfaromeo.map.repo.MapRepository;
import com.ar.melvono.alfaromeo.map.utils.CarConstant;
import com.ar.melvono.alfaromeo.map.widget.TopLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mc.android.maseraticonnect.personal.utils.VehiclelInfoUtils;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.util.rx.SimpleObserver;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;

public class EvChargeDialog extends DialogFragment {


    /**
     * Emits nothing until onDestroy completes it; each request chain subscribes with takeUntil on
     * it, so a reply arriving after destruction is dropped instead of touching released views.
     */
    private BehaviorSubject<BaseResponse> mBehaviorSubject = BehaviorSubject.create();

    private View view;

    /**
     * The static fields below are shared by every instance and must be assigned by the caller
     * before the dialog's view is created; initData copies lat, lng, wayP_route and
     * requestPolyline into the along-route request.
     */
    public static String lat = "";
    public static String lng = "";
    public static String wayP_route = "";
    private String vin = "";
    /**
     * Current vehicle id from VehiclelInfoUtils, passed as the first argument of every repository
     * call.
     */
    private String mCurCarDin = "";

    private MapView mMapView;
    private RecyclerView rvRouterBrand;
    private RecyclerView rvCharge;
    private TencentMap mTencentMap;
    private FrameLayout flMap;
    private LinearLayout llCharge;
    private RouterBrandAdapter routerBrandAdapter = new RouterBrandAdapter();
    private RouterChargeAdapter routerChargeAdapter = new RouterChargeAdapter();
    private List<AlongBySearchRes> alongBySearchResList = new ArrayList<>();
    /**
     * Holds each station marker and numbered waypoint marker added by the handlers, so a brand
     * switch or initData can remove them all at once; the route line, start/end markers and
     * highlight marker are tracked in their own fields.
     */
    private List<Marker> searchChargeMarks = new ArrayList<>();
    /**
     * Each route end gets two markers: the underscored pair uses the bottom-anchored icons at z 2,
     * and the other pair uses the base icons at z 1.
     */
    private Marker startMarker;
    private Marker start_Marker;
    private Marker endIconMarker;
    private Marker end_IconMarker;
    private Polyline evRouterPolyline = null;
    /**
     * Flat list of alternating latitude and longitude values that drawRouterToMap turns into the
     * route line; requestPolyline is the separate list sent with the station request.
     */
    public static List<Float> polyline = new ArrayList<>();
    public static List<Float> requestPolyline = new ArrayList<>();
    /**
     * Route waypoints in route order: index plus one is the number drawn on each waypoint marker,
     * and each title is compared with station titles to flag stations that are already on the
     * route.
     */
    private List<EvRouterRes.RoutesDTO.WaypointsDTO> mapAllWayPoints = new ArrayList<>();
    /**
     * Kept in a field because the list click handler calls scrollToPositionWithOffset on it after
     * the adapter is set up.
     */
    private TopLayoutManager topLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState
    ) {
        // The root is stored before initView runs, because every findViewById call there goes
        // through this field.
        view = inflater.inflate(getLayoutID(), container, false);
        initView();
        return view;
    }

    /**
     * Stores the caller's list reference as is; null is accepted because every reader checks for
     * null first, but waypoint markers are drawn in initData only if the list is set before the
     * view is created.
     */
    public void setMapAllWayPoints(List<EvRouterRes.RoutesDTO.WaypointsDTO> mapAllWayPoints) {
        this.mapAllWayPoints = mapAllWayPoints;
    }

    /**
     * Order matters: the views are found first, initMap must create mTencentMap before any marker
     * code runs, and initData goes last because it adds markers and starts the request.
     */
    public void initView() {
        vin = CarConstant.VIN;
        mCurCarDin = VehiclelInfoUtils.getInstance().getVehicleInfo().getIovCurrentVehicle();
        flMap = (FrameLayout) view.findViewById(R.id.flMap);
        llCharge = (LinearLayout) view.findViewById(R.id.llCharge);
        mMapView = (MapView) view.findViewById(R.id.evRouterMap);
        rvRouterBrand = (RecyclerView) view.findViewById(R.id.rvRouterBrand);
        rvCharge = (RecyclerView) view.findViewById(R.id.rvCharge);
        initMap();

        view.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rvRouterBrand.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvRouterBrand.setAdapter(routerBrandAdapter);
        // Brand chip click: clears old markers, checks only the tapped chip, builds the station
        // list for that chip, redraws markers, focuses the first station and refreshes the station
        // list.
        routerBrandAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The highlight marker is removed first so a stale highlight never outlives the
                // markers it sits on.
                if (clickMakerCalibration != null) {
                    clickMakerCalibration.remove();
                }
                // Removing all tracked markers also drops the numbered waypoint markers, which is
                // why the "all" branch below draws them again.
                if (!searchChargeMarks.isEmpty()) {
                    for (Marker marker : searchChargeMarks) {
                        marker.remove();
                    }
                    searchChargeMarks.clear();
                }
                // Single selection: every chip is unchecked, the tapped one is checked, and the
                // list is reattached so the chip row redraws.
                List<RouterBrandBeanFilter> data = routerBrandAdapter.getData();
                for (RouterBrandBeanFilter routerBrandBeanFilter : data) {
                    routerBrandBeanFilter.setChecked(false);
                }
                data.get(position).setChecked(true);

                routerBrandAdapter.setNewData(data);
                rvRouterBrand.setAdapter(routerBrandAdapter);
                List<AlongBySearchRes> alongBySearchResListToShow = new ArrayList<>();

                // Position 0 is the "all" chip that alongby puts first; it shows the whole result,
                // and because the show list is the same object as alongBySearchResList, the
                // setClick calls below change the stored list too.
                if (position == 0) {
                    for (AlongBySearchRes alongBySearchRes : alongBySearchResList) {
                        alongBySearchRes.setClick(false);
                    }
                    alongBySearchResListToShow = alongBySearchResList;
                    if (mapAllWayPoints != null && mapAllWayPoints.size() > 0) {

                        // Redraws each route waypoint with its number at z 11, above station
                        // markers at z 10, tagged 1 so a tap goes to the waypoint branch of
                        // handleMarkerClick.
                        for (int k = 0; k < mapAllWayPoints.size(); k++) {
                            LatLng latLng1 = new LatLng(Double.parseDouble(mapAllWayPoints
                                    .get(k).getLocation().getLat()), Double.parseDouble(mapAllWayPoints
                                    .get(k).getLocation().getLng()));
                            View routerMark = LayoutInflater.from(getActivity()).inflate(R.layout.inflate_ev_router_way_mark, null);
                            TextView tvName = (TextView) routerMark.findViewById(R.id.tvName);
                            tvName.setText(String.valueOf(k + 1));
                            BitmapDescriptor bitmap1 = BitmapDescriptorFactory.fromView(routerMark);
                            Marker marker4 = mTencentMap.addMarker(new MarkerOptions(latLng1)
                                    .icon(bitmap1).zIndex(11f)
                                    .title(mapAllWayPoints.get(k).getTitle())
                                    .tag(1)
                                    .infoWindowEnable(false));
                            marker4.setClickable(true);
                            Log.e("ffz","addMarker: 444");
                            searchChargeMarks.add(marker4);
                        }
                    } else {
                        Log.i("aaa", "空空空");
                    }

                } else {

                    // Keeps only stations whose brand name equals the chip's; a null brand name on
                    // either side never matches, so such stations appear only under the "all"
                    // chip.
                    for (AlongBySearchRes alongBySearchRes : alongBySearchResList) {
                        String brandName = data.get(position).getBrandName();
                        if (brandName != null && alongBySearchRes.getBrandName() != null &&
                                alongBySearchRes.getBrandName().equals(brandName)) {
                            alongBySearchRes.setClick(false);
                            alongBySearchResListToShow.add(alongBySearchRes);
                        }

                    }


                    if (alongBySearchResListToShow != null && alongBySearchResListToShow.size() > 0) {

                        // Only stations flagged as on the route get a numbered marker here. The
                        // label is the index plus one of the waypoint whose title matches: for
                        // example, a station titled like the third waypoint shows 3. When several
                        // titles match, the last match wins.
                        for (int k = 0; k < alongBySearchResListToShow.size(); k++) {
                            if (!alongBySearchResListToShow.get(k).isCk()) {
                                continue;
                            }
                            LatLng latLng = new LatLng(Double.parseDouble(alongBySearchResListToShow
                                    .get(k).getLocation().getLat()), Double.parseDouble(alongBySearchResListToShow
                                    .get(k).getLocation().getLng()));
                            View routerMark = LayoutInflater.from(getActivity()).inflate(R.layout.inflate_ev_router_way_mark, null);
                            TextView tvName = (TextView) routerMark.findViewById(R.id.tvName);
                            if (mapAllWayPoints != null && mapAllWayPoints.size() > 0) {
                                for (int m = 0; m < mapAllWayPoints.size(); m++) {
                                    if (mapAllWayPoints.get(m).getTitle()
                                            .equals(alongBySearchResListToShow.get(k).getTitle())) {
                                        tvName.setText(String.valueOf(m + 1));
                                    }
                                }
                            }
                            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(routerMark);
                            Marker marker3 = mTencentMap.addMarker(new MarkerOptions(latLng)
                                    .icon(bitmap).zIndex(10f)
                                    .title(alongBySearchResListToShow.get(k).getTitle())
                                    .tag(1)
                                    .infoWindowEnable(false));
                            marker3.setClickable(true);
                            Log.e("ffz","addMarker: 555");
                            searchChargeMarks.add(marker3);
                        }
                    } else {
                        Log.i("aaa", "空空空");
                    }
                }

                // The first shown station becomes the clicked one and the camera centres on it at
                // zoom 16. A tag 1 station gets the numbered highlight, and any other station gets
                // the generic one. An empty list leaves the camera where it is.
                if (alongBySearchResListToShow.size() > 0) {
                    alongBySearchResListToShow.get(0).setClick(true);
                    mTencentMap.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition
                            .fromLatLngZoom(new LatLng(
                                            Double.parseDouble(alongBySearchResListToShow
                                                    .get(0).getLocation()
                                                    .getLat()),
                                            Double.parseDouble(alongBySearchResListToShow
                                                    .get(0).getLocation()
                                                    .getLng())),
                                    16)));
                    // The tag read here comes from an earlier pass, either alongby or a previous
                    // chip click, because this click's own tagging loop runs further down.
                    if (alongBySearchResListToShow.get(0).getTag() == 1) {
                        if (mapAllWayPoints != null && mapAllWayPoints.size() > 0) {
                            for (int t = 0; t < mapAllWayPoints.size(); t++) {
                                if (mapAllWayPoints.get(t)
                                        .getTitle()
                                        .equals(alongBySearchResListToShow.get(0).getTitle())) {
                                    clickMarkeSelected(mapAllWayPoints.get(t), t);


                                }
                            }
                        } else {
                            Log.i("aaa", "空空空");
                        }
                    } else {
                        clickMarke(alongBySearchResListToShow.get(0));
                    }

                }
                // The adapter is set again after new data so the list redraws from the top with
                // the filtered stations.
                routerChargeAdapter.setNewData(alongBySearchResListToShow);
                rvCharge.setAdapter(routerChargeAdapter);

                // Re-flags stations whose title matches a waypoint, then gives each station still
                // not on the route a plain charge icon tagged 2. Stations on the route therefore
                // keep only the numbered markers drawn above.
                for (AlongBySearchRes alongBySearchRes : alongBySearchResListToShow) {
                    if (mapAllWayPoints != null && mapAllWayPoints.size() >= 0) {
                        for (EvRouterRes.RoutesDTO.WaypointsDTO waypointsDTO : mapAllWayPoints) {
                            if (waypointsDTO.getTitle().equals(alongBySearchRes.getTitle())) {
                                alongBySearchRes.setCk(true);
                                alongBySearchRes.setTag(1);
                            }

                        }

                    }


                    if (!alongBySearchRes.isCk()) {
                        LatLng latLng = new LatLng(Double.parseDouble(alongBySearchRes
                                .getLocation().getLat()), Double.parseDouble(alongBySearchRes
                                .getLocation().getLng()));
                        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_mark_charge);
                        Marker marker = mTencentMap.addMarker(new MarkerOptions(latLng)
                                .icon(bitmap).zIndex(10f)
                                .tag(2)
                                .title(alongBySearchRes.getTitle())
                                .infoWindowEnable(false));
                        marker.setClickable(true);
                        Log.e("ffz","addMarker: 111");
                        searchChargeMarks.add(marker);
                    }


                }
            }
        });
        topLayoutManager = new TopLayoutManager(getActivity());
        rvCharge.setLayoutManager(topLayoutManager);
        rvCharge.setAdapter(routerChargeAdapter);
        // Station row child clicks: the add buttons hand the station to the listener, and a tap on
        // the row body focuses it on the map.
        routerChargeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<AlongBySearchRes> data = routerChargeAdapter.getData();
                AlongBySearchRes alongBySearchRes1 = data.get(position);
                // The highlight is cleared for every child click, including add clicks, which do
                // not draw a new one.
                if (clickMakerCalibration != null) {
                    clickMakerCalibration.remove();
                }

                if (view.getId() == R.id.tvAddWay || view.getId() == R.id.ivAddPoint) {
                    // A station already on the route is not offered to the listener again.
                    if (alongBySearchRes1.isCk()) {
                        return;
                    }
                    if (listener != null) {
                        listener.onClickEvChargeListener(alongBySearchRes1);
                    }
                } else if (view.getId() == R.id.llItemAll) {
                    mTencentMap.moveCamera(CameraUpdateFactory.newCameraPosition(
                            CameraPosition.fromLatLngZoom(
                                    new LatLng(
                                            Double.parseDouble(alongBySearchRes1
                                                    .getLocation()
                                                    .getLat()),
                                            Double.parseDouble(alongBySearchRes1
                                                    .getLocation()
                                                    .getLng())),
                                    16)
                    ));

                    // Tag 2 leaves isSelected false, so the row loop below draws the generic
                    // highlight. Any other tag draws the numbered highlight for each waypoint
                    // whose title matches.
                    if (alongBySearchRes1.getTag() == 2) {
                        isSelected = false;
                    } else {
                        isSelected = true;
                        if (mapAllWayPoints != null && mapAllWayPoints.size() > 0) {
                            for (int i = 0; i < mapAllWayPoints.size(); i++) {
                                if (mapAllWayPoints.get(i)
                                        .getTitle()
                                        .equals(alongBySearchRes1.getTitle())) {
                                    clickMarkeSelected(mapAllWayPoints.get(i), i);


                                }
                            }
                        } else {
                            Log.i("aaa", "空空空");
                        }
                    }

                    // Each row's clicked flag is written back through setData so its view
                    // refreshes, and only the tapped row can get the generic highlight.
                    for (int i = 0; i < data.size(); i++) {
                        AlongBySearchRes alongBySearchRes = data.get(i);

                        if (i == position) {
                            alongBySearchRes.setClick(true);


                            if (!isSelected)
                                clickMarke(alongBySearchRes);
                        } else {
                            alongBySearchRes.setClick(false);
                        }
                        routerChargeAdapter.setData(i, alongBySearchRes);
                    }

                    // An offset of 0 places the tapped row at the list's top edge.
                    topLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }


        });
        initData();
    }

    /**
     * Sets up the map once per view: zoom buttons are hidden, and each marker tap centres the
     * camera at zoom 16, removes the current highlight and hands off to handleMarkerClick.
     */
    private void initMap() {
        mTencentMap = mMapView.getMap();
        mTencentMap.getUiSettings().setZoomControlsEnabled(false);
        mTencentMap.setOnMarkerClickListener(new TencentMap.OnMarkerClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (marker != null) {
                    mTencentMap.moveCamera(CameraUpdateFactory.newCameraPosition(
                            CameraPosition.fromLatLngZoom(
                                    new LatLng(marker.getPosition().latitude
                                            , marker.getPosition().longitude)
                                    , 16
                            )
                    ));
                }

                if (clickMakerCalibration != null) {
                    clickMakerCalibration.remove();
                }
                handleMarkerClick(marker);
                // Returns false, so the tap is not reported as consumed by this listener.
                return false;
            }
        });
    }

    /**
     * Syncs the list with a tapped marker. Untagged markers, such as the route start and end
     * markers, return before any change. Tag 2 leaves the highlight to the list loop, and other
     * tags draw the numbered waypoint highlight here.
     */
    private void handleMarkerClick(Marker marker) {
        Log.e("aaaa", "点击名字" + marker.getTitle() + "========" + marker.getTag());
        if (marker.getTag() == null) {
            return;
        }
        if ((int) marker.getTag() == 2) {
            isSelected = false;
        } else {
            isSelected = true;
            if (mapAllWayPoints != null && mapAllWayPoints.size() > 0) {
                for (int i = 0; i < mapAllWayPoints.size(); i++) {
                    if (mapAllWayPoints.get(i)
                            .getTitle()
                            .equals(marker.getTitle())) {
                        clickMarkeSelected(mapAllWayPoints.get(i), i);


                    }
                }
            } else {
                Log.i("aaa", "空空空");
            }
        }


        // Holds the matched index plus one, so -1 keeps meaning "no match"; for example, a title
        // match at index 4 stores 5, and the scroll below goes to 5 - 1 = 4. With several matches,
        // the last one wins.
        int selectPosition = -1;
        List<AlongBySearchRes> alongBySearchReses = routerChargeAdapter.getData();

        for (int i = 0; i < alongBySearchReses.size(); i++) {

            if (marker.getTitle().equals(alongBySearchReses.get(i).getTitle())) {


                selectPosition = i + 1;
                alongBySearchReses.get(i).setClick(true);

                if (!isSelected)
                    clickMarke(alongBySearchReses.get(i));

            } else {

                alongBySearchReses.get(i).setClick(false);
            }
        }

        // The same list is set again and the adapter reattached so every row's clicked flag
        // redraws.
        routerChargeAdapter.setNewData(alongBySearchReses);
        rvCharge.setAdapter(routerChargeAdapter);
        rvCharge.scrollToPosition(selectPosition - 1);
    }

    /**
     * Finds a marker in searchChargeMarks by comparing marker ids and returns its index there, not
     * an adapter position, or -1 if the marker is not tracked.
     */
    private int getChargeMarkInfo(Marker marker) {
        for (int i = 0; i < searchChargeMarks.size(); i++) {
            Marker marker1 = searchChargeMarks.get(i);
            if (marker.getId().equals(marker1.getId())) {
                return i;
            }

        }
        return -1;
    }


    /**
     * Builds the along-route request from the static fields, replaces all tracked markers with
     * numbered waypoint markers and starts the request. The station markers are added later, when
     * the reply arrives in alongby.
     */
    private void initData() {
        AlongBySearchRequest.LocationBean locationBean = new AlongBySearchRequest.LocationBean();
        locationBean.setLat(lat);
        locationBean.setLng(lng);
        AlongBySearchRequest alongBySearchRequest = new AlongBySearchRequest(locationBean);
        alongBySearchRequest.setPolyline(requestPolyline);
        alongBySearchRequest.setWayPoints(wayP_route);

        if (!searchChargeMarks.isEmpty()) {
            for (Marker marker : searchChargeMarks) {
                marker.remove();
            }
            searchChargeMarks.clear();
        }
        if (mapAllWayPoints != null && mapAllWayPoints.size() > 0) {

            for (int k = 0; k < mapAllWayPoints.size(); k++) {
                LatLng latLng = new LatLng(Double.parseDouble(mapAllWayPoints
                        .get(k).getLocation().getLat()), Double.parseDouble(mapAllWayPoints
                        .get(k).getLocation().getLng()));
                // Each waypoint marker icon is rendered from a freshly inflated layout whose label
                // is k + 1, so the first waypoint reads 1.
                View routerMark = LayoutInflater.from(getActivity()).inflate(R.layout.inflate_ev_router_way_mark, null);
                TextView tvName = (TextView) routerMark.findViewById(R.id.tvName);
                tvName.setText(String.valueOf(k + 1));
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(routerMark);
                Marker marker2 = mTencentMap.addMarker(new MarkerOptions(latLng)
                        .icon(bitmap).zIndex(11f)
                        .tag(1)
                        .title(mapAllWayPoints.get(k).getTitle())
                        .infoWindowEnable(false));
                marker2.setClickable(true);
                Log.e("ffz","addMarker: 222");
                searchChargeMarks.add(marker2);
            }
        } else {
            Log.i("aaa", "空空空");
        }
        alongby(alongBySearchRequest);


    }


    /**
     * Returns early when polyline is empty, and otherwise removes the previous line first, so at
     * most one route line is shown. The camera is fitted to all points with 100 padding, and the
     * start and end markers are placed last.
     */
    public void drawRouterToMap() {
        if (polyline.isEmpty())
            return;
        if (evRouterPolyline != null) {
            evRouterPolyline.remove();
        }
        List<LatLng> latlngs = new ArrayList<>();

        // polyline holds alternating latitude and longitude values
        int index = 0;
        // Even positions start a new point with a latitude, and odd positions set the longitude of
        // the last point. For example, [31.2, 121.4, 31.3, 121.5] gives (31.2, 121.4) and (31.3,
        // 121.5). The values come from Float, so the coordinates have float precision.
        for (Float just : polyline) {
            if (index % 2 == 0) {
                LatLng latLng = new LatLng();
                latLng.setLatitude(just);
                latlngs.add(latLng);
            } else {
                if (!latlngs.isEmpty()) {
                    latlngs.get((latlngs.size() - 1)).setLongitude(just);
                }
            }
            index++;

        }
        //绘制路线
        PolylineOptions polylineOptions = new PolylineOptions()
                .addAll(latlngs)
                .color(Color.parseColor("#09B373"))
                .width(25)
                .lineCap(true)
                .arrow(true)
                .arrowSpacing(100)
                .arrowTexture(BitmapDescriptorFactory.fromResource(R.drawable.ic_ev_map_jt))
                .borderColor(Color.parseColor("#07935F"))
                .borderWidth(2);

        // Kept so the next call can remove this line before drawing a new one.
        evRouterPolyline = mTencentMap.addPolyline(polylineOptions);
        mTencentMap.moveCamera(
                CameraUpdateFactory.newLatLngBounds(new LatLngBounds.Builder()
                        .include(latlngs)
                        .build(), 100));
        if (!latlngs.isEmpty()) {
                addStartAndEndMark(latlngs.get(0),latlngs.get((latlngs.size() - 1)));

        }
    }

    /**
     * Only startMarker and endIconMarker are checked, because each is created in the same call as
     * its underscored partner; on the first call all four fields are null.
     */
    private void addStartAndEndMark(LatLng start, LatLng end) {
        if (startMarker != null) {
            startMarker.remove();
            start_Marker.remove();
        }
        if (endIconMarker != null) {
            endIconMarker.remove();
            end_IconMarker.remove();
        }

        start_Marker = mTencentMap.addMarker(new MarkerOptions()
                .position(start)
                .anchor(0.5F,1F).zIndex(2f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_route_plan_start2))
                .infoWindowEnable(false));
        end_IconMarker = mTencentMap.addMarker(new MarkerOptions()
                .position(end)
                .anchor(0.5F,1F).zIndex(2f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_route_plan_end2))
                .infoWindowEnable(false));
        startMarker = mTencentMap.addMarker(new MarkerOptions()
                .position(start).zIndex(1f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_route_plan_start))
                .infoWindowEnable(false));
        endIconMarker = mTencentMap.addMarker(new MarkerOptions()
                .position(end).zIndex(1f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_route_plan_end))
                .infoWindowEnable(false));

    }


    /**
     * Runs the request on the io scheduler and handles the reply on the main thread. onPageFinish
     * gets the code and message of every reply before the data is read, and the data is used only
     * when the code is 0 and data is present.
     */
    private void alongby(AlongBySearchRequest alongBySearchRequest) {
        MapRepository.getInstance().alongby(mCurCarDin, alongBySearchRequest)
                .takeUntil(mBehaviorSubject)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new SimpleObserver<BaseResponse<List<AlongBySearchRes>>>() {
                    @Override
                    public void onNext(BaseResponse<List<AlongBySearchRes>> alongBySearchResBaseResponse) {
                        super.onNext(alongBySearchResBaseResponse);
                        int errorCode = alongBySearchResBaseResponse.getCode();
                        if (listener != null) {
                            listener.onPageFinish(errorCode, alongBySearchResBaseResponse.getMsg());
                        }
                        if (errorCode == 0 && alongBySearchResBaseResponse.getData() != null) {
                            List<AlongBySearchRes> alongBySearchRes1 = alongBySearchResBaseResponse.getData();

                            dataList.clear();
                            if (alongBySearchRes1 != null) {
                                // An empty station list still makes the map and list panels
                                // visible, but leaves the chips and station list unfilled and
                                // skips drawing the route line.
                                if (alongBySearchRes1.isEmpty()) {
                                    flMap.setVisibility(View.VISIBLE);
                                    llCharge.setVisibility(View.VISIBLE);
                                    return;
                                }
                                // The "all" chip is created checked and placed first, which the
                                // chip click handler relies on for position 0.
                                List<RouterBrandBeanFilter> routerBrandBeans = new ArrayList<>();
                                routerBrandBeans.add(new RouterBrandBeanFilter("",
                                        getActivity().getString(R.string.charge_all), true));
                                alongBySearchResList = alongBySearchRes1;
                                for (int i = 0; i < alongBySearchRes1.size(); i++) {
                                    // Stations whose title equals a waypoint title are flagged as
                                    // on the route and tagged 1 before their marker is decided
                                    // below.
                                    if (mapAllWayPoints != null && mapAllWayPoints.size() >= 0) {
                                        if (alongBySearchRes1 != null && alongBySearchRes1.size() > 0) {
                                            for (EvRouterRes.RoutesDTO.WaypointsDTO waypointsDTO : mapAllWayPoints) {
                                                if (waypointsDTO.getTitle()
                                                        .equals(alongBySearchRes1.get(i).getTitle())) {
                                                    alongBySearchRes1.get(i).setCk(true);
                                                    alongBySearchRes1.get(i).setTag(1);
                                                }

                                            }
                                        }
                                    }
                                    // Stations with a brand name add one chip per distinct brand,
                                    // with distinctness decided by RouterBrandBeanFilter's equals
                                    // through indexOf. A repeat adds one to the existing chip's
                                    // count, so A, A, B gives chip A one more than its starting
                                    // count and chip B its starting count.
                                    if (alongBySearchRes1.get(i).getBrandName() != null) {
                                        RouterBrandBeanFilter bean = new RouterBrandBeanFilter(
                                                alongBySearchRes1.get(i).getBrandId(),
                                                alongBySearchRes1.get(i).getBrandName(),
                                                false);
                                        int index = routerBrandBeans.indexOf(bean);
                                        if (index == -1) {
                                            routerBrandBeans.add(bean);
                                        } else {
                                            routerBrandBeans.get(index).setCount(routerBrandBeans.get(index).getCount() + 1);
                                        }
                                    }


                                    // Only stations off the route get a plain charge icon, tagged
                                    // 2 at z 10; stations on the route already show as numbered
                                    // waypoint markers from initData.
                                    if (!alongBySearchRes1
                                            .get(i).isCk()) {
                                        LatLng latLng = new LatLng(Double.parseDouble(alongBySearchRes1
                                                .get(i).getLocation().getLat()), Double.parseDouble(alongBySearchRes1
                                                .get(i).getLocation().getLng()));
                                        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_mark_charge);
                                        Marker marker = mTencentMap.addMarker(new MarkerOptions(latLng)
                                                .icon(bitmap).zIndex(10f)
                                                .tag(2)
                                                .title(alongBySearchRes1
                                                        .get(i).getTitle())
                                                .infoWindowEnable(false));
                                        marker.setClickable(true);
                                        searchChargeMarks.add(marker);
                                    }


                                }
                                if (!routerBrandBeans.isEmpty()) {
                                    // The "all" chip counts every returned station, including
                                    // those with no brand name.
                                    routerBrandBeans.get(0).setCount(alongBySearchResList.size());
                                }
                                routerBrandAdapter.setNewData(routerBrandBeans);
                                routerChargeAdapter.setNewData(alongBySearchRes1);
                                // The route line is drawn only after a non-empty reply, so its
                                // markers and camera fit come after the station markers.
                                drawRouterToMap();
                                flMap.setVisibility(View.VISIBLE);
                                llCharge.setVisibility(View.VISIBLE);

                            }

                        }
                    }
                });
    }

    /**
     * Asks the repository to simplify a polyline, then sends it as the request's polyline through
     * alongby. If the result has more than 1000 values while epsilon is exactly 5e-05, epsilon is
     * raised to 8e-05 and the call repeats. For example, 1500 values at 5e-05 trigger one retry,
     * and whatever the 8e-05 pass returns is accepted. A non-zero code is reported to the listener
     * instead.
     */
    private void douglasPeucker(DouglasPeuckerReq douglasPeuckerReq, AlongBySearchRequest request) {
        MapRepository.getInstance().douglasPeucker(mCurCarDin, douglasPeuckerReq)
                .takeUntil(mBehaviorSubject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseResponse<List<Float>>>() {
                    @Override
                    public void onNext(BaseResponse<List<Float>> listBaseResponse) {
                        super.onNext(listBaseResponse);
                        int errorCode = listBaseResponse.getCode();
                        if (errorCode == 0) {
                            if (listBaseResponse
                                    .getData().size() > 1000 && douglasPeuckerReq.epsilon == 5e-05) {
                                douglasPeuckerReq.epsilon = 8e-05;
                                douglasPeucker(douglasPeuckerReq, request);
                            } else {
                                request.setPolyline(listBaseResponse.getData());
                                alongby(request);
                            }
                        } else {
                            if (listener != null) {
                                listener.onPageFinish(errorCode, listBaseResponse.getMsg());
                            }
                        }
                    }
                });
    }


    public int getLayoutID() {
        return R.layout.dialog_layout_ev_charge;
    }

    /**
     * Forwards the lifecycle to the MapView and sets the window dimAmount to 0, so the screen
     * behind the dialog is not darkened.
     */
    @Override
    public void onStart() {
        super.onStart();
        mMapView.onStart();
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.dimAmount = 0;
        getDialog().getWindow().setAttributes(params);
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
     * Completing mBehaviorSubject here ends every request chain subscribed with takeUntil.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        mBehaviorSubject.onComplete();
    }

    /**
     * Does nothing when there is no activity or it is finishing; dismissAllowingStateLoss lets the
     * dialog close even after the activity has saved its state.
     */
    public void dismissDialog() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        super.dismissAllowingStateLoss();
    }

    public void setListener(OnClickEvChargeListener listener) {
        this.listener = listener;
    }

    /**
     * Optional callback; every call site checks it for null before use.
     */
    private OnClickEvChargeListener listener;
    /**
     * The one highlight marker; every handler removes the current one before a new one is drawn.
     */
    private Marker clickMakerCalibration;
    private boolean CanBeClicked = true;
    /**
     * Set by the click handlers: false means the tapped station is off the route and gets the
     * generic highlight, and true means the numbered waypoint highlight was drawn instead.
     */
    private boolean isSelected = false;
    private List<AlongBySearchRes> dataList = new ArrayList<>();

    /**
     * onClickEvChargeListener receives a station the user asked to add to the route, and
     * onPageFinish receives the result code and message of each station request or failed
     * simplification.
     */
    public interface OnClickEvChargeListener {
        void onClickEvChargeListener(AlongBySearchRes item);

        void onPageFinish(int stateCode, String stateMsg);

        void onShowLoing();

        void onEndLoing();
    }

    /**
     * Draws the numbered highlight from the second waypoint layout at z 12, above waypoint markers
     * (11) and station markers (10), labelled position + 1. It is not clickable, so taps are not
     * delivered to it.
     */
    private void clickMarkeSelected(EvRouterRes.RoutesDTO.WaypointsDTO waypoints, int position) {
        LatLng latLng = new LatLng(Double.parseDouble(waypoints.getLocation().getLat())
                , Double.parseDouble(waypoints.getLocation().getLng()));


        View markerSelectOther = LayoutInflater.from(getActivity()).inflate(R.layout.inflate_ev_router_way_mark2, null);
        TextView tvName = (TextView) markerSelectOther.findViewById(R.id.tvName);
        tvName.setText(String.valueOf(position + 1));
        BitmapDescriptor icon = BitmapDescriptorFactory.fromView(markerSelectOther);
        clickMakerCalibration = mTencentMap.addMarker(
                new MarkerOptions(latLng)
                        .icon(icon)
                        .zIndex(12f)
                        .infoWindowEnable(false)
        );
        Log.e("ffz","addMarker: 333");
        clickMakerCalibration.setClickable(false);
    }

    /**
     * Draws the generic highlight for a station off the route at z 11, not clickable; the local
     * view shadows the root view field, which is left unchanged.
     */
    private void clickMarke(AlongBySearchRes alongBySearchRes) {
        LatLng latLng = new LatLng(Double.parseDouble(alongBySearchRes.getLocation().getLat())
                , Double.parseDouble(alongBySearchRes.getLocation().getLng()));


        View view = View.inflate(getActivity(), R.layout.mark_info_ev_router4, null);
        BitmapDescriptor icon = BitmapDescriptorFactory.fromView(view);
        clickMakerCalibration = mTencentMap.addMarker(
                new MarkerOptions(latLng)
                        .icon(icon)
                        .zIndex(11f)
                        .infoWindowEnable(false));
        clickMakerCalibration.setClickable(false);
    }
}
