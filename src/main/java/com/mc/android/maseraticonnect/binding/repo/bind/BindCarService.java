/*
 * Declares the Retrofit endpoints used to bind a car, each returning an RxJava Observable of the
 * shared BaseResponse envelope. Every method sends the same two static headers, an Add-Cookie flag
 * and a JSON content type. getCustomerPhone is the only GET; the rest are POST. Paths begin with a
 * slash, so they resolve from the host root of the base URL, except getStore, whose address comes
 * from its @Url argument. BindCarRepository wraps these calls and adds nothing but the store URL.
 */
package com.mc.android.maseraticonnect.binding.repo.bind;

import com.mc.android.maseraticonnect.binding.modle.bind.BcallResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.BindCarProgressRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.BindCarProgressResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.BindCarRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.CityRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.CityResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.GetCarInfoRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.GetCarInfoResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.PlateResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.ProvinceResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.RecognitionVinRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.RecognitionVinResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.StoreRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.StoreResponse;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface BindCarService{


    /**
     * VIN识别
     * @param request
     * @return
     */
    @Headers({"Add-Cookie: true","Content-Type: application/json;charset=UTF-8"})
    @POST("/v2/iam_gateway/car_management/recognize_vin")
    Observable<BaseResponse<RecognitionVinResponse>> recognitionVin(@Body RecognitionVinRequest request);

    /**
     * 获取全部车牌列表
     * @return
     */
    @Headers({"Add-Cookie: true","Content-Type: application/json;charset=UTF-8"})
    @POST("/v2/public_info/get_all_plateList")
    Observable<BaseResponse<List<PlateResponse>>> getPlateList();

    @Headers({"Add-Cookie: true","Content-Type: application/json;charset=UTF-8"})
    @POST("/v2/public_info/get_province")
    Observable<BaseResponse<List<ProvinceResponse>>> getProvince();

    /**
     * Unlike getProvince, this endpoint takes a CityRequest, which is sent as the request body.
     */
    @Headers({"Add-Cookie: true","Content-Type: application/json;charset=UTF-8"})
    @POST("/v2/public_info/get_city")
    Observable<BaseResponse<List<CityResponse>>> getCity(@Body CityRequest request);

    @Headers({"Add-Cookie: true","Content-Type: application/json;charset=UTF-8"})
    @POST
    Observable<BaseResponse<List<StoreResponse>>> getStore(@Url String url, @Body StoreRequest request);

    @Headers({"Add-Cookie: true","Content-Type: application/json;charset=UTF-8"})
    @POST("/v2/iam_gateway/car_management/get_car_info")
    Observable<BaseResponse<GetCarInfoResponse>> getCarInfo(@Body GetCarInfoRequest request);
    /**
     * 提交车辆绑定的请求
     * @param request
     *
     * @return
     */
    @Headers({"Add-Cookie: true","Content-Type: application/json;charset=UTF-8"})
    @POST("/v2/iam_gateway/car_management/submit_carInfo_new")
    Observable<BaseResponse<Void>> bindCar(@Body BindCarRequest request);

    /**
     * bindCar returns no data payload; the binding step status comes back from this endpoint as a
     * BindCarProgressResponse.
     */
    @Headers({"Add-Cookie: true","Content-Type: application/json;charset=UTF-8"})
    @POST("/v2/iam_gateway/car_management/get_bind_step_status")
    Observable<BaseResponse<BindCarProgressResponse>> getBindCarProgress(@Body BindCarProgressRequest request);


    @GET("/v1/call_center/customer_care/phone")
    @Headers({"Add-Cookie: true","Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<BcallResponse>> getCustomerPhone();
}
