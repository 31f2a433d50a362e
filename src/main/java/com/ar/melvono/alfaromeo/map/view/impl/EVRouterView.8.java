package com.ar.melvono.alfaromeo.map.view.impl;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ar.melvono.alfaromeo.map.R;
import com.ar.melvono.alfaromeo.map.modle.ControlResponse;
import com.ar.melvono.alfaromeo.map.modle.EvRouterRes;
import com.ar.melvono.alfaromeo.map.modle.OperationStatusEnum;
import com.ar.melvono.alfaromeo.map.observer.MapBaseLoadingFlowView;
import com.ar.melvono.alfaromeo.map.presenter.IMapPresenter;
import com.ar.melvono.alfaromeo.map.utils.EvCommonUtils;
import com.ar.melvono.alfaromeo.map.view.IEVRouterView;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.cloud.uikit.utils.DisplayUtils;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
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

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class EVRouterView extends MapBaseLoadingFlowView<IMapPresenter> implements IEVRouterView, View.OnClickListener {

    private Marker endIconMarker;
    private Marker end_IconMarker;
    private ControlResponse mControlResponse;
    private TencentMap mTencentMap;
    private Polyline mWalkPolyLine;
    private Marker startMarker;
    private String mCurCarDin = "";
    private Marker clickMakerCalibration;

    private List<Marker> chargeMarks = new ArrayList<>();
    private List<Marker> searchChargeMarks = new ArrayList<>();
    private List<Marker> chargeMarks2 = new ArrayList<>();
    private List<Marker> wayMarks = new ArrayList<>();
    private List<EvRouterRes.RoutesDTO.WaypointsDTO> waypoints = new ArrayList<>();
    private List<EvRouterRes.RoutesDTO.WaypointsDTO> chargePoints = new ArrayList<>();


    private int drawChargeMarkToMap(List<EvRouterRes.RoutesDTO.WaypointsDTO> wayPoints,String stopId) {
        int currTimes = 0;
        Log.d("aaa", "" + wayPoints.size());
        // Every call rebuilds all charge markers and the chargePoints list from scratch, so
        // repeated calls never leave duplicate markers.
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
            // Only waypoints with isSet == 0 are drawn and counted; the return value is the number
            // of markers added.
            if (model.getIsSet() == 0) {
                Log.i("aaa","==="+stopId+"------"+model.getId());
                // The coordinates are strings, and parseDouble throws on null or non-numeric
                // values, which stops the loop partway with only some markers drawn.
                LatLng latLng = new LatLng(Double.parseDouble(model.getLocation().getLat()), Double.parseDouble(model.getLocation().getLng()));
                View view = null;
                int zIndex = 10;
                // The selected stop gets its own layout and zIndex 11, one above the others, so it
                // draws on top where markers overlap. stopId must not be null.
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

                // chargeMarks and chargePoints are appended together, so the same position in each
                // refers to the same stop.
                chargeMarks.add(marker);

                chargePoints.add(model);
                //显示 InfoWindow
                marker.showInfoWindow();
                currTimes++;
            }
        }

        return currTimes;
    }

    /**
     * Returns the position of the first waypoint with the same id. If no id matches, it returns
     * wayPoints.size(), not -1.
     */
    private int getAllPointsSortIndex(List<EvRouterRes.RoutesDTO.WaypointsDTO> wayPoints,EvRouterRes.RoutesDTO.WaypointsDTO model){
        int index=0;
        for (EvRouterRes.RoutesDTO.WaypointsDTO evr:wayPoints){
            if (evr.getId().equals(model.getId())){
                break;
            }
            index++;
        }
        return index;
    }

    @SuppressLint({"SetTextI18n", "StringFormatInvalid"})
    private View drawChargeInfoStyle(EvRouterRes.RoutesDTO.WaypointsDTO model, int index) {
        View view = null;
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

        String str_change_stop = getActivity().getResources().getString(R.string.string_change_stop);
        String language = TXSharedPreferencesUtils.getValuelLanguage("language");
        if(language.equals("zh")){//中文
            tvInfoName.setText(String.format(str_change_stop, "" + (index + 1)));
        }else {//英文

            // The label is index + 1, so index 0 is shown as "1st". Only 1, 2 and 3 get special
            // suffixes; any other value, including 21 or 22, gets "th".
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
        String distance = EvCommonUtils.distance(model.getDistance());
        if(language.equals("zh")){//中文
            // The first stop is measured from the route start and later stops from the previous
            // stop, so model.getDistance() is read that way here.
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
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) evRlayout.getLayoutParams();
        // Height and width are set first for the no-charger case; when any charger count is
        // positive these widths are replaced below and the height is replaced with dp values.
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
        // The width depends on how many charger types are present: the Chinese layout is 190 for
        // both types and 150 for one; the English layout is 240/280 for both and 200/240 for one,
        // with the smaller value for the first stop.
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
            // Both rows visible means the stop has quick and normal chargers, so the rows stack
            // vertically and the card grows from 60 dp to 92 dp.
            if (fastLine.getVisibility() == View.VISIBLE && slowLine.getVisibility() == View.VISIBLE){
                    //合并停靠点样式
                detailDistance.setOrientation(LinearLayout.VERTICAL);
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
            llChargeMore.setVisibility(View.GONE);
        }


        return view;
    }

    @SuppressLint("SetTextI18n")
    private View drawChargeStyle(EvRouterRes.RoutesDTO.WaypointsDTO model, int index) {
        View view = null;
        // Index 1, 3, 5 use mark_info_ev_router2 and even indexes use mark_info_ev_router, so
        // neighbouring stops alternate layouts. For index 0 the remainder is -1, which is not 0,
        // so it falls to the second layout.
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
            // Unlike drawChargeInfoStyle, this method takes an index that is already 1-based and
            // prints it without adding 1.
            tvInfoName.setText(String.format(str_change_stop, "" + (index)));
        }else {//英文
            // Suffixes are chosen only for 1, 2 and 3; every other number gets "th", so 21 shows
            // as "21th" and 11 as "11th".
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

        tvInfoDistance.setText("距起点"+ EvCommonUtils.distance(model.getDistance()));

        // Every block is hidden first so that only the branch below decides which block becomes
        // visible.
        llChargeMore.setVisibility(View.GONE);
        llChargeMore1.setVisibility(View.GONE);
        llFast.setVisibility(View.GONE);
        llNormal.setVisibility(View.GONE);

        // The checks are done in this order so exactly one layout is shown: quick only, normal
        // only, or both. When both counts are 0 every block stays GONE from the resets above.
        if (model.getNormalConn() == 0 ) {//只有 快充
            if (model.getQuickConn() != 0) {
                llChargeMore1.setVisibility(View.VISIBLE);
                llFast.setVisibility(View.VISIBLE);
                tvFreeFast1.setText("" + model.getFreeQuickConn());
                tvFreeFastAll1.setText("/" + model.getQuickConn());
            }
        } else {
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

                tvFreeFast.setText("" + model.getFreeQuickConn());
                tvFreeFastAll.setText("/" + model.getQuickConn());

                tvFreeNormal.setText("" + model.getFreeNormalConn());
                tvFreeNormalAll.setText("/" + model.getNormalConn());
            }
        }

        return view;
    }

    private Polyline evRouterPolyline = null;

    private void drawRouterToMap(List<Float> points) {
        // An empty list leaves the previous polyline and camera untouched, since the removal below
        // only runs when there is data.
        if (points.isEmpty())return;
        // Only one route polyline is kept; the old one must be removed before the field is
        // overwritten or it stays on the map with no reference left to remove it.
        if (evRouterPolyline != null) {
            evRouterPolyline.remove();
        }
        List<LatLng> evRouterPoints = new ArrayList<>();
        int step = 0;
        // the list alternates latitude and longitude values
        for (Float data : points) {
            // Points arrive flattened as lat, lng, lat, lng; even positions start a new LatLng and
            // odd positions fill the longitude of the last one. With an odd count, e.g. [30.1,
            // 120.2, 30.3], the final LatLng keeps its default longitude.
            if (step % 2 == 0) {
                LatLng nLatLng = new LatLng();
                nLatLng.setLatitude(data);
                evRouterPoints.add(nLatLng);
            } else {
                // Guards an input that starts mid-pair; with the loop starting at step 0 the first
                // element is always even, so this list is never empty here.
                if (!evRouterPoints.isEmpty()) {
                    LatLng latLng = evRouterPoints.get(evRouterPoints.size() - 1);
                    latLng.setLongitude(data);
                }
            }
            step++;
        }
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

        if (!evRouterPoints.isEmpty()) {
            // A single point has no extent for bounds, so the camera is centred on it at zoom 16
            // instead.
            if (evRouterPoints.size() == 1) {//表示只许要设置中心点，以及缩放值
                CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(
                        new LatLng(evRouterPoints.get(0).latitude, evRouterPoints.get(0).longitude), 16.0f);
                mTencentMap.moveCamera(CameraUpdateFactory
                        .newCameraPosition(cameraPosition));
            } else {
                LatLngBounds latLngBounds = new LatLngBounds.Builder().include(evRouterPoints).build();
                // The 100 is the padding in pixels kept between the route bounds and the map edge.
                mTencentMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 100));
            }
        }
        // Start and end markers are only drawn when the route has at least two points; a single
        // point gets no markers.
        if (evRouterPoints != null && evRouterPoints.size() > 1) {
            //添加起终点marker
            addStartAndEndMark(evRouterPoints.get(0), evRouterPoints.get(evRouterPoints.size() - 1));
        }
    }

    private CompositeDisposable mCompositeDisposable;//倒计时

    /**
     * Emits along + 1 ticks, at 0 through along seconds, so it completes after about along
     * seconds. Only type 1 starts the control polling when it completes.
     */
    private void startCountDown(int type,long along) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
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
                        if (type ==1){
                            controlPollingCountDown();
                        }
                    }
                }));
    }


    private CompositeDisposable mControlPollingDisposable;//车辆控制...轮询
    private void controlPollingCountDown() {
        if (mControlPollingDisposable == null) {
            mControlPollingDisposable = new CompositeDisposable();
        }
        final long along = 13;
        // Polls 13 times, 10 seconds apart, starting immediately, so the last poll runs at 120 s.
        // On completion the state is reported as a timeout.
        mControlPollingDisposable.add(Observable.interval(0, 10, TimeUnit.SECONDS)
                .take(along)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long value) {
                        Log.e("controlPollingCountDown", "along"+value);
                        // mControlResponse must be set before polling starts, or this call fails
                        // on the first tick.
                        getPresenter().controlPolling(mCurCarDin, mControlResponse.getRequestId());
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        handelControlComplete(OperationStatusEnum.TIMEOUT.getStatus());
                        // clear() disposes the countdown observers without shutting down the
                        // container, so startCountDown can add to it again.
                        if (mCompositeDisposable != null) {
                            mCompositeDisposable.clear();//终结所有Observable
                        }
                    }
                }));
    }


    private Marker endMarker = null;
    private Marker endMarker2 = null;

    /**
     * Removes every marker and line this view owns, so a new route starts on an empty map. Marker
     * fields are removed but not set to null, so a later call calls remove() on them again.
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
        if (clickMakerCalibration != null) {
            clickMakerCalibration.remove();
        }
    }
}
