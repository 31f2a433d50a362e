/*
 * Declares the car, PIN and personal-info endpoints as a Retrofit interface, and each method
 * returns the server reply wrapped in BaseResponse as an RxJava Observable. Every method carries
 * the same Add-Cookie and JSON content-type headers. All but the image fetch are POSTs to fixed
 * paths relative to the base URL. The image fetch is a GET whose full address the caller supplies.
 */
package com.mc.android.maseraticonnect.binding.repo.car;

import com.mc.android.maseraticonnect.binding.modle.PersonalInfoRequest;
import com.mc.android.maseraticonnect.binding.modle.PersonalInfoResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.AuthTypeRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.GetCarInfoRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.GetCarInfoResponse;
import com.mc.android.maseraticonnect.binding.modle.car.CarDetailResponse;
import com.mc.android.maseraticonnect.binding.modle.car.CarDinRequest;
import com.mc.android.maseraticonnect.binding.modle.car.CarImgResponse;
import com.mc.android.maseraticonnect.binding.modle.car.CarListResponse;
import com.mc.android.maseraticonnect.binding.modle.car.ChangeCarInfoRequest;
import com.mc.android.maseraticonnect.binding.modle.car.IsPinExistResponse;
import com.mc.android.maseraticonnect.binding.modle.car.UnbindCommonCarRequest;
import com.mc.android.maseraticonnect.binding.modle.car.UnbindTelematicsRequest;
import com.mc.android.maseraticonnect.binding.modle.car.UnbindUsedCarRequest;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 爱车相关的请求；
 */
public interface CarService {

    /**
     * Posts with no body, so the only input is the needFlow header.
     */
    @POST("/v2/iam_gateway/car_management/get_all_car_status")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<CarListResponse>> getCarList(@Header("needFlow") int needFlow);

    @GET
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<CarImgResponse>> getCurCarImg(@Url String url);

    /**
     * Takes the same CarDinRequest body type as set_current_vehicle below, so one request object
     * can drive both the detail read and the default-car switch.
     */
    @POST("/v2/iam_gateway/car_management/get_car_detail")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<CarDetailResponse>> getCarDetail(@Body CarDinRequest request);

    @POST("/v2/iam_gateway/car_management/set_current_vehicle")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<Void>> changeDefaultCar(@Body CarDinRequest request);

    /**
     * The three unbindCar declarations differ only in body type; Retrofit keeps them apart because
     * each Java overload is a separate method with its own path.
     */
    @POST("/v2/iam_gateway/car_management/unbind_unconnected_car")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<Void>> unbindCar(@Body UnbindCommonCarRequest request);

    @POST("/v2/iam_gateway/car_management/unbind_connected_car_update_package")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<Void>> unbindCar(@Body UnbindTelematicsRequest request);

    @POST("/v2/iam_gateway/car_management/unbind_connected_car_not_update_package")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<Void>> unbindCar(@Body UnbindUsedCarRequest request);

    @POST("/v2/iam_gateway/car_management/submit_relation_profile")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<Void>> changeCarInfo(@Body ChangeCarInfoRequest request);

    /**
     * Sent with no body or parameters, so the only inputs are the two fixed headers.
     */
    @POST("/v2/account/pin/check_exist")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<IsPinExistResponse>> isPinExist();

    /**
     * The path submits rather than reads, and the Void result means no data object comes back.
     */
    @POST("/v2/iam_gateway/car_management/submit_auth_type")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<Void>> getAuthType(@Body AuthTypeRequest request);

    @POST("/v2/profile/personal_center/get_personal_info")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<PersonalInfoResponse>> getPersonalInfo(@Body PersonalInfoRequest request);

    /**
     * Takes a GetCarInfoRequest body at a different path from get_car_detail, and the reply is a
     * GetCarInfoResponse rather than a CarDetailResponse.
     */
    @POST("/v2/iam_gateway/car_management/get_car_info")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<GetCarInfoResponse>> getCarInfo(@Body GetCarInfoRequest request);
}
