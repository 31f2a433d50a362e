package com.ar.melvono.alfaromeo.map.presenter;

import com.ar.melvono.alfaromeo.map.modle.AlongBySearchRequest;
import com.ar.melvono.alfaromeo.map.modle.ChargeSearchRequest;
import com.ar.melvono.alfaromeo.map.modle.CheckCollectRequest;
import com.ar.melvono.alfaromeo.map.modle.CollectListRequest;
import com.ar.melvono.alfaromeo.map.modle.CollectRequest;
import com.mc.android.maseraticonnect.module.module.home.ControlRequest;
import com.ar.melvono.alfaromeo.map.modle.DeleteCollectRequest;
import com.ar.melvono.alfaromeo.map.modle.EnumBeanRequest;
import com.ar.melvono.alfaromeo.map.modle.EvRouterRequest;
import com.ar.melvono.alfaromeo.map.modle.EvUserSettingRes;
import com.ar.melvono.alfaromeo.map.modle.PlaceSearchReqVo;
import com.ar.melvono.alfaromeo.map.modle.SendToCarRequest;
import com.ar.melvono.alfaromeo.map.modle.TravelRangeRequest;
import com.mc.android.maseraticonnect.account.modle.login.LoginRequest;
import com.tencent.cloud.iov.flow.presenter.IPresenter;

import java.util.List;

public interface IMapPresenter extends IPresenter {

    /**
     * 车辆定位
     *
     * @param uin
     */
    void carLocation(String uin);


    /**
     * Unlike the polling variant, this takes no commandId; the polling call needs one.
     */
    void carPositonUpdate(String uin);

    /**
     * 车辆定位轮询
     *
     * @param uin
     * @param commandId
     */
    void carPositonUpdatePolling(String uin, String commandId);

    /**
     * 获取车辆空调状态
     *
     * @param uin
     */
    void getCarDetail(String uin);

    /**
     * 获取充电站详情
     * @param uin
     */
    void getChargeDetail(String uin,String stationId);

    /**
     * Looks a station up by the evstationId and plugId pair rather than the single stationId used
     * by getChargeDetail.
     */
    void getChargeDetailByLocation(String uin,String evstationId,String plugId);

    /**
     * 获取电量
     * @param uin
     */
    void getTravelRange(String uin,TravelRangeRequest request);

    /**
     * 获取EV充电站
     * @param uin
     * @param request
     */
    void getChargeList(String uin, ChargeSearchRequest request);

    /**
     * 控制车辆
     *
     * @param uin
     * @param vin
     * @param request
     */
    void controlCar(String uin, String vin, ControlRequest request);

    /**
     * 控制车辆轮询
     *
     * @param uin
     * @param commandId
     */
    void controlPolling(String uin, String commandId);

    /**
     * Takes no uin, unlike most calls here.
     */
    void authenticate(LoginRequest request);

    /**
     * 搜索
     *
     * @param request
     */
    void search(PlaceSearchReqVo request);

    /**
     * 搜索
     *
     * @param request
     */
    void suggestion(PlaceSearchReqVo request);

    /**
     * 收藏列表
     */
    void collectList(String uin, CollectListRequest request);

    /**
     * 添加收藏
     */
    void addCollect(String uin, CollectRequest request);

    /**
     * 收藏 删除
     * @param uin
     * @param request
     */
    void deleteAddressCollect(String uin, DeleteCollectRequest request);

    /**
     * 检查地址是否被收藏
     * @param uin
     * @param request
     */
    void favoriteAddressCollect(String uin, CheckCollectRequest request);

    /**
     * 沿途搜索
     * @param uin
     * @param request
     */
    void alongby(String uin, AlongBySearchRequest request, List<Float> cityIds);

    /**
     * 导航选择
     *
     * @param uin
     * @param requestVo
     */
    void evRouterMore(String uin, EvRouterRequest requestVo);

    /**
     * 添加途径点到导航
     * @param uin
     * @param params
     * @param wayId
     */
    void addWayToRouter(String uin , EvRouterRequest params , String wayId,String waysWidth);

    /**
     * 删除途径点到导航
     * @param uin
     * @param params
     * @param wayId
     */
    void deleteWayToRouter(String uin , EvRouterRequest params , String wayId,String waysWidth);

    /**
     * 发送到车详情
     *
     * @param uin
     * @param requestId
     */
    void getSendToCarResult(String uin, String requestId);

    /*
    * 发送到车
    * */
    void sendToCar(String uin, SendToCarRequest requestVo);

    /*
    * 常用地址
    * */
    void commonlyAddress(String uin);

    /*
    * 旧的Challenge列表
    * */
    void getOldChallenge();

    /*
    * 获取枚举值列表
    * */
    void enumList(String uin,EnumBeanRequest request);

    /*
    * 获取空电里程、驾驶习惯和驾驶方式三个设置选项信息
    * */
    void getUserEvSetting(String uin);

    /*
    * 根据当前用户UIN 更新用户设置 的EV相关设置
    * */
    void updateUserEvSetting(String uin,EvUserSettingRes res);
}
