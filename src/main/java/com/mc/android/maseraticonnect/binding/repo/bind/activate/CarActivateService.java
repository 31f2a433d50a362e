/*
 * Declares Retrofit endpoints for activating a car and authenticating it, each returning the
 * BaseResponse envelope in an Observable and each sending the Add-Cookie and JSON content-type
 * headers. The two activation calls pass their identifiers only as request headers (vin, or vin
 * plus platformResponseId) with no body. The two authentication calls post JSON request beans.
 */
package com.mc.android.maseraticonnect.binding.repo.bind.activate;

import com.mc.android.maseraticonnect.binding.modle.bind.BindGetAuthTypeRequestBean;
import com.mc.android.maseraticonnect.binding.modle.bind.BindGetAuthTypeResponseBean;
import com.mc.android.maseraticonnect.binding.modle.bind.CarActivateResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.GetCarActivateResultResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.VehicleCertificationRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.VehicleCertificationResponse;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Activation uses the /v1/tsp paths and authentication the /v2/iam_gateway paths; all begin with a
 * slash, so Retrofit resolves them from the host root and any path segment in the base URL is not
 * part of the final address.
 */
public interface CarActivateService {



    /**
     * 发起车辆激活请求
     * @return
     */
    @Headers({"Add-Cookie: true","Content-Type: application/json;charset=UTF-8"})
    @POST("/v1/tsp/iva/register")
    Observable<BaseResponse<CarActivateResponse>> activateCar(@Header("vin") String vin);

    /**
     * 轮询车辆激活结果
     * @param vin
     * @param platformResponseId
     * @return
     */
    @GET("/v1/tsp/iva/status")
    @Headers({"Add-Cookie: true","Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<GetCarActivateResultResponse>> getActivateCarResult(@Header("vin") String vin, @Header("platformResponseId") String platformResponseId);


    /**
     * 车辆认证查询认证类型
     *
     * @return
     */
    @Headers({"Add-Cookie: true","Content-Type: application/json;charset=UTF-8"})
    @POST("/v2/iam_gateway/car_management/authType")
    Observable<BaseResponse<BindGetAuthTypeResponseBean>> getActivateCarAuthType(@Body BindGetAuthTypeRequestBean bean);


    /**
     * 车辆认证
     * @param request
     *
     * @return
     */
    @Headers({"Add-Cookie: true","Content-Type: application/json;charset=UTF-8"})
    @POST("/v2/iam_gateway/car_management/connected_car_authentication")
    Observable<BaseResponse<VehicleCertificationResponse>> vehicleCertification(@Body VehicleCertificationRequest request);
}
