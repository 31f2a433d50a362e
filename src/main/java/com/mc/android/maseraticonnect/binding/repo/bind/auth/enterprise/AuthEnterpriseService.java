/*
 * Declares the six enterprise-authentication endpoints as a Retrofit interface. Each one is a POST
 * with a JSON content type and the same Add-Cookie header, and its result comes wrapped in
 * BaseResponse as an RxJava Observable. The two list lookups take no parameters. The other four
 * identify the binding through a din request header rather than the body.
 */
package com.mc.android.maseraticonnect.binding.repo.bind.auth.enterprise;

import com.mc.android.maseraticonnect.binding.modle.bind.EnterpriseInfoResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.EnterpriseTypeResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.IndustryTypeResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.SubmitAuthEnterpriseInfoRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.UploadAuthorizationRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.UploadLicenseRequest;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface AuthEnterpriseService {
    /**
     * Posts with no body, and the reply carries the list of enterprise types.
     */
    @POST("/v2/public_info/get_enterprise")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<List<EnterpriseTypeResponse>>> getEnterpriseType();

    @POST("/v2/public_info/get_all_industry")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<List<IndustryTypeResponse>>> getIndustryType();

    /**
     * The din travels as an HTTP header named din and the request object is serialized as the JSON
     * body; the Void type means the reply has no typed data beyond the BaseResponse wrapper.
     */
    @POST("/v2/iam_gateway/personal_profile_maserati/upload_enterprise_license")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<Void>> uploadLicense(@Header("din")String din, @Body UploadLicenseRequest mRequest);

    @POST("/v2/iam_gateway/personal_profile_maserati/upload_enterprise_auth")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<Void>> uploadAuthorization(@Header("din")String din, @Body UploadAuthorizationRequest request);

    @POST("/v2/iam_gateway/personal_profile_maserati/submit_enterprise_info")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<Void>> submitEnterpriseInfo(@Header("din")String din, @Body SubmitAuthEnterpriseInfoRequest request);

    /**
     * Only the din header identifies which enterprise record is read, since no body is sent.
     */
    @POST("/v2/iam_gateway/personal_profile_maserati/get_enterprise_info")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<EnterpriseInfoResponse>> getEnterpriseInfo(@Header("din")String din);
}
