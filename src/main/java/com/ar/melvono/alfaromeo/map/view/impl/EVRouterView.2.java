package com.ar.melvono.alfaromeo.map.view.impl;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ar.melvono.alfaromeo.map.R;
import com.ar.melvono.alfaromeo.map.modle.ChargeDetailResponse;
import com.ar.melvono.alfaromeo.map.modle.EvRouterRes;
import com.ar.melvono.alfaromeo.map.modle.PersonLocation;
import com.ar.melvono.alfaromeo.map.observer.MapBaseLoadingFlowView;
import com.ar.melvono.alfaromeo.map.presenter.IMapPresenter;
import com.ar.melvono.alfaromeo.map.view.IEVRouterView;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

/**
 * Route planning screen for electric vehicles. It shows a map, single or multiple route results,
 * recommended charging stations and waypoints, and station detail panels. Every view comes from
 * the host activity rather than an inflated layout of its own.
 */
public class EVRouterView extends MapBaseLoadingFlowView<IMapPresenter> implements View.OnClickListener, IEVRouterView {

    private PersonLocation mPersonLocation;

    private MapView mMapView;

    private LinearLayout mDriverPlanLL,mWalkPalnLL,mStartLL, llMoreRoute, mEndLL,line_route, mWalkResultLL,mCarLL,mBeerLL;

    private ImageView mLuKIV;

    private TextView tvDeleteIndex,mWalkDistanceTV,mWlakTimeTV,mStartTV,mDistanceTV,mEndTV,mCarTimeTitle,mFailTV;

    private LinearLayout includeRouterPlan, includeEvChargeDelete,includeEvChargeDetail,llRouter1,llRouter2,llRouter3;

    private TextView tvArrivalStatus;
    private TextView tvChargeFare;
    private TextView tvTrafficLightCount;
    private TextView tvRouterTag;
    private TextView tvRouterTimeSingle;
    private TextView tvRouterDistanceSingle;

    /***更多路线**/
    private TextView tvRouterDistance1;
    private TextView tvRouterDistance2;
    private TextView tvRouterDistance3;
    private TextView tvRouterTime1;
    private TextView tvRouterTime2;
    private TextView tvRouterTime3;

    private LinearLayout llSingleRoute;
    private LinearLayout llNormal, llFast, llNormal1, llFast1;

    /****充电桩、plugin 推荐***/
    private LinearLayout llRecommend1;
    private ImageView ivGoCharge;
    private LinearLayout llSearchBar;
    private TextView tvRecommend1;
    private TextView tvRecommendO1;
    private TextView tvYD1;
    private TextView tvGS1;
    private TextView tvNoGS1;
    private TextView tvSS1;
    private TextView tvDL1;
    private TextView tvSJ1;

    private LinearLayout llEVTips;
    private ImageView iv_control_status;
    private TextView tv_control_status;
    private TextView tv_control_categroy;
    /**附近检索**/
    private TextView tvWayName;
    private TextView tvWayContent;
    /*****充电桩状态*****/
    private LinearLayout llAddPoints;
    private TextView tvChargeName;
    private TextView tvChargeAddress;
    private TextView tvFreeFastAll, tvFreeFastAll1;
    private TextView tvFreeNormalAll, tvFreeNormalAll1;
    private TextView tvRangeTip;

    private LinearLayout llRecommendAi;
    private LinearLayout llRecommendAiContent;

    /**
     * Holds the marker whose info window is shown again when a charge panel is dismissed.
     */
    private Marker setOnMarkerClick;

    /**
     * This starts as an empty response. Handlers that index getRoutes() by currentRouter rely on
     * it being filled before a charge panel can be swiped away.
     */
    private EvRouterRes evRouterRes = new EvRouterRes();
    /**
     * This is the index of the selected route within evRouterRes.getRoutes(). It starts at the
     * first route.
     */
    private int currentRouter = 0;
    private TextView tvRouterLike;
    private TextView tv24Time, tv24Time1;
    private View aiLV;
    /**
     * A marker added for the selected station, removed when its panel is dismissed.
     */
    private Marker clickMakerCalibration;
    private View ruChargeDetailBg;
    /**
     * The station shown in the open detail panel. Tapping the panel header opens its full detail
     * page.
     */
    private ChargeDetailResponse currentChargeDetail;

    /**
     * Looks up every route and charge view from the host activity, attaches this as the click
     * listener, and sets up the swipe handling on the charge panels. The activity must be an
     * AppCompatActivity whose layout holds all these ids. A missing id gives null and fails at the
     * first setOnClickListener call.
     */
    private void initView() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();

        // This makes the status bar transparent. The flags below then let the layout draw behind
        // it and switch the status bar icons to dark. SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN does this
        // without hiding the bar.
        StatusBarUtils.setTransparentStatusBarTextColorLight(getActivity());
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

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

