/*
 * Declares the charge-plan HTTP endpoints under the access-layer path. The status reads use GET,
 * and saving a schedule or preference uses POST with a JSON body. Parameter names do not match
 * their headers, so go by the annotations: userId fills the "din" header and platformresponseid
 * fills "uin", except in getCarPlanStatus.
 */
package com.mc.android.maseraticonnect.module.module.plan.repo;

import com.mc.android.maseraticonnect.module.module.plan.bean.PlanBean;
import com.mc.android.maseraticonnect.module.module.plan.bean.PlanSaveRequestBean;
import com.mc.android.maseraticonnect.module.module.plan.bean.PreferenceRequest;
import com.mc.android.maseraticonnect.module.module.plan.bean.SavePlanBean;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface PlanService {

    /**
     * The request bean is serialized as the JSON body; din and uin travel as headers.
     */
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("/v2/maserati_app_access_layer/v1/tsp/phev3/charge/schedule")
    Observable<BaseResponse<SavePlanBean>> savePlan(@Header("din") String userId, @Header("uin") String platformresponseid, @Body PlanSaveRequestBean requestBean);

    @GET("/v2/maserati_app_access_layer/v1/tsp/phev3/inner/status")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<PlanBean>> getPhevStatus(@Header("din") String userId, @Header("uin") String platformresponseid);

    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("/v2/maserati_app_access_layer/v1/tsp/phev3/charge/preference")
    Observable<BaseResponse<SavePlanBean>> setPreference(@Header("din") String userId, @Header("uin") String platformresponseid, @Body PreferenceRequest requestBean);

    /**
     * This is the only endpoint on the phev2 path, and the second value goes in a
     * "platformResponseId" header instead of "uin".
     */
    @GET("/v2/maserati_app_access_layer/v1/tsp/phev2/command/status")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<SavePlanBean>> getCarPlanStatus(@Header("din") String userId, @Header("platformResponseId") String platformresponseid);

    /**
     * Differs from getPhevStatus only in its path; both return the same PlanBean type.
     */
    @GET("/v2/maserati_app_access_layer/v1/tsp/phev3/status")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<PlanBean>> getPhevStatusList(@Header("din") String userId, @Header("uin") String platformresponseid);

}
