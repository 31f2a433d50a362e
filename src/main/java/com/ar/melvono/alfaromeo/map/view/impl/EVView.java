/*
 * Shows charging stations on a map and in a list, searched around one centre point. The centre
 * comes from the launching intent, a destination or a given place, or else from the first device
 * fix; every search reads the distance and brand filters, then its reply replaces all station
 * markers and refills the list and the brand filter. A second presenter, MapPresenter, fetches the
 * car's detail and range, whose replies land in getCarDetail and getTravelRange. Tapping a station
 * swaps the list for a detail panel, and its route button starts the route planner. Each lifecycle
 * step is forwarded to the MapView.
 */
package com.ar.melvono.alfaromeo.map.view.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ar.melvono.alfaromeo.map.R;
import com.ar.melvono.alfaromeo.map.adapter.ChargeListAdapter;
import com.ar.melvono.alfaromeo.map.adapter.EvBrandAdapter;
import com.ar.melvono.alfaromeo.map.adapter.EvDistanceFilterAdapter;
import com.ar.melvono.alfaromeo.map.modle.BrandChargeFilterBean;
import com.ar.melvono.alfaromeo.map.modle.CarDetailRes;
import com.ar.melvono.alfaromeo.map.modle.CarLocationResponse;
import com.ar.melvono.alfaromeo.map.modle.CarPositionUpdateResponse;
import com.ar.melvono.alfaromeo.map.modle.ChargeDetailResponse;
import com.ar.melvono.alfaromeo.map.modle.ChargeSearchRequest;
import com.ar.melvono.alfaromeo.map.modle.ChargeSearchResponse;
import com.ar.melvono.alfaromeo.map.modle.DestinationLocation;
import com.ar.melvono.alfaromeo.map.modle.DistanceFilterBean;
import com.ar.melvono.alfaromeo.map.modle.EnumBeanResponse;
import com.ar.melvono.alfaromeo.map.modle.FavoriteAddressResponse;
import com.ar.melvono.alfaromeo.map.modle.PersonLocation;
import com.ar.melvono.alfaromeo.map.modle.SendToCarRes;
import com.ar.melvono.alfaromeo.map.modle.SendToCarResultRes;
import com.ar.melvono.alfaromeo.map.modle.TravelRangeRequest;
import com.ar.melvono.alfaromeo.map.modle.TravelRangeRes;
import com.ar.melvono.alfaromeo.map.observer.MapBaseLoadingFlowView;
import com.ar.melvono.alfaromeo.map.presenter.IEVPresenter;
import com.ar.melvono.alfaromeo.map.presenter.impl.EVPresenter;
import com.ar.melvono.alfaromeo.map.presenter.impl.MapPresenter;
import com.ar.melvono.alfaromeo.map.utils.CarConstant;
import com.ar.melvono.alfaromeo.map.view.IEVView;
import com.mc.android.maseraticonnect.personal.utils.VehiclelInfoUtils;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.utils.PermissionUtils;
import com.tencent.cloud.uikit.widget.RecyclerView;
import com.tencent.cloud.uikit.widget.dialog.TopSheetDialog;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polygon;
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * The EV map ("/map/ev"): charging stations around a place, my position or a destination given
 * as "destination_guide" (from 14), filtered by distance and brand. A station opens its detail
 * in a panel at the bottom; the car is found behind the PIN; the reachable range is drawn while
 * the dynamic range (CarConstant.DRM) is on.
 */