        // These views are looked up through getActivity() again rather than the cast local. They
        // are the same activity either way.
        getActivity().findViewById(R.id.tvSendToCar).setOnClickListener(this);
        getActivity().findViewById(R.id.tvSendToCar1).setOnClickListener(this);
        getActivity().findViewById(R.id.tvDeleteWay).setOnClickListener(this);
        getActivity().findViewById(R.id.ll_back).setOnClickListener(this);
        getActivity().findViewById(R.id.ivCloseRecommend).setOnClickListener(this);
        getActivity().findViewById(R.id.ruChargeDetailBg).setOnClickListener(this);
        getActivity().findViewById(R.id.routeWayDelete).setOnClickListener(this);
        getActivity().findViewById(R.id.tvAddWay).setOnClickListener(this);
        // This panel is made visible here unconditionally, whatever state the layout starts in.
        getActivity().findViewById(R.id.llChargeFeature).setVisibility(View.VISIBLE);

        ImageView freeFastIv = getActivity().findViewById(R.id.ivFreeFast);
        ImageView freeNormalIv = getActivity().findViewById(R.id.vFreeNormal);
        ImageView freeFastIv2 = getActivity().findViewById(R.id.ivFreeFast2);
        ImageView freeNormalIv2 = getActivity().findViewById(R.id.vFreeNormal2);
        // Only an exact "zh" value picks the Chinese icon set. Any other value, including an empty
        // string, gets the English set. The equals call fails if the stored value is null.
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
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    detailTouchLastY = event.getY();
                    Log.e("ffz","onTouch: y1==" +detailTouchLastY );
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    double touchY2 = event.getY();
                    Log.e("ffz", "onTouch: y2==" + touchY2 + "===y1==" + detailTouchLastY);
                    // Positive difference means the finger moved down, since view Y grows
                    // downward. The threshold is a strict 150 px in raw pixels, not dp, so the
                    // swipe distance needed varies with screen density. A move of exactly 150
                    // counts as a tap and opens the detail page.
                    if (touchY2 - detailTouchLastY > 150) {
                        includeEvChargeDetail.setVisibility(View.GONE);
                        ruChargeDetailBg.setVisibility(View.GONE);
                        aiLV.setVisibility(View.GONE);
                        // This lookup runs on every dismiss swipe and throws if the route list is
                        // empty or currentRouter is out of range, even though routesDTO is then
                        // never read. Keep currentRouter within getRoutes() or guard this call.
                        EvRouterRes.RoutesDTO routesDTO = evRouterRes.getRoutes().get(currentRouter);
                        // The calibration marker is removed, not hidden, so it must be recreated
                        // before it can show again. The null check covers the case where no
                        // station was ever picked.
                        if (clickMakerCalibration != null) {
                            clickMakerCalibration.remove();
                        }

                        // Restores the info window of the marker the user last tapped, which the
                        // opened panel had covered.
                        if (setOnMarkerClick != null) {
                            setOnMarkerClick.showInfoWindow();
                        }

                    }else {
                        // Both the selected station and the user's location are needed to fill the
                        // extras. If either is missing, the tap does nothing rather than opening
                        // an empty detail page.
                        if(currentChargeDetail != null && mPersonLocation != null) {
                            Intent intent = Router.fromPath("/map/charge/station/detail");
                            intent.putExtra("pOIID", currentChargeDetail.getPoiid());
                            // Coordinates are sent as strings, built by string concatenation. The
                            // receiving screen must read them with getStringExtra, not as doubles.
                            // "state" and "distance" keep their own types.
                            intent.putExtra("lat", mPersonLocation.getLat() + "");
                            intent.putExtra("lng", mPersonLocation.getLog() + "");
                            intent.putExtra("state", 1);
                            intent.putExtra("distance", currentChargeDetail.getDistance());
                            intent.putExtra("from", "FROM_ROUTER");
                            ActivityUtils.startActivity(getActivity(), intent);
                        }
                    }
                }
                // Returning true consumes the whole gesture, so this view gets the later UP event.
                // It also means no click listener on llChargeH will ever fire, and a tap is
                // handled only here.
                return true;
            }
        });
        // Same swipe-or-tap rule for the delete panel header. A downward swipe hides
        // includeEvChargeDelete instead of the detail panel, yet a tap still opens the detail of
        // currentChargeDetail.
        activity.findViewById(R.id.llChargeH1).setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    detailTouchLastY = event.getY();
                }
                // This is a separate if rather than else-if. That is harmless because one event
                // cannot be both DOWN and UP.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    double touchY2 = event.getY();
                    Log.e("ffz", "onTouch: " + detailTouchLastY + "==" + touchY2);
                    if (touchY2 - detailTouchLastY > 150) {
                        includeEvChargeDelete.setVisibility(View.GONE);
                        ruChargeDetailBg.setVisibility(View.GONE);
                        aiLV.setVisibility(View.GONE);
                        // As in the detail handler, this throws on an empty route list or an
                        // out-of-range currentRouter.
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
     * This field is shared by both touch listeners and holds the Y of the last ACTION_DOWN in the
     * touched view's own coordinates. It starts at 0, so an UP with no DOWN before it is measured
     * from the top of the view.
     */
    private float detailTouchLastY = 0;
}
