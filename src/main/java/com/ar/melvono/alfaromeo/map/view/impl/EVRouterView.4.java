package com.ar.melvono.alfaromeo.map.view.impl;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ar.melvono.alfaromeo.map.R;
import com.ar.melvono.alfaromeo.map.modle.CarPositionUpdateResponse;
import com.ar.melvono.alfaromeo.map.modle.ControlResponse;
import com.ar.melvono.alfaromeo.map.modle.DestinationLocation;
import com.ar.melvono.alfaromeo.map.modle.EvRouterRequest;
import com.ar.melvono.alfaromeo.map.modle.EvRouterRes;
import com.ar.melvono.alfaromeo.map.modle.OperationStatusEnum;
import com.ar.melvono.alfaromeo.map.modle.PersonLocation;
import com.ar.melvono.alfaromeo.map.observer.MapBaseLoadingFlowView;
import com.ar.melvono.alfaromeo.map.presenter.IMapPresenter;
import com.ar.melvono.alfaromeo.map.utils.EvCommonUtils;
import com.ar.melvono.alfaromeo.map.view.IEVRouterView;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.util.DateTimeUtils;
import com.tencent.cloud.iov.util.ResourcesUtils;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.object.param.WalkingParam;
import com.tencent.lbssearch.object.result.WalkingResultObject;
import com.tencent.map.tools.net.http.HttpResponseListener;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;
import java.util.List;

public class EVRouterView extends MapBaseLoadingFlowView<IMapPresenter> implements View.OnClickListener, IEVRouterView {

    private DestinationLocation mDestinationLocation;
    private PersonLocation mPersonLocation;
    PersonLocation mPersonLocation_Sort;
    private TextView mStartTV;
    private TextView mWalkDistanceTV;
    private LinearLayout mWalkResultLL;
    private Marker startMarker, endIconMarker, end_IconMarker;
    private WalkingResultObject mWalkingResultObject;
    private Polyline mWalkPolyLine;
    private TencentSearch mTencentSearch;
    private TextView mWlakTimeTV;
    private TencentMap mTencentMap;
    private String mCurCarDin = "";
    private EvRouterRequest evRouterRequest = new EvRouterRequest();
    private EvRouterRes evRouterRes = new EvRouterRes();
    private String vin = "";
    private boolean addRoute;

    private void settingRouer() {

        if (!evRouterRes.getRoutes().isEmpty()) {
            // currentRouter indexes the route list without a bounds check, so it must stay below
            // getRoutes().size(); the isEmpty() guard above only rules out an empty list.
            EvRouterRes.RoutesDTO routesDTO = evRouterRes.getRoutes().get(currentRouter);
            if (routesDTO.getWaypoints() != null && routesDTO.getWaypoints().size() > 0) {
                String id = "";
                String wayPoints = "";
                for (EvRouterRes.RoutesDTO.WaypointsDTO way : routesDTO.getWaypoints()) {
                    // Ids are joined with "," and the trailing comma is trimmed below, so ids 7
                    // and 9 give "7,9".
                    id = id + way.getId() + ",";
                    // Each waypoint is encoded as "lat,lng,id" and waypoints are separated by ";",
                    // e.g. "31.2,121.5,7;31.3,121.6,9" after the trailing ";" is trimmed. The
                    // receiver must split on ";" first and then on ",".
                    wayPoints = wayPoints + way.getLocation().getLat() + "," + way.getLocation().getLng() + "," + way.getId() + ";";
                }
                if (id.endsWith(",")) {
                    id = id.substring(0, id.length() - 1);
                }

                if (wayPoints.endsWith(";")) {
                    wayPoints = wayPoints.substring(0, wayPoints.length() - 1);
                }

                evRouterRequest.setWayPoints(wayPoints);

                // addRoute is set before the request goes out, so it is already true while the
                // add-waypoint response is pending.
                addRoute = true;
                evRouterRequest.setRouteId(routesDTO.getRouteId());
                getPresenter().addWayToRouter(mCurCarDin, evRouterRequest, id, wayPoints);

            } else {
                // With no waypoints on the selected route, the plain request is sent through
                // evRouterMore instead of addWayToRouter.
                getPresenter().evRouterMore(mCurCarDin, evRouterRequest);
            }
        }
        Log.i("aaa", "=========");

    }

