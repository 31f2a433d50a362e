package com.ar.melvono.alfaromeo.map.view.impl;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ar.melvono.alfaromeo.map.R;
import com.ar.melvono.alfaromeo.map.modle.CarPositionUpdateResponse;
import com.ar.melvono.alfaromeo.map.modle.EvRouterRes;
import com.ar.melvono.alfaromeo.map.observer.MapBaseLoadingFlowView;
import com.ar.melvono.alfaromeo.map.presenter.IMapPresenter;
import com.ar.melvono.alfaromeo.map.utils.EvCommonUtils;
import com.ar.melvono.alfaromeo.map.view.IEVRouterView;
import com.mc.android.maseraticonnect.personal.utils.ScreenUtils;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class EVRouterView extends MapBaseLoadingFlowView<IMapPresenter> implements View.OnClickListener, IEVRouterView {
    private View aiLV;
    private LinearLayout includeEvChargeDelete;
    private LinearLayout includeEvChargeDetail;
    private LinearLayout includeRouterPlan;
    private ImageView ivGoCharge;
    private ImageView iv_control_status;
    private LinearLayout line_route;
    private LinearLayout llAddPoints;
    private LinearLayout llEVTips;
    private LinearLayout llMoreRoute;
    private LinearLayout llRecommendAi;
    private LinearLayout llRouter1;
    private LinearLayout llRouter2;
    private LinearLayout llRouter3;
    private LinearLayout llSingleRoute;
    private CompositeDisposable mCarLocationPollingDisposable;
    private CarPositionUpdateResponse mCarPositionUpdateResponse;
    private View ruChargeDetailBg;
    private TextView tvChargeFare;
    private TextView tvRouterDistance1;
    private TextView tvRouterDistance2;
    private TextView tvRouterDistance3;
    private TextView tvRouterDistanceSingle;
    private TextView tvRouterTag;
    private TextView tvRouterTime1;
    private TextView tvRouterTime2;
    private TextView tvRouterTime3;
    private TextView tvRouterTimeSingle;
    private TextView tvTrafficLightCount;
    private TextView tv_control_categroy;
    private TextView tv_control_status;

    private String mCurCarDin = "";
    private EvRouterRes evRouterRes = new EvRouterRes();
    private int currentRouter = 0;
    private List<EvRouterRes.RoutesDTO.WaypointsDTO> mapAllWayPoints;

    private boolean isExist;

    private List<EvRouterRes.RoutesDTO.WaypointsDTO> allOnWaypoints;
    private boolean addRoute;
    private Marker clickMakerCalibration;

    // Polls the car position every 15 seconds, five times, then once more on completion
    private void carLocationPollingCountDown() {
        // The container is created lazily and reused, so repeated calls add subscriptions to it;
        // two calls in quick succession run two countdowns side by side.
        if (mCarLocationPollingDisposable == null) {
            mCarLocationPollingDisposable = new CompositeDisposable();
        }
        // Emits at once and then every 15 seconds; take(5) stops it after the fifth tick, so
        // onComplete adds a sixth poll about 60 seconds after the first.
        mCarLocationPollingDisposable.add(Observable.interval(0, 15L,
                TimeUnit.SECONDS)
                .take(5L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long value) {

                        Log.e("carLocPollingCountDown", "along" + value);
                        if (getPresenter() == null) {
                            return;
                        }
                        // mCarPositionUpdateResponse must already hold a request id before polling
                        // starts; this line dereferences it on every tick without a null check.
                        getPresenter().carPositonUpdatePolling(
                                mCurCarDin, mCarPositionUpdateResponse.getRequestId());


                    }


                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        if (getPresenter() != null) {
                            getPresenter().carPositonUpdatePolling(
                                    mCurCarDin, mCarPositionUpdateResponse.getRequestId());
                        }
                        // Clearing disposes this subscription but keeps the container usable, so a
                        // later call can add a new countdown to the same CompositeDisposable.
                        if (mCarLocationPollingDisposable != null) {
                            mCarLocationPollingDisposable.clear();
                        }
                    }
                }));

    }

    @SuppressLint("SetTextI18n")
    @RequiresApi(api = 24)
    @Override
    public void evRouterMore(BaseResponse<EvRouterRes> evRouterResBaseResponse) {
        int code = evRouterResBaseResponse.getCode();
        hideLoadingView();
        if (code == 0) {
            line_route.setVisibility(View.VISIBLE);
            ivGoCharge.setVisibility(View.VISIBLE);
            llRecommendAi.setVisibility(View.VISIBLE);
            routerInfoData(evRouterResBaseResponse.getData());
        } else {
            removeMarkerAndLine();
            line_route.setVisibility(View.GONE);
            llRecommendAi.setVisibility(View.GONE);
            includeRouterPlan.setVisibility(View.VISIBLE);
            ivGoCharge.setVisibility(View.GONE);
            CustomeDialogUtils.showUpdateToastNew(getActivity(), evRouterResBaseResponse.getMsg(), 1);
        }
    }

    @RequiresApi(api = 24)
    @Override
    public void addWayToRouter(BaseResponse<EvRouterRes> evRouterResBaseResponse) {
        int code = evRouterResBaseResponse.getCode();
        hideLoadingView();
        if (code == 0) {
            // The marker the user tapped is removed only on success, so after a failure it stays
            // on the map for another try.
            if (clickMakerCalibration != null)
                clickMakerCalibration.remove();
            aiLV.setVisibility(View.GONE);
            includeEvChargeDetail.setVisibility(View.GONE);
            ruChargeDetailBg.setVisibility(View.GONE);
            routerInfoData(evRouterResBaseResponse.getData());
            // addRoute marks a request that should not show the "added" toast; it is reset on the
            // first successful reply.
            if (addRoute) {
                addRoute = false;
            } else {
                CustomeDialogUtils.showUpdateToastNew(getActivity(), getActivity().getString(R.string.string_add_success), 0);
            }
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), evRouterResBaseResponse.getMsg(), 1);
        }
    }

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
            routerInfoData(evRouterResBaseResponse.getData());
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), evRouterResBaseResponse.getMsg(), 1);
        }
    }

    private String getEnglishName(String name) {
        String local = TXSharedPreferencesUtils.getValuelLanguage("language");
        // getValuelLanguage must not return null here, or equals throws.
        if (local.equals("en")) {
            // Only these fixed preference names get an English label; any other name under "en"
            // falls back to "Route Preference". Other languages return the name unchanged.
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
            return name;
        }
    }

    @SuppressLint("SetTextI18n")
    @RequiresApi(api = 24)
    private void routerInfoData(EvRouterRes evRouterRes) {
        // Old markers and the polyline are removed before the null check, so a null response still
        // clears the map and leaves only the empty plan panel visible.
        removeMarkerAndLine();
        includeRouterPlan.setVisibility(View.VISIBLE);
        llMoreRoute.setVisibility(View.GONE);
        llSingleRoute.setVisibility(View.GONE);
        llRouter1.setVisibility(View.GONE);
        llRouter2.setVisibility(View.GONE);
        llRouter3.setVisibility(View.GONE);
        // Selection always resets to the first route, so its row gets the highlight and the map
        // and detail fields below are filled from routes.get(0).
        currentRouter = 0;
        llRouter1.setBackgroundResource(R.drawable.round_color83_ev);
        llRouter2.setBackground(null);
        llRouter3.setBackground(null);

        // On null the previous evRouterRes is kept, so later reads still see the last good result.
        if (evRouterRes == null) return;
        this.evRouterRes = evRouterRes;
        // The layout depends on the route count: one route uses the single-route panel, two or
        // three use the multi-route rows, and zero shows a warning that hides itself. Any other
        // count leaves every route panel hidden after the reset above.
        switch (this.evRouterRes.getRoutes().size()) {
            case 1:
                llSingleRoute.setVisibility(View.VISIBLE);
                //方案1
                Log.i("aaa", "方案一");
                EvRouterRes.RoutesDTO routesDTO = evRouterRes.getRoutes().get(0);
                String router = getDurationFormat(routesDTO.getDurationFormat()) + " "
                        + EvCommonUtils.distance(routesDTO.getDistance());
                tvRouterTimeSingle.setText(router);
                tvRouterTime1.setText(getDurationFormat(routesDTO.getDurationFormat()));
                tvRouterDistanceSingle.setText(EvCommonUtils.distance(routesDTO.getDistance()) + "");
                tvChargeFare.setText("￥" + routesDTO.getChargeFare());
                tvTrafficLightCount.setText(routesDTO.getTrafficLightCount() + "");
                // A non-empty tag list can still map to an empty label, so visibility follows the
                // resulting string, not the list.
                if (!routesDTO.getTags().isEmpty()) {
                    String tag = getRouterTag(routesDTO.getTags());
                    tvRouterTag.setText(tag);
                    tvRouterTag.setVisibility(tag.isEmpty() ? View.GONE : View.VISIBLE);
                } else {
                    tvRouterTag.setVisibility(View.GONE);
                }
                setPowerRatioResult(routesDTO.getEdrivingInfo().getArrivalStatus(),
                        (int) Math.round(routesDTO.getEdrivingInfo().getRemainPowerValue()),//Math.round()四舍五入取整
                        routesDTO.getOn_way_pois().isEmpty());
                initMapAllWayPoints(routesDTO.getOn_way_pois(), routesDTO.getWaypoints(), routesDTO.getOnWaypoints());
                // The farthest reachable point comes as latitude and longitude strings;
                // Float.parseFloat throws if either is null or not numeric.
                drawEndMarkToMap(Float.parseFloat(routesDTO.getEdrivingInfo().getMaxArrivalPoint().getLat()),
                        Float.parseFloat(routesDTO.getEdrivingInfo().getMaxArrivalPoint().getLng()));
                // The returned count decides the single-route layout. With 0 the distance wraps
                // under the time with a top margin and 14sp text; otherwise it sits beside the
                // time with a left margin and 18sp text.
                int way = drawWayMarkToMap(mapAllWayPoints, "");
                drawChargeMarkToMap(mapAllWayPoints, "");
                if (way == 0) {
                    llSingleRoute.setOrientation(LinearLayout.VERTICAL);
                    LinearLayout.LayoutParams tvRouterParams = (LinearLayout.LayoutParams) tvRouterDistanceSingle.getLayoutParams();
                    tvRouterParams.setMargins(0, ScreenUtils.dp2px(getActivity(), 10), 0, 0);
                    tvRouterDistanceSingle.setLayoutParams(tvRouterParams);
                    tvRouterDistanceSingle.setTextSize(14);
                } else {
                    llSingleRoute.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams tvRouterParams = (LinearLayout.LayoutParams) tvRouterDistanceSingle.getLayoutParams();
                    tvRouterParams.setMargins(ScreenUtils.dp2px(getActivity(), 10), 0, 0, 0);
                    tvRouterDistanceSingle.setLayoutParams(tvRouterParams);
                    tvRouterDistanceSingle.setTextSize(18);
                }
                if (routesDTO.getOn_way_pois().size() == 0) {
                    llAddPoints.setVisibility(View.GONE);
                } else {
                    llAddPoints.setVisibility(View.VISIBLE);
                }
                drawRouterToMap(routesDTO.getDpPolyline());

                // The single-route panel is shorter, so it uses a margin of 140 where the
                // multi-route cases use 220.
                setMargin(140);
                break;
            case 2:
                llMoreRoute.setVisibility(View.VISIBLE);
                llRouter1.setVisibility(View.VISIBLE);
                llRouter2.setVisibility(View.VISIBLE);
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

                setMargin(220);
                break;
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
            case 0:
                llEVTips.setVisibility(View.VISIBLE);
                iv_control_status.setImageResource(R.drawable.ic_ev_exception);
                tv_control_status.setText(R.string.string_careful);
                tv_control_categroy.setText("");
                // A Handler created here binds to the calling thread's looper and hides the tip
                // after 3000 ms even if new route data has arrived meanwhile.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llEVTips.setVisibility(View.GONE);
                    }
                }, 3000);
                break;

            default:

                break;
        }


    }

    /**
     * The time arrives as a string of whole minutes; a non-numeric value makes Integer.parseInt
     * throw. For example 45 gives "45" plus the minute text, and 135 gives 2 hours and 15 minutes.
     * Minutes below 60 never show an hour part.
     */
    public String getDurationFormat(String time) {
        String duration = "";
        int totalMinutes = Integer.parseInt(time);
        String strMinuteTxt = getActivity().getResources().getString(R.string.own_vehice_location_minute);
        String strHourTxt = getActivity().getResources().getString(R.string.own_router_location_hour);

        if (totalMinutes < 60) {
            duration = totalMinutes + strMinuteTxt;
        } else {
            int hour, minute;
            hour = totalMinutes / 60;
            // The remainder is shown even when it is zero, so 120 reads as 2 hours and 0 minutes.
            minute = totalMinutes % 60;
            duration = hour + strHourTxt + minute + strMinuteTxt;
        }
        return duration;
    }

    /**
     * Both lists are rebuilt on every call. mapAllWayPoints and allOnWaypoints must be initialised
     * before this runs, and the three arguments must not be null.
     */
    @RequiresApi(api = 24)
    private void initMapAllWayPoints(List<EvRouterRes.RoutesDTO.WaypointsDTO> onWayPois, List<EvRouterRes.RoutesDTO.WaypointsDTO> waypoints,
                                     List<EvRouterRes.RoutesDTO.WaypointsDTO> onWaypoints) {
        if (!mapAllWayPoints.isEmpty()) {
            mapAllWayPoints.clear();
        }
        if (!allOnWaypoints.isEmpty()) {
            allOnWaypoints.clear();
        }
        // allOnWaypoints is taken as a copy of onWaypoints, so later changes to the response list
        // do not change it.
        allOnWaypoints.clear();
        allOnWaypoints.addAll(onWaypoints);
        // isExist ends up true only when at least one point is set as a waypoint.
        isExist = false;
        // Points along the route are marked 0, points set as waypoints are marked 1
        for (EvRouterRes.RoutesDTO.WaypointsDTO i : onWayPois) {
            // The isSet flag is written onto the response objects themselves, so the route data
            // passed in is changed as well.
            i.setIsSet(0);
            mapAllWayPoints.add(i);
        }
        // Set waypoints are added after the points along the route, so they always come last in
        // mapAllWayPoints.
        for (EvRouterRes.RoutesDTO.WaypointsDTO i : waypoints) {
            i.setIsSet(1);
            isExist = true;
            mapAllWayPoints.add(i);
        }
    }

}
