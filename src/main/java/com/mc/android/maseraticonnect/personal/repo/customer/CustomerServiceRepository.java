/*
 * Lazily creates one shared gateway for the customer-service list and forwards its single call to
 * a service built against the kernel base URL.
 */
package com.mc.android.maseraticonnect.personal.repo.customer;

import com.mc.android.maseraticonnect.personal.modle.customer.CustomerServiceResponse;
import com.tencent.cloud.iov.kernel.constant.ApiConst;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.kernel.service.ServiceGenerator;
import com.tencent.cloud.iov.util.GetHostUtils;

import io.reactivex.Observable;

public class CustomerServiceRepository {
    private static volatile CustomerServiceRepository sInstance;
    private final CustomerServiceService service;

    private CustomerServiceRepository() {
        service = ServiceGenerator.createService(CustomerServiceService.class, ApiConst.getBaseUrl());
    }

    public static CustomerServiceRepository getInstance() {
        if (sInstance == null) {
            synchronized (CustomerServiceRepository.class) {
                if (sInstance == null) {
                    sInstance = new CustomerServiceRepository();
                }
            }
        }
        return sInstance;
    }

    public Observable<BaseResponse<CustomerServiceResponse>> getCustomerList() {
        // The full URL comes from GetHostUtils on every call and, passed as @Url, replaces the
        // base URL from the constructor, so this request follows that helper rather than ApiConst.
        return service.getCustomerList(GetHostUtils.getCustomerServiceUrl());
    }
}
