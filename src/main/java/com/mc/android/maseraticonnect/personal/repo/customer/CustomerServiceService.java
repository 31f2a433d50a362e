/*
 * Declares one GET whose whole address is passed in on each call.
 */
package com.mc.android.maseraticonnect.personal.repo.customer;

import com.mc.android.maseraticonnect.personal.modle.customer.CustomerServiceResponse;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Url;

public interface CustomerServiceService {
    @GET
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<CustomerServiceResponse>> getCustomerList(@Url String url);
}