public class EVView extends MapBaseLoadingFlowView<IEVPresenter> implements IEVView, View.OnClickListener,
        ChargeListAdapter.OnItemClick {

    /**
     * Set when the stations should be searched again around the car with its next detail.
     */
    public static boolean isGetChargeList;

    /**
     * Every search asks for the first page only, so at most this many stations are shown; no later
     * page is requested here.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Both are checked together: hasPermissions is true only when all of them are granted.
     */
    private static final String[] PERMISSION_READ_LOCATION = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    private MapView mMapView;
    private TencentMap mTencentMap;
    private RecyclerView mChargeRV;
    private RecyclerView mDistanceRV;
    private RecyclerView mBrandRV;
    private TextView mTitleTV;
    private TextView mEmptyTV;
    private LinearLayout mListLL;
    private FrameLayout mDetailFL;
    private ChargeListAdapter mChargeAdapter;
    private EvDistanceFilterAdapter mDistanceAdapter;
    private EvBrandAdapter mBrandAdapter;
    /**
     * Markers of the current result; cleared and rebuilt on each successful reply so old stations
     * never linger.
     */
    private final List<Marker> mStationMarkers = new ArrayList<>();
    private Marker mDestinationMarker;
    private Marker mCarMarker;
    private Polygon mRangePolygon;
    /**
     * The open detail panel, or null while the list is shown; onClick reads it to decide what back
     * does.
     */
    private ChargeStationDetailBottomView mDetailView;
    private MapPresenter mMapPresenter;
    /**
     * Made once with the view and reused for every car button tap and PIN result.
     */
    private final CarConstant mCarFinder = new CarConstant();
    private PersonLocationSource mLocationSource;
    /**
     * Last device fix, null until one arrives; preferred over mPersonLocation as the start of
     * routes and detail distances.
     */
    private TencentLocation mLocation;
    /**
     * Place and destination last read from an intent; the place is reused as a route start and
     * handed to the detail panel.
     */
    private PersonLocation mPersonLocation;
    private DestinationLocation mDestination;
    /**
     * Point that searches are made around; null until the intent or a fix sets it, and
     * searchStations does nothing while it is null.
     */
    private LatLng mCenter;
    /**
     * Read once here; every station and car request of this screen is sent for this car.
     */
    private String mCurCarDin;

    public EVView(Activity activity) {
        super(activity);
    }

    @Override
    protected IEVPresenter createPresenter() {
        return new EVPresenter();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setContentView(R.layout.activity_ev);
        Activity activity = getActivity();
        mMapView = activity.findViewById(R.id.ev_map);
        mChargeRV = activity.findViewById(R.id.rv_charge_list);
        mDistanceRV = activity.findViewById(R.id.rv_distance_filter);
        mBrandRV = activity.findViewById(R.id.rv_brand_filter);
        mTitleTV = activity.findViewById(R.id.tv_ev_title);
        mEmptyTV = activity.findViewById(R.id.tv_charge_empty);
        mListLL = activity.findViewById(R.id.ll_charge_list);
        mDetailFL = activity.findViewById(R.id.fl_station_detail);
        activity.findViewById(R.id.ll_back).setOnClickListener(this);
        activity.findViewById(R.id.iv_car).setOnClickListener(this);
        activity.findViewById(R.id.iv_person).setOnClickListener(this);
        activity.findViewById(R.id.tv_distance_filter).setOnClickListener(this);
        activity.findViewById(R.id.tv_brand_filter).setOnClickListener(this);
        mCurCarDin = VehiclelInfoUtils.getInstance().getVehicleInfo().getIovCurrentVehicle();

        mTencentMap = mMapView.getMap();
        mTencentMap.getUiSettings().setZoomControlsEnabled(false);

        mChargeRV.setLayoutManager(new LinearLayoutManager(activity));
        mChargeAdapter = new ChargeListAdapter(activity);
        mChargeAdapter.setOnItemClick(this);
        mChargeRV.setAdapter(mChargeAdapter);

        mDistanceRV.setLayoutManager(new LinearLayoutManager(activity));
        mDistanceAdapter = new EvDistanceFilterAdapter();
        mDistanceAdapter.setmContext(activity);
        // Entries carry a label and a numeric value string; the first, with value "0", starts
        // checked, so the first search sends distance 0.
        List<DistanceFilterBean> distances = new ArrayList<>();
        distances.add(new DistanceFilterBean("默认", "0", true));
        distances.add(new DistanceFilterBean("1000", "1000", false));
        distances.add(new DistanceFilterBean("3000", "3000", false));
        distances.add(new DistanceFilterBean("5000", "5000", false));
        distances.add(new DistanceFilterBean("10000", "10000", false));
        mDistanceAdapter.setNewData(distances);
        // Exactly one entry stays checked: all are cleared before the tapped one is set, then the
        // list closes and the search is redone with the new distance.
        mDistanceAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (DistanceFilterBean bean : mDistanceAdapter.getData()) {
                bean.setChecked(false);
            }
            mDistanceAdapter.getData().get(position).setChecked(true);
            mDistanceAdapter.notifyDataSetChanged();
            mDistanceRV.setVisibility(View.GONE);
            searchStations();
        });
        mDistanceRV.setAdapter(mDistanceAdapter);

        mBrandRV.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        mBrandAdapter = new EvBrandAdapter();
        // Tapping a brand re-runs the search, which reads whichever brands are checked at that
        // moment.
        mBrandAdapter.setClickName(this::searchStations);
        mBrandRV.setAdapter(mBrandAdapter);

        // The car and its range come from the map requests; their replies reach this view.
        mMapPresenter = new MapPresenter();
        mMapPresenter.setActionListener(this);
        mMapPresenter.startLoader();
        // Asked before the intent is read; the reply comes later in getCarDetail and draws the car
        // marker whatever the centre is.
        mMapPresenter.getCarDetail(mCurCarDin);
        // Must come after both filter adapters exist, since readIntent can call searchStations,
        // which reads them.
        readIntent(activity.getIntent());
        // Runs after a destination search may already be on its way, so that search does not wait
        // for the permission answer.
        checkPermission();
    }

    /**
     * Asks for the location as the find-my-car map does: a note first, then the system prompt;
     * after a permanent denial, the app settings.
     */
    private void checkPermission() {
        // Being granted resets the never-remind flag, so a later revocation shows the note again
        // instead of going straight to settings.
        if (EasyPermissions.hasPermissions(getActivity(), PERMISSION_READ_LOCATION)) {
            TXSharedPreferencesUtils.setBoolean("location_no_more_reminders", false);
        } else if (TXSharedPreferencesUtils.getBoolean("location_no_more_reminders")) {
            new AppSettingsDialog.Builder(getActivity())
                    .setTitle(R.string.tips)
                    .setRationale(R.string.permission_rationale_location_setting_new)
                    .setPositiveButton(R.string.setup)
                    .build()
                    .show();
        } else {
            TopSheetDialog topDialog = new TopSheetDialog(getActivity());
            topDialog.setShowTitle(getActivity().getString(R.string.top_dialog_title_location));
            topDialog.setShowContent(getActivity().getString(R.string.top_dialog_content_location));
            // Any tap closes the note; only the confirm button goes on to the system permission
            // request.
            topDialog.setClickListener(view -> {
                if (view.getId() == R.id.tv_confirm) {
                    PermissionUtils.requestPermissionsNew(getActivity(), "", 3, PERMISSION_READ_LOCATION);
                }
                topDialog.cancel();
            });
            topDialog.show();
        }
    }

    /**
     * Reads where to search: the destination for from 14, else my position as it arrives; a
     * station found by search (state 1 with a poiid) opens its detail at once.
     */
    private void readIntent(Intent intent) {
        // Both extras are read every time, so a new intent without them clears the stored place
        // and destination.
        mPersonLocation = (PersonLocation) intent.getSerializableExtra("personal_location");
        mDestination = (DestinationLocation) intent.getSerializableExtra("destination_guide");
        // from must be 14 and both coordinate strings non-empty; otherwise the given place is
        // tried, and if that fails too the centre is left for the first device fix. Example: from
        // 14 with an empty destination lat falls through to the personal_location branch.
        if (intent.getIntExtra("from", 0) == 14 && mDestination != null
                && !TextUtils.isEmpty(mDestination.getLat()) && !TextUtils.isEmpty(mDestination.getLog())) {
            LatLng destination = new LatLng(Double.parseDouble(mDestination.getLat()), Double.parseDouble(mDestination.getLog()));
            // Only one flag marker exists: a new intent replaces the old one.
            if (mDestinationMarker != null) {
                mDestinationMarker.remove();
            }
            mDestinationMarker = mTencentMap.addMarker(new MarkerOptions(destination).anchor(0.5f, 1f)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_flag)));
            mTitleTV.setText(mDestination.getTitle());
            // The centre is the destination itself, so stations near it are searched, not stations
            // near the user.
            mCenter = destination;
            searchStations();
            // The detail opens over the search just started, so the list behind it is already
            // filled when the panel closes.
            if (intent.getIntExtra("state", 0) == 1 && !TextUtils.isEmpty(intent.getStringExtra("poiid"))) {
                showStationDetail(intent.getStringExtra("poiid"), intent.getIntExtra("distance", 0));
            }
        } else if (mPersonLocation != null && !TextUtils.isEmpty(mPersonLocation.getLat())) {
            mCenter = new LatLng(Double.parseDouble(mPersonLocation.getLat()), Double.parseDouble(mPersonLocation.getLog()));
            searchStations();
        }
    }

    /**
     * Re-reads on the same screen: a matching branch moves the centre and searches again, while a
     * non-matching intent keeps the current centre and results.
     */
    public void onNewIntent(Intent intent) {
        readIntent(intent);
    }

    /**
     * Asks for one page of stations around the centre with the chosen distance and brands.
     */
    private void searchStations() {
        // Without a centre nothing is searched and no loading view appears; the intent or the
        // first fix calls again later.
        if (mCenter == null) {
            return;
        }
        // Hidden again only when getChargeList gets a reply.
        showLoadingView();
        ChargeSearchRequest request = new ChargeSearchRequest();
        request.setLat(mCenter.latitude + "");
        request.setLng(mCenter.longitude + "");
        // No checked entry counts as 0, like the first entry; e.g. with "3000" checked the request
        // asks for 3000.
        DistanceFilterBean distance = mDistanceAdapter.getCheckData();
        request.setDistance(distance == null ? 0 : Integer.parseInt(distance.getValue()));
        // Ids of checked brands only; with none checked an empty list is sent.
        List<String> brands = new ArrayList<>();
        for (BrandChargeFilterBean brand : mBrandAdapter.getData()) {
            if (brand.isChecked()) {
                brands.add(brand.getId());
            }
        }
        request.setBrandIds(brands);
        request.setPageIndex(1);
        request.setPageSize(PAGE_SIZE);
        // Sent through this view's own presenter; the reply comes back in getChargeList.
        getPresenter().getChargeList(mCurCarDin, request);
        // The camera moves at once to zoom 14, without waiting for the reply.
        moveMapCenter(mCenter);
    }

    @Override
    public void getChargeList(BaseResponse<List<ChargeSearchResponse>> chargeSearch) {
        hideLoadingView();
        // On a non-zero code the message is shown and the previous markers and list are kept.
        if (chargeSearch.getCode() != 0) {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), chargeSearch.getMsg(), 1);
            return;
        }
        // A null data list is treated as no stations, which shows the empty note.
        List<ChargeSearchResponse> stations = chargeSearch.getData() == null ? new ArrayList<>() : chargeSearch.getData();
        for (Marker marker : mStationMarkers) {
            marker.remove();
        }
        mStationMarkers.clear();
        for (ChargeSearchResponse station : stations) {
            // Coordinates arrive as strings and are parsed for the marker; each station also feeds
            // its brand into the filter.
            LatLng at = new LatLng(Double.parseDouble(station.getLocation().getLat()), Double.parseDouble(station.getLocation().getLng()));
            Marker marker = mTencentMap.addMarker(new MarkerOptions(at).anchor(0.5f, 1f).title(station.getTitle())
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_mark_charge)));
            mStationMarkers.add(marker);
            addBrand(station);
        }
        mChargeAdapter.setChargeListNum(0);
        // The list shows the same stations as the markers, in reply order.
        mChargeAdapter.setNewData(stations);
        // Note and list are exclusive: one is visible, the other gone.
        mEmptyTV.setVisibility(stations.isEmpty() ? View.VISIBLE : View.GONE);
        mChargeRV.setVisibility(stations.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Brands of the stations found fill the brand filter, each once.
     */
    private void addBrand(ChargeSearchResponse station) {
        // Stations without a brand id add nothing.
        if (TextUtils.isEmpty(station.getBrandId())) {
            return;
        }
        // A linear search by id keeps each brand once; entries already present keep their checked
        // state, and brands are only ever added, so the filter grows across searches.
        for (BrandChargeFilterBean brand : mBrandAdapter.getData()) {
            if (brand.getId().equals(station.getBrandId())) {
                return;
            }
        }
        mBrandAdapter.addData(java.util.Collections.singletonList(new BrandChargeFilterBean(station.getBrandId(), station.getBrandName())));
    }

    @Override
    public void onItemClick(ChargeSearchResponse station) {
        // The int cast drops any fraction of the distance, e.g. 1234.9 becomes 1234.
        showStationDetail(station.getPoiid(), (int) station.getDistance());
    }

    /**
     * Navigates to the station with the EV route planner, from my position.
     */
    @Override
    public void onItemLoadClick(ChargeSearchResponse station) {
        // The station's string coordinates are passed on to the planner unparsed, together with
        // the start chosen below.
        Intent intent = Router.fromPath("/map/ev/router");
        Bundle bundle = new Bundle();
        // The live fix wins, labelled with the own-location string; otherwise the place passed in
        // is reused; with neither, no start is put in the bundle.
        if (mLocation != null) {
            bundle.putSerializable("personal_location", new PersonLocation(mLocation.getCity(), mLocation.getLatitude() + "",
                    mLocation.getLongitude() + "", getActivity().getString(R.string.own_location), mLocation.getAddress()));
        } else if (mPersonLocation != null) {
            bundle.putSerializable("personal_location", mPersonLocation);
        }
        bundle.putSerializable("destination_location", new DestinationLocation(station.getLocation().getLat(),
                station.getLocation().getLng(), station.getTitle(), station.getAddress()));
        intent.putExtras(bundle);
        ActivityUtils.startActivity(getActivity(), intent);
    }

    /**
     * Shows a station's detail in the bottom panel; the list comes back when it is closed.
     */
    private void showStationDetail(String poiid, int distance) {
        // The panel gets its input as an Intent built here, not the activity's own intent.
        Intent detail = new Intent();
        detail.putExtra("pOIID", poiid);
        // The start point is the live fix or, before one arrives, the search centre.
        LatLng from = mLocation != null ? new LatLng(mLocation.getLatitude(), mLocation.getLongitude()) : mCenter;
        detail.putExtra("lat", from.latitude + "");
        detail.putExtra("lng", from.longitude + "");
        detail.putExtra("distance", distance);
        detail.putExtra("state", 1);
        detail.putExtra("personal_location", mPersonLocation);
        // A new panel replaces any open one, so only one detail is shown at a time.
        mDetailFL.removeAllViews();
        mDetailView = new ChargeStationDetailBottomView(getActivity(), detail);
        mDetailView.setOnBackClickListener(type -> {
            // Only back type 0 closes the panel; other types are ignored here.
            if (type == 0) {
                closeStationDetail();
            }
        });
        mDetailView.showExpand(1);
        mDetailFL.addView(mDetailView);
        // Panel and list swap visibility; closeStationDetail swaps them back.
        mDetailFL.setVisibility(View.VISIBLE);
        mListLL.setVisibility(View.GONE);
    }

    private void closeStationDetail() {
        mDetailFL.removeAllViews();
        mDetailFL.setVisibility(View.GONE);
        mListLL.setVisibility(View.VISIBLE);
        // Clearing mDetailView is what makes the next back press leave the screen instead of
        // closing a panel.
        mDetailView = null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_back) {
            if (mDetailView != null) {
                closeStationDetail();
            } else {
                getActivity().finish();
            }
        } else if (id == R.id.iv_car) {
            // Hands the map and this view to the car finder, the same call that follows a PIN
            // result.
            mCarFinder.showPinPopWindow(getActivity(), mCurCarDin, mTencentMap, this);
        } else if (id == R.id.iv_person) {
            // Only recentres the camera; the search centre and results stay as they were.
            if (mLocation != null) {
                moveMapCenter(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()));
            }
        } else if (id == R.id.tv_distance_filter) {
            // The two filter lists toggle independently; opening one does not close the other.
            mDistanceRV.setVisibility(mDistanceRV.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (id == R.id.tv_brand_filter) {
            mBrandRV.setVisibility(mBrandRV.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Result code 1002 from the PIN page: the PIN time is kept and the car is looked for.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only 1002 is handled; requestCode is not looked at.
        if (resultCode == 1002) {
            com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils.setLongValue("control_time", System.currentTimeMillis());
            mCarFinder.showPinPopWindow(getActivity(), mCurCarDin, mTencentMap, this);
        }
    }

    private void moveMapCenter(LatLng latLng) {
        // Zoom is set to 14 on every move, so any zoom the user chose is reset.
        mTencentMap.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(latLng, 14f)));
    }

    @Override
    public void getCarDetail(BaseResponse<CarDetailRes> response) {
        CarDetailRes car = response.getData();
        // A 0, 0 position is taken as no position, so no marker, range or search follows.
        if (response.getCode() != 0 || car == null || (car.latitude == 0 && car.longitude == 0)) {
            return;
        }
        LatLng at = new LatLng(car.latitude, car.longitude);
        // Each detail replaces the car marker, so only one is drawn.
        if (mCarMarker != null) {
            mCarMarker.remove();
        }
        mCarMarker = mTencentMap.addMarker(new MarkerOptions(at).anchor(0.5f, 1f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_cur_car)));
        // Made unclickable so it does not respond to taps the way station markers do.
        mCarMarker.setClickable(false);
        // The range is asked only while CarConstant.DRM is true, from the car's position cast to
        // float.
        if (CarConstant.DRM) {
            mMapPresenter.getTravelRange(mCurCarDin, new TravelRangeRequest((float) car.latitude, (float) car.longitude));
        }
        // Cleared before the search, so one set flag causes exactly one search around the car even
        // if more details arrive.
        if (isGetChargeList) {
            isGetChargeList = false;
            // The car's position replaces any centre set by the intent or a fix.
            mCenter = at;
            searchStations();
        }
    }

    @Override
    public void getTravelRange(BaseResponse<TravelRangeRes> response) {
        // A failed reply keeps whatever range is drawn.
        if (response.getCode() != 0) {
            return;
        }
        // The old polygon is removed before the data is checked, so a successful but empty reply
        // clears the drawing.
        if (mRangePolygon != null) {
            mRangePolygon.remove();
            mRangePolygon = null;
        }
        TravelRangeRes range = response.getData();
        if (range == null || range.getCoodinates() == null || range.getCoodinates().isEmpty()) {
            return;
        }
        List<LatLng> points = new ArrayList<>();
        for (List<Double> point : range.getCoodinates()) {
            // Index 0 goes to latitude and index 1 to longitude, so each inner list must hold at
            // least two values.
            points.add(new LatLng(point.get(0), point.get(1)));
        }
        // Drawn at z-index 8, and only one polygon exists at a time.
        mRangePolygon = mTencentMap.addPolygon(new PolygonOptions().add(points).zIndex(8));
        // The fill string has eight hex digits, which Color.parseColor reads as alpha then RGB, so
        // the fill is the stroke colour made partly see-through.
        mRangePolygon.setFillColor(Color.parseColor("#331D5FB3"));
        mRangePolygon.setStrokeColor(Color.parseColor("#1D5FB3"));
        mRangePolygon.setStrokeWidth(2);
    }

    @Override
    public void onStart() {
        super.onStart();
        mMapView.onStart();
        // A new source is made on every start and handed to the map; enabling my-location makes
        // the map activate it, which starts periodic fixes.
        mLocationSource = new PersonLocationSource(getActivity());
        mTencentMap.setLocationSource(mLocationSource);
        mTencentMap.setMyLocationEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        // With the location allowed (perhaps just now), a fresh fix is asked for on each resume.
        if (EasyPermissions.hasPermissions(getActivity(), PERMISSION_READ_LOCATION)) {
            // The single fix goes to the same source as the periodic ones, so it passes through
            // onLocationChanged and may set the first centre.
            TencentLocationManager.getInstance(getActivity()).requestSingleFreshLocation(null, mLocationSource, Looper.getMainLooper());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every lifecycle step is passed on to the MapView in the order the screen gets it.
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
        // The map presenter was made and started by this view in onCreate, so this view also ends
        // it.
        mMapPresenter.onDestroy();
    }

    // The station detail panel, with its own requests, shows these; the car is found by
    // CarConstant on this map.

    @Override
    public void getChargeDetail(BaseResponse<ChargeDetailResponse> chargeDetail) {
    }

    @Override
    public void getChargeDetailByLocation(BaseResponse<ChargeDetailResponse> chargeDetail) {
    }

    @Override
    public void sendToCar(BaseResponse<SendToCarRes> chargeSearch) {
    }

    @Override
    public void getSendToCarResult(BaseResponse<SendToCarResultRes> chargeSearch) {
    }

    @Override
    public void favoriteAddressResponse(BaseResponse<FavoriteAddressResponse> collect) {
    }

    @Override
    public void addCollectResponse(BaseResponse<FavoriteAddressResponse> collect) {
    }

    @Override
    public void deleteAddressResponse(BaseResponse<Void> collect) {
    }

    @Override
    public void enumList(BaseResponse<EnumBeanResponse> res) {
    }

    @Override
    public void carLocationResponse(BaseResponse<CarLocationResponse> response) {
    }

    @Override
    public void carPositonUpdateResponse(BaseResponse<CarPositionUpdateResponse> response) {
    }

    @Override
    public void carPositonUpdatePollingResponse(BaseResponse<CarPositionUpdateResponse> response) {
    }

    /**
     * Feeds device fixes to the map's my-location dot; the first fix is the search centre when no
     * destination or given place set one.
     */
    private class PersonLocationSource implements LocationSource, TencentLocationListener {
        private final TencentLocationManager mManager;
        private final TencentLocationRequest mRequest;
        /**
         * Set by activate and cleared by deactivate; fixes arriving while it is null are dropped.
         */
        private OnLocationChangedListener mListener;

        PersonLocationSource(Context context) {
            // The same manager that onResume uses for single fixes.
            mManager = TencentLocationManager.getInstance(context);
            mRequest = TencentLocationRequest.create();
            // Once activated, periodic fixes are asked every 2000 ms.
            mRequest.setInterval(2000);
        }

        @Override
        public void activate(OnLocationChangedListener listener) {
            mListener = listener;
            // Updates start only here, when the map activates the source, not in the constructor.
            mManager.requestLocationUpdates(mRequest, this);
        }

        @Override
        public void deactivate() {
            // Removing updates before clearing the listener stops further periodic fixes; a fix
            // that still arrives meets the null check.
            mManager.removeUpdates(this);
            mListener = null;
        }

        @Override
        public void onLocationChanged(TencentLocation location, int error, String reason) {
            // Errors and fixes arriving while the source is inactive are both dropped here.
            if (error != TencentLocation.ERROR_OK || mListener == null) {
                // Without a fix no stations are searched: the note says none are found.
                if (mCenter == null) {
                    mEmptyTV.setVisibility(View.VISIBLE);
                }
                return;
            }
            // The map's dot takes an android Location, so only the provider, latitude and
            // longitude are copied over.
            Location fix = new Location(location.getProvider());
            fix.setLatitude(location.getLatitude());
            fix.setLongitude(location.getLongitude());
            mListener.onLocationChanged(fix);
            // Kept so routes, detail distances and the person button use the latest position.
            mLocation = location;
            // A centre already set is kept, so later fixes only move the dot; e.g. with a
            // destination from 14 no fix ever triggers a search.
            if (mCenter == null) {
                mCenter = new LatLng(location.getLatitude(), location.getLongitude());
                searchStations();
            }
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {
        }
    }
}
