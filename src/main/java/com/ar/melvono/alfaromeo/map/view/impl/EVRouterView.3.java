package com.ar.melvono.alfaromeo.map.view.impl;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ar.melvono.alfaromeo.map.R;
import com.ar.melvono.alfaromeo.map.modle.AlongBySearchRes;
import com.ar.melvono.alfaromeo.map.modle.EvRouterRequest;
import com.ar.melvono.alfaromeo.map.modle.EvRouterRes;
import com.ar.melvono.alfaromeo.map.modle.EvUserSettingRes;
import com.ar.melvono.alfaromeo.map.modle.PersonLocation;
import com.ar.melvono.alfaromeo.map.modle.SendToCarRequest;
import com.ar.melvono.alfaromeo.map.observer.MapBaseLoadingFlowView;
import com.ar.melvono.alfaromeo.map.presenter.IMapPresenter;
import com.ar.melvono.alfaromeo.map.view.IEVRouterView;
import com.ar.melvono.alfaromeo.map.view.dialog.EvChargeDialog;
import com.ar.melvono.alfaromeo.map.view.dialog.EvUserSettingDialog;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.widget.dialog.GeneralHintDialog;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

/**
 * Route-planning screen for electric vehicles. It handles every click on the plan,
 * charging-station, waypoint and route-preference widgets, and sends the resulting requests
 * through the map presenter.
 */
public class EVRouterView extends MapBaseLoadingFlowView<IMapPresenter>  implements View.OnClickListener, IEVRouterView {

    private ImageView mLuKIV;
    private ImageView ivGoCharge;
    private TextView tvChargeFare;
    private TextView tvTrafficLightCount,tvRouterTag;
    private View aiLV;
    private LinearLayout mShowCurCard;
    private LinearLayout mCarLL;
    private LinearLayout llRecommendAi;;
    private LinearLayout llRecommendAiContent;
    private LinearLayout llRecommend1;
    private LinearLayout llRouter1;
    private LinearLayout llRouter2;
    private LinearLayout llRouter3;
    private LinearLayout llAddPoints;
    /**
     * 1 is the car plan and 2 is the walk plan or refresh, as set in onClick.
     */
    private int mRouteType = 1;
    private boolean mSwitch = false;
    private String mCurCarDin = ""; // 当前选择的车的din

    private EvRouterRequest evRouterRequest = new EvRouterRequest();
    private EvRouterRes evRouterRes = new EvRouterRes();
    private EvUserSettingRes evUserSettingRes =  new EvUserSettingRes();
    private List<EvRouterRes.RoutesDTO.WaypointsDTO> waypoints = new ArrayList<>();
    private List<EvRouterRes.RoutesDTO.WaypointsDTO> mapAllWayPoints;
    private List<EvRouterRes.RoutesDTO.WaypointsDTO> allOnWaypoints;

    private String vin = "";
    private String authName = "";
    /**
     * Index into evRouterRes.getRoutes() for the route card that is selected. Its range is 0 to 2.
     */
    private int currentRouter = 0;


    private LinearLayout includeEvChargeDelete;
    private LinearLayout includeEvChargeDetail;


    //是否是出发点
    private boolean isStartPoint;
    private LatLng fromLatLng;
    private String poiid;

    //云端下发路线事件
    private SendToCarRequest sendToCarRequest = new SendToCarRequest();

    private boolean tvRecommendCheck,tvYDCheck,tvGSCheck,tvNoGSCheck,tvSSCheck,tvDLCheck,tvSJCheck;
    private View ruChargeDetailBg;
    private TextView tvRouterLike;
    private TextView tvYD1,tvGS1,tvNoGS1,tvSS1,tvDL1,tvSJ1;

    private TencentLocation mLocation;
    private List<String> routeList;
    private Marker setOnMarkerClick;
    private Marker clickMakerCalibration;

