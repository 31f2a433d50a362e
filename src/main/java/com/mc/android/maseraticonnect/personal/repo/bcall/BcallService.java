/*
 * Declares three GET lookups with no parameters, two under /v1/call_center and one under /v1/tsp,
 * all with the same headers.
 */
package com.mc.android.maseraticonnect.personal.repo.bcall;

import com.mc.android.maseraticonnect.binding.modle.bind.BcallResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.SvlPhoneNumberResponseBean;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface BcallService {
    /**
     * getBcallPhone and getCustomerPhone decode to the same BcallResponse type, so callers tell
     * them apart only by the method they called.
     */
    @GET("/v1/call_center/bcall/phone")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<BcallResponse>> getBcallPhone();

    @GET("/v1/call_center/customer_care/phone")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<BcallResponse>> getCustomerPhone();

    @GET("/v1/tsp/svl/number")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<SvlPhoneNumberResponseBean>> getSvlPhoneNumber();
}
