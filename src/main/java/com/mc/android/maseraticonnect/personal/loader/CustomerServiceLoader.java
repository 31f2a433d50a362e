/*
 * Fetches the customer service list from CustomerServiceRepository. The Observable is subscribed
 * on the IO scheduler, and the caller picks the thread that receives results.
 */
package com.mc.android.maseraticonnect.personal.loader;

import com.mc.android.maseraticonnect.personal.modle.customer.CustomerServiceResponse;
import com.mc.android.maseraticonnect.personal.repo.customer.CustomerServiceRepository;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class CustomerServiceLoader extends PersonalCenterFlowLoader {

    /**
     * 获取客户列表
     *
     * @return
     */
    public Observable<BaseResponse<CustomerServiceResponse>> getCustomerList() {
        return CustomerServiceRepository.getInstance().getCustomerList().subscribeOn(Schedulers.io());

    }
}