    /**
     * The handler is limited to API 24 and above by this annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onClick(View view) {

        // One listener handles every clickable view here. It branches on the view id.
        int i = view.getId();

        if (i == R.id.ll_back) {
            getActivity().finish();

        } else if (i == R.id.ruChargeDetailBg) {
            includeEvChargeDelete.setVisibility(View.GONE);
            aiLV.setVisibility(View.GONE);
            includeEvChargeDetail.setVisibility(View.GONE);
            ruChargeDetailBg.setVisibility(View.GONE);

            EvRouterRes.RoutesDTO routesDTO = evRouterRes.getRoutes().get(currentRouter);

            if(clickMakerCalibration != null){
                clickMakerCalibration.remove();
            }
            if(setOnMarkerClick !=null){
                setOnMarkerClick.showInfoWindow();
            }


        } else if (i == R.id.llRecommendAi) {
            // Opening the preference panel resets every toggle. The panel is then restored to its
            // initial recommend style, and the user's saved setting is fetched.
            tvRecommendCheck =  false;
             tvYDCheck = false ;
             tvGSCheck = false;
             tvNoGSCheck = false ;
             tvSSCheck = false;
             tvDLCheck = false ;
             tvSJCheck = false;

            llRecommendAiContent.setVisibility(View.VISIBLE);
            // The car button is hidden while the preference panel is open, and every path that
            // closes the panel shows it again.
            getActivity().findViewById(R.id.ivCar).setVisibility(View.INVISIBLE);

            //恢复初始状态
            setRecommendStyle1(true);
            setRouteNot1(R.id.llRecommend);

            getPresenter().getUserEvSetting(vin);

        } else if (i == R.id.ivCloseRecommend) {
            llRecommendAiContent.setVisibility(View.GONE);
            getActivity().findViewById(R.id.ivCar).setVisibility(View.VISIBLE);

        } else if (i == R.id.ll_car_plan) {
            // Car planning uses type 1 and a 220 margin. Walk planning and refresh use type 2 and
            // a 40 margin. Both reset mSwitch before re-planning.
            setBgSelectEnable(true, false);
            mRouteType = 1;
            setMargin(220);
            mSwitch = false;

            getRoutePlan();

        } else if (i == R.id.ll_walk_plan || i == R.id.iv_refresh) {
            setBgSelectEnable(false, true);
            mRouteType = 2;
            setMargin(40);
            mSwitch = false;

            getRoutePlan();
            // After a walk plan or refresh, the charge detail overlay and its panels are hidden.
            ruChargeDetailBg.setVisibility(View.GONE);
            includeEvChargeDetail.setVisibility(View.GONE);
            includeEvChargeDelete.setVisibility(View.GONE);

        } else if (i == R.id.ll_switch) {
            handleSwitchBtnClick();

        } else if (i == R.id.ivGoCharge) {  //充电站按钮
            Log.i("aaa", "点击充电站");

            showLoadingView();

            // A fresh dialog is built on every tap. It receives the current route polyline, the
            // start point and the encoded user waypoints to search along the route.
            EvChargeDialog evChargeDialog = new EvChargeDialog();
            EvRouterRes.RoutesDTO routesDTO = evRouterRes.getRoutes().get(currentRouter);
            evChargeDialog.polyline = routesDTO.getDpPolyline();
            evChargeDialog.lat =String.valueOf(fromLatLng.getLatitude());
            evChargeDialog.lng = String.valueOf(fromLatLng.getLongitude());
            String wayP_route = "";
            if(!waypoints.isEmpty()){
                for(EvRouterRes.RoutesDTO.WaypointsDTO waypointsDTO : waypoints){
                    // Each waypoint is encoded as "lat,lng,id;". Two points give
                    // "31.2,121.4,p1;31.3,121.5,p2;", and the trailing semicolon is kept here.
                    wayP_route =  wayP_route+ waypointsDTO.getLocation().getLat()+","+waypointsDTO.getLocation().getLng()+","+waypointsDTO.getId()+";";
                }
            }
            evChargeDialog.wayP_route = wayP_route;
            evChargeDialog.requestPolyline = routesDTO.getDpPolyline();
            evChargeDialog.setStyle(0, R.style.FullSreenDialogTheme);
            // Back cannot dismiss the dialog. It closes only through its own flow, after a station
            // is chosen or when the first page fails.
            evChargeDialog.setCancelable(false);
            evChargeDialog.setMapAllWayPoints(waypoints);

            evChargeDialog.setListener(new EvChargeDialog.OnClickEvChargeListener() {
                @Override
                public void onClickEvChargeListener(AlongBySearchRes alongBySearchRes) {


                    // The route list may have been emptied while the dialog was open. In that case
                    // the station choice is ignored.
                    if (evRouterRes.getRoutes().isEmpty()){
                        return;
                    }

                    EvRouterRes.RoutesDTO routesDTO = evRouterRes.getRoutes().get(currentRouter);

                    int size = routesDTO.getWaypoints().size();
                    // A route holds at most 16 waypoints. At 16 or more the user gets the limit
                    // toast and no request is made.
                    if (size>=16){
                        CustomeDialogUtils.showUpdateToastNew(getActivity(),getActivity().getString(R.string.add_market_max), 1);
                        return;
                    }

                    //判断是否存在同一个途径点
                    boolean isSameItem = false;
                    for(EvRouterRes.RoutesDTO.WaypointsDTO waypointsDTO : routesDTO.getWaypoints()){
                        // Two points count as the same when their ids are equal. Location is not
                        // compared, so a duplicate id is rejected even if its coordinates differ.
                        if (waypointsDTO.getId().equals(alongBySearchRes.getId())) {  //id相同，说明是同一个点
                            isSameItem = true;
                            break;
                        }
                    }
                    if(isSameItem){
                        CustomeDialogUtils.showUpdateToastNew(getActivity(),"途径点已添加", 1);
                        return;
                    }

                    String wayP_route = "";
                    String wayP_poiID = "";
                    for(EvRouterRes.RoutesDTO.WaypointsDTO waypointsDTO : waypoints){
                        wayP_poiID =  wayP_poiID+ waypointsDTO.getId()+",";
                        wayP_route =  wayP_route+ waypointsDTO.getLocation().getLat()+","+waypointsDTO.getLocation().getLng()+","+waypointsDTO.getId()+";";

                    }
                    // The new station is appended without a trailing ";", so the string ends
                    // cleanly, for example "…,p1;31.3,121.5,p2". Note that this list is built from
                    // waypoints, not from the route's own getWaypoints().
                    wayP_route =  wayP_route+ alongBySearchRes.getLocation().getLat()+","+alongBySearchRes.getLocation().getLng()+","+alongBySearchRes.getId();

                    // The id list uses the same scheme: existing ids each end with ",", and the
                    // new id closes it, for example "p1,p2,p3".
                    wayP_poiID =  wayP_poiID+ alongBySearchRes.getId();//"pid1,pid2,pid3,pid4"

                    evRouterRequest.setWayPoints(wayP_route);

                    showLoadingView();
                    Log.i("aaa", "addWayToRouter");
                    evRouterRequest.setRouteId(routesDTO.getRouteId());

                    // The request body carries the full waypoint string. The id list and location
                    // string are also passed separately so the presenter can use them after the
                    // call.
                    getPresenter().addWayToRouter(mCurCarDin, evRouterRequest,wayP_poiID,wayP_route);

                    evChargeDialog.dismissDialog();
                }

                @Override
                public void onPageFinish(int status, String  errorMsg) {
                    hideLoadingView();
                    if(status ==0){
                        //初始化搜索列表成功
                    }else{
                        // A nonzero status means the station list failed to load. The dialog
                        // closes and the error text is shown, while status 0 keeps it open.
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
            showLuKung();

        } else if (i == R.id.ivLocation || i == R.id.iv_person) {
            moveLocationToMapCenter();

        } else if (i == R.id.ivCar) {
            // This compares references: it checks whether the card currently shown is the car card
            // itself.
            if (mShowCurCard == mCarLL) {
                iSCarCardShow();
            } else {
                shoPinPoupwindow(1);
            }

        } else if (i == R.id.llUserEvSetting) {//用户
            // Taps that come too quickly are ignored, so only one settings dialog opens.
            if (!isNotFastClick()) {
                return;
            }

            llRecommendAiContent.setVisibility(View.GONE);

            EvUserSettingDialog evUserSettingDialog = new EvUserSettingDialog();
            evUserSettingDialog.setListener(new EvUserSettingDialog.OnClickEvUserSettingListener() {
                @Override
                public void onClickEvUserSetting(EvUserSettingRes evRes) {
                    String route=  evRes.getRoute() ;
                    //["智能推荐","躲避拥堵","少收费","高速优先","大路优先","不走高速","时间短"],
                    String tagVin =getRouteNameArr(route);
                    Log.i("aaa",route+"===="+tagVin);
                    EvRouterRes.RoutesDTO routesDTO = evRouterRes.getRoutes().get(currentRouter);
                    // A null, empty or "[]" saved preference falls back to smart recommendation,
                    // with every toggle cleared except recommend. Any other value is passed
                    // through as the policy.
                    if (route ==null || route.equals("[]")|| route.equals("")){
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

                        evRouterRequest.setPolicy(tagVin);

                        //3.字幕样式
                        tvRouterLike.setText(getRouteNameTextViewShow(route));
                    }
                    settingRouer();
                }
            });
            evUserSettingDialog.show(getActivity().getFragmentManager(), "999");

        } else if (view.getId() == R.id.llRouter1 || view.getId() == R.id.llRouter2 || view.getId() == R.id.llRouter3) {
            showLoadingView();

            //1.背景
            if(view.getId()==R.id.llRouter1){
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

            // Maps the three route cards to indexes 0, 1 and 2 of evRouterRes.getRoutes(). Every
            // later get(currentRouter) relies on the response holding at least that many routes.
            currentRouter = view.getId() == R.id.llRouter1 ? 0 : view.getId()==R.id.llRouter2 ? 1 : 2;
            EvRouterRes.RoutesDTO routesDTO = evRouterRes.getRoutes().get(currentRouter);

            //关键serting进行渲染画图
            tvChargeFare.setText("￥"+routesDTO.getChargeFare());//充电费用
            tvTrafficLightCount.setText(""+routesDTO.getTrafficLightCount());//红绿灯
            // The tag line is hidden both when there are no tags and when the tags resolve to an
            // empty name.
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

            // The add-all-stations button is shown only when the route has along-route stations.
            if(routesDTO.getOn_way_pois().size() >0){
                llAddPoints.setVisibility(View.VISIBLE);
            }else{
                llAddPoints.setVisibility(View.GONE);
            }

            //III.路径规划
            drawRouterToMap(routesDTO.getDpPolyline());

            // The loading view stays up for 1.5 s after the map is redrawn, so further taps are
            // blocked until then. A new Handler binds to the current thread's looper, which here
            // is the UI thread that handles clicks.
            new Handler().postDelayed(new Runnable() { //点击后延迟一段时间，才可以进行下一步操作
                @Override
                public void run() {
                    hideLoadingView();
                }
            }, 1500);

        }else if (view.getId() == R.id.tvSendToCar || view.getId() == R.id.tvSendToCar1) {//云端下发
            String conTentTwo = getActivity().getResources().getString(R.string.string_to);
            String btnContent = getActivity().getResources().getString(R.string.string_ok);
            CustomeDialogUtils.showDialog("",conTentTwo,getActivity().getResources().
                    getString(R.string.string_no_clean),btnContent,new GeneralHintDialog.OnClickRightListener() {
                        @Override
                        public void onClickRightListener() {
                            //取消
                        }

                    }, new GeneralHintDialog.OnClickLeftListener() {
                        // The left button is the confirm action. It sends the planned route to the
                        // vehicle using the stored vin and operator name, while the right button
                        // does nothing.
                        @Override
                        public void onClickLeftListener() {
                            //更新
                            sendToCarRequest.setVin(vin);
                            sendToCarRequest.setOperator(authName);
                            showLoadingView();
                            getPresenter().sendToCar(mCurCarDin,sendToCarRequest);

                        }
                    }).show(getActivity().getFragmentManager() ,"111");

        } else if (view.getId() == R.id.tvDeleteWay ) {//删除途径点
            String way_poiID = "";
            String way_location = "";
            for(EvRouterRes.RoutesDTO.WaypointsDTO waypointsDTO : waypoints){
                // Rebuilds the list without the point being deleted, which is matched by poiid. If
                // no id matches, the full list is sent unchanged.
                if (!waypointsDTO.getId().equals(poiid)){
                    way_poiID =  way_poiID+ waypointsDTO.getId()+",";
                    way_location =  way_location+ waypointsDTO.getLocation().getLat()+","+waypointsDTO.getLocation().getLng()+","+waypointsDTO.getId()+";";
                }
            }

            // Drops the trailing separator so that "p1,p2," becomes "p1,p2". An empty result stays
            // empty, which sends a route with no waypoints.
            if (way_poiID.endsWith(",")) {
                way_poiID = way_poiID.substring(0,  way_poiID.length() -1);
            }
            if (way_location.endsWith(";")) {
                way_location = way_location.substring(0,  way_location.length() -1);
            }
            evRouterRequest.setWayPoints(way_location);

            showLoadingView();

            // Deleting a point restores the 220 margin before the route is re-planned.
            setMargin(220);
            EvRouterRes.RoutesDTO routesDTO = evRouterRes.getRoutes().get(currentRouter);
            evRouterRequest.setRouteId(routesDTO.getRouteId());
            getPresenter().deleteWayToRouter(mCurCarDin,evRouterRequest,way_poiID,way_location);

        } else if (view.getId() == R.id.tvAddWay) {//添加途径点
            // Only the user waypoints are counted against the 16 limit here. The along-route
            // stations are not included.
            int size = waypoints.size();
            if (size >=16){
                CustomeDialogUtils.showUpdateToastNew(getActivity(),getActivity().getString(R.string.add_market_max), 1);
                return;
            }

            showLoadingView();

            String lat_lng_str = "";
            String way_poiID = "";
            for(EvRouterRes.RoutesDTO.WaypointsDTO waypointsDTO : allOnWaypoints){
                // Keeps every waypoint whose type is 0, plus the currently selected point (poiid).
                // The selected point is added to the route even if its type is not 0. Here the
                // separators are not trimmed, so both strings end with "," and ";".
                if(waypointsDTO.getType() == 0 || waypointsDTO.getId().equals(poiid) ){
                    way_poiID =  way_poiID+ waypointsDTO.getId()+",";
                    lat_lng_str =  lat_lng_str+ waypointsDTO.getLocation().getLat()+","+waypointsDTO.getLocation().getLng()+","+waypointsDTO.getId()+";";
                }
            }
            EvRouterRes.RoutesDTO routesDTO = evRouterRes.getRoutes().get(currentRouter);
            evRouterRequest.setWayPoints(lat_lng_str);
            evRouterRequest.setRouteId(routesDTO.getRouteId());
            getPresenter().addWayToRouter(mCurCarDin,evRouterRequest,way_poiID,lat_lng_str);
        }else if (view.getId() == R.id.llAddPoints) {
            if(evRouterRes.getRoutes().isEmpty()){
                return;
            }
            EvRouterRes.RoutesDTO routesDTO = evRouterRes.getRoutes().get(currentRouter);
            int size = waypoints.size();
            int size1 = routesDTO.getOn_way_pois().size();

            // Adding all along-route stations must keep the total under 16. For example, 10 user
            // points plus 6 stations gives 16, which is refused.
            if (size + size1 >=16){
                CustomeDialogUtils.showUpdateToastNew(getActivity(),getActivity().getString(R.string.add_market_max), 1);
                return;
            }
            showLoadingView();

            String way_poiID = "";
            String way_location = "";
            List<EvRouterRes.RoutesDTO.WaypointsDTO> onWaypoints = routesDTO.getOnWaypoints();
            for(EvRouterRes.RoutesDTO.WaypointsDTO waypointsDTO : onWaypoints){
                way_poiID = way_poiID + waypointsDTO.getId()+",";
                way_location = way_location + waypointsDTO.getLocation().getLat()+","+waypointsDTO.getLocation().getLng()+","+waypointsDTO.getId()+";";
            }


            // Same trimming as on delete: "a,b," becomes "a,b" and "x;y;" becomes "x;y".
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

            // routeList holds the recommend tag, but the request is sent with an empty policy and
            // the saved setting is cleared to "". In this code an empty preference means smart
            // recommendation.
            evRouterRequest.setPolicy("");
            settingRouer();

            evUserSettingRes.setRoute("");
            getPresenter().updateUserEvSetting(vin, evUserSettingRes);

        } else if (view.getId() == R.id.tvYD1) {//躲避拥堵
            String route = getEnumBean("躲避拥堵");
            setRecommendStyle1(false);

            if (tvYDCheck) {
                tvYDCheck = false;
                setViewStyle(tvYD1, false);

                // A second tap on a checked preference turns it off and removes only its tag. The
                // other selected tags stay in routeList.
                routeList.remove(route);

            } else {
                tvYDCheck = true;
                tvRecommendCheck = false;
                setViewStyle(tvYD1, true);

                // Turning on congestion avoidance keeps every other preference that is still
                // checked. It is the one option that can combine with all the others.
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

            setRecommendation();

            //3.gone组件，展示车辆
            llRecommendAiContent.setVisibility(View.GONE);
            getActivity().findViewById(R.id.ivCar).setVisibility(View.VISIBLE);

            //2.字幕样式
            String conRec = routeList.toString();
            if (conRec != null){
                if(conRec.contains("[") && conRec.contains("]")){
                    // routeList.toString() yields "[A, B]". Cutting the first and last characters
                    // leaves "A, B", the comma-and-space form that getRouteNameArr and
                    // getRouteNameTextViewShow receive, and that is stored as the user setting. An
                    // empty list gives "".
                    conRec = conRec.substring(1,conRec.length() -1);
                }
            }
            tvRouterLike.setText(getRouteNameTextViewShow(conRec));

            evRouterRequest.setPolicy(getRouteNameArr(conRec));
            settingRouer();

            evUserSettingRes.setRoute(conRec);
            getPresenter().updateUserEvSetting(vin, evUserSettingRes);

        } else if (view.getId() == R.id.tvGS1) {//高速优先
            String route = getEnumBean("高速优先");
            setRecommendStyle1(false);

            if (tvGSCheck) {
                tvGSCheck = false;
                setViewStyle(tvGS1, false);

                routeList.remove(route);

            } else {
                tvGSCheck = true;
                // Highway-first clears no-highway, less-toll, main-road and shortest-time. Only
                // congestion avoidance may stay combined with it, and its style is reapplied.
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
            String route = getEnumBean("不走高速");
            setRecommendStyle1(false);

            if (tvNoGSCheck) {
                tvNoGSCheck = false;
                setViewStyle(tvNoGS1, false);

                routeList.remove(route);
            } else {
                tvNoGSCheck = true;
                setRouteNot1(view.getId());
                // No-highway excludes highway-first, main-road and shortest-time. It may combine
                // with congestion avoidance and less-toll.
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
            String route = getEnumBean("少收费");
            setRecommendStyle1(false);


            if (tvSSCheck) {
                tvSSCheck = false;
                setViewStyle(tvSS1, false);

                routeList.remove(route);

            } else {
                tvSSCheck = true;
                setRouteNot1(view.getId());
                // Less-toll mirrors no-highway. It may combine with congestion avoidance and
                // no-highway, and clears the rest.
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
            String route = getEnumBean("大路优先");
            setRecommendStyle1(false);


            if (tvDLCheck) {
                tvDLCheck = false;
                setViewStyle(tvDL1, false);

                routeList.remove(route);

            } else {
                tvDLCheck = true;
                setRouteNot1(view.getId());
                // Main-road may combine only with congestion avoidance.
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
            String route = getEnumBean("时间短");
            setRecommendStyle1(false);

            if (tvSJCheck) {
                tvSJCheck = false;
                setViewStyle(tvSJ1, false);

                routeList.remove(route);
            } else {
                tvSJCheck = true;
                setRouteNot1(view.getId());
                // Shortest-time may combine only with congestion avoidance.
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
            // This flag tells the search result handler whether the chosen place is the start or
            // the end. Both fields share request code 1111.
            isStartPoint = true;
            Intent intent = Router.fromPath("/map/destination/search");
            Bundle bundle = new Bundle();
            // The current location is passed only when a fix exists. Otherwise the search opens
            // without it.
            if(mLocation != null){
                bundle.putSerializable("personal_location" , new PersonLocation(mLocation.getCity(),
                        ""+mLocation.getLatitude(),""+mLocation.getLongitude(),mLocation.getName(),mLocation.getAddress()));
            }
            intent.putExtras(bundle);
            intent.putExtra("search", "planning_search");
            ActivityUtils.startActivityForResult(getActivity(), intent,
                    1111);

        }else if (view.getId() == R.id.ll_end_address) {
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

}
