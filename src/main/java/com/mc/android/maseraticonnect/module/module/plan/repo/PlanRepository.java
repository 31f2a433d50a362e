/*
 * Wraps the charge-plan network service in a lazily created singleton. Each public request method
 * first refreshes the din and uin header values, then hands them to the matching service call and
 * returns its Observable without subscribing. The two values are instance fields shared by every
 * caller, so they are reloaded before each request rather than cached once.
 */
package com.mc.android.maseraticonnect.module.module.plan.repo;

import com.ar.melvono.alfaromeo.map.utils.CarConstant;
import com.mc.android.maseraticonnect.binding.modle.car.CarListResponse;
import com.mc.android.maseraticonnect.module.module.plan.bean.PlanBean;
import com.mc.android.maseraticonnect.module.module.plan.bean.PlanSaveRequestBean;
import com.mc.android.maseraticonnect.module.module.plan.bean.PreferenceRequest;
import com.mc.android.maseraticonnect.module.module.plan.bean.SavePlanBean;
import com.mc.android.maseraticonnect.personal.utils.VehiclelInfoUtils;
import com.tencent.cloud.iov.kernel.constant.ApiConst;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.kernel.service.ServiceGenerator;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;

import io.reactivex.Observable;

public class PlanRepository {

    private static volatile PlanRepository sInstance;
    private String uin="";
    private String din="";

    /**
     * Double-checked locking: the volatile field plus the second null check inside the lock mean
     * only one instance is ever built, even when threads race.
     */
    public static PlanRepository getInstance() {
        if (sInstance == null) {
            synchronized (PlanRepository.class) {
                if (sInstance == null) {
                    sInstance = new PlanRepository();
                    return sInstance;
                }
            }
        }
        return sInstance;
    }

    private final PlanService mService;

    private PlanRepository() {
        // The service proxy is created once against the base URL and reused for every request.
        mService = ServiceGenerator.createService(PlanService.class, ApiConst.getBaseUrl());
    }

    public Observable<BaseResponse<SavePlanBean>> savePlan(PlanSaveRequestBean requestBean){
        setDinUin();
        return mService.savePlan(din,uin, requestBean);
    }

    public Observable<BaseResponse<PlanBean>> getPhevStatus(){
        setDinUin();
        return mService.getPhevStatus(din,uin);
    }

    public Observable<BaseResponse<SavePlanBean>> setPreference(PreferenceRequest requestBean){
        setDinUin();
        return mService.setPreference(din,uin, requestBean);
    }

    /**
     * Only din and the response id are sent here; uin is refreshed but not passed on.
     */
    public Observable<BaseResponse<SavePlanBean>> getCarPlanStatus(String platformResponseId){
        setDinUin();
        return mService.getCarPlanStatus(din, platformResponseId);
    }

    public Observable<BaseResponse<PlanBean>> getPhevStatusList(){
        setDinUin();
        return mService.getPhevStatusList(din,uin);
    }


    /**
     * din comes from CarConstant.DIN and falls back to the current vehicle from the stored vehicle
     * info only when that constant is empty; uin is always read from preferences.
     */
    public void setDinUin(){
        uin = TXSharedPreferencesUtils.getValue("user_identifier");
        din = CarConstant.DIN;
        CarListResponse vehicleInfo = VehiclelInfoUtils.getInstance().getVehicleInfo();
        if(din.isEmpty()){
            din = vehicleInfo.getIovCurrentVehicle();
        }
    }

}