    /**
     * Only the first tag containing Chinese text is used; if none does, the result stays "" and is
     * returned unchanged.
     */
    private String getRouterTag(List<String> list) {
        String string = "";
        for (String routerTag : list) {
            if (EvCommonUtils.isContainChinese(routerTag)) {
                string = routerTag;
                break;
            }
        }

        // This is compared with equals directly, so the stored language value must not be null.
        String lang = TXSharedPreferencesUtils.getValuelLanguage("language");

        //如果是中文直接返回中文字段
        if (lang.equals("zh")) {
            return string;
        }

        //如果是英文，翻译
        String enumBean = "";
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
            String str = string.substring(0, string.indexOf("用"));
            return String.format(getActivity().getResources().getString(R.string.ev_router_plan_tab_h), str);

        } else if (string.contains("用户选择（低）")) {
            String str = string.substring(0, string.indexOf("用"));
            return String.format(getActivity().getResources().getString(R.string.ev_router_plan_tab_l), str);
        } else {
            return string;
        }
        return enumBean;
    }

    private int currentRouter = 0;
    private boolean isFirst = true;

    private boolean tvRecommendCheck, tvYDCheck, tvGSCheck, tvNoGSCheck,
            tvSSCheck, tvDLCheck, tvSJCheck;

    private List<String> routeList;

    private void setRecommendation() {

        // With no preference selected, fall back to the smart recommendation
        if (!tvYDCheck && !tvGSCheck && !tvNoGSCheck && !tvSSCheck && !tvDLCheck && !tvSJCheck) {
            String enumBean = getEnumBean("智能推荐");
            // routeList is cleared first so the recommendation is its only entry.
            routeList.clear();
            routeList.add(enumBean);
            setRecommendStyle1(true);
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

    private void handleSwitchBtnClick() {
        // Only the visible labels are swapped here; getRoutePlan swaps the underlying locations.
        String endStr = mEndTV.getText().toString();
        String strartStr = mStartTV.getText().toString();
        mStartTV.setText(endStr);
        mEndTV.setText(strartStr);
        getRoutePlan();
    }

    private void getRoutePlan() {
        showLoadingView();
        Log.i("aaa", "mSwitch" + mSwitch);
        // The first call only arms mSwitch and plans in the given direction. Every later call
        // swaps the start and destination coordinates, address and title before planning. Calling
        // getRoutePlan for a refresh after the first time therefore reverses the direction.
        if (mSwitch) {
            // A copy of the start is taken before it is overwritten, because the destination is
            // filled from this copy afterwards.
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
            mSwitch = true;
        }

        // The coordinates are stored as strings and parsed here; a value that is not numeric
        // throws NumberFormatException.
        fromLatLng = new LatLng(Double.parseDouble(mPersonLocation.getLat()), Double.parseDouble(mPersonLocation.getLog()));
        toLatLng = new LatLng(Double.parseDouble(mDestinationLocation.getLat()), Double.parseDouble(mDestinationLocation.getLog()));

        // Route type 1 is the EV route, which begins by loading the user's EV settings. Any other
        // type plans a walking route through the search SDK.
        if (mRouteType == 1) {
            // A fresh request object drops any waypoints and route id left from the previous plan.
            evRouterRequest = new EvRouterRequest();

            // The format is "lat,lng", the same order used for waypoints.
            evRouterRequest.setFrom(fromLatLng.latitude + "," + fromLatLng.getLongitude());
            evRouterRequest.setTo(toLatLng.latitude + "," + toLatLng.getLongitude());
            // isFirst is reset so the settings response is treated as the first load of a new
            // plan.
            isFirst = true;
            getPresenter().getUserEvSetting(vin);
        } else {
            WalkingParam walkingParam = new WalkingParam();
            walkingParam.from(fromLatLng);
            walkingParam.to(toLatLng);
            mTencentSearch.getRoutePlan(walkingParam, new HttpResponseListener() {
                @Override
                public void onSuccess(int i, Object o) {
                    // On a null result the loading view is not hidden here.
                    if (o == null) {
                        CustomeDialogUtils.showUpdateToastNew(getActivity(), "路径规划失败", Toast.LENGTH_LONG);
                        return;
                    }

                    WalkingResultObject resultObject = ((WalkingResultObject) o);
                    mWalkingResultObject = resultObject;
                    removeMarkerAndLine();
                    hideLoadingView();
                    mWalkResultLL.setVisibility(View.VISIBLE);
                    // Only the first route is used; an empty route list would throw on get(0).
                    List<WalkingResultObject.Route> routes = mWalkingResultObject.result.routes;
                    mWalkPolyLine = drawSolidLine(routes.get(0).polyline, ResourcesUtils.getColor(R.color.color52));
                    // The duration is cast to int before it is converted to a day/hour/minute
                    // string.
                    String duartionStr = DateTimeUtils.minConvertDayHourMin((int) (routes.get(0).duration));
                    mWlakTimeTV.setText(duartionStr);
                    mWalkDistanceTV.setText(EvCommonUtils.distance(routes.get(0).distance));
                    List<LatLng> endLatLng = routes.get(0).polyline;
                    // Markers need at least two points so the start and end are different
                    // vertices.
                    if (endLatLng != null && endLatLng.size() > 1) {
                        addStartAndEndMark(endLatLng.get(0), endLatLng.get(endLatLng.size() - 1));
                    }
                }

                @Override
                public void onFailure(int i, String msg, Throwable throwable) {
                    hideLoadingView();
                    if (!TextUtils.isEmpty(msg)) {
                        // These two server messages are matched by exact text. Any other non-empty
                        // message is shown as is, and an empty message shows nothing.
                        if (msg.equals("此key每秒请求量已达到上限")) {
                            CustomeDialogUtils.showUpdateToastNew(getActivity(), R.string.string_not_trigger, Toast.LENGTH_LONG);
                        } else if (msg.equals("起终点距离超长")) {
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

    private boolean mSwitch = false;

    private int mRouteType = 1;
    private void addStartAndEndMark(LatLng start, LatLng end) {
        // Earlier markers are removed first so that repeated plans do not stack icons on the map.
        if (startMarker != null) {
            startMarker.remove();
        }

        if (endIconMarker != null) {
            endIconMarker.remove();
        }

        if (end_IconMarker != null) {
            end_IconMarker.remove();
        }

        int startIconRes, endIconRes, endIconRes2;
        startIconRes = R.drawable.ic_route_plan_start;
        endIconRes = R.drawable.ic_route_plan_end;
        if (TXSharedPreferencesUtils.getValuelLanguage("language").equals("zh")) {
            endIconRes2 = R.drawable.ic_route_plan_end2;
        }else {
            endIconRes2 = R.drawable.ic_route_plan_end2_e;
        }

        endIconMarker = mTencentMap.addMarker(new MarkerOptions(end).zIndex(1)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getActivity().getResources(), endIconRes))));

        // The second end icon is anchored at its bottom centre and drawn at zIndex 2, so it sits
        // above the end pin. Its image depends on the language.
        end_IconMarker = mTencentMap.addMarker(new MarkerOptions(end).anchor(0.5f, 1).zIndex(2)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getActivity().getResources(), endIconRes2))));


        startMarker = mTencentMap.addMarker(new MarkerOptions(start).zIndex(1)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getActivity().getResources(), startIconRes))));
    }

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
        Polyline polyline = this.mTencentMap.addPolyline(options);
        if (polyline != null) {
            // The width passed as 10 in the options is overridden to 25 once the line exists.
            polyline.setWidth(25);
        }
        if (!plan.isEmpty()) {
            // A single point cannot form bounds, so the camera centres on it at zoom 16. Two or
            // more points are fitted with 100 px of padding.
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

    private ControlResponse mControlResponse;

    @Override
    public void onControlCarResponse(BaseResponse<ControlResponse> response) {
        // Codes 100000 to 110000 inclusive are treated as success by rewriting them to 0 before
        // the status check.
        if (response.getCode() >= 100000 && response.getCode() <= 110000)
            response.setCode(0);
        if (response.getCode() == 0) {
            mControlResponse = response.getData();
            // ONGOING starts a countdown with arguments 1 and 30. SUCCESS completes the operation,
            // and any other status is reported as ERROR.
            if (response.getData().getStatus().equals(OperationStatusEnum.ONGOING.getStatus())) {
                startCountDown(1, 30);
            } else if (response.getData().getStatus().equals(OperationStatusEnum.SUCCESS.getStatus())) {
                handelControlComplete(OperationStatusEnum.SUCCESS.getStatus());
            } else {
                handelControlComplete(OperationStatusEnum.ERROR.getStatus());
            }
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), Toast.LENGTH_LONG);
            // For code 11027 the stored control time is reset to 0 and the PIN popup is shown
            // again for the same control type.
            if (response.getCode() == 11027) {
                TXSharedPreferencesUtils.setLongValue("control_time", 0L);
                shoPinPoupwindow(mControlType);
            }
        }
    }
    private CarPositionUpdateResponse mCarPositionUpdateResponse;
    @Override
    public void carPositonUpdateResponse(BaseResponse<CarPositionUpdateResponse> response) {
        if (response.getCode() == 0) {
            mCarPositionUpdateResponse = response.getData();
            carLocationPollingCountDown();
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), Toast.LENGTH_LONG);
            if (response.getCode() == 11027) {
                TXSharedPreferencesUtils.setLongValue("control_time", 0L);
                // For the car-position update, the PIN popup is opened with the fixed type 6
                // rather than mControlType.
                shoPinPoupwindow(6);
            }
        }
    }

    private TextView mEndTV;
    private int mControlType;
    private LatLng fromLatLng;
    private LatLng toLatLng;
}
