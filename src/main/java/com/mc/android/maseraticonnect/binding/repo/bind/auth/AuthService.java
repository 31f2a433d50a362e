/*
 * Declares Retrofit endpoints for personal identity verification, vehicle SIM initialization and a
 * phone-number lookup. Each returns the BaseResponse envelope in an Observable and sends the
 * Add-Cookie and JSON content-type headers. The personal-profile calls and initSIM identify the
 * user or car through a din request header, which AuthRepository fills either from shared
 * preferences or from its caller. getCall is a GET with no din.
 */
package com.mc.android.maseraticonnect.binding.repo.bind.auth;

import com.mc.android.maseraticonnect.binding.modle.AuthPersonSubmitResponse;
import com.mc.android.maseraticonnect.binding.modle.AuthUploadVideoResponseBean;
import com.mc.android.maseraticonnect.binding.modle.bind.CallNumberResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.PersonalInfoResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.SubmitAuthPersonageInfoRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.UploadIDCardRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.UploadIDCardResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.UploadVideoRequest;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface AuthService {

    /**
     * 身份证识别上传接口
     * @return
     */
    @Headers({"Add-Cookie: true","Content-Type: application/json;charset=UTF-8"})
    @POST("/v2/iam_gateway/personal_profile_maserati/upload_personal_pic")
    Observable<BaseResponse<UploadIDCardResponse>> uploadIDCard(@Header("din")String din,@Body UploadIDCardRequest request);

    /**
     * This path has no leading slash, unlike the others, so Retrofit resolves it against the base
     * URL's path instead of the host root; the two give the same address only when the base URL's
     * path is just "/".
     */
    @Headers({"Add-Cookie: true","Content-Type: application/json;charset=UTF-8"})
    @POST("v2/iam_gateway/personal_profile_maserati/submit_personal_info")
    Observable<BaseResponse<AuthPersonSubmitResponse>> submitAuthPersonageInfo(@Header("din")String din, @Body SubmitAuthPersonageInfoRequest request);

    /**
     * There is no body, so the din header is the only input this call sends.
     */
    @Headers({"Add-Cookie: true","Content-Type: application/json;charset=UTF-8"})
    @POST("/v2/iam_gateway/personal_profile_maserati/get_personal_info")
    Observable<BaseResponse<PersonalInfoResponse>> getPersonageInfo(@Header("din") String din);

    /**
     * 进行车辆初始化
     * @return
     */
    @Headers({"Add-Cookie: true","Content-Type: application/json;charset=UTF-8"})
    @POST("/v1/tsp/mno/initVehicle")
    Observable<BaseResponse<Void>> initSIM(@Header("din") String din);

    /**
     * 获取B-call电话号码
     * @return
     */
    @GET("/v1/tsp/bcall/phone")
    @Headers({"Add-Cookie: true","Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<CallNumberResponse>> getCall();

    /**
     * 上传刷脸的视频接口
     * @return
     */
    @Headers({"Add-Cookie: true","Content-Type: application/json;charset=UTF-8"})
    @POST("/v2/iam_gateway/personal_profile_maserati/upload_personal_video")
    Observable<BaseResponse<AuthUploadVideoResponseBean>> uploadPersonVideo(@Header("din")String din, @Body UploadVideoRequest request);
}
